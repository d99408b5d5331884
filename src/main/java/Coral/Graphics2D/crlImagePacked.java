package Coral.Graphics2D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//packed image metrics:
//First ushort is a bitmask value:
//  Bit-0 to Bit-9 is the number of frames.
//if no bit above Bit-9 is set (10 bits hold the value), the bitmask is equal the value!:
//  [unpacked]
//  use bitmask value as given
//else (if any bit above Bit-9 is set):
//  Bit 12 to 15 represents the "leading nibble": 0x2 means packed metrics!
//  Bit 11 represents the pack-type:
//   a) bit is set: 3 ushorts per frame, using 8 bit each, starting at Bit0
//   b) bit is not set: 6 ushorts per frame (each metrics 16 bit)
public class crlImagePacked
{
   //public static consts
   public static final byte METRICS          = 1;
   public static final byte FRAME_OFFSET     = 6;
   
   //private static consts
   private static final byte PACKED = 2; //leading nibble of packed metrics
   
   //private vars
   private Image  _mImage;
   private short[] _mMetrics;
   private int     _frames;

   //public creators
   public void open(Image aImage, short[] aMetrics)
   {
	  _mImage = aImage;
	  short value = aMetrics[0];
	  // True only if no bit above 9 is set; a negative short has high bits set and takes the
	  // packed branch.
	  if( (value & 0x3FF) == value) //if not packed
	  {
		 // The caller's array is kept as is, so its layout must already be 1 + 6 shorts per frame.
		 _mMetrics = aMetrics;
		 _frames = aMetrics[0];
	  }
	  else //packed image
	  {
		 _frames = value & 0x3FF; //0 to 9 bits -> 1023 maximal value
		 // Output always holds six shorts per frame; a frame stays all zero if the nibble isn't
		 // PACKED or its entry is -1.
		 _mMetrics = new short[1 + 6*_frames];

		 // Example: 0x2805 gives nibble 2, bit 11 set (8-bit pack) and 5 frames.
		 if( (value >> 12) == PACKED) //the leading nibble determines packed, etc.
		 {
			boolean packed8 = ( ((value >> 11) & 0x1)==1); //bit 11 determines pack-type

			int mIndex = 1; //start at second ushort, the first is the value
			for(int i=0; i<_frames; ++i)
			{
			   // A -1 marker uses one input short and leaves that frame's six metrics at zero.
			   if(aMetrics[mIndex] != -1) //empty metrics are not packed and just skipped
			   {
				  //copy metrics
				  int tmp = 1 + 6*i;
				  if(packed8)
				  {
					 // High byte comes first, then low byte, each 0 to 255; 0x1020 gives 16 and
					 // 32.
					 _mMetrics[tmp]   = (short)((aMetrics[mIndex]   >>  8) & 0xFF);
					 _mMetrics[tmp+1] = (short)((aMetrics[mIndex]          & 0xFF));
					 _mMetrics[tmp+2] = (short)((aMetrics[mIndex+1] >>  8) & 0xFF);
					 _mMetrics[tmp+3] = (short)((aMetrics[mIndex+1]        & 0xFF));
					 _mMetrics[tmp+4] = (short)((aMetrics[mIndex+2] >>  8) & 0xFF);
					 _mMetrics[tmp+5] = (short)((aMetrics[mIndex+2]        & 0xFF));

					 mIndex += 3;
				  }
				  else
				  {
					 _mMetrics[tmp]   = aMetrics[mIndex];
					 _mMetrics[tmp+1] = aMetrics[mIndex+1];
					 _mMetrics[tmp+2] = aMetrics[mIndex+2];
					 _mMetrics[tmp+3] = aMetrics[mIndex+3];
					 _mMetrics[tmp+4] = aMetrics[mIndex+4];
					 _mMetrics[tmp+5] = aMetrics[mIndex+5];

					 mIndex += 6;
				  }
			   }
			   else
			   {
				  mIndex += 1;
			   }
			}
		 }
	  }
   }

   //public draw methods
   public void draw(Graphics aGraphics, int aPosX, int aPosY, int aFrame)
   {
      int mIndex = 0;

      // Out-of-range frames wrap: with 4 frames, frame 9 draws frame 1; negative frames draw frame
      // 0.
      if(aFrame >= _frames)
    	 aFrame %= _frames;
      else if(aFrame < 0)
         aFrame = 0;

	  mIndex = 1 + (aFrame*6);
		
	  short metricsX  = _mMetrics[mIndex++];
	  short metricsY  = _mMetrics[mIndex++];
	  short metricsW  = _mMetrics[mIndex++];
	  short metricsH  = _mMetrics[mIndex++];
	  short anchorX   = _mMetrics[mIndex++]; //anchor can have values > 0
	  short anchorY   = _mMetrics[mIndex];
	   
      int offX = aPosX - anchorX; //offset of upper-left corner
	  int offY = aPosY - anchorY; //offset of upper-left corner
	   
      final int oX = aGraphics.getClipX();
      final int oY = aGraphics.getClipY();
	  final int oW = aGraphics.getClipWidth();
	  final int oH = aGraphics.getClipHeight();
	  // The clip limits drawing to this frame's cell, and the sheet is shifted by -X,-Y so that
	  // cell lands at the anchor offset.
	  aGraphics.setClip(offX, offY, metricsW, metricsH);
	  aGraphics.drawImage(_mImage, offX-metricsX, offY-metricsY, Graphics.TOP | Graphics.LEFT);
	  // The caller's clip is restored so later drawing is not cut to this frame.
	  aGraphics.setClip(oX, oY, oW, oH);
   }

   //get methods
   public int getMetrics(final int aIndex) {return _mMetrics[aIndex];}
   /**
    * Width is the third metric of a frame (X, Y, W); unlike draw, the frame is not wrapped.
    */
   public int getWidth(final int aFrame) { return getMetrics(1 + 6*aFrame + 2); }
}
