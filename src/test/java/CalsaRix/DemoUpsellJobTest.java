package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;

import Coral.crlCanvas;

/**
 * Job 11: a demo JAD offers only the main game, ends play after hole 4 with the get-the-game prompt and
 * refuses the about unlock; an upsell JAD offers GET MORE GAMES. Headless MicroEmulator's platformRequest
 * only logs the URL: no browser, no network.
 */
public class DemoUpsellJobTest
{
	@Test
	public void demoEndsAfterHoleFourAndUpsellOffersMoreGames() throws Exception
	{
		Vector<String> log = new Vector<String>();
		// platformRequest only logs the URL, so the log is what yesEndsAt checks.
		Logger.addAppender( e -> log.add( e.getMessage() ) );
		// This JAD property makes this run the demo.
		toMainMenu( "Rockpool-DemoURL", "http://localhost/demo" );
		assertFalse( offers( cUItext.TXT_GET_MORE_GAMES ) );
		choose( cUItext.TXT_ABOUT );
		waitFor( "the about page", () -> cUI.getMode() == cUI.uiModes.UI_ABOUT );
		for ( int k : new int[] { NUM2, NUM2, NUM0, NUM2, NUM8, NUM2 } ) {
			key( k, true ); // held until the about page has read it
			waitFor( "key " + k + " to be read", () -> crlCanvas.mKey == 0 && crlCanvas.mPadCount > 0 );
			key( k, false );
			waitFor( "key " + k + " to be released", () -> crlCanvas.mPadCount == 0 );
		}
		// In the demo the about sequence leaves every hole locked.
		for ( int i = 1; i < cCanvas.mHoleLocked.length; i++ ) {
			assertTrue( "hole " + i + " stays locked", cCanvas.mHoleLocked[i] );
		}

		press( SOFT_RIGHT );
		choose( cUItext.TXT_NEW_GAME );
		waitFor( "the game modes", () -> cUI.getMode() == cUI.uiModes.UI_NEW_GAME );
		choose( cUItext.TXT_SINGLE_COURSE );
		choose( cUItext.TXT_SINGLE_HOLE );
		// SINGLE_COURSE and SINGLE_HOLE leave the demo on the same menu; only MAIN_GAME goes on.
		assertEquals( cUI.uiModes.UI_NEW_GAME, cUI.getMode() );
		choose( cUItext.TXT_MAIN_GAME );
		waitFor( "the difficulty, one player skipping the characters", () -> cUI.getMode() == cUI.uiModes.UI_CHOOSE_DIFF );
		choose( cUItext.TXT_NOVICE );
		// key 0 completes a hole at par (the about sequence set mCheatsActive); fire steps through the rest
		int lastHole = 0;
		// A two-minute bound on playing through the demo holes.
		long end = System.currentTimeMillis() + 120000;
		while ( crlCanvas.mGameState != 8 || cUI.getMode() != cUI.uiModes.UI_GET_THE_GAME_AYS ) {
			assertTrue( "timed out playing the demo, hole " + cCanvas.mCurrHoleID, System.currentTimeMillis() < end );
			if ( crlCanvas.mGameState == 9 ) {
				lastHole = Math.max( lastHole, cCanvas.mCurrHoleID );
			}
			if ( crlCanvas.mGameState == 9 && cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE ) {
				// Held until the game leaves the strike state, so one completed hole per press.
				pressUntil( NUM0, () -> cCanvas.mGameLoopState != cCanvas.GL_INIT_STRIKE );
			} else {
				press( FIRE );
			}
		}
		// The highest hole seen in play must be 4.
		assertEquals( 4, lastHole );
		yesEndsAt( log, "http://localhost/demo" );

		crlCanvas.mGameState = 0; // the next MIDlet starts as in a new VM, the last key let go
		crlCanvas.mKey = 0;
		toMainMenu( "Rockpool-UpsellURL", "http://localhost/more" );
		choose( cUItext.TXT_GET_MORE_GAMES );
		waitFor( "are you sure", () -> cUI.getMode() == cUI.uiModes.UI_GET_MORE_GAMES_AYS );
		yesEndsAt( log, "http://localhost/more" );
	}

	private static boolean offers( int p_Text )
	{
		int[] row = cUI.uiDsgn[rowOf( cUI.getMode() )];
		// row[8] holds the option count, and option i's text id is at 11 + 3 * i.
		for ( int i = 0; i < row[8]; i++ ) {
			if ( row[11 + 3 * i] == p_Text ) {
				return true;
			}
		}
		return false;
	}

	/** YES on the are-you-sure asks the device to handle the URL and ends the MIDlet (so fire is never let go). */
	private static void yesEndsAt( Vector<String> p_Log, String p_Url ) throws Exception
	{
		// Captured before the press so the wait compares against this instance.
		MIDlet midlet = mMidlet;
		press( DOWN );
		assertEquals( cUItext.TXT_YES, cUI.uiDsgn[rowOf( cUI.getMode() )][11 + 3 * option()] );
		// Fire is never released; key() ignores it once the MIDlet has ended.
		key( FIRE, true );
		waitFor( p_Url + " to be requested", () -> p_Log.toString().contains( "following URL: " + p_Url ) );
		waitFor( "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet );
	}
}
