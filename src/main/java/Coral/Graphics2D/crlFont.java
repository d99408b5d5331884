package Coral.Graphics2D;

import Coral.Util.crlString;

import javax.microedition.lcdui.Graphics;

/**
* A bitmap font over a packed image: frame i is the glyph of character 32+i (ISO-8859-1),
* its metrics width the glyph's own advance. Texts are byte arrays ended by a 0 byte,
* a byte 10 breaks the line.
*/
public class crlFont
{
   //public static vars
   public static int mClipTop;    //top of the scrolling text area, set and read by the game
   public static int mClipBottom; //printWrapped draws no line below it

   //private static consts
   private static final int FLASH_SPEED = 2; //frames per flashing character
   private static final int FLASH_PAUSE = 4; //characters' time with none flashing

   //private vars
   private crlImagePacked _mImage;
   private int _mWidth, _mHeight;
   private int _mAlign;
   private boolean _mProportional = true;
   private byte[] _mNumber = new byte[12];

   //public creators
   public void open(crlImagePacked aImage, int aWidth, int aHeight)
   {
      _mImage = aImage;
      _mWidth = aWidth;
      _mHeight = aHeight;
   }

   //get, set methods
   public int getHeight() { return _mHeight; }
   public int getWidth() { return _mWidth; }
   public void setWidth(int aWidth) { _mWidth = aWidth; }
   public void setAlign(int aAlign) { _mAlign = aAlign; } //0 left, 1 centre, 2 right
   public void setProportional(boolean aProportional) { _mProportional = aProportional; }

   //the glyph's own width, proportional or not
   public int getWidth(byte aChar)
   {
      return (aChar & 0xFF) < 32 ? 0 : _mImage.getWidth((aChar & 0xFF) - 32);
   }

   public int getWidth(byte[] aText)
   {
      return getWidth(aText, 0, length(aText));
   }

   public int getWidth(crlString aText)
   {
      return getWidth(aText.get());
   }

   //print methods
   public int print(Graphics g, int aX, int aY, byte[] aText)
   {
      return printText(g, aX, aY, aText, -1);
   }

   //draws the character at the flash position only: a glint running along the text, none at aFlash -1
   public int print(Graphics g, int aX, int aY, byte[] aText, int aFlash)
   {
      return printText(g, aX, aY, aText, aFlash < 0 ? aText.length : (aFlash / FLASH_SPEED) % (length(aText) + FLASH_PAUSE));
   }

   //draws at aX as the left edge whatever the alignment, returns the width taken
   public int printChar(Graphics g, int aX, int aY, byte aChar)
   {
      int w = advance(aChar);
      if(w > 0)
         _mImage.draw(g, aX + ((w - getWidth(aChar)) >> 1), aY, (aChar & 0xFF) - 32);
      return w;
   }

   //zero-padded to aDigits
   public void printNumber(Graphics g, int aX, int aY, int aValue, int aDigits)
   {
      int i = _mNumber.length - 1;
      int v = Math.abs(aValue);
      int n = 0;
      _mNumber[i] = 0;
      do
      {
         _mNumber[--i] = (byte)('0' + v % 10);
         v /= 10;
         n++;
      }
      while(v != 0 || n < aDigits);
      if(aValue < 0)
         _mNumber[--i] = '-';
      printLine(g, aX, aY, _mNumber, i, _mNumber.length - 1, -1);
   }

   //wraps the words to aWidth, draws the lines between aTop and mClipBottom (none if aMeasure),
   //returns the y below the text; aWork is not needed, the lines are drawn in place
   public int printWrapped(Graphics g, int aX, int aY, byte[] aText, byte[] aWork, int aWidth, boolean aMeasure, int aTop)
   {
      int end = length(aText);
      int start = 0;
      while(start < end)
      {
         int i = start;
         int space = -1;
         int w = 0;
         while(i < end && aText[i] != 10)
         {
            if(aText[i] == ' ')
               space = i;
            w += advance(aText[i]);
            if(w > aWidth && i > start)
               break;
            i++;
         }
         if(i < end && aText[i] != 10 && space > start)
            i = space;
         if(!aMeasure && aY >= aTop && aY + _mHeight <= mClipBottom)
            printLine(g, aX, aY, aText, start, i, -1);
         aY += _mHeight;
         start = i;
         if(start < end && (aText[start] == ' ' || aText[start] == 10))
            start++;
      }
      return aY;
   }

   //private methods
   //aFlash as printLine's
   private int printText(Graphics g, int aX, int aY, byte[] aText, int aFlash)
   {
      int end = length(aText);
      int start = 0;
      for(int i = 0; i <= end; i++)
      {
         if(i == end || aText[i] == 10)
         {
            printLine(g, aX, aY, aText, start, i, aFlash);
            aY += _mHeight;
            start = i + 1;
         }
      }
      return aY;
   }

   //draws aText[aStart..aEnd[ aligned to aX; all of it if aFlash is -1, else only the character at index aFlash
   private void printLine(Graphics g, int aX, int aY, byte[] aText, int aStart, int aEnd, int aFlash)
   {
      int x = aX - ((_mAlign * getWidth(aText, aStart, aEnd)) >> 1);
      for(int i = aStart; i < aEnd; i++)
      {
         if(aFlash == -1 || aFlash == i)
            x += printChar(g, x, aY, aText[i]);
         else
            x += advance(aText[i]);
      }
   }

   //the room a character takes: its own width, or the cell's if not proportional
   private int advance(byte aChar)
   {
      return (aChar & 0xFF) < 32 ? 0 : (_mProportional ? getWidth(aChar) : _mWidth);
   }

   private int getWidth(byte[] aText, int aStart, int aEnd)
   {
      int w = 0;
      for(int i = aStart; i < aEnd; i++)
         w += advance(aText[i]);
      return w;
   }

   private static int length(byte[] aText)
   {
      int i = 0;
      while(i < aText.length && aText[i] != 0)
         i++;
      return i;
   }
}
