/*
 * MIDlet entry point: the first startApp builds the cCanvas, shows it and starts its thread; later
 * startApp calls do nothing, and pause, destroy and quit go to the canvas.
 */
package CalsaRix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CalsaRix_2 extends MIDlet
{
	private cCanvas _mCanvas;

	protected void startApp()
	{
		if ( _mCanvas == null )
		{
			_mCanvas = new cCanvas( this );
			Display.getDisplay( this ).setCurrent( _mCanvas );
			_mCanvas.start();
		}
	}

	protected void pauseApp()
	{
		_mCanvas.pause();
	}

	protected void destroyApp( boolean p_Unconditional )
	{
		_mCanvas.close();
	}

	public void quitApp()
	{
		_mCanvas.close();
		notifyDestroyed();
	}
}
