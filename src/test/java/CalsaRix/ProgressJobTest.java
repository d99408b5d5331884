package CalsaRix;

import static CalsaRix.GameDriver.*;
import static CalsaRix.GameDriver.FIRE;
import static CalsaRix.HolePlayedJobTest.*;
import static CalsaRix.cCanvas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Coral.crlCanvas;

/**
 * Job 4: progress through a two player main game on Novice - turns, the scores between holes, the next hole
 * unlocked, the course end leading to the next course, and game over once both players are out of balls.
 */
public class ProgressJobTest
{
	@Test
	public void turnsScoresUnlocksTheNextCourseAndGameOver() throws Exception
	{
		toMainMenu();
		choose( cUItext.TXT_NEW_GAME );
		choose( cUItext.TXT_MAIN_GAME );
		choose( cUItext.TXT_TWO );
		press( FIRE, FIRE ); // Sonic, Tails
		choose( cUItext.TXT_NOVICE );
		// Only hole 1 is open at the start.
		assertTrue( mHoleLocked[1] );

		// player 1 runs out of balls on hole 1; player 2 holes out: hole 2 is unlocked, the scores, then hole 2
		toStrike();
		outOfBalls();
		// Player 1 is out, so the turn passes to player 2 on the same hole 1.
		waitFor( "player 2's turn", () -> mCurrPlayerID == 1 && mGameLoopState == GL_PAN_HOLE );
		assertEquals( 1, mCurrHoleID );
		toStrike();
		putt();
		assertFalse( "hole 2 unlocked", mHoleLocked[1] );
		// In a game of more than one player, each hole ends with the scores screen.
		next( GL_HOLED_FINISH );
		waitFor( "the scores", () -> mGameLoopState == GL_MP_SCORES );
		assertEquals( 2, mCurrHoleID );

		// past holes 2 to 8, player 2 alone holes out on 9: Marble is unlocked, the course end, the scores, Marble
		mCurrHoleID = 9;
		press( FIRE );
		waitFor( "hole 9", () -> mGameLoopState == GL_PAN_HOLE );
		// Player 1 is out of the game, so player 2 plays alone.
		assertEquals( 1, mCurrPlayerID );
		toStrike();
		putt();
		int score = mPlayer[1].mPointsScore;
		next( GL_HOLED_FINISH );
		// Marble is course 1, so its first Novice hole is 1 × 9 = entry 9.
		assertFalse( "Marble unlocked", mHoleLocked[9] );
		waitFor( "the course end", () -> mGameLoopState == GL_COURSE_END );
		waitFor( "the scores", () -> mGameLoopState == GL_MP_SCORES );
		press( FIRE );
		waitFor( "the next course to load", () -> crlCanvas.mGameState == 13 );
		waitFor( "the next course", () -> crlCanvas.mGameState == 9 );
		assertEquals( 1, mCurrCourseID );
		assertEquals( 1, mCurrHoleID );
		// Points carry over from one course to the next.
		assertTrue( mPlayer[1].mPointsScore > score );

		// player 2 runs out of balls too: game over, each player's scorecard and stats, player 2's high score
		toStrike();
		outOfBalls();
		waitFor( "game over", () -> mGameLoopState == GL_GAME_OVER );
		// Up to 10 presses through each player's scorecard and stats. State 9 ends when the game
		// leaves play.
		for ( int i = 0; i < 10 && crlCanvas.mGameState == 9; i++ ) {
			press( FIRE );
		}
		assertEquals( 8, crlCanvas.mGameState );
		assertEquals( cUI.uiModes.UI_ENTER_NAME, cUI.getMode() );
		// Player 2 has the high score and enters the name.
		assertEquals( 1, mCurrPlayerID );
	}

	/** The last ball struck on shot par + 5: the bad ending, then on. */
	private static void outOfBalls() throws Exception
	{
		cPlayer player = mPlayer[mCurrPlayerID];
		player.mBalls = 1;
		// mPar is indexed from 0 and hole ids from 1. Par + 5 on the last ball gives the bad
		// ending.
		player.mShotNumber = (byte) ( cCourse.mPar[mCurrHoleID - 1] + 5 );
		strike( 1 );
		waitFor( "the bad ending", () -> mGameLoopState == GL_BAD_HOLE_ENDING );
		assertTrue( player.mGameOver );
		next( GL_BAD_HOLE_ENDING );
	}

	/** Presses fire while the loop state stays. */
	private static void next( int p_State ) throws Exception
	{
		// Capped at 20 presses, so a stuck state fails on a later check instead of hanging.
		for ( int i = 0; i < 20 && mGameLoopState == p_State; i++ ) {
			press( FIRE );
		}
	}
}
