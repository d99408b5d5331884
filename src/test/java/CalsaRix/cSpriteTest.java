package CalsaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** Steps frames without sleeping: age() backdates the last frame swap (half a frame of slack). */
public class cSpriteTest
{
   private static final int SPEED = 1000;

   /**
    * Sets cSprite's private swap time by reflection so updateAnim sees aMillis as already gone by.
    * The name is looked up at run time, so renaming the field fails here with
    * NoSuchFieldException.
    */
   private static void age(cSprite aSprite, long aMillis) throws Exception
   {
      Field f = cSprite.class.getDeclaredField("_mFrameSwapTime");
      f.setAccessible(true);
      f.setLong(aSprite, System.currentTimeMillis() - aMillis);
   }

   private static cSprite sprite()
   {
      cSprite s = new cSprite(176, 208, 0, 0, 16, 16, 2);
      // Frame values 5, 6, 7 differ from their indices, so getCurrFrame and getCurrFrameIndex can
      // be told apart.
      s.setAnimProps(0, new byte[] { 5, 6, 7 }, 3, SPEED);
      s.setAnimProps(1, new byte[] { 1, 2 }, 2, SPEED);
      return s;
   }

   @Test
   public void stepsFramesAndHoldsAtTheEnd() throws Exception
   {
      cSprite s = sprite();
      s.restartAnim(0, true, false);
      assertTrue(s.updateAnim());
      assertEquals(5, s.getCurrFrame());

      // One and a half frames: one swap is due, and the extra half absorbs the time the test
      // itself takes.
      age(s, SPEED + SPEED / 2);
      assertTrue(s.updateAnim());
      assertEquals(6, s.getCurrFrame());

      age(s, 2 * SPEED + SPEED / 2);   //two frames due: past the end, so it holds the last
      assertTrue(s.updateAnim());
      assertEquals(2, s.getCurrFrameIndex());
      assertEquals(7, s.getCurrFrame());

      s.playAnim(0, true, true);       //same animation: no restart
      age(s, SPEED + SPEED / 2);
      s.updateAnim();
      assertEquals(7, s.getCurrFrame());
   }

   @Test
   public void loopsBackToTheStartAndReportsTheWrap() throws Exception
   {
      cSprite s = sprite();
      s.playAnim(1, true, true);
      age(s, SPEED + SPEED / 2);
      assertTrue(s.updateAnim());
      assertEquals(2, s.getCurrFrame());

      age(s, SPEED + SPEED / 2);
      assertFalse(s.updateAnim());     //wrapped from the last frame to the first
      assertEquals(0, s.getCurrFrameIndex());
      assertEquals(1, s.getCurrFrame());

      s.restartAnim(1, false, true);   //not dynamic: time does not move it
      age(s, 3 * SPEED);
      s.updateAnim();
      assertEquals(0, s.getCurrFrameIndex());
   }
}
