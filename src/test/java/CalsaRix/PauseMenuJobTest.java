/*
 * Drives one game through its pause paths in order, on the static game state that GameDriver
 * shares, so each step starts where the last one left off. It covers an interruption on the main
 * menu, an interruption while a hole loads, and the pause menu in play: resume, restart hole,
 * scorecard, stats and quit to the menu. interrupt hides the canvas behind another screen and
 * later shows it again. pause holds the right soft key until game state 10, and mode waits for a
 * UI mode.
 */
package CalsaRix;

import static CalsaRix.GameDriver.*;
import static CalsaRix.cUI.uiModes.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import Coral.crlCanvas;

/** Job 5: the pause menu in game, and an interruption (hideNotify, later showNotify) in the menu, while a hole loads and in play. */
public class PauseMenuJobTest
{
	@Test
	public void pauseMenuResumesRestartsTheHoleShowsScorecardAndStatsAndExitsAndInterruptionsPause() throws Exception
	{
		toMainMenu();
		// The canvas is shown again only once game state 11 is reached; the continue at 682 then
		// leads back to state 8 and the main menu.
		interrupt( () -> crlCanvas.mGameState == 11 );
		mode( UI_MENU_PAUSE );
		press( FIRE ); // continue
		waitFor( "the main menu again", () -> crlCanvas.mGameState == 8 && cUI.getMode() == UI_MAIN_MENU );

		choose( cUItext.TXT_NEW_GAME );
		choose( cUItext.TXT_MAIN_GAME );
		choose( cUItext.TXT_ONE );
		press( FIRE ); // Sonic
		choose( cUItext.TXT_NOVICE );
		waitFor( "the hole to load", () -> crlCanvas.mGameState == 13 );
		// With a null condition the canvas comes back as soon as it is hidden, so the pause
		// appears afterwards as the interrupted-pause mode.
		interrupt( null );
		waitFor( "the interrupted pause", () -> crlCanvas.mGameState == 10 && cUI.getMode() == UI_INTERRUPT_PAUSE_GAME );
		choose( cUItext.TXT_RESUME ); // loads the hole again
		waitFor( "the game", () -> crlCanvas.mGameState == 9 && !cCanvas.mPaused );

		pause();
		choose( cUItext.TXT_RESUME );
		waitFor( "the game resumed", () -> crlCanvas.mGameState == 9 && !cCanvas.mPaused );
		interrupt( () -> crlCanvas.mGameState == 10 );
		mode( UI_PAUSE );
		choose( cUItext.TXT_RESUME );
		waitFor( "the game resumed", () -> crlCanvas.mGameState == 9 && !cCanvas.mPaused );

		// Shot 3 makes the restart cost a ball: the confirmation text is TXT_LOSE_BALL, and 8
		// balls remain afterwards.
		cCanvas.mPlayer[0].mShotNumber = 3;
		pause();
		choose( cUItext.TXT_RESTART_HOLE );
		mode( UI_RESTART_HOLE_AYS );
		assertEquals( cUItext.TXT_LOSE_BALL, cUI.uiDsgn[rowOf( UI_RESTART_HOLE_AYS )][2] );
		choose( cUItext.TXT_NO );
		mode( UI_PAUSE );
		choose( cUItext.TXT_RESTART_HOLE );
		choose( cUItext.TXT_YES );
		waitFor( "the hole again", () -> crlCanvas.mGameState == 9 && cCanvas.mPlayer[0].mShotNumber == 1 );
		assertEquals( 8, cCanvas.mPlayer[0].mBalls );

		pause();
		choose( cUItext.TXT_SCORECARD );
		waitFor( "the scorecard", () -> crlCanvas.mGameState == 14 );
		press( SOFT_RIGHT );
		waitFor( "the pause menu", () -> crlCanvas.mGameState == 10 && cUI.getMode() == UI_PAUSE );
		choose( cUItext.TXT_STATS );
		waitFor( "the stats", () -> crlCanvas.mGameState == 15 );
		press( SOFT_RIGHT );
		waitFor( "the pause menu", () -> crlCanvas.mGameState == 10 && cUI.getMode() == UI_PAUSE );

		choose( cUItext.TXT_MENU );
		mode( UI_EXIT_GAME_AYS );
		choose( cUItext.TXT_NO );
		mode( UI_PAUSE );
		choose( cUItext.TXT_MENU );
		choose( cUItext.TXT_YES );
		waitFor( "the main menu", () -> crlCanvas.mGameState == 8 && cUI.getMode() == UI_MAIN_MENU );
		// Option slot 11 of the first layout row now reads continue.
		assertEquals( cUItext.TXT_CONTINUE, cUI.uiDsgn[0][11] );
	}

	private static void mode( int p_Mode ) throws Exception
	{
		waitFor( "mode " + p_Mode, () -> cUI.getMode() == p_Mode );
	}

	/** The right soft key in play, held until the game takes it. */
	private static void pause() throws Exception
	{
		// Waits for the pan or the strike set-up, the loop states this test pauses from.
		waitFor( "play", () -> cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE || cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE );
		// pressUntil presses again if the game clears the key without acting.
		pressUntil( SOFT_RIGHT, () -> crlCanvas.mGameState == 10 );
		assertEquals( UI_PAUSE, cUI.getMode() );
		assertTrue( cCanvas.mPaused );
	}

	/** The device shows another screen (a call) and, once the condition holds, the canvas again. */
	private static void interrupt( Callable<Boolean> p_Paused ) throws Exception
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess( mMidlet ).getDisplayAccess();
		// The canvas is kept so that the same displayable is put back at 760.
		Displayable canvas = display.getCurrent();
		display.setCurrent( new Form( "call" ) );
		waitFor( "the canvas hidden", () -> !canvas.isShown() );
		if ( p_Paused != null ) {
			waitFor( "the pause", p_Paused );
		}
		display.setCurrent( canvas );
		waitFor( "the canvas back", () -> canvas.isShown() );
	}
}
