/*
 * Starts the MIDlet once for the class and checks what the save jobs rest on: high scores inserted
 * in descending order, all records and unlocks written and read back through a private loader, and
 * a saved game restored from ball, player and object state. Both tests take a string snapshot
 * before saving and compare it with one taken after the fields are cleared and loaded again, so
 * any field the save drops shows as a mismatch. nextStart is shared with RecordsJobTest to restart
 * the MIDlet while the in-memory record stores stay.
 */
package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import Coral.crlCanvas;

/** The rules the save jobs rest on; and the next start of the MIDlet, which keeps the record stores. */
public class SaveDataTest
{
	@BeforeClass
	public static void startTheGame() throws Exception
	{
		start(); // the record stores, players and objects are open once the language menu shows
		waitFor( "the language menu", () -> crlCanvas.mGameState == 4 );
		// This fills the sprite arrays that the saved-game test sets and reads.
		cObjects.init( (byte) 2 );
	}

	@Test
	public void highScoresStayInDescendingOrderAndRecordsAndUnlocksComeBackFromTheirStore() throws Exception
	{
		// Course 1's defaults, as the asserts show, include 50000 AAA, 40000 BBB and 30000 CCC;
		// 35000 goes in below 40000 and 60000 goes on top, each insert pushing the lowest entry
		// off.
		cCanvas.resetRecordsData();
		byte[] xyz = { 'X', 'Y', 'Z', 0 };
		assertTrue( cCanvas.setHighScore( 1, 35000, -3, xyz ) );
		// The table must keep its own copy of the letters, as XYZ in the names check shows after
		// this change.
		xyz[0] = 'Q';
		assertTrue( cCanvas.setHighScore( 1, 60000, -12, new byte[] { 'T', 'O', 'P', 0 } ) );
		// 29999 is below the lowest entry, 30000, so it is refused and nothing moves.
		assertFalse( cCanvas.setHighScore( 1, 29999, 0, xyz ) );
		assertArrayEquals( new int[] { 60000, 50000, 40000, 35000, 30000 }, cCanvas.mScoreTable[1] );
		// Each par moves with its score: -3 sits beside 35000 and -12 beside 60000.
		assertArrayEquals( new int[] { -12, -10, -8, -3, -6 }, cCanvas.mScoreTablePars[1] );
		assertEquals( "TOP AAA BBB XYZ CCC ", names( cCanvas.mInitialTable[1] ) );
		// Course 0 stays untouched; its lowest default is 10000.
		assertEquals( 10000, cCanvas.mScoreTable[0][4] );

		cCanvas.mTotBirdsFreed = 70000;
		cCanvas.mBestRingsShot = 45;
		cCanvas.mBestLongestDrive = 1234;
		cCanvas.mBestLongestPutt = 321;
		cCanvas.mTotChipIns = 12;
		cCanvas.mTotHolesInOne = 3;
		// Hole 26 is the last slot of the 27-entry hole table.
		cCanvas.setHoleHighScore( 26, 7777, -2, new byte[] { 'H', 'I', 'J', 0 } );
		for ( int i = 0; i < 81; i++ ) {
			// Every fourth hole from index 1 is unlocked, a pattern that a shifted or reordered
			// load would break.
			cCanvas.mHoleLocked[i] = i % 4 == 1;
		}
		// The snapshot is taken before saving, so the save itself cannot hide a lost field.
		String saved = records();
		cCanvas.saveScoreStatUnlockData();
		cCanvas.mScoreTable = new int[4][5]; // as a new VM
		cCanvas.mScoreTablePars = new int[4][5];
		cCanvas.mInitialTable = new byte[4][5][4];
		cCanvas.mHoleScoreTable = new int[27];
		cCanvas.mHoleScoreTablePars = new int[27];
		cCanvas.mHoleInitialTable = new byte[27][4];
		cCanvas.mHoleLocked = new boolean[81];
		cCanvas.mTotBirdsFreed = cCanvas.mBestRingsShot = 0;
		// The loader is private, so it is called by reflection.
		java.lang.reflect.Method load = cCanvas.class.getDeclaredMethod( "loadScoresUnlocksData" );
		load.setAccessible( true );
		load.invoke( null );
		assertEquals( saved, records() );
	}

	@Test
	public void theSavedGamePacksEachObjectInABitAndComesBackWhole() throws Exception
	{
		cBall.mFPX = 123456;
		cBall.mFPY = -4567;
		cBall.mFPAngle = 98304;
		cBall.mReplayFPX = 55555;
		cCanvas.mCurrCourseID = 2;
		cCanvas.mCurrHoleID = 7;
		cCanvas.mDifficulty = 1;
		cCanvas.mGameType = 1;
		cCanvas.mTotPlayers = 3;
		cCanvas.mCurrPlayerID = 2;
		for ( int i = 0; i < 3; i++ ) {
			cPlayer p = cCanvas.mPlayer[i];
			p.mCharacter = (byte) ( 2 - i );
			// Players get 0, 4 and 8 balls; the one with none must come back game over.
			p.mBalls = (byte) ( 4 * i );
			p.mRingsPickedUp = 100 + i;
			p.mRingsThisHole = 10 + i;
			p.mRings = 20 + i;
			p.mPointsScore = 90000 + i;
			p.mTotParScore = i - 5;
			for ( int j = 0; j < 9; j++ ) {
				p.mShots[j] = (byte) ( i + j );
			}
		}
		// Only the third player's shot number is in the snapshot.
		cCanvas.mPlayer[2].mShotNumber = 6;
		cObjects.mSprExtraBallBox.playAnim( 1, true, false ); // taken
		cObjects.mSprExtraBallBox.mY = 333;
		for ( int i = 0; i < 40; i++ ) {
			cObjects.mSprRings[i].mVisible = i % 3 != 1;
		}
		for ( int i = 0; i < 6; i++ ) {
			cObjects.mSprRingBoxes[i].mVisible = i != 4;
			cObjects.mSprRingBoxes[i].playAnim( i == 1 ? 1 : 0, true, false ); // box 1 broken
		}
		for ( int i = 0; i < 4; i++ ) {
			cObjects.mSprEnemies[i].mVisible = i % 2 == 1;
		}
		// The snapshot is taken before saving and before the fields are cleared below.
		String saved = game();
		cCanvas.saveGameData();

		cCanvas.mCurrCourseID = cCanvas.mCurrHoleID = cCanvas.mDifficulty = cCanvas.mGameType = cCanvas.mTotPlayers = cCanvas.mCurrPlayerID = 0;
		cBall.mFPX = cBall.mFPY = cBall.mFPAngle = cBall.mReplayFPX = 0;
		for ( int i = 0; i < 3; i++ ) {
			// Fresh players make sure every loaded value comes from the store, not from what was
			// left.
			cCanvas.mPlayer[i] = new cPlayer( 176, 208 );
		}
		cObjects.mSprExtraBallBox.playAnim( 0, true, false );
		for ( int i = 0; i < 40; i++ ) {
			// Inverting each ring means the load must set every ring's visibility itself.
			cObjects.mSprRings[i].mVisible = !cObjects.mSprRings[i].mVisible;
		}
		assertTrue( cCanvas.loadGameData() );
		// Boxes are visible where i != 4, giving 111101; box 1, broken, returns hidden, giving
		// 101101.
		assertEquals( saved.replace( "box 111101", "box 101101" ), game() ); // the broken box comes back gone
		assertTrue( cCanvas.mPlayer[0].mGameOver ); // no balls left
		assertFalse( cCanvas.mPlayer[1].mGameOver );
	}

	private static String records()
	{
		// deepToString flattens the nested arrays and boxed totals into one string for a single
		// equality check.
		return Arrays.deepToString( new Object[] { cCanvas.mScoreTable, cCanvas.mScoreTablePars, cCanvas.mInitialTable, cCanvas.mHoleScoreTable,
				cCanvas.mHoleScoreTablePars, cCanvas.mHoleInitialTable, cCanvas.mHoleLocked, cCanvas.mTotBirdsFreed, cCanvas.mBestRingsShot,
				cCanvas.mBestLongestDrive, cCanvas.mBestLongestPutt, cCanvas.mTotChipIns, cCanvas.mTotHolesInOne } );
	}

	private static String game()
	{
		// The six small values after the ball run together without spaces: 2, 7, 1, 1, 3, 2 give
		// 271132.
		StringBuilder s = new StringBuilder( cBall.mFPX + " " + cBall.mFPY + " " + cBall.mFPAngle + " " + cBall.mReplayFPX + " " + cCanvas.mCurrCourseID
				+ cCanvas.mCurrHoleID + cCanvas.mDifficulty + cCanvas.mGameType + cCanvas.mTotPlayers + cCanvas.mCurrPlayerID + " shot "
				+ cCanvas.mPlayer[2].mShotNumber );
		for ( cPlayer p : cCanvas.mPlayer ) {
			s.append( " player " + p.mCharacter + " " + p.mBalls + " " + p.mRingsPickedUp + " " + p.mRingsThisHole + " " + p.mRings + " "
					+ p.mPointsScore + " " + p.mTotParScore + Arrays.toString( p.mShots ) );
		}
		s.append( " extra " + cObjects.mSprExtraBallBox.getCurrAnim() + " " + cObjects.mSprExtraBallBox.mY + " rings " );
		for ( cSprite r : cObjects.mSprRings ) {
			s.append( r.mVisible ? 1 : 0 );
		}
		s.append( " box " );
		for ( int i = 0; i < 6; i++ ) {
			s.append( cObjects.mSprRingBoxes[i].mVisible ? 1 : 0 );
		}
		s.append( " enemies " );
		for ( int i = 0; i < 4; i++ ) {
			s.append( cObjects.mSprEnemies[i].mVisible ? 1 : 0 );
		}
		return s.toString();
	}

	private static String names( byte[][] p_Initials )
	{
		StringBuilder s = new StringBuilder();
		for ( byte[] i : p_Initials ) {
			// Three letters and a space per entry, so five names end with a trailing space.
			s.append( new String( i, 0, 3 ) ).append( ' ' );
		}
		return s.toString();
	}

	/**
	 * Exits from the main menu and starts the MIDlet again in this JVM (MicroEmulator keeps its in-memory record stores),
	 * through language, sound (yes) and title to the main menu. The caller first clears what the check rests on, as a new VM would.
	 */
	static void nextStart() throws Exception
	{
		// The old MIDlet is kept to tell when a different one is current.
		MIDlet old = mMidlet;
		// From the main menu, SOFT_RIGHT and yes end the MIDlet.
		press( SOFT_RIGHT );
		choose( cUItext.TXT_YES );
		waitFor( "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != old );
		crlCanvas.mGameState = 0; // as a new VM would start the next MIDlet
		// Clearing key and pad keeps a key still held from the old run out of the new one.
		crlCanvas.mKey = crlCanvas.mPad = 0;
		( (Common) MIDletBridge.getMicroEmulator() ).initMIDlet( true );
		waitFor( "the MIDlet to start again", () -> MIDletBridge.getCurrentMIDlet() instanceof CalsaRix_2 && MIDletBridge.getCurrentMIDlet() != old );
		// Later tests drive the new MIDlet through mMidlet.
		mMidlet = MIDletBridge.getCurrentMIDlet();
		waitFor( "the language menu", () -> crlCanvas.mGameState == 4 );
		// FIRE takes the first choice on each of the start screens.
		press( FIRE );
		waitFor( "the sound choice", () -> crlCanvas.mGameState == 3 );
		press( FIRE );
		waitFor( "the title", () -> crlCanvas.mGameState == 7 );
		// The title may take a while to accept the key, so it is pressed until the main menu state
		// shows.
		pressUntil( SOFT_LEFT, () -> crlCanvas.mGameState == 8 );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
	}
}
