package Coral.Graphics2D;

import Coral.Util.crlString;

import javax.microedition.lcdui.Graphics;

public class crlFont
{
   public static int mClipTop, mClipBottom;

   public void open(crlImagePacked aImage, int aWidth, int aHeight) { }
   public int getHeight() { return 0; }
   public int getWidth() { return 0; }
   public int getWidth(byte aChar) { return 0; }
   public int getWidth(byte[] aText) { return 0; }
   public int getWidth(crlString aText) { return 0; }
   public void setWidth(int aWidth) { }
   public void setAlign(int aAlign) { }
   public void setProportional(boolean aProportional) { }
   public int print(Graphics g, int aX, int aY, byte[] aText) { return aY; }
   public int print(Graphics g, int aX, int aY, byte[] aText, int aFlash) { return aY; }
   public int printChar(Graphics g, int aX, int aY, byte aChar) { return 0; }
   public void printNumber(Graphics g, int aX, int aY, int aValue, int aDigits) { }
   public int printWrapped(Graphics g, int aX, int aY, byte[] aText, byte[] aWork, int aWidth, boolean aFlag, int aTop) { return aY; }
}
