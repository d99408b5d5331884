/*
 * Builds a tiny collision grid and the ball's private trace buffers before each test, then checks
 * cBall.init's putting flag on the last row and a private collision routine bouncing the ball off
 * the solid tile.
 */
package CalsaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** The ball's own collision rules on a small 4 by 4 course, with a solid tile at row 2, column 1. */
public class cBallTest
{
   @Before
   public void course() throws Exception
   {
      cCourse.mTotRows = cCourse.mTotCols = 4;
      cCourse.mCollisionInfo = new byte[4][4];
      // The first index is the row and the second the column, as the class comment gives.
      cCourse.mCollisionInfo[2][1] = 1;
      for(String name : new String[] { "_mTraceX", "_mTraceY" })
      {
         Field f = cBall.class.getDeclaredField(name);
         f.setAccessible(true);
         // The collision code writes into these private buffers, so each test gets a fresh pair of
         // eight.
         f.set(null, new int[8]);
      }
   }

   @Test
   public void aBallPlacedOnTheLastRowIsNotPutting()
   {
      // With 16-pixel tiles, 3 * 16 + 8 is the middle of row 3, the last of four.
      cBall.init(cFP.toFP(8), cFP.toFP(3 * 16 + 8), false);
      assertFalse(cBall.mPutting);
   }

   @Test
   public void aSteepShotMovingLeftBouncesOffTheRightWallOfASolidTile() throws Exception
   {
      //from (33, 28), 2 left and 6 down, into the tile's right edge
      cBall.mFPX = cFP.toFP(33);
      cBall.mFPY = cFP.toFP(28);
      cBall.mFPDX = -cFP.FP_2;
      cBall.mFPDY = cFP.FP_6;
      cBall.mNextFPX = cBall.mFPX + cBall.mFPDX;
      cBall.mNextFPY = cBall.mFPY + cBall.mFPDY;
      cBall.mFPWind = cBall.mNaturalSpin = 0;
      cBall.mPutting = true;
      Method m = cBall.class.getDeclaredMethod("checkCollisionsMiddle", int.class, int.class, int.class, int.class,
            int.class, int.class, int.class);
      m.setAccessible(true);
      m.invoke(null, 1, cBall.mFPDX, cBall.mFPDY, 2, 1, 15, 2);
      assertTrue(cBall.mCollided);
      // The tile at column 1 spans x 16 to 31, so the ball coming from x 33 stops at x 32, its
      // right wall.
      assertEquals("against the right wall", cFP.toFP(32), cBall.mFPX);
      assertTrue("bounced back right", cBall.mFPDX > 0);
   }
}
