/*
 * Simulates one ball in a side-on golf course made of 16-pixel tiles, holding its fixed-point
 * position, velocity, aim angle, spin and outcome flags as static state that cCanvas, cCourse and
 * cObjects also read. Each frame update() calls move(), which applies gravity, friction and wind,
 * clamps speed, turns velocity into a per-frame step, runs object collisions and then
 * checkCollisions(), and advances the ball. checkCollisions() looks at the ball's tile and its
 * eight neighbours and routes any contact through collided() to a response that rewrites position
 * and velocity. Once the ball has been still long enough, update() moves the game on to the next
 * shot, hole completion or ball loss. open() runs once, init() on each placement, initShot(),
 * aim() and shoot() before a shot, render() and renderCrosshair() each frame, and close() to drop
 * references; shoot() stores a snapshot that replayReset() restores.
 */
package CalsaRix;

import Coral.crlCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every member is static, so there is exactly one ball; public fields act as shared state with the
 * canvas, course and object managers.
 */
final class cBall
{
	//shot values
	static final int				MBOOSTER_MAX_INSTANCES			= 1;

	public static final byte		BASE_SHOT_POWER					= 30;
	/**
	 * Each character has a power, control and spin triple, and each POWER constant is an alias of
	 * that character's MIN_POWER value.
	 */
	public static final byte		SONIC_MIN_POWER					= 18;
	public static final byte		SONIC_POWER						= SONIC_MIN_POWER;
	public static final byte		SONIC_CONTROL					= 13;
	public static final byte		SONIC_SPIN						= 6;
	
	public static final byte		TAILS_MIN_POWER					= 13;
	public static final byte		TAILS_POWER						= TAILS_MIN_POWER;
	public static final byte		TAILS_CONTROL					= 15;
	public static final byte		TAILS_SPIN						= 5;
	
	public static final byte		KNUCKLES_MIN_POWER				= 22;
	public static final byte		KNUCKLES_POWER					= KNUCKLES_MIN_POWER;
	public static final byte		KNUCKLES_CONTROL				= 11;
	public static final byte		KNUCKLES_SPIN					= 4;
	
	/**
	 * Pixel shift added to both crosshair axes in renderCrosshair, and to the small aim-preview
	 * ball drawn there.
	 */
	private static final byte		CROSSHAIR_OFFSET				= -8;
	
	/**
	 * COLL_RADIUS + DRAW_RADIUS (3 pixels) is how far the ball's centre sits above a tile top:
	 * collidedDown uses row*16 - 3, and drop points use marker mY + 3.
	 */
	public static final byte		COLL_RADIUS						= 1;
	/**
	 * Also subtracted from both axes when drawing, so the 5x5 ball image is centred on the ball
	 * position.
	 */
	public static final byte		DRAW_RADIUS						= 2;
	
	public static final byte		MAX_SPIN_INCS					= 10;
	public static final byte		SPIN_REDUCER					= 2;

	//max / min angles
	public static final int			INIT_ANGLE_FP					= cFP.toFP(50);
	/**
	 * Outside the putting zone the aim angle is kept between MIN_ANGLE_FP and FP_180 -
	 * MIN_ANGLE_FP; angles above FP_90 are mirrored when converted to a direction.
	 */
	public static final int			MIN_ANGLE_FP					= cFP.toFP(20);
	/**
	 * aim() snaps across the band between MAX_ANGLE_FP and FP_180 - MAX_ANGLE_FP, so the ball is
	 * never launched nearly straight up.
	 */
	public static final int			MAX_ANGLE_FP					= cFP.toFP(85);
	//.5
	public static final int			BOUNCE_FP						= cFP.toFP("0.5");
	//.9
	public static final int			ROLL_FP							= cFP.toFP("0.9");
	
	/**
	 * Added to mFPDY every airborne frame; a floor bounce at or below this speed turns into
	 * SLOW_ROLL, and half of it is folded into the slope and sloped-ceiling responses.
	 */
	private static final int		GRAVITY_FP						= cFP.toFP(10);
	/**
	 * Replaces gravity once the ball is drowned, so it sinks more slowly than it falls.
	 */
	private static final int		VISCOSITY_FP					= cFP.toFP(5);
	//fast roll down slopes
	private static final int		SLOPE_ROLL_INC_FP				= cFP.toFP(15);
	//.5 side slopes bounce
	private static final int		SLOPE_BOUNCE_FP					= cFP.toFP("0.5");
	//.1
	private static final int		BALL_STOP_FP					= cFP.toFP("0.1");
	/**
	 * A putt only drops into the hole when |mFPDX| is below this; faster balls roll over the hole
	 * tile.
	 */
	private static final int		BALL_PUTT_FP					= cFP.toFP(70);
	//set trace behind ball
	private static final byte		BALL_TRACE_LENGTH				= 12;
	//.06
	private static final int		WIND_FACTOR_FP					= cFP.toFP("0.06");
	
	//roll constants
	public static final byte		NO_ROLL							= 0;
	/**
	 * SLOW_ROLL pins vertical speed to zero each frame and lets horizontal speed decay by ROLL_FP;
	 * NO_ROLL is free flight and bouncing.
	 */
	public static final byte		SLOW_ROLL						= 1;
	/**
	 * FAST_ROLL is set by slope contacts and springs so move() advances the ball after the
	 * response; the next floor hit in collidedDown turns it back into NO_ROLL.
	 */
	public static final byte		FAST_ROLL						= 2;
	
	/**
	 * Direction codes passed to collided(): COLL_LEFT and COLL_RIGHT select collidedRightLeft, the
	 * two top codes select collidedTopRightLeft.
	 */
	private static final byte		COLL_UP							= 0;
	private static final byte		COLL_DOWN						= 1;
	private static final byte		COLL_LEFT						= 2;
	private static final byte		COLL_RIGHT						= 3;
	private static final byte		COLL_TOP_RIGHT					= 5;
	private static final byte		COLL_TOP_LEFT					= 6;
	
	/**
	 * Byte flags used for mShotDirection and centreViewPoint arguments; mShotDirection FALSE means
	 * no aim change is pending, 1 steps aim(true), any other value steps aim(false).
	 */
	private static final byte		TRUE							= 1;				//true
	private static final byte		FALSE							= 0;				//false
	
	//dependencies
	private static cCanvas			_mCanvas;
	
	//shot direction
	public static byte				mShotDirection;
	
	//position & velocity
	public static int				mFPX, mFPY, mFPDX, mFPDY;

	/**
	 * Aim angle in cFP units from 0 to FP_180; putting sets it to exactly 0 or FP_180, which gives
	 * a flat shot.
	 */
	public static int				mFPAngle;
	/**
	 * mAppliedSpin is a count multiplied by the player's mSpin stat in every collision response
	 * and halved on each collision in move(); mNaturalSpin builds up on slopes and is halved on
	 * floor hits and on every slow-roll frame.
	 */
	public static int				mAppliedSpin, mNaturalSpin;
	/**
	 * One of NO_ROLL, SLOW_ROLL, FAST_ROLL; it drives gravity, friction and how move() advances
	 * after a collision.
	 */
	public static byte				mRoll;
	
	/**
	 * Tile indices of the ball, pixel coordinate >> 4 since tiles are 16 pixels square.
	 */
	private static int				_mRow, _mCol;
	/**
	 * Crosshair offset from the ball at radius 30, in fixed point and in whole pixels; it must be
	 * recomputed by setCrossHairPos whenever mFPAngle changes.
	 */
	private static int				_mCrossHairFPX, _mCrossHairFPY, _mCrossHairX, _mCrossHairY;
	
	//player current ball stop counter
	private static byte				_mStopTimer;
	
	/**
	 * Position the ball would reach this step; checkCollisions sets it first, and the collision
	 * responses use it to project back to the contact point.
	 */
	public static int				mNextFPX, mNextFPY;
	/**
	 * Re-drop point for a lost, drowned or exploded ball, chosen by replaceBall.
	 */
	public static int				mDropFPX, mDropFPY;
	
	/**
	 * True when the tile under the ball is green or hole; aim() then only allows flat shots and
	 * friction applies from the first frame.
	 */
	public static boolean			mPutting;
	
	//dynamic trace
	private static int[]			_mTraceX;
	/**
	 * Ring buffers of recent fixed-point positions; slots holding 0 on either axis are skipped
	 * when drawing, which is how cleared slots stay hidden.
	 */
	private static int[]			_mTraceY;
	
	/**
	 * Last position handed to setTrace, so a ball that has not moved adds no duplicate trail
	 * point.
	 */
	private static int				_mTracePrevX;
	private static int				_mTracePrevY;
	
	/**
	 * Next slot setTrace writes; it is not reset between shots, so the trail keeps rotating
	 * through the buffer.
	 */
	private static int				_mTraceCnt;
	
	public static boolean			mTraceDebug;
	/**
	 * Squared launch speed, dx*dx + dy*dy in fixed point, taken in shoot() before dx is mirrored
	 * (the sign makes no difference to the square).
	 */
	public static int				mFPSpeedCoeff;
	
	//collision info
	public static boolean			mHoled;
	/**
	 * Once set, update() stops moving the ball and settles the shot's outcome in the same frame.
	 */
	public static boolean			mStopped;
	/**
	 * Set when the ball leaves the map sideways or below the course height; move() then stops the
	 * ball and, unless drowned, takes a ball from the player.
	 */
	public static boolean			mLost;
	/**
	 * Set by water or lava contact; it switches gravity to VISCOSITY_FP, zeroes horizontal speed
	 * and skips floor responses so the ball sinks.
	 */
	public static boolean			mDrowned;
	public static boolean			mExploded;
	/**
	 * Cleared at the start of each move(); every response sets it, and checkCollisions returns at
	 * the first tile check that sets it.
	 */
	public static boolean			mCollided;
	
	/**
	 * Set on landing in sand: velocity is zeroed and move() stops advancing, so the stop timer
	 * runs out after 17 frames.
	 */
	private static boolean			_mBunkered;
	
	/**
	 * Assumed true at the start of a shot; update() clears it when the ball ended in sand or was
	 * lost.
	 */
	public static boolean			mFairwayHit;

	/**
	 * Snapshot of the ball's tile and its eight neighbours, refilled by initCollisionData each
	 * step so neighbour checks do not index the grid again.
	 */
	private static byte				mCollCentre;
	private static byte				mCollNorth;
	private static byte				mCollSouth;
	private static byte				mCollEast;
	private static byte				mCollWest;
	private static byte				mCollNorthEast;
	private static byte				mCollNorthWest;
	private static byte				mCollSouthEast;
	private static byte				mCollSouthWest;
	
	/**
	 * Wind is only added while mApplyWind is true, which applyFrictionWind keeps in step with
	 * horizontal movement on the hardest difficulty.
	 */
	public static boolean			mApplyWind;
	/**
	 * mWind is a whole-number strength in steps of 15; mFPWind holds the last fixed-point
	 * increment actually added, used by collidedRightLeft to take wind out of its back-projection.
	 */
	public static int				mWind, mFPWind;
	
	//replay info
	public static int				mReplayFPX;
	/**
	 * Launch snapshot written by shoot() and read by replayReset() and replaceBall(); the launch
	 * position is also the fallback drop point.
	 */
	public static int				mReplayFPY;
	public static int				mReplayFPAngle;
	
	/**
	 * When set, the next replaceBall ignores markers and drops at the launch point, then clears
	 * this flag.
	 */
	public static boolean			mNotMarkerDrop;
	/**
	 * True while the ball has been still long enough to be a stop candidate, false while it is
	 * still moving or waiting.
	 */
	public static boolean			mCheckFishSpikeDrop;
	
	/**
	 * Copied into cCanvas.mShotPower by replayReset; nothing in this class writes it.
	 */
	public static byte				mReplayPower;
	/**
	 * Spin as the player chose it, before the facing-left sign flip applied in shoot().
	 */
	public static int				mReplaySpin;
	
	private static boolean			_mReplayPutting;
	private static boolean			_mReplayPowerShot;
	private static boolean			_mReplayFLeft;
	private static byte				_mReplayShotDir;
	
	//graphics
	private static Image			_mImgBall;
	/**
	 * Power-shot trail frames are 7 pixels square instead of the 5 used for the normal ball image.
	 */
	private static Image			_mImgBallPower;
	private static Image			_mImgCrosshair;
	private static Image			_mImgBallGlow;
	
	/**
	 * Animated glow drawn over the ball during power shots; it is created in open() and its
	 * animation is set up in init().
	 */
	private static cSprite			_mSprBallGlow;
	
	public static void open(cCanvas pCanvas)
	{
		_mCanvas = pCanvas;
		
		mFPAngle = INIT_ANGLE_FP;
		// The trail buffers and glow sprite must exist before init(), shoot() or setTrace() run,
		// so open() has to come first.
		_mTraceX = new int[BALL_TRACE_LENGTH];
		_mTraceY = new int[BALL_TRACE_LENGTH];
		_mTraceCnt = 0;
		mTraceDebug = false;
		
		_mSprBallGlow = new cSprite(_mCanvas.getWidth(), _mCanvas.getHeight(), 0, 0, 9, 9, 1);
	}

	public static void init(int pFPX, int pFPY, boolean pInitCourse)
	{
		// Graphics and animation are set up only when starting a course or loading a save; a
		// loaded game keeps its saved aim angle, while a new course resets it.
		if (pInitCourse || cCanvas.mLoadingGame)
		{
			//set graphics pointers
			loadGraphics();
			
			//load anims
			_mSprBallGlow.setAnimProps(0, cObjects.mFrm0to3, cObjects.mFrm0to3.length, 50);
			_mSprBallGlow.playAnim(0, true, true);
			
			//reset aiming angle if starting new course / hole
			if (!cCanvas.mLoadingGame)
			{
				mFPAngle = INIT_ANGLE_FP;
			}
			
			mAppliedSpin = 0;
			mShotDirection = FALSE;
		}
		//position
		mFPX = pFPX;
		mFPY = pFPY;
		
		// Tile row and column from whole pixels; e.g. pixel y 100 gives row 6.
		_mRow = cFP.toInt(mFPY) >> 4;
		_mCol = cFP.toInt(mFPX) >> 4;
		
		//puttable?
		mPutting = false;
		
		// Putting is allowed when the tile directly below is green or the hole; the bottom row is
		// excluded so row + 1 stays inside the grid.
		if (_mRow < cCourse.mTotRows - 1 &&
			(cCourse.mCollisionInfo[_mRow + 1][_mCol] == cCourse.TILE_GREEN ||
			cCourse.mCollisionInfo[_mRow + 1][_mCol] == cCourse.TILE_HOLE))
		{
			mPutting = true;
		}
		
		//if grounded and not standing on a puttable zone course - use angle
		if (_mRow >= cCourse.mTotRows - 1 || !mPutting)
		{
			// Off the green the angle goes back to the initial lift on whichever side it already
			// pointed; e.g. a previous putt at FP_180 becomes FP_180 - 50 degrees.
			mFPAngle = mFPAngle <= cFP.FP_90 ? INIT_ANGLE_FP : cFP.FP_180 - INIT_ANGLE_FP;
			mPutting = false;
		}
		
		// Keeps the crosshair in step with the angle just chosen.
		setCrossHairPos();
	}
	
	public static void loadGraphics()
	{
		// Images come from the shared resource manager by fixed numeric IDs; close() drops these
		// references and init() reloads them.
		_mImgBall = crlCanvas.gResourceManager.getImageByID(93700319901785L);
		_mImgBallPower = crlCanvas.gResourceManager.getImageByID(95871292705801L);
		_mImgBallGlow = crlCanvas.gResourceManager.getImageByID(127283575655760L);
		_mImgCrosshair = crlCanvas.gResourceManager.getImageByID(97201540241347L);
	}
	
	public static void replayReset()
	{
		// update() counted the shot when the ball stopped, so replaying it first takes that count
		// back.
		cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber--;
		
		mFPX = mReplayFPX;
		mFPY = mReplayFPY;
		
		// initShot clears flags and spin and steps the aim once, so the replay values below must
		// be written afterwards, with mFPAngle last to undo that aim step.
		initShot(FALSE);
		// Replay spin is stored unflipped, and shoot() flips it again for a left-facing player, so
		// the replayed shot spins the same way.
		mAppliedSpin = mReplaySpin;
		
		mShotDirection = _mReplayShotDir;
		mPutting = _mReplayPutting;
		cCanvas.mPowerShot = _mReplayPowerShot;
		cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFacingLeft = _mReplayFLeft;
		
		cCanvas.mShotPower = mReplayPower;
		
		mFPAngle = mReplayFPAngle;
	}

	public static void renderCrosshair(Graphics g)
	{
		// Screen position is the ball's course position plus the course scroll offset.
		int xfp = mFPX + cCourse.mFPX, yfp = mFPY + cCourse.mFPY;
		int x = cFP.toInt(xfp), y = cFP.toInt(yfp);
		
		if (mPutting)
		{
			int move = 1;
			
			// Putting draws the right half of the crosshair image, one pixel in from its centre.
			cCanvas.renderImage(g, _mImgCrosshair, (_mImgCrosshair.getWidth() >> 1) + move, 0, _mImgCrosshair.getWidth() >> 1, _mImgCrosshair.getHeight(), 
					x + _mCrossHairX + CROSSHAIR_OFFSET - 1, y + _mCrossHairY + CROSSHAIR_OFFSET - 5);
			
		}
		else
		{
			int move = 1;
			//draw crosshair
			cCanvas.renderImage(g, _mImgCrosshair, 0, 0, 15, _mImgCrosshair.getHeight(), 
					x + _mCrossHairX + CROSSHAIR_OFFSET + move, y + _mCrossHairY + CROSSHAIR_OFFSET + 4);
			//draw ball shadow
			int xBall = (cCanvas.mFrameCount % 10 + 1) * _mCrossHairX / 10 + 5, yBall = (cCanvas.mFrameCount % 10 + 1) * (_mCrossHairY + 4) / 10 + 5;
			// Mirrored angles draw the preview one pixel to the right.
			int flip = mFPAngle > cFP.FP_90 ? 1 : 0;
			
			cCanvas.renderImage(g, _mImgBall, 0, 0, 5, 5,
					x + xBall + CROSSHAIR_OFFSET + move + flip, y + yBall + CROSSHAIR_OFFSET + move);
		}
	}

	/**
	 * Resets motion, spin and outcome flags for a new shot, then steps the aim once with
	 * aim(pDefaultDirection == 1) and returns its result.
	 */
	public static boolean initShot(int pDefaultDirection)
	{
		mAppliedSpin = 0;
		mNaturalSpin = 0;
		mFPDY = 0;
		mFPDX = 0;
		mRoll = NO_ROLL;
		mHoled = false;
		mStopped = false;
		mLost = false;
		mDrowned = false;
		mExploded = false;
		_mBunkered = false;
		cCanvas.mPowerShot = false;
		
		// Each shot starts counted as a fairway hit; update() clears this if the ball ends in sand
		// or is lost.
		mFairwayHit = true;

		cObjects.mShotDropped = -1;
		
		return aim(pDefaultDirection == 1);
	}

	public static void aim()
	{
		// aim() only runs when a direction is pending, thanks to short-circuit evaluation; when
		// the side it leaves the angle on differs from the player's facing flag, the view is
		// recentred on a putt or the game switches to aligning the player.
		if (mShotDirection != FALSE && cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFacingLeft != aim(mShotDirection == 1))
		{
			if (mPutting)
			{
				cCourse.centreViewPoint(mFPX, mFPY, -1, (byte)1, FALSE);
			}
			else
			{
				cCanvas.mGameLoopState = cCanvas.GL_ALIGN_PLAYER;
			}
		}
	}

	/**
	 * Returns true when the angle ends above FP_90, that is on the mirrored side.
	 */
	private static boolean aim(boolean pAimLeft)
	{
		//starts here if in putting zone
		if (mPutting)
		{
			//left
			mFPAngle = pAimLeft ? 0 : cFP.FP_180;
		}
		else //adjust aiming angle
		{
			// Off the green the angle moves by a fixed 10240 cFP units per call and stops moving
			// once it reaches the MIN_ANGLE_FP margin on either side.
			if (!pAimLeft && mFPAngle < cFP.FP_180 - MIN_ANGLE_FP)
			{
				mFPAngle += 10240;
			}
			else if (pAimLeft && mFPAngle > MIN_ANGLE_FP)
			{
				mFPAngle -= 10240;
			}
		}
		
		// Crossing the near-vertical band jumps to the mirrored limit: when stepping away from 0
		// the angle passes MAX_ANGLE_FP while still under FP_90, so it lands on FP_180 -
		// MAX_ANGLE_FP, and the other branch does the reverse.
		if (!pAimLeft && mFPAngle > MAX_ANGLE_FP && mFPAngle < cFP.FP_90)
		{
			mFPAngle = cFP.FP_180 - MAX_ANGLE_FP; //right
		}
		else if (pAimLeft && mFPAngle < cFP.FP_180 - MAX_ANGLE_FP && mFPAngle > cFP.FP_90)
		{
			mFPAngle = MAX_ANGLE_FP; //left
		}
		
		// The crosshair depends on the angle, so it is refreshed after every change.
		setCrossHairPos();
		
		return mFPAngle > cFP.FP_90;
	}

	public static void setCrossHairPos()
	{
		// Angles above FP_90 are mirrored into 0..FP_90 (e.g. 130 degrees becomes 50), and X is
		// negated afterwards so both sides can share getX/getY.
		int angle = mFPAngle > cFP.FP_90 ? cFP.FP_90 - (mFPAngle - cFP.FP_90) : mFPAngle;
		
		_mCrossHairFPX = cFP.getX(30, angle);
		_mCrossHairFPY = cFP.getY(30, angle);
		_mCrossHairFPX = angle == mFPAngle ? _mCrossHairFPX : -_mCrossHairFPX;
		
		_mCrossHairX = cFP.toInt(_mCrossHairFPX);
		_mCrossHairY = cFP.toInt(_mCrossHairFPY);
	}

	public static void shoot(int pPower)
	{
		// Same mirroring as setCrossHairPos, so the ball leaves along the crosshair line with
		// magnitude pPower.
		int angle = mFPAngle > cFP.FP_90 ? cFP.FP_90 - (mFPAngle - cFP.FP_90) : mFPAngle;
		
		mFPDX = cFP.getX(pPower, angle);
		mFPDY = cFP.getY(pPower, angle);
		mFPSpeedCoeff = cFP.mul(mFPDX, mFPDX) + cFP.mul(mFPDY, mFPDY);
		mFPDX = angle == mFPAngle ? mFPDX : -mFPDX;
		
		//reverse applied spin if facing left
		mAppliedSpin = cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFacingLeft ? -mAppliedSpin : mAppliedSpin;
		
		mStopped = false;
		
		//store replay info
		mReplayFPAngle = mFPAngle;
		mReplayFPX = mFPX;
		mReplayFPY = mFPY;
		_mReplayPutting = mPutting;
		_mReplayPowerShot = cCanvas.mPowerShot;
		_mReplayFLeft = cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFacingLeft;
		_mReplayShotDir = mShotDirection;
		// Undoes the flip just applied, so the replay stores the spin as the player chose it.
		mReplaySpin = _mReplayFLeft ? -mAppliedSpin : mAppliedSpin;
		
		//reset trace
		clearTrace();
		setTrace();
	}

	/**
	 * Zeroes every trail slot so render() skips them, then writes the launch position into slot 0;
	 * _mTraceCnt is left where it was.
	 */
	private static void clearTrace()
	{
		int i = BALL_TRACE_LENGTH;
		
		while (--i >= 0)
		{
			_mTraceX[i] = _mTraceY[i] = 0;
		}
		
		//initial position for trace
		_mTraceX[0] = mFPX;
		_mTraceY[0] = mFPY;
	}

	/**
	 * Called once per frame; the stopped branch can run in the same frame as the move() that
	 * stopped the ball.
	 */
	public static void update()
	{
		//move ball?
		if (!mStopped)
		{
			move();
			_mSprBallGlow.updateAnim();
		}
		//has been stopped?
		if (mStopped)
		{
			if (mHoled)
			{
				//switch states
				cCanvas.mPlayer[cCanvas.mCurrPlayerID].initHoleComplete(cCanvas.mCurrHoleID - 1, cCourse.mPar[cCanvas.mCurrHoleID - 1]);
				cCanvas.mGameLoopState = cCanvas.GL_HOLED_START;
			}
			else
			{
				cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber++;
				
				//stop if too many shots taken
				if (cCanvas.isTooManyShots())
				{
					// With too many shots taken the outcome is left unresolved here, and the ball
					// state stays stopped.
					return;
				}
				
				//not lost or drowned or exploded?
				if (!mDrowned && !mExploded && !mLost)
				{
					// Here mLost is false, so this comes down to whether the ball ended in sand.
					mFairwayHit = !_mBunkered && !mLost;
					
					//update main player stats
					cCanvas.mPlayer[cCanvas.mCurrPlayerID].setShotCompleteStats();
					//record current shot in player stats if a ball not lost
					if (!mLost)
					{
						// Stores the resting point 4 pixels lower, the same offset replaceBall
						// applies when it drops at the launch point.
						cCanvas.mPlayer[cCanvas.mCurrPlayerID].initShot(mFPX, mFPY + cFP.toFP(4));
					}

					//switch state
					_mCanvas.nextShot();
				}
				else
				{
					//any balls left?
					if (cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls <= 0)
					{
						//game over
						cCanvas.mPlayer[cCanvas.mCurrPlayerID].mGameOver = true;
						//end game
						cCanvas.playBadHoleEnding();
					}
					else
					{
						//switch state
						cCanvas.mGameLoopState = cCanvas.GL_BALL_LOST;
					}
					
					// Start time for the ball-lost or game-over delay, measured from
					// System.currentTimeMillis.
					cCanvas.mDelay = System.currentTimeMillis();	
					
					//update main player stats
					mFairwayHit = false;
					cCanvas.mPlayer[cCanvas.mCurrPlayerID].setShotCompleteStats();
				}
			}
		}
	}

	/**
	 * Caps each velocity axis by the largest component a full-power launch can have: X by a launch
	 * at the flattest allowed angle, Y by the negated getY of a launch at the steepest, so bounces
	 * and springs cannot push the ball past shot speed. move() calls it after forces, after object
	 * collisions and after tile collisions.
	 */
	private static void checkTerminalVelocity()
	{
		int maxPowerX = cFP.getX(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mMaxShotPower, MIN_ANGLE_FP);
		int maxPowerY = -cFP.getY(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mMaxShotPower, MAX_ANGLE_FP);
		
		//keep within bounds
		if (Math.abs(mFPDY) > maxPowerY)
		{
			mFPDY = mFPDY > 0 ? maxPowerY : -maxPowerY;
		}
		
		if (Math.abs(mFPDX) > maxPowerX)
		{
			mFPDX = mFPDX > 0 ? maxPowerX : -maxPowerX;
		}
	}
	
	//check for fish colliding at same time as ball collision
	private static boolean fishCheck()
	{
		// Returns false, so the ball is not yet counted as stopped, only when it rests over a fish
		// (within 32 pixels right of any enemy sprite x), at a water marker's height (mY - 4 to mY
		// + 3) and some fish-spike flag is still unset; once all are set it clears them and allows
		// the stop.
		boolean collX = false, collY = false;

		//fish x axis
		for (int i = 0; i < cObjects.mSprEnemies.length; i++)
		{
			if (cFP.toInt(mFPX) >= cObjects.mSprEnemies[i].mX && cFP.toInt(mFPX) <= cObjects.mSprEnemies[i].mX + 32)
			{
				collX = true;
			}
		}
		
		//fish y axis
		if (collX)
		{
			for (int i = 0; i < cObjects.mWaterMarker.length; i++)
			{
				//drop and settle on top of block
				if (cObjects.mWaterMarker[i].mY - 4 <= cFP.toInt(mFPY) &&
					cObjects.mWaterMarker[i].mY + COLL_RADIUS + DRAW_RADIUS >= cFP.toInt(mFPY))
				{
					collY = true;
				}
			}
		}
		
		if (collX && collY)
		{
			//fish spike done yet
			for (int i = 0; i < cObjects.mSprEnemies.length; i++)
			{
				//not yet?
				if (!cObjects.mFishSpikesDone[i])
				{
					return false;
				}
			}
			
			//else turn off flags
			for (int i = 0; i < cObjects.mSprEnemies.length; i++)
			{
				cObjects.mFishSpikesDone[i] = false;
			}
		}
		
		return true;
	}
	
	//check for spikes colliding at same time as ball collision
	private static boolean spikesDropCheck()
	{
		// Same gate as fishCheck, for spike blocks: the ball must be 2 to 30 pixels right of a
		// block x and at a spike marker's height; stopping waits until every flag indexed by the
		// block list is set, then those flags are cleared.
		boolean collX = false, collY = false;

		//block x axis
		for (int i = 0; i < cObjects.mBlockSpikeX.length; i++)
		{
			if (cFP.toInt(mFPX) >= cObjects.mBlockSpikeX[i] + 2 &&
				cFP.toInt(mFPX) <= cObjects.mBlockSpikeX[i] + 30)
			{
				collX = true;
			}
		}
		
		//block y axis
		if (collX)
		{
			for (int i = 0; i < cObjects.mSpikeMarker.length; i++)
			{
				//drop and settle on top of block
				if (cObjects.mSpikeMarker[i].mY - 4 <= cFP.toInt(mFPY) &&
					cObjects.mSpikeMarker[i].mY + COLL_RADIUS + DRAW_RADIUS >= cFP.toInt(mFPY))
				{
					collY = true;
				}
			}
		}
		
		if (collX && collY)
		{
			//blocks done yet
			for (int i = 0; i < cObjects.mBlockSpikeX.length; i++)
			{
				//not yet?
				if (!cObjects.mFishSpikesDone[i])
				{
					return false;
				}
			}
			
			//else turn off flags
			for (int i = 0; i < cObjects.mBlockSpikeX.length; i++)
			{
				cObjects.mFishSpikesDone[i] = false;
			}
		}
		
		return true;
	}

	/**
	 * Advances the ball one frame. Forces come first so the collision checks see this frame's
	 * velocity, and mCollided is cleared first so the responses below can signal a hit.
	 */
	private static void move()
	{
		//store collision state (checked in cBall.checkCollisions)
		mCollided = false;

		applyGravity();
		applyFrictionWind();
		checkTerminalVelocity();
		
		int maxPowerX = cFP.getX(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mMaxShotPower, MIN_ANGLE_FP);
		int maxPowerY = -cFP.getY(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mMaxShotPower, MAX_ANGLE_FP);
		
		//divide delta velocities into number of smaller steps
		int subDivisionFactorX = cFP.mul(mFPDX, cFP.toFP(14) - 410);
		int subDivisionFactorY = cFP.mul(mFPDY, cFP.toFP(14) - 410);
		
		int divFPDX = cFP.div(subDivisionFactorX, maxPowerX);
		int divFPDY = cFP.div(subDivisionFactorY, maxPowerY);
		
		//check collisions with various objects
		cObjects.checkCollisions(mFPX, mFPY, divFPDX, divFPDY);
		
		checkTerminalVelocity();
		
		//check collisions with surrounding cells
		checkCollisions(divFPDX, divFPDY);
		
		checkTerminalVelocity();
		
		// A response has already put the ball at its contact point; rolling or sinking balls still
		// advance by a full unreduced step, while an airborne bounce stays at the contact point
		// this frame.
		if (mCollided)
		{
			//lose spin on every collision
			mAppliedSpin /= 2;
			
			//are we rolling? (no spring collisions)
			if ((mRoll != NO_ROLL && !mHoled && !_mBunkered) || mDrowned)
			{
				//else hit ball has less power (rolling)
				subDivisionFactorX = cFP.mul(mFPDX, cFP.toFP(14));
				subDivisionFactorY = cFP.mul(mFPDY, cFP.toFP(14));
				
				divFPDX = cFP.div(subDivisionFactorX, maxPowerX);
				divFPDY = cFP.div(subDivisionFactorY, maxPowerY);
				
				if (mRoll == SLOW_ROLL)
				{
					// A slow roll only moves along X, damped by ROLL_FP, because its vertical
					// speed is pinned to zero.
					mFPX += cFP.mul(divFPDX, ROLL_FP);
				}
				else
				{
					mFPX += divFPDX;
					mFPY += divFPDY;
				}
			}
			
			//update trace
			setTrace();
		}
		else if (!mLost && !_mBunkered)
		{
			//all free of collisions so ball has full power
			mFPX += divFPDX;
			mFPY += divFPDY;
			
			//update trace
			setTrace();
		}
		
		//centre view on ball
		cCourse.centreViewPoint(mFPX, mFPY, -1, FALSE, FALSE);
		
		// Falling below the course height in pixels counts as lost; a drowned ball is not charged
		// again here because the drowning paths already took a ball.
		if (mLost || mFPY > cFP.toFP(cCourse.mHeight))
		{
			mStopped = true;
			mLost = true;
			
			if (!mDrowned)
			{
				cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls--;
			}
		}
		
		// Refreshes the cached tile position after moving.
		_mRow = cFP.toInt(mFPY) >> 4;
		_mCol = cFP.toInt(mFPX) >> 4;
		
		//still moving
		if (!_mBunkered && !mHoled && (Math.abs(divFPDY) >= BALL_STOP_FP || Math.abs(divFPDX) >= BALL_STOP_FP))
		{
			if (cCanvas.mCurrCourseID == cCourse.MARBLE && cCanvas.mDifficulty != cCanvas.DIFF_NOVICE)
			{
				// On the marble course above novice difficulty, outside hole 9, the spike flags
				// are cleared while the ball moves, so stopping waits for fresh spike cycles.
				if (cCanvas.mCurrHoleID != 9)
				{
					//change all flags to false
					for (int i = 0; i < cObjects.mFishSpikesDone.length; i++)
					{
						cObjects.mFishSpikesDone[i] = false;
					}
				}
			}
			_mStopTimer = 0;
			mCheckFishSpikeDrop = false;
		}
		else
		{
			// Vertical speed is zeroed only when both axes are below the stop threshold, so a ball
			// resting on the ground stops gaining gravity.
			if (Math.abs(divFPDY) < BALL_STOP_FP && Math.abs(divFPDX) < BALL_STOP_FP)
			{
				mFPDY = 0;
			}
			
			_mStopTimer++;
			
			// The ball stops after 17 still frames, or 4 once holed; on marble (not novice, not
			// hole 9) and green hill (not novice) the spike or fish check can hold it back, and
			// the timer keeps climbing so the check is repeated each frame.
			if ((mHoled && _mStopTimer >= 4) || _mStopTimer > 16)
			{
				mCheckFishSpikeDrop = true;
				if (cCanvas.mCurrCourseID == cCourse.MARBLE && cCanvas.mDifficulty != cCanvas.DIFF_NOVICE && cCanvas.mCurrHoleID != 9)
				{
					//check if ball is stopped above dropping spikes
					if (spikesDropCheck())
					{
						mStopped = true;
						_mStopTimer = 0;
						mNaturalSpin = 0;
					}
				}
				else if (cCanvas.mCurrCourseID == cCourse.GREEN_HILL && cCanvas.mDifficulty != cCanvas.DIFF_NOVICE)
				{
					//check if ball has stopped above fish
					if (fishCheck())
					{
						mStopped = true;
						_mStopTimer = 0;
						mNaturalSpin = 0;
					}
				}
				else
				{
					mStopped = true;
					_mStopTimer = 0;
					mNaturalSpin = 0;
				}
			}
			else
			{
				mCheckFishSpikeDrop = false;
			}
		}
		
		// Only after stopping is a drop point chosen: water markers for a drowned ball, spike
		// markers for an exploded or lost one, looking at 8 of them.
		if (mStopped && mDrowned)
		{
			replaceBall(8, cObjects.mWaterMarker);
		}
		else if (mStopped && (mExploded || mLost))
		{
			replaceBall(8, cObjects.mSpikeMarker);
		}
	}

	//update trace
	public static void setTrace()
	{
		//only set new trace when changed
		if (_mTracePrevX != mFPX || _mTracePrevY != mFPY)
		{
			_mTraceX[_mTraceCnt] = mFPX;
			_mTraceY[_mTraceCnt] = mFPY;
			_mTraceCnt = (_mTraceCnt + 1) % _mTraceX.length;
		}
		//remember positions visited
		_mTracePrevX = mFPX;
		_mTracePrevY = mFPY;
	}

	/**
	 * Picks where the ball is re-dropped; pMarkers must hold at least pMaxMarkers entries.
	 */
	private static void replaceBall(int pMaxMarkers, cObjects.cMarker[] pMarkers)
	{
		// diff starts far above any pixel distance so the first suitable marker always wins.
		int markerID = -1, diff = 200000;
		
		if (mNotMarkerDrop)
		{
			//set next drop position to be last valid tee shot position
			mDropFPX = mReplayFPX;
			mDropFPY = mReplayFPY + cFP.toFP(4);
			
			mNotMarkerDrop = false;
		}
		else
		{
			if (mExploded)
			{
				// An exploded ball is measured from the explosion effect's position instead of its
				// last flight position.
				mFPX = cFP.toFP(cObjects.mSprBallExplosion.mX);
			}
			
			for (int i = 0; i < pMaxMarkers; i++)
			{
				//marker hit is closest to reset position
				if (pMarkers[i].mActive && Math.abs(pMarkers[i].mX - cFP.toInt(mFPX)) < diff)
				{
					//check side
					if ((mFPX > mReplayFPX && pMarkers[i].mX < cFP.toInt(mFPX)) ||
						(mFPX < mReplayFPX && pMarkers[i].mX > cFP.toInt(mFPX)))
					{
						markerID = i;
						diff = Math.abs(pMarkers[i].mX - cFP.toInt(mFPX));
					}
				}
			}

			//set next drop position
			mDropFPX = markerID < 0 ? mReplayFPX : cFP.toFP(pMarkers[markerID].mX);
			mDropFPY = markerID < 0 ? mReplayFPY + cFP.toFP(4) : cFP.toFP(pMarkers[markerID].mY + COLL_RADIUS + DRAW_RADIUS);
		}
	}

	/**
	 * Slow rolling pins vertical speed to zero; otherwise each frame adds gravity, or the smaller
	 * viscosity once drowned.
	 */
	private static void applyGravity()
	{
		if (mRoll == SLOW_ROLL)
		{
			mFPDY = 0;
		}
		else
		{
			mFPDY += mDrowned ? VISCOSITY_FP : GRAVITY_FP;
		}
	}

	private static void applyFrictionWind()
	{		
		// On the green or in a slow roll, horizontal speed decays geometrically (10, 9, 8.1 with
		// ROLL_FP 0.9) and no wind acts.
		if (mPutting || mRoll == SLOW_ROLL)
		{
			if (mRoll == SLOW_ROLL)
			{
				mNaturalSpin /= 2;
			}

			mFPDX = cFP.mul(mFPDX, ROLL_FP);
			mFPWind = 0;
		}
		else if (mRoll == NO_ROLL)
		{
			//in air apply wind if blustery and every two frames
			if (cCanvas.mDifficulty == cCanvas.DIFF_PRO && mApplyWind &&
				cCanvas.mFrameCount % 2 == 0)
			{
				//add to X axis pos delta to account for wind blowing
				mFPWind = cFP.mul(cFP.toFP(mWind), WIND_FACTOR_FP);
				mFPDX += mFPWind;
			}
		}

		// Sand, a drowned ball or a speed below BALL_STOP_FP zeroes horizontal motion and turns
		// wind off; any other motion on the hardest difficulty turns it back on.
		if (_mBunkered || Math.abs(mFPDX) < BALL_STOP_FP || mDrowned)
		{
			mFPDX = 0;
			mApplyWind = false;
		}
		else if (cCanvas.mDifficulty == cCanvas.DIFF_PRO)
		{
			mApplyWind = true;
		}
	}
	
	//set inital wind level
	public static void setWind()
	{
		// Random sign, then a strength of 15, 30 or 45, since Math.abs(nextInt() % 3) is 0, 1 or
		// 2.
		int dir = Math.abs(cCanvas.mRand.nextInt()) % 2 == 0 ? -1 : 1;
		//15 to 45
		mWind = (Math.abs(cCanvas.mRand.nextInt() % 3) + 1) * 15;
		mWind *= dir;
		
		mApplyWind = true;
		mFPWind = 0;
	}
	
	//adjust / shuffle wind level
	public static void adjustWind()
	{
		int dir;
		
		// Java's % keeps the dividend's sign, so nextInt() % 2 is -1, 0 or 1, and the loop repeats
		// until it gets ±1.
		do 
		{
			dir = cCanvas.mRand.nextInt() % 2;
		}
		while (dir == 0);
		
		// Wind moves one 15-step each call, skipping zero and folding back at the ends: 15 with
		// dir -1 goes to 0 and then to -15; 45 with dir 1 would be 60 and becomes 30.
		mWind += dir * 15;
		
		if (mWind == 0)
		{
			mWind += dir * 15;
		}
		else if (mWind > 45)
		{
			mWind = 30;
		}
		else if (mWind < -45)
		{
			mWind = -30;
		}
	}

	/**
	 * Replaces velocity after touching a ground slope tile; pTop picks the surface angle and pDir
	 * which horizontal sign counts as rolling with the slope.
	 */
	private static void collidedSlope(int pTop, byte pDir)
	{
		//direction change for opposite sloped fast roll
		int dy = mFPDY + (GRAVITY_FP >> 1);//remove one frame of gravity
		int bounceDY = SLOPE_BOUNCE_FP;
		int bounceDX = SLOPE_BOUNCE_FP;
		// Applied spin scaled by the player's spin stat, turned to fixed point; each case takes a
		// fraction of it from dy and adds a fraction to dx.
		int spinDelta = cFP.toFP(mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin);
		
		//recalculate dx, dy given direction ball is travelling and radius centre to contact point
		switch (pTop)
		{
			case cCourse.TILE_ROLL_RIGHT_1_1:
				// 45-degree tiles swap the axes and halve them: a ball falling straight onto
				// TILE_ROLL_RIGHT_1_1 with no spin leaves with dx equal to half its fall speed and
				// dy equal to half its old dx.
				mFPDY = cFP.mul(mFPDX + mNaturalSpin, bounceDY) - cFP.div(spinDelta, 8192);
				mFPDX = cFP.mul(dy + mNaturalSpin, bounceDX) + cFP.div(spinDelta, 8192);
			break;
			//
			case cCourse.TILE_ROLL_LEFT_1_1:
				mFPDY = cFP.mul(-mFPDX + mNaturalSpin, bounceDY) - cFP.div(spinDelta, 8192);
				mFPDX = cFP.mul(-dy - mNaturalSpin, bounceDX) + cFP.div(spinDelta, 8192);
			break;
			//smooth large slopes
			case cCourse.TILE_ROLL_LEFT_1_2:
			case cCourse.TILE_ROLL_LEFT_2_2:
				// Shallower multi-tile slopes blend dx and dy with the fixed weights 3277 and 2518
				// instead of swapping them; the left and right variants differ only in signs.
				mFPDY = cFP.mul(-cFP.mul(mFPDX, 3277) - cFP.mul(dy, 2518) + cFP.div(mNaturalSpin, 8192), bounceDY) - 
					cFP.div(spinDelta, 12288);
				
				mFPDX = cFP.mul(cFP.mul(mFPDX, 2518) - cFP.mul(dy, 3277) - mNaturalSpin, bounceDX) + 
					cFP.mul(cFP.div(spinDelta, 12288), 8192);
			break;
			//
			case cCourse.TILE_ROLL_RIGHT_1_2:
			case cCourse.TILE_ROLL_RIGHT_2_2:
				mFPDY = cFP.mul(cFP.mul(mFPDX, 3277) - cFP.mul(dy, 2518) + cFP.div(mNaturalSpin, 8192), bounceDY) - 
					cFP.div(spinDelta, 12288);
				
				mFPDX = cFP.mul(cFP.mul(mFPDX, 2518) + cFP.mul(dy, 3277) + mNaturalSpin, bounceDX) + 
					cFP.mul(cFP.div(spinDelta, 12288), 8192);
			break;
			//extra large slopes
			case cCourse.TILE_ROLL_LEFT_1_3:
			case cCourse.TILE_ROLL_LEFT_2_3:
			case cCourse.TILE_ROLL_LEFT_3_3:
				mFPDY = cFP.mul(-cFP.mul(mFPDX, 2518) - cFP.mul(dy, 3277) + cFP.div(mNaturalSpin, 12288), bounceDY) - 
					cFP.div(spinDelta, 16384);
				
				mFPDX = cFP.mul(cFP.mul(mFPDX, 3277) - cFP.mul(dy, 2518) - mNaturalSpin, bounceDX) + 
					cFP.mul(spinDelta, 3072);
			break;
			//
			case cCourse.TILE_ROLL_RIGHT_1_3:
			case cCourse.TILE_ROLL_RIGHT_2_3:
			case cCourse.TILE_ROLL_RIGHT_3_3:
				mFPDY = cFP.mul(cFP.mul(mFPDX, 2518) - cFP.mul(dy, 3277) + cFP.div(mNaturalSpin, 12288), bounceDY) - 
					cFP.div(spinDelta, 16384);
				
				mFPDX = cFP.mul(cFP.mul(mFPDX, 3277) + cFP.mul(dy, 2518) + mNaturalSpin, bounceDX) +
					cFP.mul(spinDelta, 3072);
			break;
			//upside down slopes
			case cCourse.TILE_ROLL_LEFT_STEEP_1:
			case cCourse.TILE_ROLL_LEFT_STEEP_2:
				mFPDY = cFP.mul(-cFP.mul(mFPDX, 3277) + cFP.mul(dy, 2518) + mNaturalSpin, bounceDY) - 
					cFP.mul(cFP.div(spinDelta, 16384), 12288);
				
				// The steep variants force the horizontal result to one side through Math.abs,
				// whatever direction the ball came from.
				mFPDX = cFP.mul(cFP.mul(-Math.abs(mFPDX), 2518) - cFP.mul(dy, 3277) - mNaturalSpin, bounceDX) + 
					cFP.div(spinDelta, 16384);
			break;
			//
			case cCourse.TILE_ROLL_RIGHT_STEEP_1:
			case cCourse.TILE_ROLL_RIGHT_STEEP_2:
				mFPDY = cFP.mul(cFP.mul(mFPDX, 3277) + cFP.mul(dy, 2518) + mNaturalSpin, bounceDY) - 
					cFP.mul(cFP.div(spinDelta, 16384), 12288);
				
				mFPDX = cFP.mul(cFP.mul(Math.abs(mFPDX), 2518) + cFP.mul(dy, 3277) + mNaturalSpin, bounceDX) +
					cFP.div(spinDelta, 16384);
			break;
		}
		
		//fast roll down hill
		if (mFPDX < 0 && pDir == 1 || mFPDX > 0 && pDir == 0)
		{
			mNaturalSpin += SLOPE_ROLL_INC_FP;
		}
		else
		{
			mNaturalSpin /= 8192;
		}
		//slope contact skims player
		mRoll = FAST_ROLL;
		mCollided = true;
	}

	/**
	 * Ends the shot at once; the effect is offset so it is centred on the ball.
	 */
	public static void explode()
	{
		mExploded = true;
		mStopped = true;
		cObjects.playEffect(cObjects.mSprBallExplosion, cFP.toInt(mFPX) - 7, cFP.toInt(mFPY) - 6);
		
		// A ball that already drowned has been paid for, so it is not taken twice.
		if (!mDrowned)
		{
			//lost one ball
			cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls--;
		}
		
		if (cCanvas.mCurrCourseID == cCourse.GREEN_HILL)
		{
			// On green hill an explosion is treated as drowning, which makes move() pick a water
			// marker for the re-drop.
			mDrowned = true;
		}
	}

	private static void collidedBunker(int pDY)
	{
		// The trail point and sand effect only appear on the first landing with vertical speed,
		// not on later frames sitting in the sand.
		if (!_mBunkered && pDY != 0)
		{
			setTrace();
			cObjects.playEffect(cObjects.mSprSandEffect, cFP.toInt(mFPX) - 7, cFP.toInt(mFPY) - COLL_RADIUS - 4);
		}
		
		mCollided = true;
		mNaturalSpin = 0;
		mAppliedSpin = 0;
		mRoll = NO_ROLL;
		_mBunkered = true;
		
		// Zeroing velocity and setting _mBunkered keeps the ball still; move() then counts still
		// frames until it stops.
		mFPDX = 0;
		mFPDY = 0;
	}
	
	private static void collidedWaterLava()
	{
		// On green hill the ball splashes and sinks; on other courses it explodes and is also
		// marked drowned, so gravity becomes viscosity.
		if (cCanvas.mCurrCourseID == cCourse.GREEN_HILL)
		{
			cObjects.playEffect(cObjects.mSprSplashEffect, cFP.toInt(mFPX) - COLL_RADIUS - 7 + 1, cFP.toInt(mFPY) - COLL_RADIUS - 3);
			
			mDrowned = true;
			mFPDY = 0;
			mFPDX = 0;
			
			cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls--;
		}
		else
		{
			explode();
			mDrowned = true;
		}
	}

	/**
	 * Ceiling hit: the ball is put on the bottom edge of tile row pRow and X is projected back
	 * along the velocity to where the trajectory meets that edge.
	 */
	private static void collidedUp(int pRow)
	{
		//collision response
		int tmpFPY = cBall.mFPY;
		
		//move delta X back to original last position with previous radius centre
		cBall.mFPY = cFP.toFP((pRow + 1) * 16);
		// If the next position is below the edge, the projection measures from the old Y;
		// otherwise from the edge itself.
		int fry = mNextFPY - cBall.mFPY > 0 ? tmpFPY : cBall.mFPY;
		mFPX = mNextFPX - cFP.mul(mFPDX, cFP.div(mNextFPY - fry, mFPDY));
		
		//invert delta Y
		mFPDY = -cFP.mul(mFPDY, BOUNCE_FP);
		//keep applied spin
		mFPDX = cFP.mul(mFPDX, BOUNCE_FP) + cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin);
	}

	/**
	 * Floor hit: the ball is placed 3 pixels above the top of tile row pRow, then either launched
	 * by a spring, stopped in sand, drowned in water or bounced; old velocity is kept in
	 * temporaries because the bounce overwrites it before X is projected back.
	 */
	private static void collidedDown(int pTop, int pRow, int pX, int pY)
	{
		//collision response (uses previous trajectory)
		int tmpFPDX = cBall.mFPDX, tmpFPDY = cBall.mFPDY;
		
		mFPY = cFP.toFP(pRow * 16 - (COLL_RADIUS + DRAW_RADIUS));
		
		// A spring under the ball lifts it a whole tile so it clears the floor.
		if (cObjects.checkSpringCollision(mFPX, mFPY, mNextFPY - mFPY, mNextFPX - mFPX, cObjects.mSprSprings, 32, 6, 3))
		{
			//move ball up
			mFPY -= cFP.toFP(16);
		}
		else
		{
			// Sand only captures the ball when the tile under its own cell is sand too.
			if (pTop == cCourse.TILE_BUNKER && mCollSouth == cCourse.TILE_BUNKER)
			{
				collidedBunker(tmpFPDY);
				
				//skip rest of method
				return;
			}
			else if (pTop == cCourse.TILE_WATER)
			{
				//adjust X pos so not skim across water when dropping
				mFPX = mNextFPX - (tmpFPDY == 0 || mRoll == SLOW_ROLL ? 0 : cFP.mul(tmpFPDX, cFP.div(mNextFPY - mFPY, tmpFPDY)));
				//dropping down came from above
				collidedWaterLava();
			}
			else
			{
				//bounce back up
				cBall.mFPDY = mLost || mDrowned ? 0 : cFP.mul(-cBall.mFPDY, BOUNCE_FP);
				
				// Putts keep their horizontal speed untouched; other shots keep ROLL_FP of it plus
				// spin.
				if (!mPutting)
				{
					//keep applied spin
					cBall.mFPDX = cFP.mul(tmpFPDX, ROLL_FP) + cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin);
				}
			}
			
			//bounce less
			if (Math.abs(cBall.mFPDY) <= GRAVITY_FP && !mDrowned)
			{
				mRoll = SLOW_ROLL;
				cBall.mFPDY = 0;
			}
			
			// A fast roll ends at the first floor contact, and a drowned ball has no roll.
			mRoll = mRoll == FAST_ROLL || mDrowned ? NO_ROLL : mRoll;
			
			//move delta X back to original last position with previous radius centre
			mFPX = mNextFPX - (tmpFPDY == 0 || mRoll == SLOW_ROLL ? 0 : cFP.mul(mNextFPY - mFPY, cFP.div(tmpFPDX, tmpFPDY)));
		}
		
		// A floor contact next to the hole may still drop the ball in.
		extraHoleCheck(pX,pY);
		mNaturalSpin /= 2;
	}

	/**
	 * Drops the ball in when it is 3 to 10 pixels into the hole's column and no more than one tile
	 * above the hole row; e.g. hole at pixel x 160 gives column 10, and a ball at x 165 has tx 5
	 * and falls in.
	 */
	private static void extraHoleCheck(int pCollX, int pCollY)
	{
		int holeX = cFP.toInt(cCourse.mFPHoleX) >> 4;
		int holeY = cFP.toInt(cCourse.mFPHoleY) >> 4;
		boolean holeCheck = false;
		
		int tx = cFP.toInt(mFPX) - holeX * 16;
		int ty = cFP.toInt(mFPY) - (holeY - 1) * 16;
		
		if (tx - 8 + 4 + 2 > 0 &&
			tx - 8 - 4 + 1 < 0 &&
			ty >= 0 && ty <= 16)
		{
			holeCheck = true;
		}
		
		if (holeCheck)
		{
			collidedHole();
		}
	}

	/**
	 * Side wall hit: pDir 1 puts the ball 4 pixels left of tile pCol and pDir 0 at its right edge,
	 * then Y is projected back along the trajectory.
	 */
	private static void collidedRightLeft(int pCol, byte pDir)
	{
		//collision response
		mFPX = pDir == 1 ? cFP.toFP(16 * pCol - 4) : cFP.toFP(16 * (pCol + 1));
		
		// The projection only applies while the step still points into the wall once the wind
		// increment is taken out; otherwise Y keeps its next value.
		if (pDir == 1 && mNextFPX - mFPX - mFPWind > 0 || pDir == 0 && mNextFPX - mFPX - mFPWind < 0)
		{
			//move ball back to original position when direction collided in
			mFPY = mNextFPY - cFP.mul(mNextFPX - mFPX - mFPWind, cFP.div(cBall.mFPDY, mFPDX));
		}
		else
		{
			mFPY = mNextFPY;
		}
		
		//lose travelling speed
		mFPDX = pDir == 1 ? -Math.abs(cFP.mul(mNaturalSpin - mFPDX, 1229)) : Math.abs(cFP.mul(mNaturalSpin - mFPDX, 1229));
		
		//spin, use delta spin
		if (mRoll == NO_ROLL && !mPutting)
		{
			cBall.mFPDY += pDir == 1 ? -cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin) :
										cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin);
		}
	}
	
	/**
	 * Sloped-ceiling hit: like the 45-degree ground response, the axes are swapped with a sign
	 * from pDir and halved, and half a frame of gravity is first taken from dy.
	 */
	private static void collidedTopRightLeft(byte pDir)
	{
		//collision response, spin
		int tmpFPDY = mFPDY - (GRAVITY_FP >> 1); //back one frame of gravity
		
		mFPDY = cFP.mul(pDir == 1 ? mFPDX : -mFPDX, BOUNCE_FP) - cFP.div(cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin), 8192);
		mFPDX = cFP.mul(pDir == 1 ? tmpFPDY : -tmpFPDY, BOUNCE_FP) + cFP.div(cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin), 8192);
	}
	
	/**
	 * Pins the ball at a fixed offset from the hole point with no velocity and sets the holed and
	 * stopped flags; the trail point makes the last trail image land there.
	 */
	private static void collidedHole()
	{
		//stop ball
		mFPDX = 0;
		mFPDY = 0;
		
		//set position in centre of hole
		mFPY = cCourse.mFPHoleY + 4;
		mFPX = cCourse.mFPHoleX - 4;
		
		//set trace to centre of hole
		setTrace();
		
		mCollided = true;
		//flag success (for hole rendering)
		mHoled = true;
		mStopped = true;
	}
	
	/**
	 * Central dispatcher for tile contacts: some tiles are passed through or destroyed first, the
	 * rest go to the response for pDir, and then the contact is recorded.
	 */
	private static void collided(int pDir, int pTop, int pRow, int pCol, int pX, int pY)
	{
		//do not collide with waterfalls
		if (pTop == cCourse.TILE_SPIKES)
		{
			// A spikes tile only hurts in its lower half or where more spikes lie above; the top
			// half of a lone spikes tile is passed through and cancels any roll.
			if (pY <= 8 && cCourse.mCollisionInfo[pRow - 1][pCol] != cCourse.TILE_SPIKES)
			{
				//do not lose rolling, or special shot
				mRoll = NO_ROLL;
				mCollided = false;
				
				return;
			}
			else
			{
				// After exploding, the contact still goes to the directional response below.
				explode();
			}
		}
		else if (pTop == cCourse.TILE_BREAKABLE && cCanvas.mPowerShot)
		{
			//search down for contiguous BG
			int i = pRow;
			
			// A power shot clears the whole vertical run of breakable tiles in this column,
			// downward from pRow and upward from pRow - 1, and the ball passes through.
			while (cCourse.mCollisionInfo[i][pCol] == cCourse.TILE_BREAKABLE)
			{
				cCourse.mCollisionInfo[i][pCol] = cCourse.TILE_EMPTY;
				cCourse.mTiles[i++][pCol] = 102;
			}
			
			//search up for contiguous BG
			i = pRow - 1;
			
			while (cCourse.mCollisionInfo[i][pCol] == cCourse.TILE_BREAKABLE)
			{
				cCourse.mCollisionInfo[i][pCol] = cCourse.TILE_EMPTY;
				cCourse.mTiles[i--][pCol] = 102;
			}
			
			//do not collide with destructible tiles on power shot
			mCollided = false;
			
			return;
		}
		else if (pTop == cCourse.TILE_BRIDGE && pDir != COLL_DOWN)
		{
			//physics handled by cBall.collidedDown
			mCollided = false;
			
			return;
		}
		
		switch (pDir)
		{
			case COLL_UP:
				collidedUp(pRow);
			break;
		
			case COLL_DOWN:
				// A drowned ball skips floor responses so it keeps sinking.
				if (!mDrowned)
				{
					collidedDown(pTop, pRow, pX, pY);
				}
			break;
			
			case COLL_LEFT:
				collidedRightLeft(pCol, (byte)0);
			break;
			
			case COLL_RIGHT:
				collidedRightLeft(pCol, (byte)1);
			break;
			
			case COLL_TOP_RIGHT:
				collidedTopRightLeft((byte)1);
			break;
			
			case COLL_TOP_LEFT:
				collidedTopRightLeft((byte)0);
			break;
		}
		
		//update trace as no movement state is skipped for wall bouncing
		setTrace();
		mCollided = true;
	}

	/**
	 * Tests whether the step ends inside the solid part of a ground slope tile; pX and pY are the
	 * next position in that tile's own pixels, and on contact it marches along the trajectory to
	 * the surface before calling collidedSlope.
	 */
	private static void checkSlopeCollision(int pTop, int pRow, int pCol, int pX, int pY)
	{
		//posible collision response
		int ySlope, xSlope;
		boolean negSlope = false;
		boolean isRight = false;
		
		//play trampoline collision animation if hit
		if (pTop == cCourse.TILE_ROLL_LEFT_1_1 && cObjects.checkSpringCollision(mFPX, mFPY, mNextFPY - mFPY, mNextFPX - mFPX, cObjects.mSprSprings45L, 37, 6, 5) ||
			pTop == cCourse.TILE_ROLL_RIGHT_1_1 && cObjects.checkSpringCollision(mFPX, mFPY, mNextFPY - mFPY, mNextFPX - mFPX, cObjects.mSprSprings45R, 37, 6, 4))
		{
			//will bounce up
			mRoll = FAST_ROLL;
			
			return;
		}
		
		//slope size in tiles
		int ah, aw;
		
		// RIGHT cases set isRight and fall through to the matching LEFT sizes; the default falls
		// through to the 1x1 case, so TILE_ROLL_RIGHT_1_1 and any code not listed become a
		// right-facing 1x1 slope.
		switch (pTop)
		{
			default:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_1_1:
				ah = 1;
				aw = 1;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_1_2:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_1_2:
				ah = 1;
				aw = 2;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_2_2:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_2_2:
				ah = 2;
				aw = 2;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_1_3:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_1_3:
				ah = 1;
				aw = 3;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_2_3:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_2_3:
				ah = 2;
				aw = 3;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_3_3:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_3_3:
				ah = 3;
				aw = 3;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_STEEP_1:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_STEEP_1:
				// The steep tiles use a separate set of line tests, flagged by negSlope.
				negSlope = true;
				ah = 1;
				aw = 2;
			break;
			
			case cCourse.TILE_ROLL_RIGHT_STEEP_2:
				isRight = true;
			case cCourse.TILE_ROLL_LEFT_STEEP_2:
				negSlope = true;
				ah = 2;
				aw = 2;
			break;
		}
		
		//travelling too flat along slope to touch it
		if (mFPDY != 0 && !negSlope && Math.abs(mFPDX) > Math.abs(mFPDY) && (isRight && mFPDX > 0 || !isRight && mFPDX < 0) &&
			cFP.toInt(cFP.div(Math.abs(mFPDX), Math.abs(mFPDY))) > aw)
		{
			return;
		}
		
		// Shifts the test point by a pixel or two toward the surface side to account for the
		// ball's size.
		ySlope = pY + 1 + 1;
		xSlope = isRight ? pX - 1 : pX + 1 + 1;
		
		// Solid-region tests as line inequalities: a left 1x1 tile is solid where y + x >= 16,
		// below the diagonal from (16,0) to (0,16); a left 1x2 tile uses 2y + x >= 32, and a left
		// 2x2 uses 2y + x >= 16.
		if (!negSlope && (isRight && xSlope < 16 && ySlope > (aw - ah) * 16 / aw && xSlope - ySlope * aw + (aw - ah) * 16 < 0
				|| !isRight && xSlope >= 0 && ySlope >= 0 && ySlope * aw + xSlope - 16 * (aw - (ah - 1)) >= 0)
			|| negSlope && (isRight && ySlope >= 0 && xSlope <= 16 / ah && ySlope - aw * xSlope + (2 - ah) * 16 > 0
				|| !isRight && ySlope >= 0 && xSlope >= (ah - 1) * 16 / aw && ySlope + aw * xSlope - ah * 16 >= 0))
		{
			//calculate contact point in trace line from ball using delta angles
			int stepX = isRight ? 1 : -1;
			int stepY = -1;
			int delta;
			
			// delta is the intercept of the line through the test point, so each step moves one
			// pixel along the main axis and recomputes the other from the ball's slope, until the
			// point leaves the solid region, which is the surface contact.
			if (Math.abs(mFPDX) > Math.abs(mFPDY) && (negSlope || isRight && mFPDX < 0 || !isRight && mFPDX > 0))
			{
				delta = cFP.mul(cFP.toFP(xSlope), cFP.div(mFPDY, mFPDX));
				delta = cFP.toFP(ySlope) - delta;
				
				do
				{
					xSlope += stepX;
					
					if (!negSlope && (isRight && (xSlope - ySlope * aw + (aw - ah) * 16 >= 0 || xSlope >= 16)
							|| !isRight && (ySlope * aw + xSlope - 16 * (aw - (ah - 1)) < 0 || xSlope < 0))
						|| negSlope && (isRight && (xSlope > 16 / ah || ySlope - aw * xSlope + (2 - ah) * 16 <= 0)
							|| !isRight && (ySlope + aw * xSlope - ah * 16 < 0 || xSlope < (ah - 1) * 16 / aw)))
					{
						break;
					}
					
					ySlope = cFP.toInt(cFP.mul(cFP.toFP(xSlope), cFP.div(mFPDY, mFPDX)) + delta);
				}
				while (!negSlope && (isRight && xSlope < 16 && ySlope >= (aw - ah) * 16 / aw && xSlope - ySlope * aw + (aw - ah) * 16 < 0
						|| !isRight && xSlope >= 0 && ySlope >= 0 && ySlope * aw + xSlope - 16 * (aw - (ah - 1)) >= 0)
					|| negSlope && (isRight && ySlope >= 0 && xSlope <= 16 / ah && ySlope - aw * xSlope + (2 - ah) * 16 > 0
						|| !isRight && ySlope >= 0 && xSlope >= (ah - 1) * 16 / aw && ySlope + aw * xSlope - ah * 16 >= 0));
			}
			else if (mFPDY != 0)
			{
				delta = cFP.mul(cFP.toFP(ySlope), cFP.div(mFPDX, mFPDY));
				delta = cFP.toFP(xSlope) - delta;
				
				do
				{
					ySlope += stepY;
					
					if (!negSlope && (isRight && (ySlope < (aw - ah) * 16 / aw || xSlope - ySlope * aw + (aw - ah) * 16 >= 0)
							|| !isRight && (ySlope * aw + xSlope - 16 * (aw - (ah - 1)) < 0 || ySlope < 0))
						|| negSlope && (isRight && (ySlope - aw * xSlope + (2 - ah) * 16 <= 0 || ySlope < 0)
							|| !isRight && (ySlope + aw * xSlope - ah * 16 < 0 || ySlope < 0)))
					{
						break;
					}
					
					xSlope = cFP.toInt(cFP.mul(cFP.toFP(ySlope), cFP.div(mFPDX, mFPDY)) + delta);
				}
				while (!negSlope && (isRight && xSlope < 16 && ySlope >= (aw - ah) * 16 / aw && xSlope - ySlope * aw + (aw - ah) * 16 < 0
						|| !isRight && xSlope >= 0 && ySlope >= 0 && ySlope * aw + xSlope - 16 * (aw - (ah - 1)) >= 0)
					|| negSlope && (isRight && ySlope >= 0 && xSlope <= 16 / ah && ySlope - aw * xSlope + (2 - ah) * 16 > 0
						|| !isRight && ySlope >= 0 && xSlope >= (ah - 1) * 16 / aw && ySlope + aw * xSlope - ah * 16 >= 0));
			}
			
			//set slope contact point
			mFPX = isRight ? cFP.toFP(xSlope + 1 + pCol * 16) : cFP.toFP(xSlope - 1 - 1 + pCol * 16);
			mFPY = cFP.toFP(ySlope - 1 - 1 + pRow * 16);
			
			setTrace();
			collidedSlope(pTop, isRight ? (byte)0 : (byte)1);
		}
		else
		{
			//does not slope - set no slope response (must be turned off at source otherwise smooth ground will flatten)
			mRoll = NO_ROLL;
		}
	}
	
	//checks collisions inside ceiling slopes
	private static void checkCeilingSlopeCollision(int pTop, int pRow, int pCol, int pX, int pY)
	{
		int collX, collY;
		boolean isRight;

		// Any code other than the left ceiling slope is handled as a right one.
		isRight = pTop != cCourse.TILE_CEIL_LEFT_SLOPE;
		
		collY = isRight ? pY - 1 : pY;
		collX = isRight ? (pX + 1 + 1) : pX;
		
		 //45- bottom slope
		if (isRight && collY < 16 && collX >= 0 && collX - (collY + DRAW_RADIUS) >= 0 ||
			!isRight && collX < 16 && collY < 16 && collY + collX - 16 <= 0)
		{
			//calculate contact point in trace line from ball using delta angles
			int dx = collX, dy = collY;
			int step, delta;
			
			// Same intercept walk as checkSlopeCollision, moving toward the open side until the
			// point leaves the solid part, which gives the contact on the ceiling surface.
			if (Math.abs(cBall.mFPDX) > Math.abs(cBall.mFPDY))
			{
				delta = cFP.mul(cFP.toFP(dx), cFP.div(cBall.mFPDY, cBall.mFPDX));
				delta = cFP.toFP(dy) - delta;
				
				step = isRight ? -1 : 1;
				
				do
				{
					dx += step;
					
					if ((isRight && (dx - (dy + DRAW_RADIUS) < 0 || dx < 0)) ||
						(!isRight && (dy + dx - 16 > 0 || dx >= 16)))
					{
						break;
					}
					
					dy = cFP.toInt(cFP.mul(cFP.toFP(dx), cFP.div(cBall.mFPDY, cBall.mFPDX)) + delta);
				}
				while ((isRight && dy < 16 && dx >= 0 && dx - (dy + DRAW_RADIUS) >= 0) ||
					(!isRight && dx < 16 && dy < 16 && dy + dx - 16 <= 0));
			}
			else if (cBall.mFPDY != 0)
			{
				delta = cFP.mul(cFP.toFP(dy), cFP.div(cBall.mFPDX, cBall.mFPDY));
				delta = cFP.toFP(dx) - delta;
				
				step = 1;
				
				do
				{
					dy += step;
					
					if ((isRight && (dx - (dy + 1) < 0 || dy >= 16)) ||
						(!isRight && (dy + dx - 16 > 0 || dy >= 16)))
					{
						break;
					}
					
					dx = cFP.toInt(cFP.mul(cFP.toFP(dy), cFP.div(cBall.mFPDX, cBall.mFPDY)) + delta);
				}
				while ((isRight && dy < 16 && dx >= 0 && dx - (dy + DRAW_RADIUS) >= 0) ||
					(!isRight && dx < 16 && dy < 16 && dy + dx - 16 <= 0));
			}
			//set slope contact point
			mFPX = isRight ? cFP.toFP(dx - 1 - 1 + (pCol * 16)) : cFP.toFP(dx + (pCol * 16));
			mFPY = isRight ? cFP.toFP(dy + 1 + (pRow * 16)) : cFP.toFP(dy + (pRow * 16));

			//update trace
			setTrace();
			//"bounce" off ceiling
			if (isRight)
			{
				// The ceiling response goes through collided() so trail and collision flags are
				// recorded like any other contact.
				collided(COLL_TOP_RIGHT, cCourse.TILE_CEIL_RIGHT_SLOPE, pRow, pCol, pX, pY);
			}
			else
			{
				collided(COLL_TOP_LEFT, cCourse.TILE_CEIL_LEFT_SLOPE, pRow, pCol, pX, pY);
			}
		}
		else
		{
			//does not slope - set no slope response (must be turned off at source otherwise smooth ground will flatten)
			mRoll = NO_ROLL;
		}
	}

	/**
	 * Handles the hole tile's interior: a rim hit, a drop in, or a floor bounce at the bottom; pX
	 * and pY are the next position in the hole tile's pixels.
	 */
	private static void checkHoleCollision(int pRow, int pCol, int pDX, int pDY, int pX, int pY)
	{
		//already hit
		if (mHoled)
		{
			// A ball already holed is pinned back into place on every check.
			collidedHole();
		}
		
		//only check when not putting and not rolling slowly
		if (pDX != 0 && !mPutting && mRoll != SLOW_ROLL)
		{
			//calculate slope of trajectory
			int ratio = cFP.div(pDY, pDX);
			// For a ball in the air, the line from the rim on its far side to the ball is compared
			// with its own slope; if that line is steeper the ball meets the rim and bounces like
			// a floor hit.
			int edgeX = ratio >= 0 ? pX - 8 - 4 : -(pX - 8 + 4);
			
			//trajectory passes the hole edge
			if (edgeX != 0 && cFP.div(cFP.toFP(pY), cFP.toFP(edgeX)) > ratio)
			{
				if (pY + 1 + 1 >= 0)
				{
					collided(COLL_DOWN, 6, pRow, pCol, pX, pY);
				}
				
				return;
			}
		}
		
		// The ball falls in when it is 2 to 13 pixels into the tile, at or below the top (or
		// putting or rolling) and not moving up, provided it is slow enough; a faster ball inside
		// that window gets no response and rolls on.
		if (pX - 8 + 4 + 1 + 1 >= 0 &&
			pX - 8 - 4 - 1 <= 0 &&
			(pY + 1 + 1 >= 0 || mPutting || mRoll != NO_ROLL) &&
			mFPDY >= 0)
		{
			//not too fast
			if (Math.abs(mFPDX) < BALL_PUTT_FP || !mPutting && mRoll == SLOW_ROLL)
			{
				collidedHole();
			}
		}
		else if (pY + 1 + 1 >= 0)
		{
			collided(COLL_DOWN, 6, pRow, pCol, pX, pY);
		}
	}

	/**
	 * Handles a step that ends inside the ball's own tile; pX and pY are the next position in that
	 * tile's pixels, from 0 to 15 when inside it.
	 */
	private static void checkCollisionsMiddle(int pTop, int pDX, int pDY, int pRow, int pCol, int pX, int pY)
	{
		//FP translation delta
		int delta;
		int step;
		int sx = pX, sy = pY;
		int l = 0; //loop checker
		
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			case cCourse.TILE_WATER:
			case cCourse.TILE_BRIDGE:
			break;
			
			//solid tile, subdivide trajectory for edge checks
			case cCourse.TILE_BLOCK:
			case cCourse.TILE_BUNKER:
			case cCourse.TILE_GREEN:
			case cCourse.TILE_BREAKABLE:
				// Solid tiles trace back from the next point against the motion, one pixel per
				// step along the dominant axis, for at most 27 steps, until the line leaves the
				// tile; the face it leaves through is the face it entered, which gives the
				// collision direction.
				if (Math.abs(pDX) > Math.abs(pDY))
				{
					//subdivide trajectory in X axis for additional detection checks
					delta = cFP.mul(cFP.toFP(pX), cFP.div(pDY, pDX));
					delta = cFP.toFP(pY) - delta;
					
					step = pDX < 0 ? 1 : -1;
					
					// A next point already past a side face, with horizontal speed below 16384
					// units, is answered straight away without tracing.
					if (pX < 0 && pDX > -16384)
					{
						collided(COLL_RIGHT, pTop, pRow, pCol, sx + 2, sy);
					}
					else if (pX >= 16 && pDX < 16384)
					{
						collided(COLL_LEFT, pTop, pRow, pCol, sx, sy);
					}
					else do 
					{
						pX += step;
					
						// Leaving through the left face while moving right means the ball came in
						// from the left, so it bounced off the tile's left side; the +2 matches
						// the wall position used for that side.
						if (pX < 0 && pDX > 0)
						{
							collided(COLL_RIGHT, pTop, pRow, pCol, sx + 2, sy);
							break;
						}
						
						if (pX >= 16 && pDX < 0)
						{
							collided(COLL_LEFT, pTop, pRow, pCol, sx, sy);
							break;
						}
						
						int y = cFP.toInt(cFP.mul(cFP.toFP(pX), cFP.div(pDY, pDX)) + delta);
						
						if (y < 0 && pDY > 0)
						{
							collided(COLL_DOWN, pTop, pRow, pCol, pX, y);
							break;
						}
						
						if (y >= 16 && pDY < 0)
						{
							collided(COLL_UP, pTop, pRow, pCol, sx, sy);
							break;
						}
					}
					while (l++ <= 25);
				}
				else if (pDY != 0)
				{
					//subdivide trajectory in Y axis for additional detection checks
					delta = cFP.mul(cFP.toFP(pY), cFP.div(pDX, pDY));
					delta = cFP.toFP(pX) - delta;
					
					step = pDY < 0 ? 1 : -1;
					
					if (pY < 0 && pDY > -16384)
					{
						collided(COLL_DOWN, pTop, pRow, pCol, pX, pY);
					}
					else if (pY >= 16 && pDY < 16384)
					{
						collided(COLL_UP, pTop, pRow, pCol, sx, sy);
					}
					else do
					{
						pY += step;
					
						if (pY < 0 && pDY > 0)
						{
							collided(COLL_DOWN, pTop, pRow, pCol, pX, pY);
							break;
						}
						
						if (pY >= 16 && pDY < 0)
						{
							collided(COLL_UP, pTop, pRow, pCol, sx, sy);
							break;
						}
						
						pX = cFP.toInt(cFP.mul(cFP.toFP(pY), cFP.div(pDX, pDY)) + delta);
						
						if (pX < 0 && pDX > 0)
						{
							collided(COLL_RIGHT, pTop, pRow, pCol, sx + 2, sy);
							break;
						}
						
						if (pX >= 16 && pDX < 0)
						{
							collided(COLL_LEFT, pTop, pRow, pCol, sx, sy);
							break;
						}
					}
					while (l++ <= 25);
				}
			break;
			
			//hole covers whole tile
			case cCourse.TILE_HOLE:
				checkHoleCollision(pRow, pCol, pDX, pDY, pX, pY);
			break;
			
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow, pCol, pX, pY);
			break;
			
			// Reaching a spikes tile is handled as a floor contact; collided() decides whether it
			// explodes or passes.
			case cCourse.TILE_SPIKES:
				collided(COLL_DOWN, pTop, pRow, pCol, pX, pY);
			break;
			
			//slopes
			default:
				checkSlopeCollision(pTop, pRow, pCol, pX, pY);
			break;
		}
	}

	/**
	 * Responds to the tile west of the ball, re-basing pX by 16 into that tile's pixels; steep
	 * left slopes count as walls from this side, while empty, water, spikes and bridge tiles let
	 * the ball pass.
	 */
	private static void checkCollisionsWest(int pTop, int pRow, int pCol, int pX, int pY)
	{
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			case cCourse.TILE_WATER:
			case cCourse.TILE_SPIKES:
			case cCourse.TILE_BRIDGE:
			break;
			
			//collision response
			case cCourse.TILE_BLOCK:
			case cCourse.TILE_BUNKER:
			case cCourse.TILE_HOLE:
			case cCourse.TILE_GREEN:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
			case cCourse.TILE_ROLL_LEFT_STEEP_1:
			case cCourse.TILE_ROLL_LEFT_STEEP_2:
			case cCourse.TILE_BREAKABLE:
				collided(COLL_LEFT, pTop, pRow, pCol - 1, pX + 16, pY);
			break;
			
			case cCourse.TILE_CEIL_LEFT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow, pCol - 1, pX + 16, pY);
			break;
			
			default:
				checkSlopeCollision(pTop, pRow, pCol - 1, pX + 16, pY);
			break;
		}
	}

	/**
	 * Mirror of checkCollisionsWest for the east neighbour, re-basing pX by -16; steep right
	 * slopes count as walls from this side.
	 */
	private static void checkCollisionsEast(int pTop, int pRow, int pCol, int pX, int pY)
	{
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			case cCourse.TILE_WATER:
			case cCourse.TILE_SPIKES:
			case cCourse.TILE_BRIDGE:
			break;
			
			//collision response
			case cCourse.TILE_BLOCK:
			case cCourse.TILE_BUNKER:
			case cCourse.TILE_HOLE:
			case cCourse.TILE_GREEN:
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_ROLL_RIGHT_STEEP_1:
			case cCourse.TILE_ROLL_RIGHT_STEEP_2:
			case cCourse.TILE_BREAKABLE:
				collided(COLL_RIGHT, pTop, pRow, pCol + 1, pX - 16, pY);
			break;
		
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow, pCol + 1, pX - 16, pY);
			break;
			
			default:
				checkSlopeCollision(pTop, pRow, pCol + 1, pX - 16, pY);
			break;
		}
	}

	/**
	 * Anything above that is not empty, a ceiling slope or a steep upper slope part is a ceiling
	 * hit, re-based with pY + 16.
	 */
	private static void checkCollisionsNorth(int pTop, int pRow, int pCol, int pX, int pY)
	{
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			break;
			
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow - 1, pCol, pX, pY + 16);
			break;
			
			case cCourse.TILE_ROLL_LEFT_STEEP_2:
			case cCourse.TILE_ROLL_RIGHT_STEEP_2:
				checkSlopeCollision(pTop, pRow - 1, pCol, pX, pY + 16);
			break;
			
			//collision response
			default:
				collided(COLL_UP, pTop, pRow - 1, pCol, pX, pY + 16);
			break;
		}
	}

	/**
	 * Floor-type tiles below, water included, give a floor contact, the hole gets its interior
	 * check, and other codes go to the slope test, all re-based with pY - 16.
	 */
	private static void checkCollisionsSouth(int pTop, int pRow, int pCol, int pDX, int pDY, int pX, int pY)
	{
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			break;
			
			//collision response
			case cCourse.TILE_BLOCK:
			case cCourse.TILE_WATER:
			case cCourse.TILE_BUNKER:
			case cCourse.TILE_GREEN:
			case cCourse.TILE_SPIKES:
			case cCourse.TILE_BREAKABLE:
			case cCourse.TILE_BRIDGE:
				collided(COLL_DOWN, pTop, pRow + 1, pCol, pX, pY - 16);
			break;
			
			//special hole interior
			case cCourse.TILE_HOLE:
				checkHoleCollision(pRow + 1, pCol, pDX, pDY, pX, pY - 16);
			break;
			
			default:
				checkSlopeCollision(pTop, pRow + 1, pCol, pX, pY - 16);
			break;
		}
	}
	
	//note: pDir selects side (1) or top (0) response
	private static void checkCollisionsNorthWest(int pTop, int pRow, int pCol, int pX, int pY, byte pDir)
	{
		// pDir picks a side response (1) or a ceiling response (0) for a solid north-west tile; it
		// is skipped when the tile straight above is a block or left ceiling slope, which already
		// blocks the ball.
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			break;
			
			//slopes
			case cCourse.TILE_ROLL_RIGHT_1_1:
			case cCourse.TILE_ROLL_RIGHT_1_2:
			case cCourse.TILE_ROLL_RIGHT_2_2:
			case cCourse.TILE_ROLL_RIGHT_1_3:
			case cCourse.TILE_ROLL_RIGHT_2_3:
			case cCourse.TILE_ROLL_RIGHT_3_3:
			case cCourse.TILE_ROLL_RIGHT_STEEP_1:
			case cCourse.TILE_ROLL_RIGHT_STEEP_2:
				checkSlopeCollision(pTop, pRow - 1, pCol - 1, pX + 16, pY + 16);
			break;
			
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow - 1, pCol - 1, pX + 16, pY + 16);
			break;
			
			//adjacent to top response
			default:
				// The tile straight above is read directly from the grid, not from the snapshot.
				if (cCourse.mCollisionInfo[pRow - 1][pCol] != cCourse.TILE_BLOCK && cCourse.mCollisionInfo[pRow - 1][pCol] != cCourse.TILE_CEIL_LEFT_SLOPE)
				{
					if (pDir == 1)
					{
						collided(COLL_LEFT, pTop, pRow - 1, pCol - 1, pX + 16, pY + 16);
					}
					else
					{
						collided(COLL_UP, pTop, pRow - 1, pCol - 1, pX + 16, pY + 16);
					}
				}
			break;
		}
	}
	
	//note: pDir selects side (1) or top (0) response
	private static void checkCollisionsNorthEast(int pTop, int pRow, int pCol, int pX, int pY, byte pDir)
	{
		// Mirror of checkCollisionsNorthWest: left-facing slopes are tested as slopes, and other
		// solid tiles respond unless the tile straight above is a block or right ceiling slope.
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			break;
			
			//slopes
			case cCourse.TILE_ROLL_LEFT_1_1:
			case cCourse.TILE_ROLL_LEFT_1_2:
			case cCourse.TILE_ROLL_LEFT_2_2:
			case cCourse.TILE_ROLL_LEFT_1_3:
			case cCourse.TILE_ROLL_LEFT_2_3:
			case cCourse.TILE_ROLL_LEFT_3_3:
			case cCourse.TILE_ROLL_LEFT_STEEP_1:
			case cCourse.TILE_ROLL_LEFT_STEEP_2:
				checkSlopeCollision(pTop, pRow - 1, pCol + 1, pX - 16, pY + 16);
			break;
			
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
				checkCeilingSlopeCollision(pTop, pRow - 1, pCol + 1, pX - 16, pY + 16);
			break;
			
			//adjacent to top tile collision response
			default:
				if (cCourse.mCollisionInfo[pRow - 1][pCol] != cCourse.TILE_BLOCK && cCourse.mCollisionInfo[pRow - 1][pCol] != cCourse.TILE_CEIL_RIGHT_SLOPE)
				{
					if (pDir == 1)
					{
						collided(COLL_RIGHT, pTop, pRow - 1, pCol + 1, pX - 16, pY + 16);
					}
					else
					{
						collided(COLL_UP, pTop, pRow - 1, pCol + 1, pX - 16, pY + 16);
					}
				}
			break;
		}
	}
	
	//note: pDir selects side (1) or bottom (0) response, pDE is 1 for east and 0 for west
	private static void checkCollisionsSouthEW(int pTop, int pRow, int pCol, int pDX, int pDY, int pX, int pY, byte pDir, byte pDE)
	{
		// Moves the column and pX into the diagonal tile below, east when pDE is 1 and west when
		// it is 0, before the usual pY - 16 re-base.
		pCol += pDE == 1 ? 1 : -1;
		pX += pDE == 1 ? -16 : 16;
		
		switch (pTop)
		{
			//no response
			case cCourse.TILE_EMPTY:
			break;
			
			//adjacent below top tile collision response
			case cCourse.TILE_BLOCK:
			case cCourse.TILE_WATER:
			case cCourse.TILE_BUNKER:
			case cCourse.TILE_GREEN:
			case cCourse.TILE_CEIL_LEFT_SLOPE:
			case cCourse.TILE_CEIL_RIGHT_SLOPE:
			case cCourse.TILE_SPIKES:
			case cCourse.TILE_BREAKABLE:
			case cCourse.TILE_BRIDGE:
				// Side responses skip water, so a ball can only enter water from above, and a
				// ceiling slope facing the ball is tested as a slope instead of a flat wall.
				if (pDir == 1)
				{
					if ((pDE == 1 && pTop == cCourse.TILE_CEIL_RIGHT_SLOPE) ||
						(pDE == 0 && pTop == cCourse.TILE_CEIL_LEFT_SLOPE))
					{
						checkCeilingSlopeCollision(pTop, pRow + 1, pCol, pX, pY - 16);
					}//if not water
					else if (pTop != cCourse.TILE_WATER)
					{
						collided(pDE == 1 ? COLL_RIGHT : COLL_LEFT, pTop, pRow + 1, pCol, pX, pY - 16);
					}
				}
				else
				{
					collided(COLL_DOWN, pTop, pRow + 1, pCol, pX, pY - 16);
				}
			break;
			
			//special case hole interior
			case cCourse.TILE_HOLE:
				checkHoleCollision(pRow + 1, pCol, pDX, pDY, pX, pY - 16);
			break;
			
			default:
				checkSlopeCollision(pTop, pRow + 1, pCol, pX, pY - 16);
			break;
		}
	}

	private static void initCollisionData(int pRow, int pCol)
	{
		//init
		mCollSouthEast = mCollSouthWest = mCollNorthEast = mCollNorthWest = mCollWest = mCollEast = mCollSouth = mCollNorth = mCollCentre = 0;
		
		// A ball in row 0 leaves all nine snapshot entries at 0.
		if (pRow > 0)
		{
			mCollCentre = cCourse.mCollisionInfo[pRow][pCol];
			//north --------------------------------------------------------
			if (pCol >= 0 && pCol + 1 - cCourse.mTotCols < 0)
			{
				mCollNorth = cCourse.mCollisionInfo[pRow - 1][pCol];
			}
			else //outside of course treat as full
			{
				mCollNorth = cCourse.TILE_BLOCK;
			}
			
			//north west ---------------------------------------------------
			if (pCol > 0 && pCol - cCourse.mTotCols < 0)
			{
				mCollNorthWest = cCourse.mCollisionInfo[pRow - 1][pCol - 1];
			}
			else //outside of course treat as full
			{
				mCollNorthWest = cCourse.TILE_BLOCK;
			}
			
			//north east ---------------------------------------------------
			if (pCol + 1 >= 0 && pCol + 2 - cCourse.mTotCols < 0)
			{
				mCollNorthEast = cCourse.mCollisionInfo[pRow - 1][pCol + 1];
			}
			else //outside of course treat as full
			{
				mCollNorthEast = cCourse.TILE_BLOCK;
			}
			
			//west ---------------------------------------------------------
			if (pCol <= 0) //outside of course treat as full so do not fall off left hand side
			{
				mCollWest = cCourse.TILE_BLOCK;
			}
			else
			{
				mCollWest = cCourse.mCollisionInfo[pRow][pCol - 1];
			}
				
			//east ---------------------------------------------------------
			if (pCol >= cCourse.mTotCols - 1) //outside of course treat as full so does not fall off right hand side
			{
				mCollEast = cCourse.TILE_BLOCK;
			}
			else
			{
				mCollEast = cCourse.mCollisionInfo[pRow][pCol + 1];
			}
			
			// On the bottom row the south entries stay 0, since there is no row below.
			if (pRow < cCourse.mTotRows - 1)
			{
				//south -----------------------------------------------------
				if (pCol >= 0 && pCol + 1 - cCourse.mTotCols < 0)
				{
					mCollSouth = cCourse.mCollisionInfo[pRow + 1][pCol];
				}
				
				//south west ---------------------------------------------------
				if (pCol > 0 && pCol - cCourse.mTotCols < 0)
				{
					mCollSouthWest = cCourse.mCollisionInfo[pRow + 1][pCol - 1];
				}
				
				//south east ---------------------------------------------------
				if (pCol + 1 >= 0 && pCol + 2 - cCourse.mTotCols < 0)
				{
					mCollSouthEast = cCourse.mCollisionInfo[pRow + 1][pCol + 1];
				}
			}
		}
	}
	
	//check movement across tiles
	private static void checkCollisions(int pDX, int pDY)
	{
		int deltaX, deltaY;
		// Tests the step (pDX, pDY) from the current position against the ball's tile, then one
		// side neighbour, then the top or bottom one, then one corner; the first test that sets
		// mCollided ends the method. Without a hit it updates the roll state from the tile
		// underneath.
		int row = cFP.toInt(mFPY) >> 4;
		int col = cFP.toInt(mFPX) >> 4;
		
		//ball off map?
		if (row >= cCourse.mTotRows || col >= cCourse.mTotCols || col < 0)
		{
			// Outside the grid below or to either side the ball is lost; move() then stops it.
			mLost = true;
			
			return;
		}
		//set collision information
		initCollisionData(row, col);
		
		mNextFPX = mFPX + pDX;
		mNextFPY = mFPY + pDY;
		
		// Next position relative to the current tile's top-left corner in pixels.
		deltaX = cFP.toInt(mNextFPX) - (col * 16);
		deltaY = cFP.toInt(mNextFPY) - (row * 16);
		
		//check central tile
		checkCollisionsMiddle(mCollCentre, pDX, pDY, row, col, deltaX, deltaY);
		
		if (mCollided)
		{
			return;
		}
		
		//side tiles
		if (deltaX <= 0 && deltaY + 1 + 1 >= 0 && deltaY - 1 - 16 <= 0 && mCollCentre != cCourse.TILE_ROLL_RIGHT_1_1 && pDX < 0) //left
		{
			checkCollisionsWest(mCollWest, row, col, deltaX, deltaY);
			
			if (mCollided)
			{
				return;
			}
		}
		else if (deltaX + 1 - 16 + 2 >= 0 && deltaY + 1 + 1 >= 0 && deltaY - 1 - 16 <= 0 && mCollCentre != cCourse.TILE_ROLL_LEFT_1_1 && pDX > 0) //right
		{
			checkCollisionsEast(mCollEast, row, col, deltaX, deltaY);
			
			if (mCollided)
			{
				return;
			}
		}
		
		if (deltaY < 0 && deltaX + 1 + 1 >= 0 && deltaX - 1 - 16 <= 0 && pDY < 0) //top
		{
			checkCollisionsNorth(mCollNorth, row, col, deltaX, deltaY);
			
			if (mCollided)
			{
				return;
			}
		}
		else if (mCollCentre == cCourse.TILE_EMPTY && deltaY + 1 + 2 - 16 >= 0 && deltaX + 1 + 1 >= 0 && deltaX - 1 - 16 <= 0 && pDY >= 0) //bottom
		{
			checkCollisionsSouth(mCollSouth, row, col, pDX, pDY, deltaX, deltaY);
			
			if (mCollided)
			{
				return;
			}
		}
		
		//corner tiles (compare trajectory with slope to corner)
		if (deltaX + 1 - 16 + 1 >= 0 && deltaY < 0 && pDY < 0 && pDX > 0) //TOP RIGHT
		{
			int slopeP, slopeE;

			int ddy = mNextFPY - cFP.toFP(row * 16 + 1);
			int ddx = mNextFPX - cFP.toFP((col + 1) * 16 - 1 - 1);
			
			if (ddx != 0)
			{
				slopeP = -Math.abs(cFP.div(ddy, ddx));
				slopeE = cFP.div(pDY, pDX);

				if (slopeE <= slopeP)
				{
					checkCollisionsEast(mCollEast, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsNorthEast(mCollNorthEast, row, col, deltaX, deltaY, (byte)0);
					}
				}
				else
				{
					checkCollisionsNorth(mCollNorth, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsNorthEast(mCollNorthEast, row, col, deltaX, deltaY, (byte)1);
					}
				}
				
				if (mCollided)
				{
					return;
				}
			}
		}
		else if (deltaX <= 0 && deltaY < 0 && pDY < 0 && pDX < 0) //TOP LEFT
		{
			int slopeP, slopeE;
			
			int ddy = mNextFPY - cFP.toFP(row * 16 + 1);
			int ddx = mNextFPX - cFP.toFP(col * 16 + 1);
			
			if (ddx != 0)
			{
				slopeP = Math.abs(cFP.div(ddy, ddx));
				slopeE = cFP.div(pDY, pDX);

				if (slopeE >= slopeP)
				{
					checkCollisionsWest(mCollWest, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsNorthWest(mCollNorthWest, row, col, deltaX, deltaY, (byte)0);
					}
				}
				else
				{
					checkCollisionsNorth(mCollNorth, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsNorthWest(mCollNorthWest, row, col, deltaX, deltaY, (byte)1);
					}
				}
				
				if (mCollided)
				{
					return;
				}
			}
		}
		else if (deltaX <= 0 && deltaY + 1 + 1 - 16 >= 0 && pDY > 0 && pDX < 0) //BOTTOM LEFT
		{
			int slopeP, slopeE;

			int ddy = mNextFPY - cFP.toFP(((row + 1) * 16) - 1 - 1);
			int ddx = mNextFPX - cFP.toFP((col * 16) + 1);
			
			if (ddx != 0)
			{
				slopeP = -Math.abs(cFP.div(ddy, ddx));
				slopeE = cFP.div(pDY, pDX);

				if (slopeE >= slopeP)
				{
					checkCollisionsSouth(mCollSouth, row, col, pDX, pDY, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsSouthEW(mCollSouthWest, row, col, pDX, pDY, deltaX, deltaY, (byte)1, (byte)0);
					}
				}
				else
				{
					checkCollisionsWest(mCollWest, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsSouthEW(mCollSouthWest, row, col, pDX, pDY, deltaX, deltaY, (byte)0, (byte)0);
					}
				}
				
				if (mCollided)
				{
					return;
				}
			}
		}
		else if (deltaX + 1 + 1 - 16 >= 0 && deltaY + 1 + 1 - 16 >= 0 && pDY > 0 && pDX > 0) //BOTTOM RIGHT
		{
			int slopeP, slopeE;
			
			int ddy = mNextFPY - cFP.toFP(((row + 1) * 16) - 1 - 1);
			int ddx = mNextFPX - cFP.toFP(((col + 1) * 16) - 1 - 1);
			
			if (ddx != 0)
			{
				slopeP = Math.abs(cFP.div(ddy, ddx));
				slopeE = cFP.div(pDY, pDX);

				if (slopeE <= slopeP)
				{
					checkCollisionsSouth(mCollSouth, row, col, pDX, pDY, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsSouthEW(mCollSouthEast, row, col, pDX, pDY, deltaX, deltaY, (byte)1, (byte)1);
					}
				}
				else
				{
					checkCollisionsEast(mCollEast, row, col, deltaX, deltaY);
					
					if (!mCollided)
					{
						checkCollisionsSouthEW(mCollSouthEast, row, col, pDX, pDY, deltaX, deltaY, (byte)0, (byte)1);
					}
				}
				
				if (mCollided)
				{
					return;
				}
			}
		}
		//spring
		if (cObjects.checkSpringCollision(mFPX, mFPY, pDY, pDX, cObjects.mSprSprings, 32, 6, 3) ||
			cObjects.checkSpringCollision(mFPX, mFPY, mNextFPY - mFPY, mNextFPX - mFPX, cObjects.mSprSprings45L, 37, 6, 5) ||
			cObjects.checkSpringCollision(mFPX, mFPY, mNextFPY - mFPY, mNextFPX - mFPX, cObjects.mSprSprings45R, 37, 6, 4))
		{
			mRoll = FAST_ROLL;
		} //standing on something solid, or in the air
		else if (mCollSouth != 0 && mCollSouth != 4 && mCollSouth != 24 && mCollSouth != 3 && mCollSouth != 8 && mCollSouth != 9 &&
					mCollSouth != 12 && mCollSouth != 13 && mCollSouth != 14 && mCollSouth != 2 && mCollSouth != 10 && mCollSouth != 11 &&
					mCollSouth != 15 && mCollSouth != 16 && mCollSouth != 17 && mCollSouth != 21 && mCollSouth != 20 && mCollSouth != 23 &&
					mCollSouth != 22 || mRoll == NO_ROLL)
		{
			if (mCollSouth == cCourse.TILE_HOLE)
			{
				// Sitting over the hole is checked with a y one tile up so the interior test runs.
				checkHoleCollision(row + 1, col, pDX, pDY, deltaX, deltaY - 16); //fake y value
			}//on floor bounce
			else if (mCollSouth == cCourse.TILE_BUNKER && mRoll == SLOW_ROLL)
			{
				// Slow rolling into sand is captured like a landing.
				collidedBunker(mFPDY);
			}
			else
			{
				//dynamite!
				if (mCollSouth == cCourse.TILE_BREAKABLE && mRoll == SLOW_ROLL && cCanvas.mPowerShot)
				{
					//search down for contiguous BG
					int i = row + 1;
					
					while (cCourse.mCollisionInfo[i][col] == cCourse.TILE_BREAKABLE)
					{
						cCourse.mCollisionInfo[i][col] = cCourse.TILE_EMPTY;
						cCourse.mTiles[i++][col] = 102;
					}
					
					//search up for contiguous BG
					i = row - 1;
					
					while (cCourse.mCollisionInfo[i][col] == cCourse.TILE_BREAKABLE)
					{
						cCourse.mCollisionInfo[i][col] = cCourse.TILE_EMPTY;
						cCourse.mTiles[i--][col] = 102;
					}
					
					return;
				}
				
				if (mCollSouth == cCourse.TILE_BLOCK && mRoll == SLOW_ROLL)
				{
					//check for any missed spring collision
					cObjects.checkSpringCollision(mFPX, mFPY, pDY, pDX, cObjects.mSprSprings, 32, 6, 3);
				}
			}
		}
		else
		{
			//rolling onto open space or slope
			mRoll = NO_ROLL;
		}
	}
	
	//get direction to aim towards the hole
	public static byte getAimDirection()
	{
		// Picks a horizontal direction toward the hole: among the two aim markers, the active one
		// closest in Y that lies on the hole's vertical side is used; with none, the hole itself.
		// E.g. ball at x 300 and target at x 200 gives -1.
		int markerID = -1, d = 200000, dir = 1;
		//1 = ball start below hole
		int startBelowHole = cCourse.mBallStartFPY > cCourse.mFPHoleY ? 1 : 0;
		
		for (int i = 0; i < 2; i++)
		{
			if (cObjects.mAimMarker[i].mActive && Math.abs(cObjects.mAimMarker[i].mY - cFP.toInt(mFPY)) < d &&
				(startBelowHole != 0 && cObjects.mAimMarker[i].mY < cFP.toInt(mFPY) || startBelowHole == 0 && cObjects.mAimMarker[i].mY > cFP.toInt(mFPY)))
			{
				//closest marker towards the hole
				markerID = i;
				d = Math.abs(cObjects.mAimMarker[i].mY - cFP.toInt(mFPY));
			}
		}
		
		if (markerID < 0)
		{
			dir = mFPX > cCourse.mFPHoleX ? -1 : 1;
		}
		else
		{
			dir = mFPX > cFP.toFP(cObjects.mAimMarker[markerID].mX) ? -1 : 1;
		}
		
		return (byte) dir;
	}

	public static void render(Graphics g)
	{		
		//do not render in these states
		if (cCanvas.mGameLoopState == cCanvas.GL_HOLED_START ||
			cCanvas.mGameLoopState == cCanvas.GL_HOLED_FINISH)
		{
			return;
		}
		//reference
		Image ball = _mImgBall;
		
		//only draw trace when live
		if (cCanvas.mGameLoopState == cCanvas.GL_SHOOT_BALL &&
			!mDrowned && !_mBunkered && !mExploded)
		{
			int l = BALL_TRACE_LENGTH, c = 12, x, y;
			int rw, rh, ox = 0;
			
			// Starting at _mTraceCnt draws the oldest slot first: with count 5 slots 5..11 then
			// 0..4 are drawn, slot 5 with sprite frame 11 and the newest, slot 4, with frame 0.
			int start = _mTraceCnt % l;
			
			//trace / history
			for (int i = start; i < l + start; i++)
			{
				int j = i % l;
				
				// Slots with 0 on either axis were cleared by clearTrace and are skipped.
				if (_mTraceX[j] != 0 && _mTraceY[j] != 0)
				{
					if (cCanvas.mPowerShot)
					{
						rw = 7;
						rh = 7;
						// Power-shot trail frames are 7 pixels, so they are drawn one pixel
						// further up and left to stay centred.
						ox = 1;
						ball = _mImgBallPower;
					}
					else
					{
						rw = 5;
						rh = 5;
						ball = _mImgBall;
					}

					x = cFP.toInt(_mTraceX[j] + cCourse.mFPX) - DRAW_RADIUS;
					y = cFP.toInt(_mTraceY[j] + cCourse.mFPY) - DRAW_RADIUS;
					
					// Frame c - 1 is taken from a horizontal strip of frames each rw pixels wide.
					cCanvas.renderImage(g, ball, (c - 1) * rw, 0, rw, rh, x - ox, y - ox);
				}
				c--;
			}
			
			// The glow sprite is drawn over the ball's current position during power shots.
			if (cCanvas.mPowerShot)
			{
				ball = _mImgBallGlow;
				x = cFP.toInt(mFPX + cCourse.mFPX);
				y = cFP.toInt(mFPY + cCourse.mFPY);
				
				_mSprBallGlow.render(g, ball, x - 4, y - 4);
			}
		}
		else if (!mHoled && !mExploded)
		{
			//ball
			cCanvas.renderImage(g, ball, 0, 0, 5, 5, 
				cFP.toInt(mFPX + cCourse.mFPX) - DRAW_RADIUS,
				cFP.toInt(mFPY + cCourse.mFPY) - DRAW_RADIUS);
		}
	}

	//release references
	public static void close()
	{
		// Only the canvas and image references are dropped; the trail buffers and glow sprite
		// stay, so open() and init() with graphics reloading are needed before update or render
		// run again.
		_mCanvas = null;
		
		_mImgBall = null;
		_mImgBallPower = null;
		_mImgBallGlow = null;
		_mImgCrosshair = null;
	}
}
