package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Coral.UI.crlUI;
import Coral.crlCanvas;

/** Job 9: the five help pages and the about page show and scroll; 2-2-0-2-8-2 on the about page unlocks every hole. */
public class HelpAboutJobTest
{
	@Test
	public void helpPagesScrollAndTheAboutSequenceUnlocksEveryHole() throws Exception
	{
		toMainMenu();
		choose( cUItext.TXT_HELP );
		for ( int page = 0; page < 5; page++ ) {
			// Help page modes follow UI_CONTROLS in order, as their texts follow TXT_CONTROLS.
			int mode = cUI.uiModes.UI_CONTROLS + page;
			waitFor( "the help menu", () -> cUI.getMode() == cUI.uiModes.UI_HELP );
			choose( cUItext.TXT_CONTROLS + page );
			waitFor( "help page " + page, () -> cUI.getMode() == mode );
			// A negative line() means the text has scrolled; UP then brings it back to 0.
			pressUntil( DOWN, () -> line() < 0 ); // the text is longer than the screen
			pressUntil( UP, () -> line() == 0 );
			// SOFT_RIGHT goes back to the help menu; the one after the loop goes back to the main
			// menu.
			press( SOFT_RIGHT );
		}
		press( SOFT_RIGHT );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
		choose( cUItext.TXT_ABOUT );
		waitFor( "the about page", () -> cUI.getMode() == cUI.uiModes.UI_ABOUT );
		// Hole 1 is locked before the sequence, so the unlock check that follows tests something.
		assertTrue( cCanvas.mHoleLocked[1] );
		for ( int k : new int[] { NUM2, NUM2, NUM0, NUM2, NUM8, NUM2 } ) {
			// held until the about page has read it (it clears mKey a frame after the press), then let go
			key( k, true );
			waitFor( "key " + k + " to be read", () -> crlCanvas.mKey == 0 && crlCanvas.mPadCount > 0 );
			key( k, false );
			waitFor( "key " + k + " to be released", () -> crlCanvas.mPadCount == 0 );
		}
		for ( boolean locked : cCanvas.mHoleLocked ) {
			assertFalse( locked );
		}
	}

	/** The help and about text's scroll (crlUI._mUIiLine). */
	static int line() throws Exception
	{
		java.lang.reflect.Field f = crlUI.class.getDeclaredField( "_mUIiLine" );
		f.setAccessible( true );
		return f.getInt( null );
	}
}
