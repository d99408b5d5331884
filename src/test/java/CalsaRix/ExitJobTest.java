package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;
import org.microemu.log.LoggingEvent;

import Coral.crlCanvas;

/** Job 10: the language screen's right soft key, and EXIT on the main menu then YES, end the MIDlet; NO goes back. */
public class ExitJobTest
{
	@Test
	public void languageExitAndMainMenuExitEndTheMidletCleanly() throws Exception
	{
		Vector<String> errors = new Vector<String>();
		// Only ERROR events are kept. The final assert requires none, so both exits must end
		// without logged errors.
		Logger.addAppender( e -> {
			if ( e.getLevel() == LoggingEvent.ERROR ) {
				errors.add( e.getMessage() + " " + e.getThrowable() );
			}
		} );
		start();
		waitFor( "the language menu", () -> crlCanvas.mGameState == 4 );
		key( SOFT_RIGHT, true ); // the MIDlet ends before the key would be let go
		waitForEnd( mMidlet );

		crlCanvas.mGameState = 0; // the next MIDlet starts as in a new VM, the last key let go
		crlCanvas.mKey = 0;
		toMainMenu();
		press( SOFT_RIGHT );
		waitFor( "are you sure", () -> cUI.getMode() == cUI.uiModes.UI_EXIT_TO_MENU_AYS );
		choose( cUItext.TXT_NO );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
		// SOFT_RIGHT opens the exit prompt again, and DOWN moves the highlight to YES, as the
		// assert checks.
		press( SOFT_RIGHT, DOWN );
		assertEquals( cUItext.TXT_YES, cUI.uiDsgn[rowOf( cUI.getMode() )][11 + 3 * option()] );
		key( FIRE, true );
		waitForEnd( mMidlet );
		assertEquals( "[]", errors.toString() );
	}

	private static void waitForEnd( MIDlet p_Midlet ) throws Exception
	{
		waitFor( "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != p_Midlet );
		// Game state 1 after the MIDlet ends.
		assertEquals( 1, crlCanvas.mGameState );
	}
}
