/*
 * Checks that crlCanvas's key handlers turn a key code into pad bits in the static crlCanvas.mPad
 * and keep the raw code in mKey. It also checks that releasing the key clears both.
 */
package Coral;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class crlCanvasTest
{
   /** Opens the protected key handlers; the game hooks do nothing. */
   private static final class KeyCanvas extends crlCanvas
   {
      void press(int aKey)   { keyPressed(aKey); }
      void release(int aKey) { keyReleased(aKey); }
      protected void cnvsUpdate() {}
      protected void render(Graphics g) {}
      protected void renderOverFade(Graphics g) {}
      public void pause() {}
      public void resume() {}
      public void reset() {}
      public void quitApp() {}
   }

   @BeforeClass
   public static void startDevice()
   {
      MicroEmuTestSupport.start();
   }

   @Test
   public void keysSetAndClearThePadBits()
   {
      KeyCanvas canvas = new KeyCanvas();
      // Each row pairs a key code with its expected pad bits: 1 up, 2 down, 4 left, 0x10 select,
      // 0x100 and 0x200 the soft keys. DOWN and FIRE are looked up through getKeyCode, so the
      // device's own codes are tested.
      int[][] keyToPad = {
            { -6, 0x100 },                              //left soft key
            { -7, 0x200 },                              //right soft key
            { Canvas.KEY_NUM5, 0x10 },
            { Canvas.KEY_NUM1, 1 | 4 },                 //diagonal: up and left
            { canvas.getKeyCode(Canvas.DOWN), 2 },      //by game action
            { canvas.getKeyCode(Canvas.FIRE), 0x10 } };
      for(int i = 0; i < keyToPad.length; i++)
      {
         int key = keyToPad[i][0];
         canvas.press(key);
         assertEquals("key " + key, keyToPad[i][1], crlCanvas.mPad);
         assertEquals(key, crlCanvas.mKey);
         // Release must bring both values back to 0 before the next row, so that one key's bits
         // never leak into the next check.
         canvas.release(key);
         assertEquals("key " + key, 0, crlCanvas.mPad);
         assertEquals(0, crlCanvas.mKey);
      }
   }
}
