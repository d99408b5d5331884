/*
 * Animates a sprite whose frames are cells of a sprite sheet laid out in rows, advancing frames by
 * elapsed wall-clock time and drawing the current cell where it overlaps the canvas. The
 * constructor creates one cAnimData per animation, and setAnimProps fills each one before use.
 * playAnim or restartAnim then select the animation, updateAnim moves the frame index, and render
 * reads the index. All of them share the current animation, frame index and last swap time.
 */
package CalsaRix;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class cSprite
{
	private int _mCnvsWidth, _mCnvsHeight;
	
	private int _mXSrc, _mYSrc;
	
	public int mFrameWidth, mFrameHeight;
	
	public int mX, mY;
	
	private boolean _mResetToStart;
	private boolean _mDynamicAnim;
	
	public boolean mFacingLeft;
	
	public boolean mVisible;
	
	private int _mCurrFrameIndex;
	
	private long _mFrameSwapTime;
	
	private byte _mNumAnim;
	
	private int _mCurrAnim;
	
	private cAnimData[] _mAnimData;
	
	public cSprite(final int cnvsWidth, final int cnvsHeight, final int xSrc, final int ySrc, final int frameW, final int frameH, final int numAnim)
	{
		_mCnvsWidth = cnvsWidth;
		_mCnvsHeight = cnvsHeight;
		
		_mXSrc = xSrc;
		_mYSrc = ySrc;
		
		mFrameWidth = frameW;
		mFrameHeight = frameH;
		
		mFacingLeft = false;
		
		_mNumAnim = (byte)numAnim;
		_mAnimData = new cAnimData[_mNumAnim];
		for(int i = _mNumAnim; --i >= 0;)
		_mAnimData[i] = new cAnimData();
	}
	
	public void setAnimProps(final int animID, final byte[] animFrames, final int numFrames, int speed)
	{
		// Each frame lasts at least 80 ms, so a requested speed of 50 becomes 80.
		speed = (speed < 80) ? 80 : speed;
		
		_mAnimData[animID].mAnimSpeed = speed;
		_mAnimData[animID].mNumFrames = (byte)numFrames;
		_mAnimData[animID].mFrameIdx = new byte[numFrames];
		
		for(int i = numFrames; --i >= 0;)
		_mAnimData[animID].mFrameIdx[i] = animFrames[i];
	}
	
	public int getCurrFrame()
	{
		return _mAnimData[_mCurrAnim].mFrameIdx[_mCurrFrameIndex];
	}
	
	public int getCurrFrameIndex()
	{
		return _mCurrFrameIndex;
	}
	
	public int getCurrAnim()
	{
		return _mCurrAnim;
	}
	
	public int getEndFrame(final int animID)
	{
		// Gives 0 for an unknown animation; for a known one it expects at least one frame to have
		// been set.
		return (animID < _mNumAnim) ? _mAnimData[animID].mFrameIdx[_mAnimData[animID].mNumFrames - 1] : 0;
	}
	
	public void playAnim(final int animID, final boolean dynamic, final boolean resetToStart)
	{
		// Calling this every tick keeps the current frame, since a restart happens only when the
		// animation or its dynamic flag changes.
		if(_mCurrAnim != animID || _mDynamicAnim != dynamic)
		restartAnim(animID, dynamic, resetToStart);
	}
	
	public void restartAnim(final int animID, final boolean dynamic, final boolean resetToStart)
	{
		// Non-dynamic animations keep the old swap time and never advance in updateAnim.
		if(dynamic)
		_mFrameSwapTime = System.currentTimeMillis();
		
		_mCurrFrameIndex = 0;
		
		_mDynamicAnim = dynamic;
		
		_mCurrAnim = animID;
		
		_mResetToStart = resetToStart;
	}
	
	public boolean updateAnim()
	{
		final int prevFrame = _mCurrFrameIndex;
		
		if(_mCurrAnim < _mNumAnim && _mDynamicAnim)
		{
			long timer = System.currentTimeMillis();
			
			if((timer - _mFrameSwapTime) > _mAnimData[_mCurrAnim].mAnimSpeed)
			{
				// Catches up on late updates: with speed 100 and 250 ms elapsed, the index moves 2
				// frames, and the remaining 50 ms is dropped when the swap time resets.
				int frameInc = (int)((timer - _mFrameSwapTime) / _mAnimData[_mCurrAnim].mAnimSpeed);
				
				_mFrameSwapTime = timer;
				
				_mCurrFrameIndex += frameInc;
				
				if(_mCurrFrameIndex >= _mAnimData[_mCurrAnim].mNumFrames)
				{
					if(_mResetToStart)
					{
						_mCurrFrameIndex = 0;
						
						// Gives false when a looping animation wraps back to frame 0 from a later
						// frame. Every other path gives true, including holding on the last frame.
						return (prevFrame == _mCurrFrameIndex);
					}
					else
					_mCurrFrameIndex = _mAnimData[_mCurrAnim].mNumFrames - 1;
				}
			}
		}
		
		return true;
	}
	
	public void setCurrFrame(final int id)
	{
		// Overwrites the stored frame number, so every later play of this animation shows the new
		// frame.
		_mAnimData[_mCurrAnim].mFrameIdx[_mCurrFrameIndex] = (byte)id;
	}
	
	public final void render(final Graphics g, final Image img, final int x, final int y, final byte noFlip)
	{
		final int w = mFrameWidth, h = mFrameHeight,
		cw = _mCnvsWidth, ch = _mCnvsHeight;
		
		if(x < cw && x > -w && y < ch && y > -h)
		{
			final int xO = _mXSrc, yO = _mYSrc;
			
			final int f = _mAnimData[_mCurrAnim].mFrameIdx[_mCurrFrameIndex],
			imgW = img.getWidth(), imgH = img.getHeight(),
			imgCols = imgW / w;
			
			// With a 64-wide sheet and 32-wide frames there are 2 columns, so frame 3 maps to
			// column 1, row 1. cX and cY are the parts of the frame hidden past the left and top
			// canvas edges.
			final int cX = (x < 0) ? -x : 0, cY = (y < 0) ? -y : 0,
			imgX = ((f % imgCols) * w) + xO, imgY = ((f / imgCols) * h) + yO;
			
			if(imgY + cY < imgH && imgX + cX < imgW)
			{
				if(noFlip == 1)
				{
					cCanvas.renderImage(g, img, imgX, imgY, w, h, x, y);
				}
				else
				{
					// The mirrored draw covers the whole sheet, so the clip limits it to the
					// frame's rectangle.
					g.setClip(x, y, w, h);
					
					DirectGraphics dg = DirectUtils.getDirectGraphics(g);
					
					if(imgW == w)
					dg.drawImage(img, x, (y - imgY), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					else
					dg.drawImage(img, (x - (imgW - ((f + 1) * w))), y, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
			}
		}
	}
	
	/**
	 * Same visibility test and cell lookup as above, always drawn unmirrored.
	 */
	public final void render(final Graphics g, final Image img, final int x, final int y)
	{
		final int w = mFrameWidth, h = mFrameHeight,
		cw = _mCnvsWidth, ch = _mCnvsHeight;
		
		if(x > -w && y > -h && x < cw && y < ch)
		{
			final int xO = _mXSrc, yO = _mYSrc;
			
			final int f = _mAnimData[_mCurrAnim].mFrameIdx[_mCurrFrameIndex],
			imgW = img.getWidth(), imgCols = imgW / w;
			
			final int cX = (x < 0) ? -x : 0, cY = (y < 0) ? -y : 0,
			imgX = ((f % imgCols) * w) + xO, imgY = ((f / imgCols) * h) + yO;
			
			if(imgY + cY < img.getHeight() && imgX + cX < imgW)
			cCanvas.renderImage(g, img, imgX, imgY, w, h, x, y);
		}
	}
	
	/**
	 * Per-animation settings: milliseconds per frame, frame count, and sheet frame numbers.
	 */
	final class cAnimData
	{
		private int mAnimSpeed;
		
		private byte mNumFrames;
		
		private byte[] mFrameIdx;
	}
}
