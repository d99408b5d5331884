package Coral.UI;

import Coral.Graphics2D.crlFont;
import Coral.Util.crlResourceManager;
import Coral.Util.crlString;
import Coral.crlCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* The menu engine. A layout row is: [0] mode id, [2] title text, [3] left soft key text,
* [4] its action, [5] right soft key text, [6] its action, [7] panel, [8] option count,
* from [11] a triple per option: text, action, 0. An action above 0 is a mode to push,
* below 0 it goes to usrActionUI, 0 does nothing. Fire and the left soft key run the
* highlighted option's action, or [4] in a row without options.
* The start screens (std*) draw with the device font: the bitmap fonts are not loaded yet.
*/
public abstract class crlUI
{
   //public static vars
   public static crlFont[] mFont;
   public static int mCurrentFont;
   public static int mLocale; //0 English, 1 French, 2 Italian, 3 German, 4 Spanish

   //protected static vars
   protected static int _mUIoption;
   protected static int _mUIdsgn;
   protected static int[][] _mUIdsgnLayout;
   protected static int _mUIwidth, _mUIheight;
   protected static int _mUIiLine; //scroll of the help and about text, in pixels (0 or less)

   //private static consts
   private static final int PANEL_HELP  = 4;
   private static final int PANEL_ABOUT = 5;
   private static final int MARGIN_X    = 3;
   private static final int BACKGROUND  = 0x10205C;
   private static final int WHITE       = 0xFFFFFF;
   private static final int YELLOW      = 0xE7E300;
   private static final String[] LANGUAGES = { "English", "Fran\u00e7ais", "Italiano", "Deutsch", "Espa\u00f1ol" };

   //private static vars
   private static crlUI _mInstance;
   private static int _mUImode;
   private static int _mScrollBottom, _mScrollStep; //y below the scrolling text last drawn, its line height

   //private vars
   private int _mStdOption, _mStdFrames;
   private String[] _mStdItems = new String[LANGUAGES.length];

   //public creators
   public void open(crlCanvas aCanvas, int aFonts, int[][] aLayout, int aFlags)
   {
      _mInstance = this;
      _mUIdsgnLayout = aLayout;
      _mUIwidth = aCanvas.getWidth();
      _mUIheight = aCanvas.getHeight();
      _mUIdsgn = 0;
      _mUImode = 0;
   }

   public void close()
   {
      _mInstance = null;
      mFont = null;
   }

   //modes
   //a mode above 0 shows its row, below 0 is an action for usrActionUI; 0 leaves no menu
   //(getMode() 0, keys ignored) but the last row is still drawn, e.g. while a game starts
   public static void pushMode(int aMode)
   {
      if(aMode < 0)
      {
         _mInstance.usrActionUI(aMode);
         return;
      }
      _mUImode = aMode;
      for(int i = 0; i < _mUIdsgnLayout.length; i++)
      {
         if(_mUIdsgnLayout[i][0] == aMode)
         {
            _mUIdsgn = i;
            _mUIoption = 0;
            _mUIiLine = 0;
         }
      }
   }

   public static int getMode() { return _mUImode; }

   //a key acts once: the pad is cleared after it (mKey is kept for the game's own checks)
   public void update(int aPad)
   {
      int[] row = _mUIdsgnLayout[_mUIdsgn];
      if(_mUImode == 0 || aPad == 0)
         return;
      if((aPad & 3) != 0)
      {
         if(row[7] == PANEL_HELP || row[7] == PANEL_ABOUT)
         {
            if((aPad & 1) != 0 && _mUIiLine < 0)
               _mUIiLine += _mScrollStep;
            else if((aPad & 1) == 0 && _mScrollBottom > crlFont.mClipBottom)
               _mUIiLine -= _mScrollStep;
         }
         else if(row[8] > 0 && row[11] != -1) //options without text are the panel's to move
         {
            _mUIoption = (_mUIoption + ((aPad & 1) != 0 ? row[8] - 1 : 1)) % row[8];
         }
         crlCanvas.mPad = 0;
      }
      else if((aPad & 0x110) != 0)
      {
         crlCanvas.mPad = 0;
         runAction(row[8] > 0 ? row[12 + 3 * _mUIoption] : row[4]);
      }
      else if((aPad & 0x200) != 0 && row[6] != 0)
      {
         crlCanvas.mPad = 0;
         runAction(row[6]);
      }
   }

   public void render(Graphics g, int aOptionsY)
   {
      int[] row = _mUIdsgnLayout[_mUIdsgn];
      int extra = drawSurround(g);
      usrDrawPanel(g, row[7]);
      if(row[8] > 0)
         usrDrawOptions(g, row, aOptionsY + extra);
   }

   //the game's hooks
   protected abstract int drawSurround(Graphics g); //returns the header's extra height
   protected abstract void usrDrawPanel(Graphics g, int aPanel);
   protected abstract void usrDrawOptions(Graphics g, int[] aLayout, int aY);
   protected abstract void usrActionUI(int aAction);
   protected abstract boolean menuKeyEvent(int aPad);

   //layout helpers
   public static int getMarginX() { return MARGIN_X; }
   public static void setFontSize(byte aFont) { mCurrentFont = aFont; }
   public static int getFontHeight(byte aFont) { return mFont[aFont].getHeight(); }
   public static int getSKfooterY() { return _mUIheight - mFont[mCurrentFont].getHeight() - 1; }
   public static int getSKPositiveX(int aTextID) { return MARGIN_X; }

   public static int getSKNegativeX(int aTextID)
   {
      return _mUIwidth - MARGIN_X - mFont[mCurrentFont].getWidth(crlResourceManager.mLocaleText[aTextID]);
   }

   public void drawNumber(Graphics g, int aValue, int aX, int aY, int aFont)
   {
      mFont[aFont].printNumber(g, aX, aY, aValue, 1);
   }

   //wraps aText to the screen's width with aFont, from aY, drawing no line above aClipTop
   //nor below crlFont.mClipBottom; the caller adds _mUIiLine to aY
   public void drawScrollText(Graphics g, byte[] aText, int aY, int aFont, int aAlign, int aClipTop)
   {
      crlFont font = mFont[aFont];
      int w = _mUIwidth - 2 * MARGIN_X;
      font.setAlign(aAlign);
      _mScrollBottom = font.printWrapped(g, MARGIN_X + ((aAlign * w) >> 1), aY, aText, null, w, false, aClipTop);
      _mScrollStep = font.getHeight();
      font.setAlign(0);
   }

   //in the device's font
   public void drawTextCentered(Graphics g, crlString aText, int aY, int aColour)
   {
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(aColour);
      g.drawString(toString(aText.get()), _mUIwidth >> 1, aY, Graphics.TOP | Graphics.HCENTER);
   }

   //start screens
   //-1 while choosing, 1 once a language offered by aLangMask (bit i = locale i) is chosen, 0 to exit
   public int stdLanguage(Graphics g, int aLangMask, int aPad)
   {
      int n = 0;
      for(int i = 0; i < LANGUAGES.length; i++)
      {
         if((aLangMask & (1 << i)) != 0)
            _mStdItems[n++] = LANGUAGES[i];
      }
      int choice = stdMenu(g, null, n, aPad);
      if(choice < 0)
         return choice == -1 ? -1 : 0;
      //the choice-th language offered
      for(mLocale = 0; (aLangMask & (1 << mLocale)) == 0 || --choice >= 0; mLocale++)
         ;
      return 1;
   }

   //-1 while choosing, 1 for sound on, 0 for off
   public int stdAudioEnable(Graphics g, int aPad)
   {
      _mStdItems[0] = toString(crlResourceManager.mLocaleText[14].get()); //yes
      _mStdItems[1] = toString(crlResourceManager.mLocaleText[15].get()); //no
      int choice = stdMenu(g, toString(crlResourceManager.mLocaleText[44].get()), 2, aPad);
      return choice == -1 ? -1 : (choice == 0 ? 1 : 0);
   }

   //true once the image has shown aDelay frames, or a key skips it
   public boolean stdSplash(Graphics g, Image aImage, int aBgColour, int aDelay, int aPad, boolean aFlag)
   {
      g.setClip(0, 0, _mUIwidth, _mUIheight);
      g.setColor(aBgColour);
      g.fillRect(0, 0, _mUIwidth, _mUIheight);
      g.drawImage(aImage, _mUIwidth >> 1, _mUIheight >> 1, Graphics.HCENTER | Graphics.VCENTER);
      if(++_mStdFrames <= aDelay && aPad == 0)
         return false;
      _mStdFrames = 0;
      crlCanvas.mPad = 0;
      return true;
   }

   //the bar fills from aStart to 100 percent of aProgress
   public void stdLoading(Graphics g, Image aLogo, Image aBackground, int aProgress, int aStart, byte aType)
   {
      g.setClip(0, 0, _mUIwidth, _mUIheight);
      g.setColor(0);
      g.fillRect(0, 0, _mUIwidth, _mUIheight);
      if(aBackground != null)
         g.drawImage(aBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      if(aLogo != null)
         g.drawImage(aLogo, (_mUIwidth - aLogo.getWidth()) >> 1, (_mUIheight - aLogo.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
      int p = aStart >= 100 ? 100 : Math.max(0, Math.min(100, (aProgress - aStart) * 100 / (100 - aStart)));
      int w = _mUIwidth - 40;
      int y = (_mUIheight * 3) >> 2;
      g.setColor(WHITE);
      g.drawRect(20, y, w, 6);
      g.setColor(YELLOW);
      g.fillRect(22, y + 2, ((w - 3) * p) / 100, 3);
   }

   //private methods
   private static void runAction(int aAction)
   {
      if(aAction != 0)
         pushMode(aAction);
   }

   //a list of _mStdItems[0..aCount[ under aTitle: -1 while choosing, the item chosen, -2 for the right soft key
   private int stdMenu(Graphics g, String aTitle, int aCount, int aPad)
   {
      Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      int h = font.getHeight() + 4;
      int y = (_mUIheight - h * aCount) >> 1;
      g.setClip(0, 0, _mUIwidth, _mUIheight);
      g.setColor(BACKGROUND);
      g.fillRect(0, 0, _mUIwidth, _mUIheight);
      g.setFont(font);
      if(aTitle != null)
      {
         g.setColor(WHITE);
         g.drawString(aTitle, _mUIwidth >> 1, y - 2 * h, Graphics.TOP | Graphics.HCENTER);
      }
      for(int i = 0; i < aCount; i++)
      {
         g.setColor(i == _mStdOption ? YELLOW : WHITE);
         g.drawString(_mStdItems[i], _mUIwidth >> 1, y + i * h, Graphics.TOP | Graphics.HCENTER);
      }
      if(aPad == 0)
         return -1;
      crlCanvas.mPad = 0;
      if((aPad & 3) != 0)
      {
         _mStdOption = (_mStdOption + ((aPad & 1) != 0 ? aCount - 1 : 1)) % aCount;
         return -1;
      }
      int choice = (aPad & 0x110) != 0 ? _mStdOption : ((aPad & 0x200) != 0 ? -2 : -1);
      if(choice != -1)
         _mStdOption = 0;
      return choice;
   }

   //ISO-8859-1 bytes up to the 0 byte
   private static String toString(byte[] aText)
   {
      StringBuffer s = new StringBuffer();
      for(int i = 0; i < aText.length && aText[i] != 0; i++)
         s.append((char)(aText[i] & 0xFF));
      return s.toString();
   }
}
