/*
 * Builds one all-white packed sheet of 60 glyph frames in 6-pixel cells with varied widths, then
 * opens a fresh font on it for each test over a black 100 by 40 image. Each test prints text and
 * reads rows back as strings of '#' and '.', checking widths, alignment, returned y values,
 * flashing, padded numbers and wrapping.
 */
package Coral.Graphics2D;

import static org.junit.Assert.assertEquals;

import Coral.MicroEmuTestSupport;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
* A font of white glyphs 5 wide ('I' 2, space 3) and 8 high in cells of 6: prints into a
* black image and reads back where the white went.
*/
public class crlFontTest
{
   /**
    * A character's frame is its code minus 32.
    */
   private static final int CELL = 6, H = 8, FRAMES = 60; //characters 32 to 91

   private static crlImagePacked _mSheet;
   private crlFont _mFont;
   private Image _mTarget;
   private Graphics _mG;

   @BeforeClass
   public static void makeSheet()
   {
      MicroEmuTestSupport.start();
      int[] white = new int[CELL * FRAMES * H];
      java.util.Arrays.fill(white, 0xFFFFFFFF);
      // The first short holds the frame count; each frame's six shorts set offset 0 to its x in
      // the sheet, offset 2 to its width and offset 3 to its height, the rest left 0.
      short[] metrics = new short[1 + 6 * FRAMES];
      metrics[0] = FRAMES;
      for(int i = 0; i < FRAMES; i++)
      {
         metrics[1 + 6 * i] = (short)(i * CELL);
         // 'I' is frame 41 and 2 wide, space is frame 0 and 3 wide, all others 5.
         metrics[3 + 6 * i] = (short)(i + 32 == 'I' ? 2 : (i == 0 ? 3 : 5));
         metrics[4 + 6 * i] = H;
      }
      _mSheet = new crlImagePacked();
      _mSheet.open(Image.createRGBImage(white, CELL * FRAMES, H, true), metrics);
   }

   @Before
   public void clear()
   {
      _mFont = new crlFont();
      // A fresh font per test undoes the alignment and width settings earlier tests made.
      _mFont.open(_mSheet, 10, H);
      _mTarget = Image.createImage(100, 40);
      _mG = _mTarget.getGraphics();
      _mG.setColor(0);
      _mG.fillRect(0, 0, 100, 40);
   }

   private static byte[] text(String aText)
   {
      // The extra byte stays 0 and ends the text.
      byte[] b = new byte[aText.length() + 1];
      for(int i = 0; i < aText.length(); i++)
         b[i] = (byte)aText.charAt(i);
      return b;
   }

   //the white columns of row aY as a string of '#' and '.' from x 0 to 29
   private String row(int aY)
   {
      int[] px = new int[30];
      _mTarget.getRGB(px, 0, 30, 0, aY, 30, 1);
      StringBuffer s = new StringBuffer();
      for(int i = 0; i < px.length; i++)
         s.append((px[i] & 0xFFFFFF) == 0xFFFFFF ? '#' : '.');
      return s.toString();
   }

   @Test
   public void textWidthsProportionalOrInCells()
   {
      // A 5, I 2, space 3 and B 5 add up to 15.
      assertEquals(5 + 2 + 3 + 5, _mFont.getWidth(text("AI B")));
      assertEquals(2, _mFont.getWidth((byte)'I'));
      _mFont.setProportional(false);
      assertEquals(2, _mFont.getWidth((byte)'I'));
      _mFont.setWidth(7);
      // 21 is three cells of 7: the width counts every glyph on both lines, and the newline adds
      // nothing.
      assertEquals(21, _mFont.getWidth(text("I\nII")));
   }

   @Test
   public void alignmentPlacesTheLine()
   {
      _mFont.print(_mG, 0, 0, text("AI"));
      // "AI" is 7 wide; centred at 10 it starts at 7, and right-aligned at 30 it ends at 29.
      _mFont.setAlign(1);
      _mFont.print(_mG, 10, 10, text("AI"));
      _mFont.setAlign(2);
      // print returns the y below the line, 20 + 8.
      assertEquals(20 + H, _mFont.print(_mG, 30, 20, text("AI")));
      assertEquals("#######.......................", row(0));
      assertEquals(".......#######................", row(10));
      assertEquals(".......................#######", row(20));
   }

   @Test
   public void printReturnsTheYBelowEachLine()
   {
      // Two lines from y 5 end at 5 + 16 = 21.
      assertEquals(5 + 2 * H, _mFont.print(_mG, 0, 5, text("A\nB")));
   }

   @Test
   public void printCharCentresInTheCellWhenNotProportional()
   {
      assertEquals(2, _mFont.printChar(_mG, 0, 0, (byte)'I'));
      _mFont.setProportional(false);
      _mFont.setAlign(2); //printChar ignores the alignment
      // Not proportional, the 'I' sits in a cell of 10 at (10 - 2) / 2 = 4, and the cell width is
      // returned.
      assertEquals(10, _mFont.printChar(_mG, 0, 10, (byte)'I'));
      assertEquals("##............................", row(0));
      assertEquals("....##........................", row(10));
   }

   @Test
   public void flashDrawsOneRunningCharacter()
   {
      // With -1 nothing is drawn; with 2 only x 5 to 9 turn white, the second A.
      _mFont.print(_mG, 0, 0, text("AAA"), -1);
      _mFont.print(_mG, 0, 10, text("AAA"), 2);
      assertEquals("..............................", row(0));
      assertEquals(".....#####....................", row(10));
   }

   @Test
   public void numbersArePaddedAndAligned()
   {
      _mFont.setAlign(2);
      // Three glyphs of 5 pixels end at x 29, so 7 is padded to three characters.
      _mFont.printNumber(_mG, 30, 0, 7, 3);
      assertEquals("...............###############", row(0));
   }

   @Test
   public void wrappedTextBreaksAtSpacesAndClips()
   {
      // The clip bottom is static, set here to the image height.
      crlFont.mClipBottom = 40;
      //"AA AA" is 13 wide: two words do not fit in 12
      assertEquals(2 + 3 * H, _mFont.printWrapped(_mG, 0, 2, text("AA AA\nA"), null, 12, false, 0));
      assertEquals("##########....................", row(2));
      assertEquals("##########....................", row(2 + H));
      assertEquals("#####.........................", row(2 + 2 * H));
      //lines above the top are not drawn, nor measured ones
      clear();
      // Both calls still return the y below two lines, 2 + 16.
      assertEquals(2 + 2 * H, _mFont.printWrapped(_mG, 0, 2, text("AA AA"), null, 12, false, 3));
      assertEquals(2 + 2 * H, _mFont.printWrapped(_mG, 0, 2, text("AA AA"), null, 12, true, 0));
      assertEquals("..............................", row(2));
      assertEquals("##########....................", row(2 + H));
   }
}
