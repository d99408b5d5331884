/*
 * Holds one player's state for a round of golf: character-dependent shot power and spin, a
 * fixed-point position, shots per hole, score against par, rings, balls, bonuses and driving and
 * putting statistics, plus the sprites that draw the player. init loads a character's images and
 * sprites and resets the statistics, and initShot prepares each shot. initHoleComplete records a
 * finished hole through setParScore and the two statistics methods, which also raise record
 * counters kept on cCanvas. update advances the sprite animations, and render draws the tail,
 * bored, joy or swing pose, the blinking eyes and the power sparkles at the player's position plus
 * the course scroll. The boredom flag, its deadline and the canvas size are static, so every
 * instance shares them.
 */
package CalsaRix;

import Coral.Audio.crlAudioManager;
import Coral.crlCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * render reads the active player through cCanvas.mPlayer[cCanvas.mCurrPlayerID] for its par test,
 * and that player need not be the instance being drawn.
 */
final class cPlayer
{

    // Player definitions
    public static final byte    MAX_PLAYERS = 3;
    //
    public static final byte SWING_TOP_FRAME = 5;
    /**
     * Frame 1 of the swing sprite is the pose in which checkPlayerBoredom counts idle time and in
     * which render overlays the blinking eyes.
     */
    public static final byte SWING_HIT_FRAME = 1;
    //
    private static final int BORED_TIMEOUT = 5000;
    /**
     * Length of mSprPowerSparkle; each sparkle loop pre-decrements its index before the test, so
     * it visits 4 down to 0.
     */
    private static final int POWER_SPARKLES = 5;
    // Characters
    public static final byte CHAR_SONIC = 0;
    /**
     * init's switch handles only these three values, and update, render and the boredom methods
     * compare mCharacter with them.
     */
    public static final byte CHAR_TAILS = 1;
    public static final byte CHAR_KNUCKLES = 2;
    //
    private static final byte TRUE = 1;
    private static final byte FALSE = 0;
    
    // Coral
    private static      int _mCnvsWidth;
    /**
     * These are static, so the size given to the most recent constructor call is the one every
     * player's sprites are created with in init.
     */
    private static      int _mCnvsHeight;
    
    // Information and scoring
    // Shot information 
    public byte             mMinShotPower,
                            mShotPower,
                            mShotPowerIncs;
    /**
     * Derived once in init from the starting power: 30 + min + incs * min, e.g. 30 + 18 + 13 * 18
     * = 282 for CHAR_SONIC, 30 + 13 + 15 * 13 = 238 for CHAR_TAILS and 30 + 22 + 11 * 22 = 294 for
     * CHAR_KNUCKLES.
     */
    public int              mMaxShotPower;
    /**
     * init sets 6, 5 or 4 for CHAR_SONIC, CHAR_TAILS and CHAR_KNUCKLES.
     */
    public byte             mSpin;                  // Ball spin
    public boolean          mFacingLeft;
    /**
     * Fixed-point values read through cFP.toInt; render adds cCourse's fixed-point offset before
     * converting. mFPY0 is the rest height that the CHAR_SONIC joy hop rises from and is clamped
     * back to.
     */
    public int              mFPX, mFPY,
                            mFPY0;
    /**
     * Indexed by the holeID passed to setParScore; resetInfo zeroes all cCourse.MAX_HOLES entries.
     */
    public byte             mShots[] = new byte[cCourse.MAX_HOLES]; // Shots per hole
    /**
     * Running sum of strokes minus par, which setParScore clamps to the range -99 to 99.
     */
    public int              mTotParScore;           // Total score against par
    /**
     * resetInfo sets this to 1. setParScore, clockScore and render compare it with par, and a
     * value of 1 at hole completion counts as a hole in one.
     */
    public byte             mShotNumber;            // Number of shots on a hole
    public boolean          mHoleFinished;          // Hole finished?
    /**
     * Every pickupRings call adds to mRingsThisHole and mRingsPickedUp, and checkProgress with
     * commit set takes this hole's rings back out of mRingsPickedUp and mRings.
     */
    public int              mRingsThisHole,         
                            mRings,                 // Player's number of rings
                            mRingsPickedUp;         // Rings picked up this hole
    /**
     * Nine after resetInfo; pickupRings adds one for each 50 rings, and checkProgress with commit
     * subtracts the count it returns.
     */
    public byte             mBalls;                 // Player's number of balls
    /**
     * The CHAR_ constants are tested against this field, but init takes the character as a
     * parameter and does not assign it here.
     */
    public byte             mCharacter;             // Character
    /**
     * Static, so all players share one boredom flag; resetBoredom clears it and checkPlayerBoredom
     * sets it.
     */
    public static boolean   mBored;
    /**
     * resetBoredom sets this to the current time plus BORED_TIMEOUT (5000 ms), and
     * checkPlayerBoredom compares it with System.currentTimeMillis(). The window restarts on every
     * initShot and on every check made while the swing sprite is off frame 1.
     */
    public static long      mBoredTimeout;
    //
    public int              mPointsScore;           // Players' points score
    /**
     * mParBonus, mRingBonus and mBallsBonus are drained into mPointsScore by clockScore and zeroed
     * by resetInfo.
     */
    public int              mHoleParScore,
                            mParBonus,             
                            mRingBonus,            
                            mBallsBonus,    
                            mBirdsFreed;            // Birds freed so far
    public byte             mRingsThisShot;         // Rings picked up in the last shot
    public byte             mMostRingsShot;         // Most rings picked up in one shot
    /**
     * setShotCompleteStats keeps mAverageDrive as an integer running average over mTotalDrives,
     * and mLongestDrive as a plain maximum.
     */
    public int              mTotalDrives,           // Number of driving shots
                            mCurrentDrive,
                            mLongestDrive,
                            mAverageDrive;
    /**
     * mPuttSuccess is a running percentage, from 0 to 100, of putts that were holed.
     */
    public int              mTotalPutts,            // Number of putting shots
                            mCurrentPutt,
                            mLongestPutt,
                            mPuttSuccess;
    /**
     * A percentage from 0 to 100 of non-putt shots on which cBall reported a fairway hit.
     */
    public int              mFairwaysHit;           // Average fairways hit to hole
    public byte             mChipIns,
                            mHolesInOne;            // Number of holes in one
    //
    public boolean          mGameOver;
    // 
    private Image           _mImgSwingL,            // Swing image
                            _mImgJoyR,              // Joy image
                            _mImgBoredR,            // Bored player
                            _mImgEyesR,             // Blink
                            _mImgTailR;             // Tails' tail
    // Sprites
    public cSprite          mSprTail,               // Tails only
                            mSprSwing,              // Player's swing 
                            mSprJoy;                // Player's joy
    public cSprite          mSprBored;              // Boredom animation
    /**
     * Five trail sprites that are created in init, chained together in update and drawn at fixed
     * offsets around the player in render.
     */
    public cSprite[]        mSprPowerSparkle = new cSprite[POWER_SPARKLES];
    //
    
    // Animations
    public static final byte[]   mFrame2to2 = { 2, 2 };
    /**
     * Each array is a sequence of frame indices that is passed to cSprite.setAnimProps together
     * with its length and a timing value; some are shared by several sprites.
     */
    public static final byte[]   mFrameIronBack = { 1, 0, 6, 5 };
    public static final byte[]   mFrameIronFore = { 6, 0, 1, 2, 3, 4 };
    public static final byte[]   mFrame0to2 = { 0, 1, 2 };
    public static final byte[]   mFrame0to4 = { 0, 1, 2, 3, 4 };
    public static final byte[]   mFrame3to3 = { 3, 3 };
    public static final byte[]   mFrame4to6 = { 4, 5, 6 };
    public static final byte[]   mFrame4to9 = { 4, 5, 6, 7, 8, 9 };
    public static final byte[]   mFrame6to7 = { 6, 7 };
    public static final byte[]   mFrameResetSwing = { 6, 0, 1 };
    public static final byte[]   mFrameKnucklesJoy = { 1, 0, 1, 2 };
    public static final byte[]   mFrameTailsBored = { 0, 1, 2, 3, 2, 3, 2, 1, 0 };
    
    
    
    /**
     * Only stores the canvas size and clears the statistics. No images or sprites exist until init
     * runs, and render dereferences mSprSwing, so init must come before the first render.
     */
    public cPlayer(int cnvsWidth, int cnvsHeight)
    {
        _mCnvsWidth = cnvsWidth;
        _mCnvsHeight = cnvsHeight;
        //
        resetInfo();
    }
    
    // Set up the character
    public void init(int which)
    {
        // Set up the player's information
        resetInfo();
        //
        switch(which)
        {
            // Each case loads its character's images from the resource manager by ID and creates
            // sprites sized to that character's frames. The last constructor argument is the
            // number of animation slots, so every setAnimProps index must stay below it.
            case CHAR_SONIC:
                _mImgSwingL = crlCanvas.gResourceManager.getImageByID(551946410207308L);
                mSprSwing = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         39, 42, 6 );   // 6 animations
                //
                _mImgJoyR = crlCanvas.gResourceManager.getImageByID(562562247340052L);
                mSprJoy = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                       33, 55, 5 );
                mSprJoy.setAnimProps( 0, cObjects.mFrmStatic0, ( byte ) cObjects.mFrmStatic1.length, 90);
                mSprJoy.setAnimProps( 1, cObjects.mFrmStatic1, ( byte ) cObjects.mFrmStatic2.length, 90);
                mSprJoy.setAnimProps( 2, cObjects.mFrmStatic2, ( byte ) cObjects.mFrmStatic3.length, 90);
                mSprJoy.setAnimProps( 3, cObjects.mFrmStatic0, ( byte ) cObjects.mFrmStatic0.length, 90);
                mSprJoy.setAnimProps( 4, cObjects.mFrmStatic0, ( byte ) cObjects.mFrmStatic0.length, 90);
                //
                _mImgBoredR = crlCanvas.gResourceManager.getImageByID(560282573321125L);
                mSprBored = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         32, 39, 2 );
                mSprBored.setAnimProps( 0, cObjects.mFrm0to1, (byte) cObjects.mFrm0to1.length, 180);
                mSprBored.setAnimProps( 1, cObjects.mFrmStatic1, (byte) cObjects.mFrmStatic1.length, 250);
                //
                _mImgEyesR = crlCanvas.gResourceManager.getImageByID(566428574330056L);
                //
                mMinShotPower = 18;
                // mShotPower starts at the minimum, and mMaxShotPower is derived from that
                // starting value after the switch.
                mShotPower = mMinShotPower;
                mShotPowerIncs = 13;
                mSpin = 6;
                break;
            case CHAR_TAILS:
                _mImgSwingL = crlCanvas.gResourceManager.getImageByID(643740133269119L);
                mSprSwing = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         32, 35, 6 );  // 6 animations
                //
                _mImgJoyR = crlCanvas.gResourceManager.getImageByID(640589183017507L);
                mSprJoy = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                       27, 31, 2);
                mSprJoy.setAnimProps( 0, mFrame0to2, (byte) mFrame0to2.length, 250);
                mSprJoy.setAnimProps( 1, cObjects.mFrmStatic2, (byte) cObjects.mFrmStatic2.length, 250);
                //
                _mImgBoredR = crlCanvas.gResourceManager.getImageByID(637994181118637L);
                mSprBored = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         22, 31, 1 );
                mSprBored.setAnimProps( 0, mFrameTailsBored, (byte) mFrameTailsBored.length, 250);
                //
                _mImgEyesR = crlCanvas.gResourceManager.getImageByID(650350699018169L);
                _mImgTailR = crlCanvas.gResourceManager.getImageByID(651042488014614L);
                // Only the CHAR_TAILS case creates mSprTail. It is started looping here and
                // advanced by update whenever mCharacter is CHAR_TAILS.
                mSprTail = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                        20, 23, 1);
                mSprTail.setAnimProps(0, mFrame0to4, (byte) mFrame0to4.length, 180);
                mSprTail.playAnim(0, true, true);
                //
                mMinShotPower = 13;
                mShotPower = mMinShotPower;
                mShotPowerIncs = 15;
                mSpin = 5;
                break;
            case CHAR_KNUCKLES:
                _mImgSwingL = crlCanvas.gResourceManager.getImageByID(653687546818177L);
                mSprSwing = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         45, 45, 6 );  // 6 animations
                //
                _mImgJoyR = crlCanvas.gResourceManager.getImageByID(666892309864107L);
                mSprJoy = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                       32, 39, 2 );
                mSprJoy.setAnimProps( 0, mFrameKnucklesJoy, (byte) mFrameKnucklesJoy.length, 180);
                mSprJoy.setAnimProps( 1, cObjects.mFrmStatic2, (byte) cObjects.mFrmStatic2.length, 90);
                //
                _mImgBoredR = crlCanvas.gResourceManager.getImageByID(662406534963163L);
                mSprBored = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                         28, 39, 2 );
                mSprBored.setAnimProps( 0, cObjects.mFrm0to3, (byte) cObjects.mFrm0to3.length, 210);
                mSprBored.setAnimProps( 1, mFrame3to3, (byte) mFrame3to3.length, 180);
                //
                _mImgEyesR = crlCanvas.gResourceManager.getImageByID(666020220636394L);
                //
                mMinShotPower = 22;
                mShotPower = mMinShotPower;
                mShotPowerIncs = 11;
                mSpin = 4;
                break;
        }
        //
        mMaxShotPower = 30 + mMinShotPower + (mShotPowerIncs * mShotPower);
        // Swing
        mSprSwing.setAnimProps(0, mFrameIronBack, (byte) mFrameIronBack.length, 90 );
        // The swing slots are set up the same way for every character. Slots 0 and 1 are the iron
        // back and fore sequences, 4 is the reset, and 5 holds frame 2; checkPlayerBoredom plays
        // slot 5 as the CHAR_TAILS idle, and render treats it as the bored swing.
        mSprSwing.setAnimProps(1, mFrameIronFore, (byte) mFrameIronFore.length, 70 );
        mSprSwing.setAnimProps(2, cObjects.mFrm1to0, (byte) cObjects.mFrm1to0.length, 90 );
        mSprSwing.setAnimProps(3, mFrame0to2, (byte) mFrame0to2.length, 70 );
        mSprSwing.setAnimProps(4, mFrameResetSwing, (byte) mFrameResetSwing.length, 75 );
        mSprSwing.setAnimProps(5, mFrame2to2, (byte) mFrame2to2.length, 75 );
        // Create the power trail sprites
        byte idx = POWER_SPARKLES; while(--idx >= 0)
        {
            // The five 8x8 sprites share one animation whose last frame marks the point at which
            // update hides each sparkle.
            mSprPowerSparkle[idx] = new cSprite( _mCnvsWidth, _mCnvsHeight, 0, 0,
                                                 8, 8, 1 );
            mSprPowerSparkle[idx].setAnimProps(0, cObjects.mFrm4to8, (byte) cObjects.mFrm4to8.length, 150 );
        }
    }
    
    // Initialise Shot
    public void initShot(int fpX, int fpY)
    {
        mFPX = fpX;
        mFPY = fpY;
        //
        mRingsThisShot = 0;
        // Only a fairway hit assigns mCurrentDrive in setShotCompleteStats, so clearing it here
        // makes a missed fairway report 0 to the longest-drive comparisons.
        mCurrentDrive = 0;
        mHoleFinished = false;
        resetBoredom();
    }
    
    // Hole completed...
    public void initHoleComplete(int holeID, int par)
    {
        // Update the hole's values
        mHoleFinished = true;
        //
        setParScore(holeID, par);
        // The holing shot passes through the same shot statistics as every other shot before the
        // hole totals are counted.
        setShotCompleteStats();
        setHoleCompleteStats();
    }

    private void setHoleCompleteStats()
    {
        // Finishing with mShotNumber 1 counts as a hole in one, and finishing while cBall.mPutting
        // is false counts as a chip-in, so a hole in one from off the green counts as both.
        if(mShotNumber == 1)
        {
            cCanvas.mTotHolesInOne++;
            mHolesInOne++;
        }
        if(!cBall.mPutting)
        {
            cCanvas.mTotChipIns++;
            mChipIns++;
        }
        // Each completed hole frees one bird, counted both for this player and in the canvas
        // total.
        mBirdsFreed++;
        cCanvas.mTotBirdsFreed++;
    }
    
    /**
     * Works from the ball's horizontal travel between cBall.mReplayFPX and cBall.mFPX, converted
     * to whole units, and branches on whether the ball was putted.
     */
    public void setShotCompleteStats()
    {
         // Set current drive/putt
        if(cBall.mPutting)
        {
            mCurrentPutt = Math.abs(cFP.toInt(cBall.mFPX - cBall.mReplayFPX));
            // The old percentage is weighted by the old count, and the pre-increment then bumps
            // mTotalPutts. For example, 50 after 2 putts followed by a holed putt gives (50 * 2 +
            // 100) / 3 = 66 in integer division.
            mPuttSuccess = (cBall.mHoled ? (mPuttSuccess * mTotalPutts + 100) / ++mTotalPutts : (mPuttSuccess * mTotalPutts) / ++mTotalPutts);
        } 
        else 
        {
            // Work out the fairways-hit and driving distance stats
            mFairwaysHit = (cBall.mFairwayHit ? (mFairwaysHit * mTotalDrives + 100) / (mTotalDrives + 1) : (mFairwaysHit * mTotalDrives) / ++mTotalDrives);
            // Each non-putt shot raises mTotalDrives exactly once. On a fairway hit, the fairway
            // expression divides by mTotalDrives + 1 without incrementing and this expression does
            // the increment; on a miss, the fairway expression increments it and mAverageDrive
            // stays unchanged. For example, 50 percent after 2 drives and then a hit gives (100 +
            // 100) / 3 = 66.
            mAverageDrive = (cBall.mFairwayHit ? (mAverageDrive * mTotalDrives + (mCurrentDrive = Math.abs(cFP.toInt(cBall.mFPX - cBall.mReplayFPX)))) / ++mTotalDrives : mAverageDrive);
        }
        //
        mMostRingsShot = (mRingsThisShot > mMostRingsShot ? mRingsThisShot : mMostRingsShot);
        // The per-player bests and the matching cCanvas records are raised by plain maxima, so
        // they only grow; resetInfo clears the per-player side.
        cCanvas.mBestRingsShot = (mRingsThisShot > cCanvas.mBestRingsShot ? mRingsThisShot : cCanvas.mBestRingsShot);
        // 
        mLongestDrive = (mCurrentDrive > mLongestDrive ? mCurrentDrive : mLongestDrive);
        cCanvas.mBestLongestDrive = (mCurrentDrive > cCanvas.mBestLongestDrive ? mCurrentDrive : cCanvas.mBestLongestDrive);
        // Longest putt
        mLongestPutt = (mCurrentPutt > mLongestPutt ? mCurrentPutt : mLongestPutt);
        // initShot does not clear mCurrentPutt, so after a drive this compares the last putt
        // length again, which cannot raise the maximum.
        cCanvas.mBestLongestPutt = (mCurrentPutt > cCanvas.mBestLongestPutt ? mCurrentPutt : cCanvas.mBestLongestPutt);
    }

    public void setParScore(int holeID, int par)
    {
        // holeID must be a valid index into mShots, which keeps the final stroke count for the
        // hole.
        mShots[holeID] = mShotNumber;
        // For example, 5 shots on a par 3 adds 2; the clamp below holds the total between -99 and
        // 99.
        mTotParScore += (mShotNumber - par);

        // {Under|Over}flow checks
        if(mTotParScore <= -100)
            mTotParScore = -99;
        else if(mTotParScore >= 100)
            mTotParScore = 99;
    }
    
    // Reset current shot information
    private void resetInfo()
    {
        // Counts down from MAX_HOLES - 1 to clear every hole. mRingsThisShot, mCurrentDrive and
        // mCurrentPutt are not cleared here.
        byte idx = cCourse.MAX_HOLES; while(--idx >= 0) mShots[idx] = 0;
        mTotParScore = 0;
        mPointsScore = 0;
        mRingsThisHole = 0;
        mRings = 0;
        mRingsPickedUp = 0;
        // Numbering starts at 1, so the first stroke is already counted when setParScore runs.
        mShotNumber = 1;
        mParBonus = mRingBonus = mBallsBonus = 0;
        mBirdsFreed = 0;
        //
        mMostRingsShot = 0;
        //
        mLongestDrive = mAverageDrive = mTotalDrives = 0;
        mLongestPutt = mPuttSuccess = mTotalPutts = 0;
        //
        mFairwaysHit = 0;
        //
        mChipIns = mHolesInOne = 0;
        //
        mBalls = 9;
        //
        mGameOver = false;
    }
    
    // Check contents of ring box to award extra balls
    public int checkProgress(boolean commit)
    {
        int extraBalls = 0;
        // rings starts as the count held before this hole. The loop adds 50 rings and one ball
        // each time that difference falls below the next multiple of -50, so a difference of -30
        // gives one ball and leaves 20 rings, and a difference of 0 or more gives none.
        int rings = mRings - mRingsThisHole;

        // Each 50 rings = 1 extra ball
        int threshold = 0; while(mRings - mRingsThisHole < threshold) { threshold -= 50; extraBalls++; rings += 50; }
        // Pick up balls from box
        if(cObjects.mSprExtraBallBox != null)
            if(cObjects.mSprExtraBallBox.getCurrAnim() == 1)
            {
                // The extra-ball box adds one more ball when its sprite is on animation 1; a null
                // box adds nothing.
                extraBalls++;
            }
        // Update
        if(commit)
        {
            // Fields change only when commit is true; otherwise the call just reports the count. A
            // commit removes this hole's rings from mRingsPickedUp, sets mRings to the adjusted
            // remainder and takes the counted balls from mBalls.
            mRingsPickedUp -= mRingsThisHole;
            mRings = rings;
            mBalls -= extraBalls;
        }
        
        // The returned count includes the box ball, whether or not anything was committed.
        return extraBalls;
    }

    /**
     * Adds the amount to all four ring counters and grants at most one ball per call. For example,
     * mRings 45 plus 10 becomes 55, which gives one ball and leaves 5.
     */
    public void pickupRings(int amount)
    {
        mRingsThisHole += amount;
        mRings += amount;
        mRingsThisShot += amount;
        mRingsPickedUp += amount;
        if(mRings >= 50)
        {
            mBalls++;
            mRings -= 50;
        }
    }
    
    // Points?
    public boolean clockScore(boolean instant)
    {
        // Returns true once no bonus remains to count. In delayed mode each call moves one fixed
        // step into mPointsScore, so the caller repeats until true; for example, mParBonus 2000
        // takes two calls, and the third call starts on the ring bonus.
        boolean bonusCounted = true;
        //
        if(instant)
        {
            // Instantly clock up score
            mPointsScore += (mParBonus > 0 ? mParBonus : 0);
            // Negative bonuses are skipped rather than subtracted, and all three are then zeroed.
            mPointsScore += (mRingBonus > 0 ? mRingBonus : 0);
            mPointsScore += (mBallsBonus > 0 ? mBallsBonus : 0);
            // Reset bonuses
            mParBonus = mRingBonus = mBallsBonus = 0;
        } else {
            // Clock up points score (delayed)
            if(mParBonus > 0)
            {
                mParBonus -= 1000;
                mPointsScore += 1000;
                bonusCounted = false;
            }
            else if(mRingBonus > 0)
            {
                mRingBonus -= 250;
                mPointsScore += 250;
                bonusCounted = false;
            }
            else if(mBallsBonus > 0)
            {
                mBallsBonus -= 100;
                mPointsScore += 100;
                bonusCounted = false;
            }
        }
        // Under par?
        if(mShotNumber < cCourse.mPar[cCanvas.mCurrHoleID-1] && bonusCounted)
        {
            // Once counting is done and the shot count is below the current hole's par, with
            // mCurrHoleID used as a 1-based hole number, all audio stops and audio 5 plays at the
            // music volume, but only if the music setting is above zero.
            if(cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] > 0) 
            { 
                cCanvas.mAudioManager.stopAllAudio();
                cCanvas.mAudioManager.playAudio(5, crlAudioManager.VOLUME_LEVEL[cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC]], 1); 
            }
        }
        
        return bonusCounted;
    }

    /**
     * Advances every animation. The boredom timer is checked only in the GL_INIT_STRIKE and
     * GL_VIEW_HOLE loop states.
     */
    public void update()
    {
        // #Bored
        boolean guiState = cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE || cCanvas.mGameLoopState == cCanvas.GL_VIEW_HOLE;
        if(guiState)
        {
            checkPlayerBoredom();
        }

        // Update player sprite
        if(cCanvas.mGameLoopState == cCanvas.GL_HOLED_START || cCanvas.mGameLoopState == cCanvas.GL_HOLED_FINISH || mSprSwing == null)
        {
            // In the two holed states, or while init has not yet created a swing sprite, the joy
            // sprite animates instead of the swing.
            if(mSprJoy != null)
                // Update the "playing on the course" animation
                mSprJoy.updateAnim();
        } else {
            if(mSprSwing != null)
                mSprSwing.updateAnim();
        }
        
        // Update boredom sprite
        if(mSprBored != null)
            // Update the bored player
            mSprBored.updateAnim();
        
        // Tails' Tail
        if(mCharacter == CHAR_TAILS && mSprTail != null)
            mSprTail.updateAnim();
        
        // Power trail
        byte idx = POWER_SPARKLES; while(--idx >= 0)
            if(mSprPowerSparkle[idx].mVisible)
            {
                // A visible sparkle advances and hides itself on the last frame of animation 0;
                // otherwise it starts the next index if that one is hidden. One visible sparkle 0
                // therefore spreads the trail through indices 1 to 4, and because the loop runs
                // from 4 down, a newly started sparkle first advances on the next call.
                mSprPowerSparkle[idx].updateAnim();
                // Reached the last frame?
                if(mSprPowerSparkle[idx].getCurrFrame() == mSprPowerSparkle[idx].getEndFrame(0))
                    mSprPowerSparkle[idx].mVisible = false;
                else
                {
                    // Not the last sparkle?
                    if(idx < POWER_SPARKLES-1)
                    {
                        // Next sparkle not visible?
                        if(!mSprPowerSparkle[idx+1].mVisible)
                        {
                            // Start the animation in the right place ;-)
                            mSprPowerSparkle[idx+1].playAnim(0, true, true);
                            mSprPowerSparkle[idx+1].mVisible = true;
                        }
                    }
                }
            }
    }
    
    /**
     * Draws the CHAR_TAILS tail first. After that it draws the bored pose and returns early, or
     * draws the joy or over-par pose in the holed and course-end states, or draws the swing with
     * blinking eyes, and finally the sparkles. The swing sheet is flipped when facing left, while
     * the bored, joy and tail sheets are flipped when facing right.
     */
    public void render(Graphics g)
    {
        // Render location
        int scale = 1, facingLeft = 0;
        // scale is fixed at 1, so every offset multiplied by scale is in screen pixels.
        int swingFrameW = mSprSwing.mFrameWidth;
        int swingFrameH = mSprSwing.mFrameHeight;
        // Coordinates
        int rndrX = cFP.toInt(mFPX + cCourse.mFPX);
        int rndrY = cFP.toInt(mFPY + cCourse.mFPY);
        int swingOffX;

        // Character facing the other way?
        if(cBall.mFPAngle > cFP.FP_90)
        {
            // facingLeft is set when the ball angle exceeds cFP.FP_90. It chooses the sprite flip
            // flag and mirrors the x offsets below.
            facingLeft = 1;
            // Half of swingOffX is subtracted from rndrX to place the swing frame. For example, a
            // 39-pixel CHAR_SONIC frame gives 31 when facing left (drawn at x - 15) and 47 when
            // facing right (x - 23).
            swingOffX = swingFrameW - 8 * scale;
        } else {
            swingOffX = swingFrameW + 8 * scale;
        }
        
        // Tails only
        if(mCharacter == CHAR_TAILS)
        {
            // The tail sits 20 px right of the swing origin, then -25 px when facing right or -3
            // px when facing left. During power-up it is nudged on swing frames 3, 4 and 5 to
            // follow the swing, and in the bored pose it shifts by 2 px.
            int tailAddX = (facingLeft != 0 ? -3 * scale : -25 * scale),
                tailAddY = 0;
            // Char & putting position
            if(cCanvas.mPowerUp)
            {
                // Position the tail animation with the swing animation
                if(mSprSwing.getCurrFrame() == 3)
                {
                    tailAddX += (facingLeft != 0 ? 2 * scale : -2 * scale);
                    tailAddY = -1 * scale;
                }
                else if(mSprSwing.getCurrFrame() == 4)
                {
                    tailAddX +=  (facingLeft != 0 ? 4 * scale : -4 * scale);
                    tailAddY = -2 * scale;
                }
                else if(mSprSwing.getCurrFrame() == 5)
                {
                    tailAddX -= (facingLeft != 0 ? 2 * scale : -2 * scale);
                    tailAddY = -1 * scale;
                }
            }
            else if(mBored || mSprBored.getCurrAnim() == 1)
                tailAddX += (facingLeft != 0 ? 2 * scale : -2 * scale);
            // Tails' tail
            mSprTail.render( g, _mImgTailR,
                             rndrX - (swingOffX >> 1) + (20 * scale) + tailAddX,
                             rndrY - swingFrameH + (10 * scale) + tailAddY, (byte) (facingLeft == 0 ? 1 : 0) );
        }
        
        // #Bored
        if(mBored || mSprBored.getCurrAnim() == 1)
        {
            // The bored sprite is centred on rndrX and shifted 6 px for CHAR_TAILS. For a
            // non-CHAR_SONIC player whose swing is on animation 5, the swing is drawn and reset to
            // animation 0 instead, with no early return, so drawing continues below.
            int boredAnimX = rndrX - (mSprBored.mFrameWidth >> 1 );
            
            if(mCharacter == CHAR_TAILS)
                boredAnimX += (facingLeft != 0 ? 6 * scale : -6 * scale );
            
            // Tails/Knuckles in the bored swing animation
            if(mCharacter != CHAR_SONIC && mSprSwing.getCurrAnim() == 5)
            {
                // Draw the swing
                mSprSwing.render( g, _mImgSwingL,
                                  rndrX - (swingOffX >> 1), rndrY - swingFrameH - (1 * scale),
                                  (byte) (facingLeft != 0 ? 1 : 0) );
                // Restart animation
                mSprSwing.playAnim(0, false, false);
            } else {
                // After drawing the bored sprite the method returns, so the joy, swing and
                // sparkles are not drawn. playAnim(0, true, true) is called on every such render
                // except for CHAR_KNUCKLES.
                mSprBored.render( g, _mImgBoredR,
                                  boredAnimX, rndrY - mSprBored.mFrameHeight - (1 * scale), (byte) (facingLeft == 0 ? 1 : 0) );
                // Restart the animation, except for Knuckles
                if(mCharacter != CHAR_KNUCKLES)
                       mSprBored.playAnim(0, true, true);
                return;
            }
        }
        
        // Draw the whole golfer
        //  or
        // the joy animation?
        if((cCanvas.mGameLoopState == cCanvas.GL_HOLED_START || cCanvas.mGameLoopState == cCanvas.GL_HOLED_FINISH || cCanvas.mGameLoopState == cCanvas.GL_COURSE_END) && mSprJoy.getCurrAnim() != 3)
        {
            // Player on par or under?
            if(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber - cCourse.mPar[cCanvas.mCurrHoleID-1] <= 0)
            {
                // Sonic's animation
                if(mCharacter == CHAR_SONIC)
                {
                    // The par test uses the current player from cCanvas. The CHAR_SONIC hop moves
                    // mFPY directly: animation 0 rises by cFP.FP_6 while within 12 fixed-point
                    // units of mFPY0 and by FP_4 after that, switching to animation 1 beyond 16.
                    // Animation 1 falls at the same rates and snaps to mFPY0 with animation 2.
                    // Animation 4 restarts the hop on every fourth frame while the hole flag is
                    // off animation 0.
                    if(mSprJoy.getCurrAnim() == 4 && cObjects.mSprHoleFlag.getCurrAnim() != 0)
                    {
                        if(cCanvas.mFrameCount % 4 == 0)
                            mSprJoy.restartAnim(0, false, false);
                    }
                    
                    // Going up
                    else if(mSprJoy.getCurrAnim() == 0)
                    {
                        //
                        if(mFPY >= mFPY0 - (cFP.FP_12 * scale))
                            mFPY -= (cFP.FP_6 * scale);
                        else
                            mFPY -= (cFP.FP_4 * scale);
                        //
                        if(mFPY < mFPY0 - (cFP.FP_16 * scale))
                            mSprJoy.restartAnim(1, false, false);
                    }
                    
                    // Going down
                    else if(mSprJoy.getCurrAnim() == 1)
                    {
                        if(mFPY >= mFPY0 - (cFP.FP_12 * scale))
                            mFPY += (cFP.FP_6 * scale);
                        else
                            mFPY += (cFP.FP_4 * scale);

                        if(mFPY >= mFPY0)
                        {
                            mFPY = mFPY0;
                            mSprJoy.restartAnim(2, false, false);
                        }
                    }
                }
                else
                {
                    // Other characters loop joy animation 0 until it reaches animation 0's end
                    // frame, then hold animation 1.
                    if(mSprJoy.getCurrFrame() == mSprJoy.getEndFrame(0))
                        mSprJoy.playAnim(1, false, true);
                    else
                        mSprJoy.playAnim(0, true, true);
                }
                // Render
                swingFrameH = mSprJoy.mFrameHeight;
                // swingFrameH is reassigned to the joy height so the sparkle positions below
                // follow the joy sprite.
                mSprJoy.render( g, _mImgJoyR,
                                rndrX - (mSprJoy.mFrameWidth >> 1), rndrY - swingFrameH - (1 * scale),
                                (byte) (facingLeft == 0 ? 1 : 0) );
            } else {
                // Someone getting bored...
                int boredAnimX = rndrX - (mSprBored.mFrameWidth >> 1 );
                //
                if(mCharacter == CHAR_TAILS)
                    boredAnimX += (facingLeft != 0 ? 6 * scale : -6 * scale );
                //
                mSprBored.restartAnim(0, true, false);
                // Render
                if(mCharacter == CHAR_KNUCKLES)
                {
                    // When over par, CHAR_KNUCKLES is drawn with its swing sprite and the others
                    // with the bored sprite, whose animation 0 was restarted just before.
                    mSprSwing.render( g, _mImgSwingL,
                                      rndrX - (swingOffX >> 1), rndrY - swingFrameH - (1 * scale),
                                      (byte) (facingLeft != 0 ? 1 : 0) );
                } else {
                    mSprBored.render( g, _mImgBoredR,
                        boredAnimX, rndrY - mSprBored.mFrameHeight - (1 * scale), (byte) (facingLeft == 0 ? 1 : 0) );
                }
            }
        } else {
            // Draw the shot
            mSprSwing.render( g, _mImgSwingL,
                              rndrX - (swingOffX >> 1), rndrY - swingFrameH - (1 * scale),
                              (byte) (facingLeft != 0 ? 1 : 0) );
            // Blink the eyes :p
            if(!cCanvas.mPowerUp)
                if(mSprSwing.getCurrFrame() == SWING_HIT_FRAME)
                {
                    // The eye overlay appears only on SWING_HIT_FRAME while not powering up. offX
                    // is the width of one region in _mImgEyesR, eHtOff its height, offY the
                    // vertical offset and eRightX or eLeftX the horizontal one, with values that
                    // depend on the character.
                    int offX = 13, offY = 10, eHtOff = 7;
                    int eRightX = 13, eLeftX = 13;
                    //
                    if(mCharacter == CHAR_TAILS)
                    {
                        offX = 10; offY = 9; eHtOff = 7;
                        eRightX = 11; eLeftX = 11;
                    }
                    else if(mCharacter == CHAR_KNUCKLES)
                    {
                        offX = 15; offY = 10; eHtOff = 6;
                        eRightX = 15; eLeftX = 15;
                    }
                    // Blink
                    if((cCanvas.mFrameCount % 28) == 19 || (cCanvas.mFrameCount % 28) == 0)
                    {
                        // Within each 28-frame cycle, counts 0 and 19 draw the first eye region,
                        // counts 20 to 27 draw the second region (mirrored with drawRegion when
                        // facing left), and counts 1 to 18 draw no overlay.
                        cCanvas.renderImage(g, _mImgEyesR, 0, 0, offX, eHtOff,
                                            rndrX - (swingOffX >> 1) + (facingLeft != 0 ? eLeftX : eRightX), rndrY - swingFrameH + offY);
                    } else if((cCanvas.mFrameCount % 28) >= 20) {
                            if(facingLeft != 0)
                            {
                                g.setClip(rndrX - (swingOffX >> 1) + eLeftX, rndrY - swingFrameH + offY, offX, eHtOff);
                                g.drawRegion(_mImgEyesR, offX, 0, offX, eHtOff, Sprite.TRANS_MIRROR,
                                             rndrX - (swingOffX >> 1) + eLeftX, rndrY - swingFrameH + offY, Graphics.TOP | Graphics.LEFT);
                            }
                            else
                                cCanvas.renderImage(g, _mImgEyesR, offX, 0, offX, eHtOff, rndrX - (swingOffX >> 1) + eRightX, rndrY - swingFrameH + offY);
                        }
                }
        }
        
        // #Power trail
        Image powImg = crlCanvas.gResourceManager.getImageByID(616623823852408L);
        //
        int idx = POWER_SPARKLES; while(--idx >= 0)
            if(mSprPowerSparkle[idx].mVisible)
            {
                // pScl mirrors the x offsets. Facing right, the sparkles run from 20 px left at
                // index 0 through the centre at index 2 to 20 px right at index 4, at 15, 28, 30,
                // 28 and 15 px below rndrY minus the current frame height.
                int pScl = facingLeft != 0 ? 1 : -1;
                switch(idx)
                {
                    case 0:
                        mSprPowerSparkle[idx].render( g, powImg,
                                                      rndrX + (20 * pScl * scale),
                                                      rndrY + (15 * scale) - swingFrameH );
                        break;
                    case 1:
                        mSprPowerSparkle[idx].render( g, powImg,
                                                      rndrX + (17 * pScl * scale),
                                                      rndrY + (28 * scale) - swingFrameH );
                        break;
                    case 2:
                        mSprPowerSparkle[idx].render( g, powImg,
                                                      rndrX, rndrY + 30 - swingFrameH );
                        break;
                    case 3:
                        mSprPowerSparkle[idx].render( g, powImg,
                                                      rndrX - (17 * pScl * scale),
                                                      rndrY + (28 * scale) - swingFrameH );
                        break;
                    case 4:
                        mSprPowerSparkle[idx].render( g, powImg,
                                                      rndrX - (20 * pScl * scale),
                                                      rndrY + (15 * scale) - swingFrameH );
                        break;
                }
            }
    }
    
    // #Bored - reset
    public void resetBoredom()
    {
        // Work out the timeout from the current time
        mBoredTimeout = System.currentTimeMillis() + BORED_TIMEOUT;
        // Someone who WAS bored?
        if(mBored)
        {
            // Players restart in different animations
            if(mCharacter == CHAR_SONIC)
                mSprBored.playAnim(1, false, true);
            else
                mSprBored.playAnim(0, true, true);
            //
            mBored = false;
        }
    }
    
    // #Bored - test
    private void checkPlayerBoredom()
    {
        // Only in the rest pose
        if(mSprSwing.getCurrFrame() == 1)
        {
            // Timed out?
            if(System.currentTimeMillis() > mBoredTimeout)
            {
                // Idle time counts only while the swing shows frame 1; any other frame calls
                // resetBoredom. On the first timeout, CHAR_SONIC switches mSprBored to animation
                // 1, CHAR_KNUCKLES restarts its animation 0 and CHAR_TAILS plays swing animation
                // 5. While still bored, a non-CHAR_KNUCKLES bored sprite on animation 1 is sent
                // back to animation 0.
                if(!mBored)
                {
                    // Sonic
                    if(mCharacter == CHAR_SONIC)
                        mSprBored.playAnim(1, false, true);
                    // Knuckles restarts the boredom animation
                    else if(mCharacter == CHAR_KNUCKLES)
                        mSprBored.restartAnim(0, true, false);
                    // Tails uses the swing animation
                    else
                        mSprSwing.playAnim(5, false, false);
                    //
                    mBored = true;
                } else {
                    // Wait until the animation ends
                    if(mSprBored.getCurrAnim() == 1 && mCharacter != CHAR_KNUCKLES)
                    {
                        // Tails' animation loops
                        if(mCharacter == CHAR_TAILS)
                            mSprBored.restartAnim(0, true, true);
                        // Sonic
                        else
                            mSprBored.playAnim(0, true, true);
                    }
                }
            }
        } else
            resetBoredom();
    }

    /**
     * Drops the swing and joy sprites and the five images, but keeps mSprBored, mSprTail and the
     * sparkles. render reads mSprSwing without a null check, so init must run again before the
     * next render.
     */
    public void close()
    {
        mSprSwing = null;
        _mImgSwingL = null;
        _mImgJoyR = null;
        mSprJoy = null;
        _mImgBoredR = null;
        _mImgEyesR = null;
        _mImgTailR = null;
    }
}
