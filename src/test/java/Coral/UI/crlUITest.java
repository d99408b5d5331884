/*
 * Runs crlUI's key handling without any drawing. Each test opens a fresh menu on a stub canvas,
 * pushes mode 1 and feeds pad bits through press. It then checks the highlighted option, the
 * current mode and the actions that reached usrActionUI. crlUI's option and mode are reached
 * statically, so each test rebuilds them in open.
 */
package Coral.UI;

import static org.junit.Assert.assertEquals;

import Coral.MicroEmuTestSupport;
import Coral.crlCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

/**
* Drives a two-row layout: mode 1 has three options (to mode 2, action -7, action -8)
* and its right soft key runs -5; mode 2 has none, its left key runs -9, its right goes back to 1.
*/
public class crlUITest
{
   private static final int[][] LAYOUT =
   {
      { 1, 0, 0, 10, 0, 11, -5, 0, 3, 0, 0,  20, 2, 0,  21, -7, 0,  22, -8, 0 },
      { 2, 0, 0, 10, -9, 11, 1, 0, 0, 0, 0 },
   };

   /**
    * Holds the actions in the order usrActionUI received them; Vector.toString gives the "[-7,
    * -8]" form the tests compare against.
    */
   private Vector _mActions = new Vector();

   /**
    * The drawing hooks do nothing and menuKeyEvent returns false, so only crlUI's option, mode and
    * action handling runs.
    */
   private class Menu extends crlUI
   {
      protected int drawSurround(Graphics g) { return 0; }
      protected void usrDrawPanel(Graphics g, int aPanel) { }
      protected void usrDrawOptions(Graphics g, int[] aLayout, int aY) { }
      protected void usrActionUI(int aAction) { _mActions.addElement(new Integer(aAction)); }
      protected boolean menuKeyEvent(int aPad) { return false; }
   }

   private Menu _mMenu;

   @Before
   public void open()
   {
      // The emulator device has to be up before the canvas below is built.
      MicroEmuTestSupport.start();
      crlCanvas canvas = new crlCanvas()
      {
         protected void cnvsUpdate() { }
         protected void render(Graphics g) { }
         protected void renderOverFade(Graphics g) { }
         public void pause() { }
         public void resume() { }
         public void reset() { }
         public void quitApp() { }
      };
      _mMenu = new Menu();
      _mMenu.open(canvas, 3, LAYOUT, 15);
      crlUI.pushMode(1);
   }

   //presses a key as the canvas does: the pad stays set until the menu clears it
   private void press(int aPad)
   {
      crlCanvas.mPad = aPad;
      // The second update sees the same pad still set; the tests expect a single step per press,
      // so a held pad must not move the option again.
      _mMenu.update(crlCanvas.mPad);
      _mMenu.update(crlCanvas.mPad);
   }

   @Test
   public void downWrapsAtTheOptionCountOncePerPress()
   {
      // Down moves from option 0 to 1 to 2, a third down wraps to 0 at the count of three, and up
      // from 0 wraps back to 2.
      press(2);
      press(2);
      assertEquals(2, crlUI._mUIoption);
      press(2);
      assertEquals(0, crlUI._mUIoption);
      press(1);
      assertEquals(2, crlUI._mUIoption);
   }

   @Test
   public void selectPushesTheOptionsMode()
   {
      // Option 0 leads to mode 2, so select pushes that mode and calls usrActionUI with nothing.
      press(0x10);
      assertEquals(2, crlUI.getMode());
      assertEquals(1, crlUI._mUIdsgn);
      assertEquals(0, _mActions.size());
   }

   @Test
   public void negativeActionsReachUsrActionUI()
   {
      press(2);
      // The left soft key runs the highlighted option 1, giving -7; moving down to option 2 and
      // selecting gives -8, and mode 1 stays current.
      press(0x100);
      press(2);
      press(0x10);
      assertEquals("[-7, -8]", _mActions.toString());
      assertEquals(1, crlUI.getMode());
   }

   @Test
   public void rightSoftKeyRunsItsAction()
   {
      // Mode 1's right soft key sends -5; in mode 2 the left key sends -9, and the right key
      // returns to mode 1 without adding an action.
      press(0x200);
      assertEquals("[-5]", _mActions.toString());
      crlUI.pushMode(2);
      press(0x100);
      press(0x200);
      assertEquals("[-5, -9]", _mActions.toString());
      assertEquals(1, crlUI.getMode());
   }

   @Test
   public void modeZeroLeavesNoMenu()
   {
      // Once mode 0 is pushed, a select press changes neither the mode nor the action list.
      crlUI.pushMode(0);
      press(0x10);
      assertEquals(0, crlUI.getMode());
      assertEquals(0, _mActions.size());
   }
}
