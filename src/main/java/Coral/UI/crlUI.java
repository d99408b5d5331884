package Coral.UI;

import Coral.Graphics2D.crlFont;
import Coral.Util.crlString;
import Coral.crlCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class crlUI
{
   public static crlFont[] mFont;
   public static int mCurrentFont;
   public static int mLocale;

   protected static int _mUIoption;
   protected static int _mUIdsgn;
   protected static int[][] _mUIdsgnLayout;
   protected static int _mUIwidth, _mUIheight;
   protected static int _mUIiLine;

   private static crlUI _mInstance;

   public void open(crlCanvas aCanvas, int aFonts, int[][] aLayout, int aFlags)
   {
      _mInstance = this;
      _mUIdsgnLayout = aLayout;
      _mUIwidth = aCanvas.getWidth();
      _mUIheight = aCanvas.getHeight();
   }

   public void close() { }

   public static void pushMode(int aMode) { }
   public static int getMode() { return 0; }

   public void update(int aPad) { }
   public void render(Graphics g, int aOptionsY) { }

   protected abstract int drawSurround(Graphics g);
   protected abstract void usrDrawPanel(Graphics g, int aPanel);
   protected abstract void usrDrawOptions(Graphics g, int[] aLayout, int aY);
   protected abstract void usrActionUI(int aAction);
   protected abstract boolean menuKeyEvent(int aPad);

   public static int getMarginX() { return 0; }
   public static void setFontSize(byte aFont) { }
   public static int getFontHeight(byte aFont) { return 0; }
   public static int getSKfooterY() { return 0; }
   public static int getSKPositiveX(int aTextID) { return 0; }
   public static int getSKNegativeX(int aTextID) { return 0; }
   public void drawNumber(Graphics g, int aValue, int aX, int aY, int aFont) { }
   public void drawScrollText(Graphics g, byte[] aText, int aY, int a, int b, int aClipTop) { }
   public void drawTextCentered(Graphics g, crlString aText, int aY, int aColour) { }

   public int stdLanguage(Graphics g, int aLangMask, int aPad) { return -1; }
   public int stdAudioEnable(Graphics g, int aPad) { return -1; }
   public boolean stdSplash(Graphics g, Image aImage, int aBgColour, int aDelay, int aPad, boolean aFlag) { return true; }
   public void stdLoading(Graphics g, Image aLogo, Image aBackground, int aProgress, int aStart, byte aType) { }
}
