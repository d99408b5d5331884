package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;

import Coral.crlCanvas;

/** Job 6: play is saved as it goes (save "c"); CONTINUE on the next start restores course, hole, shot, players, the rings taken and the extra ball box. */
public class AutosaveJobTest
{
	@Test
	public void continueOnTheNextStartRestoresTheGameSavedAtTheLastShot() throws Exception
	{
		toMainMenu();
		cCanvas.mHoleLocked[9] = cCanvas.mHoleLocked[10] = false; // Marble Zone hole 2 unlocked
		// Before any save the first main menu option is NEW GAME; after one it becomes CONTINUE.
		assertEquals( cUItext.TXT_NEW_GAME, cUI.uiDsgn[0][11] );
		choose( cUItext.TXT_NEW_GAME );
		choose( cUItext.TXT_SINGLE_HOLE );
		choose( cUItext.TXT_TWO );
		press( FIRE, FIRE ); // Sonic, Tails
		choose( cUItext.TXT_NOVICE );
		choose( cUItext.TXT_MARBLE );
		press( DOWN, FIRE ); // hole 2, with an extra ball box
		waitFor( "the pan", () -> crlCanvas.mGameState == 9 && cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE );
		// as if some shots and rings were played: saved when the next shot is set up
		int[] rings = visibleRings();
		assertTrue( rings.length >= 3 );
		assertTrue( cObjects.mSprExtraBallBox.mVisible );
		int boxY = cObjects.mSprExtraBallBox.mY;
		// The first and third visible rings are hidden and the second is left showing, so each
		// ring's state is checked after the restore.
		cObjects.mSprRings[rings[0]].mVisible = cObjects.mSprRings[rings[2]].mVisible = false;
		// These are set before FIRE because the save is written when the next shot is set up.
		cCanvas.mPlayer[0].mShotNumber = 4;
		cCanvas.mPlayer[0].mRings = 2;
		cCanvas.mPlayer[1].mPointsScore = 2500;
		press( FIRE );
		waitFor( "the strike", () -> cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE );
		// The ball's position at the saved shot, compared after the restore.
		int ballX = cBall.mFPX;

		// Held until game state 10, where MENU and then YES leave to the main menu.
		pressUntil( SOFT_RIGHT, () -> crlCanvas.mGameState == 10 );
		choose( cUItext.TXT_MENU );
		choose( cUItext.TXT_YES );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
		assertEquals( cUItext.TXT_CONTINUE, cUI.uiDsgn[0][11] );

		cCanvas.mCurrCourseID = cCanvas.mCurrHoleID = cCanvas.mGameType = 0; // as a new VM
		SaveDataTest.nextStart();
		choose( cUItext.TXT_CONTINUE );
		waitFor( "the saved game", () -> crlCanvas.mGameState == 9 && cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE );
		assertEquals( 1, cCanvas.mCurrCourseID );
		assertEquals( 2, cCanvas.mCurrHoleID );
		assertEquals( cCanvas.GAME_HOLE, cCanvas.mGameType );
		assertEquals( 2, cCanvas.mTotPlayers );
		assertEquals( 0, cCanvas.mCurrPlayerID );
		assertEquals( 1, cCanvas.mPlayer[1].mCharacter );
		assertEquals( 4, cCanvas.mPlayer[0].mShotNumber );
		assertEquals( 2, cCanvas.mPlayer[0].mRings );
		assertEquals( 2500, cCanvas.mPlayer[1].mPointsScore );
		assertEquals( ballX, cBall.mFPX );
		assertFalse( cObjects.mSprRings[rings[0]].mVisible );
		assertTrue( cObjects.mSprRings[rings[1]].mVisible );
		assertFalse( cObjects.mSprRings[rings[2]].mVisible );
		// Animation 0 and an unchanged Y show that the box was restored unopened.
		assertEquals( "the extra ball box is not emptied", 0, cObjects.mSprExtraBallBox.getCurrAnim() );
		assertEquals( boxY, cObjects.mSprExtraBallBox.mY );
	}

	private static int[] visibleRings()
	{
		return java.util.stream.IntStream.range( 0, cObjects.mSprRings.length ).filter( i -> cObjects.mSprRings[i].mVisible ).toArray();
	}
}
