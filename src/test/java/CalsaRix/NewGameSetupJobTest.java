package CalsaRix;

import static CalsaRix.GameDriver.*;
import static CalsaRix.cUItext.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import Coral.crlCanvas;

/**
 * Job 2: a new game is set up - mode, players, a character each (a taken one skipped both ways),
 * difficulty and course (locked ones refused) and, in single hole mode, the hole - and then loads and starts.
 */
public class NewGameSetupJobTest
{
	@Test
	public void theThreeModesAreSetUpAndStartWithTheChosenPlayersCharactersCourseDifficultyAndHole() throws Exception
	{
		toMainMenu();
		// At start only entry 0 of mHoleLocked is open; the lock checks below rely on every later
		// hole being locked.
		for ( int i = 0; i < cCanvas.mHoleLocked.length; i++ ) {
			assertEquals( "only Novice Green Hill 1 open", i != 0, cCanvas.mHoleLocked[i] );
		}
		// main game, three players
		choose( TXT_NEW_GAME );
		choose( TXT_MAIN_GAME );
		choose( TXT_THREE );
		// Two steps right from Sonic lands on Knuckles, character 2, as the check of player 1 at
		// the end shows.
		press( RIGHT, RIGHT, FIRE ); // player 1: Knuckles
		press( RIGHT ); // player 2: Tails
		assertEquals( 1, option() );
		// The chooser skips a character that is already taken, both right and left, and wraps
		// round at the ends.
		press( RIGHT );
		assertEquals( "on past the taken Knuckles, round to Sonic", 0, option() );
		press( LEFT ); // back past Knuckles to Tails
		assertEquals( 1, option() );
		press( FIRE );
		assertEquals( "player 3 starts on the one left", 0, option() );
		press( FIRE );
		// A locked difficulty is refused, so the mode stays on the difficulty chooser.
		choose( TXT_AMATEUR ); // locked
		assertEquals( cUI.uiModes.UI_CHOOSE_DIFF, cUI.getMode() );
		choose( TXT_NOVICE ); // the main game needs no course
		started( cCanvas.GAME_FULL, 3, 0, 0, 1 );
		// Player 1 has Knuckles (2), player 2 Tails (1) and player 3 Sonic (0), the one left.
		assertArrayEquals( new byte[] { 2, 1, 0 }, new byte[] { cCanvas.mPlayer[0].mCharacter, cCanvas.mPlayer[1].mCharacter, cCanvas.mPlayer[2].mCharacter } );
		assertEquals( "no wind below Pro", 0, cBall.mWind );

		// single course, two players
		newGame( TXT_SINGLE_COURSE, TXT_TWO );
		press( FIRE ); // player 1: Sonic
		assertEquals( "player 2 starts past the taken Sonic", 1, option() );
		press( FIRE );
		choose( TXT_NOVICE );
		choose( TXT_MARBLE ); // locked
		assertEquals( cUI.uiModes.UI_CHOOSE_COURSE, cUI.getMode() );
		choose( TXT_GREEN_HILL );
		started( cCanvas.GAME_COURSE, 2, 0, 0, 1 );
		assertEquals( 1, cCanvas.mPlayer[1].mCharacter );

		// single hole, one player, on Pro with its first two Green Hill holes won
		newGame( TXT_SINGLE_HOLE, TXT_ONE );
		press( RIGHT, FIRE ); // Tails
		// The holes run 27 to a difficulty and 9 to a course, so Pro (difficulty 2) starts at 2 ×
		// 27 = 54. Entries 54 and 55 are its Green Hill holes 1 and 2.
		cCanvas.mHoleLocked[54] = cCanvas.mHoleLocked[55] = false;
		choose( TXT_PRO );
		choose( TXT_GREEN_HILL );
		press( DOWN, DOWN, FIRE ); // hole 3 is locked
		assertEquals( cUI.uiModes.UI_CHOOSE_HOLE, cUI.getMode() );
		press( UP, FIRE );
		// Pro is difficulty 2, and the hole chosen is hole 2.
		started( cCanvas.GAME_HOLE, 1, 0, 2, 2 );
		assertEquals( 1, cCanvas.mPlayer[0].mCharacter );
		assertNotEquals( "wind on Pro", 0, cBall.mWind );
	}

	private static void started( int p_Type, int p_Players, int p_Course, int p_Difficulty, int p_Hole ) throws Exception
	{
		// Wait for the load state first, so that state 9 seen next belongs to the new game.
		waitFor( "the game to load", () -> crlCanvas.mGameState == 13 );
		waitFor( "the game to start", () -> crlCanvas.mGameState == 9 );
		assertArrayEquals( new int[] { p_Type, p_Players, p_Course, p_Difficulty, p_Hole, 0 }, new int[] { cCanvas.mGameType,
				cCanvas.mTotPlayers, cCanvas.mCurrCourseID, cCanvas.mDifficulty, cCanvas.mCurrHoleID, cCanvas.mCurrPlayerID } );
	}

	/** From the game through the pause menu to the main menu, and a new game of the mode and number of players. */
	private static void newGame( int p_Mode, int p_Players ) throws Exception
	{
		// The pause key is only taken during the pan, once no fade is running.
		waitFor( "the pan over the hole", () -> cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE && !crlCanvas.isFading() );
		pressUntil( SOFT_RIGHT, () -> crlCanvas.mGameState == 10 );
		choose( TXT_MENU );
		choose( TXT_YES );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
		choose( TXT_NEW_GAME );
		// The game just left was saved, so a new game asks before it is overwritten.
		choose( TXT_YES ); // over the saved game
		choose( p_Mode );
		choose( p_Players );
	}
}
