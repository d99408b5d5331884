/*
 * Stand-in for the Nokia UI API's DirectGraphics (com.nokia.mid.ui), which no registry serves.
 * Only the members the game calls: a mirrored image draw, done through MIDP 2.0's drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
	public static final int FLIP_HORIZONTAL = 0x2000;

	private final Graphics _mGraphics;

	DirectGraphics( Graphics p_Graphics )
	{
		_mGraphics = p_Graphics;
	}

	public void drawImage( Image p_Image, int p_X, int p_Y, int p_Anchor, int p_Manipulation )
	{
		int transform = ( p_Manipulation & FLIP_HORIZONTAL ) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
		_mGraphics.drawRegion( p_Image, 0, 0, p_Image.getWidth(), p_Image.getHeight(), transform, p_X, p_Y, p_Anchor == 0 ? Graphics.TOP | Graphics.LEFT : p_Anchor );
	}
}
