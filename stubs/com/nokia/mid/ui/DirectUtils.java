/*
 * Stand-in for the Nokia UI API's DirectUtils (com.nokia.mid.ui), which no registry serves.
 * Only the member the game calls; it hands out a DirectGraphics over a MIDP 2.0 Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
	public static DirectGraphics getDirectGraphics( Graphics p_Graphics )
	{
		return new DirectGraphics( p_Graphics );
	}
}
