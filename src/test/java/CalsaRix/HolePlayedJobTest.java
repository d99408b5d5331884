package CalsaRix;

import static CalsaRix.GameDriver.*;
import static CalsaRix.GameDriver.FIRE;
import static CalsaRix.GameDriver.LEFT;
import static CalsaRix.GameDriver.RIGHT;
import static CalsaRix.GameDriver.UP;
import static CalsaRix.cCanvas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import Coral.crlCanvas;

/**
 * Job 3: a hole played on Green Hill 1 (par 3, Novice): the view mode, aim, spin, the power bar and the strike;
 * water, the bad ending at par plus five, and holing out with its bonuses. (Wind: NewGameSetupJobTest.)
 */
public class HolePlayedJobTest
{
	@Test
	public void shotsFlyAndRestWaterLosesTheBallParPlusFiveEndsTheHoleAndHolingScoresTheBonuses() throws Exception
	{
		toMainMenu();
		choose( cUItext.TXT_NEW_GAME );
		choose( cUItext.TXT_MAIN_GAME );
		choose( cUItext.TXT_ONE );
		press( FIRE ); // Sonic
		choose( cUItext.TXT_NOVICE );
		toStrike();
		cPlayer player = mPlayer[0];

		// the view mode pans over the course, and back to the ball
		waitFor( "the fade in", () -> !crlCanvas.isFading() );
		// Read after the fade, so this is the resting view on the ball.
		int view = cCourse.mFPX;
		press( SOFT_LEFT );
		assertEquals( GL_VIEW_HOLE, mGameLoopState );
		pressUntil( RIGHT, () -> cCourse.mFPX != view );
		press( SOFT_LEFT );
		waitFor( "the view back on the ball", () -> mGameLoopState == GL_INIT_STRIKE && cCourse.mFPX == view );

		// aim higher, top spin, the power bar, the strike: the ball flies and comes to rest
		int angle = cBall.mFPAngle, tee = cBall.mFPX;
		// LEFT raises the aim angle.
		pressUntil( LEFT, () -> cBall.mFPAngle > angle );
		pressUntil( UP, () -> cBall.mAppliedSpin > 0 );
		strike( 4 );
		waitFor( "the ball to fly", () -> cBall.mFPX != tee );
		waitFor( "the ball to rest", () -> mGameLoopState == GL_INIT_STRIKE );
		// After the first shot, the next is shot 2.
		assertEquals( 2, player.mShotNumber );

		// shot par + 4 hops into the water: the ball is lost and the next shot is from the drop point
		int par = cCourse.mPar[0], balls = player.mBalls;
		int[] water = find( cCourse.TILE_WATER );
		// Just above the first water tile found; a steep, weak shot makes it hop in.
		place( water[1] * 16 + 12, water[0] * 16 - 3 );
		// Set to par + 4, so the lost ball makes the next shot par + 5.
		player.mShotNumber = (byte) ( par + 4 );
		pressUntil( LEFT, () -> cBall.mFPAngle >= cFP.toFP( 75 ) );
		strike( 1 );
		waitFor( "the ball lost", () -> mGameLoopState == GL_BALL_LOST );
		assertTrue( cBall.mDrowned );
		assertEquals( balls - 1, player.mBalls );
		waitFor( "the next shot", () -> mGameLoopState == GL_INIT_STRIKE );
		assertEquals( cBall.mDropFPX, cBall.mFPX );
		assertEquals( par + 5, player.mShotNumber );

		// shot par + 5 ends the hole badly, with a ball lost; the hole starts again, without its rings
		player.pickupRings( 3 );
		strike( 1 );
		waitFor( "the bad ending", () -> mGameLoopState == GL_BAD_HOLE_ENDING );
		// At most 10 presses through the bad ending.
		for ( int i = 0; i < 10 && mGameLoopState == GL_BAD_HOLE_ENDING; i++ ) {
			press( FIRE );
		}
		toStrike();
		assertEquals( 1, player.mShotNumber );
		assertEquals( "the rings of the hole given back", 0, player.mRings );
		// Two balls fewer: one lost in the water, one for the bad ending.
		assertEquals( "a ball for the bad ending, none for the restart", balls - 2, player.mBalls );

		// with two rings picked up, a putt from beside the hole drops: a hole in one
		player.pickupRings( 2 );
		putt();
		// A hole in one on par 3 is 2 under par.
		assertEquals( -2, player.mHoleParScore );
		assertEquals( "par 1000, a shot under 1000 more, on Novice", 3000, player.mParBonus );
		assertEquals( 2 * RING_BONUS, player.mRingBonus );
		assertEquals( player.mBalls * BALL_BONUS, player.mBallsBonus );
		int score = player.mParBonus + player.mRingBonus + player.mBallsBonus;
		// FIRE steps the bonus tally, at most 10 presses.
		for ( int i = 0; i < 10 && player.mPointsScore < score; i++ ) {
			press( FIRE );
		}
		assertEquals( score, player.mPointsScore );
		press( FIRE );
		// Either the completion state, or the game has already moved on to hole 2.
		waitFor( "hole complete", () -> mGameLoopState == GL_HOLE_COMPLETE || mCurrHoleID == 2 );
	}

	/** From beside the hole on the green, a soft putt at it; waits for the hole end. */
	static void putt() throws Exception
	{
		// Shifting right by 4 turns pixels into 16-pixel cell indexes.
		int col = cFP.toInt( cCourse.mFPHoleX ) >> 4, row = cFP.toInt( cCourse.mFPHoleY ) >> 4;
		// 4 pixels left of the hole's cell and 3 above it.
		place( col * 16 - 4, row * 16 - 3 );
		// Putting mode is forced rather than reached through play.
		cBall.mPutting = true;
		press( RIGHT ); // aim the putt at the hole
		strike( 1 );
		waitFor( "the ball holed", () -> mGameLoopState == GL_HOLED_START );
		waitFor( "the hole end", () -> mGameLoopState == GL_HOLED_FINISH );
	}

	/** Hurries the pan over the hole and ends it. */
	static void toStrike() throws Exception
	{
		waitFor( "the pan over the hole", () -> mGameLoopState == GL_PAN_HOLE );
		press( FIRE, FIRE );
		waitFor( "the strike", () -> mGameLoopState == GL_INIT_STRIKE );
	}

	/** Starts the power bar, strikes once it reaches the power. */
	static void strike( int p_Power ) throws Exception
	{
		key( FIRE, true );
		// The first FIRE starts the power bar and the second, once it reaches the power, strikes.
		waitFor( "the power bar", () -> mPowerUp );
		key( FIRE, false );
		waitFor( "the power bar to rise", () -> mShotPower >= p_Power );
		key( FIRE, true );
		waitFor( "the strike", () -> mGameLoopState == GL_SHOOT_BALL );
		key( FIRE, false );
	}

	/** Puts the player and the ball, resting, at a point. */
	private static void place( int p_X, int p_Y )
	{
		mPlayer[mCurrPlayerID].mFPX = cBall.mFPX = cFP.toFP( p_X );
		cBall.mFPY = cFP.toFP( p_Y );
		// The player stands 4 pixels below the ball.
		mPlayer[mCurrPlayerID].mFPY = cFP.toFP( p_Y + 4 );
	}

	/** The row and column of the first tile of a collision type, column by column. */
	private static int[] find( int p_Type )
	{
		// Searched column by column, so the tile found is in the leftmost column that has one.
		for ( int c = 0; c < cCourse.mTotCols; c++ ) {
			for ( int r = 0; r < cCourse.mTotRows; r++ ) {
				if ( cCourse.mCollisionInfo[r][c] == p_Type ) {
					return new int[] { r, c };
				}
			}
		}
		return null;
	}
}
