/*
 * Drives the running game through its record menus, then plays single holes to reach the name
 * entry and checks that the typed initials and the score land in the hole tables. It then empties
 * those tables and restarts the MIDlet through SaveDataTest.nextStart to show they come back from
 * the record stores. Last, it walks the reset-records and reset-data questions in the options,
 * answering no before yes each time. Every step presses keys through GameDriver and waits on
 * static cUI and cCanvas fields, so each relies on the mode the step before left.
 */
package CalsaRix;

import static CalsaRix.GameDriver.*;
import static CalsaRix.cUI.uiModes.*;
import static org.junit.Assert.*;

import org.junit.Test;

import Coral.crlCanvas;

/** Job 7: the record tables and totals; a new high score's initials, kept for the next start; reset records and reset data. */
public class RecordsJobTest
{
	@Test
	public void tablesShowHighScoresEnteredWithInitialsKeptForTheNextStartUntilReset() throws Exception
	{
		toMainMenu();
		choose( cUItext.TXT_RECORDS );
		choose( cUItext.TXT_HIGH_SCORES );
		choose( cUItext.TXT_OVERALL );
		mode( UI_OVERALL_HIGH_SCORES );
		// Backing out of the overall table returns to the menu it was chosen from, which the next
		// choose relies on.
		press( SOFT_RIGHT );
		choose( cUItext.TXT_COURSE );
		mode( UI_COURSE_HIGH_SCORES );
		// Stepping wraps: LEFT from the first course (0) gives course 2, and RIGHT from 2 wraps
		// back to 0.
		press( LEFT );
		waitFor( "Spring Yard's table", () -> tableCourse() == 2 );
		press( RIGHT );
		waitFor( "Green Hill's table", () -> tableCourse() == 0 );
		press( SOFT_RIGHT );
		choose( cUItext.TXT_HOLE );
		mode( UI_HOLE_HIGH_SCORES );
		// Two presses climb back far enough for total stats to be chosen next.
		press( SOFT_RIGHT, SOFT_RIGHT );
		choose( cUItext.TXT_TOTAL_STATS );
		mode( UI_STATS );
		press( SOFT_RIGHT, SOFT_RIGHT );

		// The returned score is the player's points at the name entry, checked against the hole
		// table below.
		int score = holeHighScore( 1 );
		enter( "C" );
		// mCurrChar counts from 'A', so 'D' is index 3; each DOWN moves one letter forward.
		pressUntil( DOWN, () -> cUI.mCurrChar == 'D' - 'A' );
		pressUntil( SOFT_RIGHT, () -> cUI.mEntryCount == 0 ); // delete: back to the first letter
		// The deletion must leave the second slot empty, so the next enter starts again from the
		// first slot and writes all of CAB.
		assertEquals( 0, cUI.mInitials[1] );
		enter( "CAB" );
		mode( UI_MAIN_MENU );
		// The first hole's score goes into slot 0 of the 27-entry hole table.
		assertEquals( score, cCanvas.mHoleScoreTable[0] );
		assertEquals( "CAB", initials( cCanvas.mHoleInitialTable[0] ) );
		// The reset of records below must leave this flag false, and the reset of data must set it
		// again.
		cCanvas.mHoleLocked[1] = false; // as after playing hole 1 of a course
		int score2 = holeHighScore( 2 ); // the session's next high score has three letters of its own
		enter( "BBB" );
		mode( UI_MAIN_MENU );
		assertEquals( score2, cCanvas.mHoleScoreTable[1] );
		assertEquals( "BBB", initials( cCanvas.mHoleInitialTable[1] ) );
		// The second entry must not overwrite the first hole's initials.
		assertEquals( "CAB", initials( cCanvas.mHoleInitialTable[0] ) );
		// Freed birds add up across holes; the count is kept to check it survives the restart.
		int birds = cCanvas.mTotBirdsFreed;
		assertTrue( birds > 0 );

		cCanvas.mHoleScoreTable = new int[27]; // as a new VM
		cCanvas.mHoleInitialTable = new byte[27][4];
		cCanvas.mTotBirdsFreed = 0;
		SaveDataTest.nextStart();
		assertEquals( score, cCanvas.mHoleScoreTable[0] );
		assertEquals( "CAB", initials( cCanvas.mHoleInitialTable[0] ) );
		assertEquals( birds, cCanvas.mTotBirdsFreed );

		choose( cUItext.TXT_OPTIONS );
		choose( cUItext.TXT_RESET_RECORDS );
		mode( UI_RESET_RECORDS_AYS );
		choose( cUItext.TXT_NO );
		mode( UI_OPTIONS );
		assertEquals( score, cCanvas.mHoleScoreTable[0] );
		choose( cUItext.TXT_RESET_RECORDS );
		choose( cUItext.TXT_YES );
		mode( UI_OPTIONS );
		// Reset restores the default first entry, 5000 with AAA, and clears the totals while
		// unlocks stay as they were.
		assertEquals( 5000, cCanvas.mHoleScoreTable[0] );
		assertEquals( "AAA", initials( cCanvas.mHoleInitialTable[0] ) );
		assertEquals( 0, cCanvas.mTotBirdsFreed );
		assertFalse( cCanvas.mHoleLocked[1] );

		// The one-byte record under "c" gives reset-data a store to delete, checked at the end.
		crlCanvas.gResourceManager.saveData( "c", new byte[1] ); // a saved game
		choose( cUItext.TXT_RESET_SAVE_DATA );
		mode( UI_RESET_DATA_AYS );
		choose( cUItext.TXT_NO );
		mode( UI_OPTIONS );
		assertFalse( cCanvas.mHoleLocked[1] );
		choose( cUItext.TXT_RESET_SAVE_DATA );
		choose( cUItext.TXT_YES );
		mode( UI_OPTIONS );
		// Only the yes answer locks the hole again and removes the saved game.
		assertTrue( cCanvas.mHoleLocked[1] );
		assertFalse( crlCanvas.gResourceManager.saveDataExists( "c" ) );
	}

	/** Plays a single hole of Green Hill with Sonic, completed at par (the game's own cheat key) after a good round, to the name entry. */
	private static int holeHighScore( int p_Hole ) throws Exception
	{
		choose( cUItext.TXT_NEW_GAME );
		choose( cUItext.TXT_SINGLE_HOLE );
		choose( cUItext.TXT_ONE );
		press( FIRE ); // Sonic
		choose( cUItext.TXT_NOVICE );
		choose( cUItext.TXT_GREEN_HILL );
		// Each DOWN moves one hole down the list from hole 1, so hole 2 takes one press.
		for ( int i = 1; i < p_Hole; i++ ) {
			press( DOWN );
		}
		press( FIRE );
		waitFor( "the pan", () -> crlCanvas.mGameState == 9 && cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE );
		assertEquals( p_Hole, cCanvas.mCurrHoleID );
		press( FIRE );
		waitFor( "the strike", () -> cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE );
		// Setting 6000 before the strike makes the later check that the score rose above 6000 show
		// the hole added points.
		cCanvas.mPlayer[0].mPointsScore = 6000;
		cCanvas.mCheatsActive = true;
		pressUntil( NUM0, () -> cCanvas.mGameLoopState != cCanvas.GL_INIT_STRIKE ); // a key without pad bits: held until taken
		waitFor( "the hole's end", () -> cCanvas.mGameLoopState == cCanvas.GL_HOLED_FINISH );
		// Up to four FIRE presses pass the end-of-hole screens; the loop stops as soon as the name
		// entry shows.
		for ( int i = 0; i < 4 && cUI.getMode() != UI_ENTER_NAME; i++ ) {
			press( FIRE );
		}
		// The current slot must already hold a letter, which enter waits on before taking each
		// one.
		waitFor( "the name entry", () -> crlCanvas.mGameState == 8 && cUI.getMode() == UI_ENTER_NAME && cUI.mInitials != null
				&& cUI.mInitials[cUI.mEntryCount] != 0 );
		assertTrue( cCanvas.mPlayer[0].mPointsScore > 6000 );
		return cCanvas.mPlayer[0].mPointsScore;
	}

	/** Up and down to each letter, each taken with SELECT. */
	private static void enter( String p_Letters ) throws Exception
	{
		for ( char c : p_Letters.toCharArray() ) {
			// One key at a time toward the target: from 'A' (0) to 'C' (2) takes two DOWN presses,
			// from 'D' to 'A' three UP.
			while ( cUI.mCurrChar != c - 'A' ) {
				int from = cUI.mCurrChar;
				// Waiting for any change makes each press move exactly one letter even if the key
				// repeats.
				pressUntil( from < c - 'A' ? DOWN : UP, () -> cUI.mCurrChar != from );
			}
			int entry = cUI.mEntryCount;
			// mInitials holds the character itself while mCurrChar holds its offset from 'A'.
			waitFor( "the letter", () -> cUI.mInitials[entry] == c ); // drawn
			// The last letter ends the entry, so leaving the mode also counts as taken.
			pressUntil( FIRE, () -> cUI.mEntryCount != entry || cUI.getMode() != UI_ENTER_NAME );
		}
	}

	private static void mode( int p_Mode ) throws Exception
	{
		waitFor( "mode " + p_Mode, () -> cUI.getMode() == p_Mode );
	}

	private static int tableCourse() throws Exception
	{
		// The current course of the table is a private static byte, read by reflection.
		java.lang.reflect.Field f = cUI.class.getDeclaredField( "_mHighScoreCourse" );
		f.setAccessible( true );
		return f.getByte( null );
	}

	private static String initials( byte[] p_Initials )
	{
		// Only the first three bytes are letters; the fourth is left out.
		return new String( p_Initials, 0, 3 );
	}
}
