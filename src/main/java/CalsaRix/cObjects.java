/*
 * Keeps every course object (rings, ring and extra-ball boxes, springs, the course's enemies,
 * bobins, spike balls or chains, the hole flag with its effects, and Robotnik) as static sprite
 * pools and parallel arrays, and moves, hit-tests and draws them. open allocates the pools for the
 * canvas size, init(course) loads that course's images and animation tables, and reset clears the
 * objects, or keeps their visibility while a saved game loads. After that the update methods,
 * checkCollisions and the render methods run each frame, and close drops the images.
 * checkCollisions takes a fixed-point segment and tests it against each live object with box,
 * circle or spring tests; hits change cBall, player and canvas state. Branches on
 * cCanvas.mCurrCourseID pick which enemy behaviour and obstacle arrays are active.
 */
package CalsaRix;

import Coral.crlCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static-only holder: all state lives in class fields, so there is one set of course objects at a
 * time and every method reads and writes the same pools.
 */
final class cObjects
{
  static final int	MBOOSTER_MAX_INSTANCES = 1;

  /**
   * Base sprite unit. Several sizes below are multiples or fractions of it or of SPIKE_BALL_SIZE,
   * so changing it resizes effects, flag, bird and sparkles together.
   */
  private static final byte RING_SIZE                 = 16;
  public static final byte  RING_SMALL_SIZE           = 8;
  public static final byte  SPRING_SIZE_X             = 32;
  private static final byte SPRING_SIZE_Y             = 24;
  public static final byte  SPRING_SIZE_Y_COILED      = 16;
  public static final byte  SPRING45_SIZE_X           = 37;
  private static final byte SPRING45_SIZE_Y           = 34;
  public static final byte  RING_BOX_SIZE             = 22;
  /**
   * Half the box size, 11. A hit box is moved down by this much and cut to this height, and the
   * rising reward icon is retired relative to it.
   */
  public static final byte  RING_BOX_HIT_OFFSET       = RING_BOX_SIZE / 2;
  private static final byte RING_BOX_EFFECT_SIZE_X    = RING_SIZE;
  private static final byte RING_BOX_EFFECT_SIZE_Y    = 14;
  public static final byte  SAND_EFFECT_SIZE_X        = RING_SIZE;
  /**
   * Integer arithmetic: 16 * 2 / 3 gives 10, and the splash height below gives 8.
   */
  public static final byte  SAND_EFFECT_SIZE_Y        = SAND_EFFECT_SIZE_X * 2 / 3;
  public static final byte  SPLASH_EFFECT_SIZE_X      = RING_SIZE;
  public static final byte  SPLASH_EFFECT_SIZE_Y      = SPLASH_EFFECT_SIZE_X / 2;
  public static final byte  FLAG_SIZE_X               = RING_SIZE * 3;
  /**
   * 48 * 13 / 12 = 52. ROBOTNIK_SIZE_Y uses the same expression, so it is 52 too.
   */
  public static final byte  FLAG_SIZE_Y               = FLAG_SIZE_X * 13 / 12;
  public static final byte  ROBOTNIK_SIZE_X          = 64;
  public static final byte  ROBOTNIK_SIZE_Y          = FLAG_SIZE_X * 13 / 12;
  public static final byte  BIRD_SIZE_X               = RING_SIZE;
  public static final byte  BIRD_SIZE_Y               = 20;
  private static final byte EXPLOSION_SIZE_X          = 28;
  /**
   * 28 * 13 / 14 = 26. Explosions play frames 0 to 5, and the update code hides them once frame 4
   * is shown.
   */
  private static final byte EXPLOSION_SIZE_Y          = EXPLOSION_SIZE_X * 13 / 14;
  public static final byte  SMALL_EXPLOSION_SIZE_X    = 14;
  public static final byte  SMALL_EXPLOSION_SIZE_Y    = 13;
  public static final byte  FISH_SIZE                 = 32;
  /**
   * Fish travel reverses 140 pixels above or below the base Y held in mFishY.
   */
  public static final int   FISH_JUMP_HEIGHT          = 140;
  /**
   * 32 * 3 / 8 = 12 pixels per update, reduced near the top of a jump in updateFish.
   */
  private static final byte FISH_SPEED                = FISH_SIZE * 3 / 8;
  private static final byte BOBIN_DIAMETER            = FISH_SIZE;
  public static final byte	BAT_SIZE_X                = 36;
  /**
   * 36 * 37 / 36 = 37.
   */
  private static final byte BAT_SIZE_Y                = BAT_SIZE_X * 37 / 36;
  private static final byte BAT_SPEED                 = 4;
  /**
   * A flying bat turns around once it is more than 120 pixels left or right of its home X.
   * updateBat also uses this value in its test for a distant player.
   */
  private static final byte BAT_MOVE_DIST             = 120;
  /**
   * A hanging bat takes off only when the player is within 150 pixels of its home on both axes and
   * is below the bat.
   */
  private static final int  BAT_WAKE_UP_RADIUS        = 150;
  private static final byte SPIKE_BALL_SIZE           = RING_SIZE * 2;
  /**
   * Range of mBlockSpikeMove: spike balls swing their counter between -120 and 120, and chains
   * grow by 120 / 15 = 8 per update.
   */
  private static final byte SPIKE_BALL_MOVEMENT       = 120;
  private static final byte BEE_SIZE_X                = 46;
  /**
   * 46 * 6 / 11 = 25. BEE_SPEED is 32 * 3 / 8 = 12 pixels per update.
   */
  private static final byte BEE_SIZE_Y                = BEE_SIZE_X * 6 / 11;
  private static final byte BEE_SPEED                 = SPIKE_BALL_SIZE * 3 / 8;
  private static final int  BEE_MOVE_DIST             = 140;
  /**
   * 32 * 9 + 12 = 300 whole units, applied upward as the ball's new vertical speed when it hits a
   * red spring.
   */
  private static final int  RED_SPRING_BOOST          = SPIKE_BALL_SIZE * 9 + 12;
  /**
   * Fixed launch speeds of the diagonal springs: 140 sideways and 142 upward, with the sign of the
   * sideways part set by the spring's direction.
   */
  private static final int  RED_45_SPRING_BOOST_X     = 140;
  private static final int  RED_45_SPRING_BOOST_Y     = 142;
  private static final byte MAX_HOLE_FLAG_SPARKLE     = 4;
  //CONSTANT INGAME PROPERTIES
  public static final int   MAX_RINGS                 = 40;
  /**
   * MAX_BOBINS also sizes the spike ball or chain arrays and the spike-drop flags.
   */
  public static final byte  MAX_BOBINS                = 6;
  public static final byte  MAX_RING_BOXES            = 6;
  public static final byte  MAX_AIM_MARKERS           = 2;
  public static final byte  MAX_DROP_MARKERS          = 8;
  public static final byte  MAX_SPRINGS               = 6;
  public static final byte  MAX_ENEMIES               = 4;
  /**
   * Rings credited to the current player for a box broken with a power shot.
   */
  private static final byte RING_BOX_RINGS            = 10;
  //OBJECT TYPES
  private static final byte OBJ_RING                  = 0;
  private static final byte OBJ_RING_BOX              = 1;
  /**
   * Type codes passed to collided or to the circle test to pick a response. OBJ_BOBIN,
   * OBJ_SPIKE_BALL and OBJ_ROBOTNIK are handled only by the circle test, and the spring codes only
   * by collidedSpring.
   */
  private static final byte OBJ_ENEMY                 = 2;
  public static final byte  OBJ_SPRING_RED            = 3;
  public static final byte  OBJ_SPRING_45R            = 4;
  public static final byte  OBJ_SPRING_45L            = 5;
  public static final byte  OBJ_SPIKE_BALL            = 6;
  public static final byte  OBJ_BOBIN                 = 8;
  public static final byte  OBJ_SPIKE_CHAIN           = 7;
  public static final byte  OBJ_ROBOTNIK              = 9;
  public static final byte  OBJ_EXTRA_BALL            = 10;
  /**
   * Canvas size from open. It is passed to every cSprite and used to remove freed birds that leave
   * the screen sideways.
   */
  private static            int    _mCnvsWidth;
  private static            int    _mCnvsHeight;
  /**
   * Marker pools; open creates every entry. mRingBoxEffect[i] and mExtraBallEffect drive the
   * rising reward icons drawn by renderPowerUpBoxes.
   */
  public static cMarker[]   mWaterMarker;
  public static cMarker[]   mAimMarker;
  public static cMarker[]   mSpikeMarker;
  public static cMarker[]   mRingBoxEffect;
  public static cMarker     mExtraBallEffect;
  /**
   * Base Y of each fish. Its jump turns around 140 pixels above or below this value.
   */
  public static int[]       mFishY;
  /**
   * Per-enemy direction flag whose meaning depends on the course. For fish, true means rising. For
   * bats and bees, true means moving left (X decreases) and the sprite is drawn mirrored.
   */
  public static boolean[]   mEnemyUDRL;
  /**
   * Home position of each enemy. Bats use both values as their perch. Bees use mEnemyY as a pause
   * countdown instead and move only while it is zero or less.
   */
  public static int[]       mEnemyX;
  public static int[]       mEnemyY;
  public static boolean     mBirdLeft;
  public static boolean     mBirdUp;
  /**
   * Counts updates since each freed bird appeared, to decide when it stops rising and starts
   * flying sideways.
   */
  private static byte[]     _mEnemyBirdUpFrames;
  /**
   * Bounds of Robotnik's vertical bob. He turns upward once mY reaches mRobotnikMinY or more, and
   * downward once mY is at or below mRobotnikMaxY, so mRobotnikMinY is the larger screen Y.
   */
  public static int     		 mRobotnikMaxY;
  public static int         mRobotnikMinY;
  public static boolean     mRobotnikUp;
  /**
   * Frames of laughing after the ball hits Robotnik. Movement stops while it is above zero, and
   * renderRobotnik counts it down.
   */
  public static int					 mRobotnikLaughTimer;
  /**
   * Bobin top-left positions in pixels. A Y of 0 marks an unused slot, which checkCollisions and
   * renderBobins skip.
   */
  public static int[]       mBobinX;
  public static int[]       mBobinY;
  /**
   * Set by a real bobin hit and cleared by renderBobins after it draws the enlarged frame once.
   */
  public static boolean[]   mBobinBounce;
  /**
   * Spike ball or spike chain anchor positions, depending on the course. A Y of 0 marks an empty
   * slot.
   */
  public static int[]       mBlockSpikeX;
  public static int[]       mBlockSpikeY;
  /**
   * For spike balls, a counter from -120 to 120 whose sign picks the direction of travel. For
   * spike chains, the chain's signed length in pixels: positive while extending, negative while
   * retracting, with the head drawn at Y plus its absolute value.
   */
  public static int[]       mBlockSpikeMove;
  /**
   * Per-slot flags. They are set when a fish reaches its peak or a chain reaches the floor while
   * cBall.mCheckFishSpikeDrop is set, and also for empty chain slots. They are cleared when the
   * cycle restarts.
   */
  public static boolean[]   mFishSpikesDone;
  public static int         mShotDropped;
  private static Image      _mImgRing;
  private static Image      _mImgHoleFlag;
  private static Image      _mImgRingBox;
  private static Image      _mImgExplosion;
  private static Image      _mImgSmallExplosion;
  private static Image      _mImgSplashEffect;
  private static Image      _mImgSandEffect;
  private static Image      _mImgSpring;
  private static Image      _mImgSpring45L;
  private static Image      _mImgBirdR;
  private static Image      _mImgRobotnikL;
  private static Image      _mImgEnemyL;
  private static Image      _mImgBobin;
  private static Image      _mImgSpikeThing;
  private static Image      _mImgExtraBall;
  private static Image      _mImgSpring45R;
  private static Image      _mImgRobotnikR;
  private static Image			_mImgScore;
  /**
   * Sprite pools created in open. The animation index on each sprite carries game state: 1 on
   * rings, boxes and enemies means already collected, broken or hit, so checkCollisions ignores
   * them.
   */
  public static cSprite[]   mSprRings;
  public static cSprite[]   mSprRingBoxes;
  private static cSprite[]  _mSprRBExplosions;
  public static cSprite   	mSprHoleFlag;
  public static cSprite   	mSprHoleFlagExplosion;
  private static cSprite[]  _mSprHoleFlagSparkle;
  public static cSprite[]   mSprSprings;
  public static cSprite[]   mSprSprings45R;
  public static cSprite[]   mSprSprings45L;
  public static cSprite     mSprBird;
  public static cSprite   	mSprRobotnik;
  public static cSprite[]   mSprEnemies;
  private static cSprite[]  _mSprEnemyExplosions;
  public static cSprite[]   mSprEnemyBirds;
  public static cSprite     mSprBallExplosion;
  public static cSprite     mSprSplashEffect;
  public static cSprite     mSprSandEffect;
  public static cSprite     mSprExtraBallBox;
  public static cSprite     _mSprEBBExplosion;
  /**
   * Shared frame sequences handed to setAnimProps; each animation plays the listed frame indices
   * of its image strip in order.
   */
  public static final byte  mFrm0to1[] = {0,1};
  public static final byte  mFrm0to3[] = {0,1,2,3};
  public static final byte  mFrm0to4[] = {0,1,2,3,4};
  public static final byte  mFrm0to5[] = {0,1,2,3,4,5};
  public static final byte  mFrm0to8[] = {0,1,2,3,4,5,6,7,8};
  public static final byte  mFrm1to0[] = {1,0};
  public static final byte  mFrm1to2[] = {1,2};
  public static final byte  mFrm1to3[] = {1,2,3};
  public static final byte  mFrm4to8[] = {4,5,6,7,8};
  public static final byte  mFrm3to0[] = {3,2,1,0};
  /**
   * Two identical entries make a one-frame animation, used for held poses such as an idle spring
   * or a broken box.
   */
  public static final byte  mFrmStatic0[] = {0,0};
  public static final byte  mFrmStatic1[] = {1,1};
  public static final byte  mFrmStatic2[] = {2,2};
  public static final byte  mFrmStatic3[] = {3,3};
  public static final byte  mFrmStatic4[] = {4,4};
  public static final byte  mFrmStatic6[] = {6,6};
  /**
   * Byte flags for the collided argument of checkGenericRectCollision and the mirror argument of
   * render.
   */
  private static final byte TRUE                      = 1;
  private static final byte FALSE                     = 0;


  /**
   * Allocates every pool and the single sprites for the given canvas size. It must run before
   * init, which fills the animation tables and creates mSprEnemies. Calling it again replaces all
   * objects and loses their state.
   */
  public static void open(int pCnvsWidth, int pCnvsHeight)
  {
    _mCnvsWidth = pCnvsWidth;
    _mCnvsHeight = pCnvsHeight;
    mWaterMarker = new cMarker[MAX_DROP_MARKERS];
    mAimMarker = new cMarker[MAX_AIM_MARKERS];
    mSpikeMarker = new cMarker[MAX_DROP_MARKERS];
    mRingBoxEffect = new cMarker[MAX_RING_BOXES];
    mExtraBallEffect = new cMarker();
    mFishY = new int[MAX_ENEMIES];
    mEnemyUDRL = new boolean[MAX_ENEMIES];
    mEnemyX = new int[MAX_ENEMIES];
    mEnemyY = new int[MAX_ENEMIES];
    _mEnemyBirdUpFrames = new byte[MAX_ENEMIES];
    mBobinX = new int[MAX_BOBINS];
    mBobinY = new int[MAX_BOBINS];
    mBobinBounce = new boolean[MAX_BOBINS];
    mBlockSpikeX = new int[MAX_BOBINS];
    mBlockSpikeY = new int[MAX_BOBINS];
    mBlockSpikeMove = new int[MAX_BOBINS];
    mFishSpikesDone = new boolean[MAX_BOBINS];
    mSprRings = new cSprite[MAX_RINGS];
    mSprRingBoxes = new cSprite[MAX_RING_BOXES];
    _mSprRBExplosions = new cSprite[MAX_RING_BOXES];
    // The last constructor argument matches the number of animation slots init sets up: three for
    // the flag, two for the bird, one for explosions.
    mSprHoleFlag = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, FLAG_SIZE_X, FLAG_SIZE_Y, 3);
    mSprHoleFlagExplosion = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, EXPLOSION_SIZE_X, EXPLOSION_SIZE_Y, 1);
    _mSprHoleFlagSparkle = new cSprite[MAX_HOLE_FLAG_SPARKLE];
    mSprSprings = new cSprite[MAX_SPRINGS];
    mSprSprings45R = new cSprite[MAX_SPRINGS];
    mSprSprings45L = new cSprite[MAX_SPRINGS];
    mSprBird = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, BIRD_SIZE_X, BIRD_SIZE_Y, 2);
    // Robotnik starts at x 55, y 52 * 5 / 9 = 28.
    mSprRobotnik = new cSprite(_mCnvsWidth, _mCnvsHeight, 55, FLAG_SIZE_Y * 5 / 9, ROBOTNIK_SIZE_X, ROBOTNIK_SIZE_Y, 1);
    mSprEnemies = new cSprite[MAX_ENEMIES];
    _mSprEnemyExplosions = new cSprite[MAX_ENEMIES];
    mSprEnemyBirds = new cSprite[MAX_ENEMIES];
    mSprBallExplosion = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SMALL_EXPLOSION_SIZE_X, SMALL_EXPLOSION_SIZE_Y, 2);
    mSprSplashEffect = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SPLASH_EFFECT_SIZE_X, SPLASH_EFFECT_SIZE_Y, 2);
    mSprSandEffect = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SAND_EFFECT_SIZE_X, SAND_EFFECT_SIZE_Y, 2);
    mSprExtraBallBox = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, RING_BOX_SIZE, RING_BOX_SIZE, 2);
    _mSprEBBExplosion = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, EXPLOSION_SIZE_X, EXPLOSION_SIZE_Y, 1);

    {
      // Fills the pools so that every slot holds an object before init configures them.
      for(int i = 0; i < MAX_AIM_MARKERS; i++)
      {
        mAimMarker[i] = new cMarker();
      }
      for(int i = 0; i < MAX_DROP_MARKERS; i++)
      {
        mWaterMarker[i] = new cMarker();
        mSpikeMarker[i] = new cMarker();
      }
      for(int i = 0; i < MAX_RING_BOXES; i++)
      {
        mRingBoxEffect[i] = new cMarker();
      }
      for(int i = 0; i < MAX_HOLE_FLAG_SPARKLE; i++)
      {
        _mSprHoleFlagSparkle[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, RING_SIZE, RING_SIZE, 1);
      }
      for(int i = 0; i < MAX_RINGS; i++)
      {
        mSprRings[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, RING_SIZE, RING_SIZE, 2);
      }
      for(int i = 0; i < MAX_RING_BOXES; i++)
      {
        mSprRingBoxes[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, RING_BOX_SIZE, RING_BOX_SIZE, 2);
        _mSprRBExplosions[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, EXPLOSION_SIZE_X, EXPLOSION_SIZE_Y, 1);
      }
      for(int i = 0; i < MAX_SPRINGS; i++)
      {
        mSprSprings[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SPRING_SIZE_X, SPRING_SIZE_Y, 2);
        mSprSprings45R[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SPRING45_SIZE_X, SPRING45_SIZE_Y, 2);
        mSprSprings45L[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, SPRING45_SIZE_X, SPRING45_SIZE_Y, 2);
      }
      for(int i = 0; i < MAX_ENEMIES; i++)
      {
        _mSprEnemyExplosions[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, EXPLOSION_SIZE_X, EXPLOSION_SIZE_Y, 1);
        mSprEnemyBirds[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, BIRD_SIZE_X, BIRD_SIZE_Y, 2);
      }
    }
  }

  /**
   * Fetches each object image from the shared resource manager by numeric ID, and the course
   * switch adds course-specific enemy and obstacle art. It is called only from init, so the images
   * change when init runs for another course.
   */
  private static void loadObjectGraphics(byte pCrsID)
  {
    _mImgRing = crlCanvas.gResourceManager.getImageByID(109731091493953L);
    {
      _mImgRingBox = crlCanvas.gResourceManager.getImageByID(111583778229800L);
      _mImgExplosion = crlCanvas.gResourceManager.getImageByID(98466971217543L);
      _mImgSmallExplosion = crlCanvas.gResourceManager.getImageByID(115132230810776L);
      _mImgHoleFlag = crlCanvas.gResourceManager.getImageByID(102533809951484L);
      _mImgSpring = crlCanvas.gResourceManager.getImageByID(122503804547579L);
      _mImgSpring45L = crlCanvas.gResourceManager.getImageByID(117864808543797L);
      _mImgSandEffect = crlCanvas.gResourceManager.getImageByID(94614343446110L);
      _mImgScore = crlCanvas.gResourceManager.getImageByID(114493627646372L);
      _mImgRobotnikL = crlCanvas.gResourceManager.getImageByID(573762262272580L);
      _mImgExtraBall = crlCanvas.gResourceManager.getImageByID(126498128288121L);
      _mImgSpring45R = crlCanvas.gResourceManager.getImageByID(120177953009161L);
      _mImgRobotnikR = crlCanvas.gResourceManager.getImageByID(567204890025540L);
      // The default case covers any course that is not MARBLE or SPRING_YARD. Only it sets the
      // splash image, and only SPRING_YARD sets the bobin image, so otherwise those fields keep
      // whatever they held before.
      switch (pCrsID)
      {
        default:
        	_mImgBirdR = crlCanvas.gResourceManager.getImageByID(196716975934390L);
          _mImgEnemyL = crlCanvas.gResourceManager.getImageByID(193158117230301L);
          _mImgSplashEffect = crlCanvas.gResourceManager.getImageByID(116956025468097L);
          break;
        case cCourse.MARBLE:
        	_mImgBirdR = crlCanvas.gResourceManager.getImageByID(277666516833996L);
          _mImgEnemyL = crlCanvas.gResourceManager.getImageByID(273463195479409L);
          _mImgSpikeThing = crlCanvas.gResourceManager.getImageByID(279732820126287L);
          break;
        case cCourse.SPRING_YARD:
        	_mImgBirdR = crlCanvas.gResourceManager.getImageByID(361539739960697L);
          _mImgEnemyL = crlCanvas.gResourceManager.getImageByID(358753851745448L);
          _mImgBobin = crlCanvas.gResourceManager.getImageByID(363166453022159L);
          _mImgSpikeThing = crlCanvas.gResourceManager.getImageByID(366151648742426L);
          break;
      }
    }
  }

  /**
   * Loads the course images, sets animation tables and starting states, and recreates the enemies,
   * because their size and animations differ per course. reset dereferences mSprEnemies, so init
   * must run before it.
   */
  public static void init(byte pCrsID)
  {
    loadObjectGraphics(pCrsID);
    mSprBallExplosion.setAnimProps(0, mFrm0to5, mFrm0to5.length, 120);
    mSprSplashEffect.setAnimProps(0, mFrm0to8, mFrm0to8.length, 80);
    mSprSandEffect.setAnimProps(0, mFrm0to8, mFrm0to8.length, 80);
    mSprHoleFlag.setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 120);
    // Flag animations: 0 holds frame 0, 1 plays frames 1 to 3, and 2 holds frame 4.
    mSprHoleFlag.setAnimProps(1, mFrm1to3, mFrm1to3.length, 39);
    mSprHoleFlag.setAnimProps(2, mFrmStatic4, mFrmStatic4.length, 120);
    mSprHoleFlag.playAnim(0, false, false);
    mSprHoleFlagExplosion.setAnimProps(0, mFrm0to5, mFrm0to5.length, 120);
    mSprBird.setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 150);
    mSprBird.setAnimProps(1, mFrm1to2, mFrm1to2.length, 150);
    mSprRobotnik.setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 100);
    // Robotnik starts hidden and facing left; renderRobotnik draws nothing while he is hidden.
    mSprRobotnik.mVisible = false;
    mSprRobotnik.mFacingLeft = true;


    {
      for(int i = 0; i < MAX_HOLE_FLAG_SPARKLE; i++)
      {
        _mSprHoleFlagSparkle[i].setAnimProps(0, mFrm4to8, mFrm4to8.length, 80);
        _mSprHoleFlagSparkle[i].playAnim(0, true, true);
      }
      for(int i = 0; i < MAX_RINGS; i++)
      {
        // Ring animation 0 spins on frames 0 to 3, and animation 1 is the pickup sparkle on frames
        // 4 to 8. updateRings hides a ring once frame 8 is reached.
        mSprRings[i].setAnimProps(0, mFrm0to3, mFrm0to3.length, 160);
        mSprRings[i].setAnimProps(1, mFrm4to8, mFrm4to8.length, 160);
        mSprRings[i].restartAnim(0, true, true);
      }
      for(int i = 0; i < MAX_RING_BOXES; i++)
      {
        // Boxes idle on frames 0 and 1. Animation 1 holds frame 4, the broken state that
        // checkCollisions treats as already hit.
        mSprRingBoxes[i].setAnimProps(0, mFrm0to1, mFrm0to1.length, 250);
        mSprRingBoxes[i].setAnimProps(1, mFrmStatic4, mFrmStatic4.length, 160);
        mSprRingBoxes[i].playAnim(0, true, true);
        _mSprRBExplosions[i].setAnimProps(0, mFrm0to5, mFrm0to5.length, 120);
      }
      mSprExtraBallBox.setAnimProps(0, mFrm0to1, mFrm0to1.length, 250);
      mSprExtraBallBox.setAnimProps(1, mFrmStatic4, mFrmStatic4.length, 160);
      _mSprEBBExplosion.setAnimProps(0, mFrm0to5, mFrm0to5.length, 120);
      for(int i = 0; i < MAX_SPRINGS; i++)
      {
        mSprSprings[i].setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 200);
        // Animation 1 plays frame 1 then frame 0 when a spring fires, and updateSprings returns
        // the spring to the static animation 0.
        mSprSprings[i].setAnimProps(1, mFrm1to0, mFrm1to0.length, 100);
        mSprSprings[i].playAnim(0, false, true);
        mSprSprings45R[i].setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 200);
        mSprSprings45R[i].setAnimProps(1, mFrm1to0, mFrm1to0.length, 100);
        mSprSprings45R[i].playAnim(0, false, true);
        mSprSprings45L[i].setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 200);
        mSprSprings45L[i].setAnimProps(1, mFrm1to0, mFrm1to0.length, 100);
        mSprSprings45L[i].playAnim(0, false, true);
      }
      for(int i = 0; i < MAX_ENEMIES; i++)
      {
        _mSprEnemyExplosions[i].setAnimProps(0, mFrm0to5, mFrm0to5.length, 120);
        mSprEnemyBirds[i].setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 200);
        mSprEnemyBirds[i].setAnimProps(1, mFrm1to2, mFrm1to2.length, 200);
        // Clears the freed-bird counters so that a new bird starts in its rising phase.
        _mEnemyBirdUpFrames[i] = 0;
      }
    }

    // Enemy sprites are sized per course: FISH_SIZE squares on GREEN_HILL, bats with a third
    // flight animation on MARBLE, and bees on SPRING_YARD. Any other course leaves mSprEnemies as
    // it was.
    switch (pCrsID)
    {
      case cCourse.GREEN_HILL:
        for(int i = 0; i < MAX_ENEMIES; i++)
        {
          mSprEnemies[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, FISH_SIZE, FISH_SIZE, 2);
          mSprEnemies[i].setAnimProps(0, mFrm0to1, mFrm0to1.length, 50);
          // Animation 1 holds a single frame. checkCollisions skips any enemy that is playing
          // animation 1.
          mSprEnemies[i].setAnimProps(1, mFrmStatic1, mFrmStatic1.length, 50);
          mSprEnemies[i].playAnim(0, true, true);
          mFishY[i] = 0;
          mEnemyUDRL[i] = true;
        }
        break;
      case cCourse.MARBLE:
        for(int i = 0; i < MAX_ENEMIES; i++)
        {
          mSprEnemies[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, BAT_SIZE_X, BAT_SIZE_Y, 3);
          mSprEnemies[i].setAnimProps(0, mFrmStatic0, mFrmStatic0.length, 100);
          // Animation 2 is the flight loop on frames 1 to 3 that updateBat starts and checks for;
          // animation 0 is the resting pose it returns to.
          mSprEnemies[i].setAnimProps(1, mFrmStatic1, mFrmStatic1.length, 50);
          mSprEnemies[i].setAnimProps(2, mFrm1to3, mFrm1to3.length, 50);
          mSprEnemies[i].playAnim(0, false, true);
        }
        break;
      case cCourse.SPRING_YARD:
        for(int i = 0; i < MAX_ENEMIES; i++)
        {
          mSprEnemies[i] = new cSprite(_mCnvsWidth, _mCnvsHeight, 0, 0, BEE_SIZE_X, BEE_SIZE_Y, 2);
          mSprEnemies[i].setAnimProps(0, mFrm0to1, mFrm0to1.length, 50);
          mSprEnemies[i].setAnimProps(1, mFrmStatic1, mFrmStatic1.length, 50);
          mSprEnemies[i].playAnim(0, true, true);
        }
        break;
    }
  }

  /**
   * Dispatches a rectangle hit to its handler by type code; codes not listed here do nothing.
   */
  private static void collided(byte pObjectType, int pObjectIdx)
  {
    switch (pObjectType)
    {
      case OBJ_RING:
        collidedRing(pObjectIdx);
        break;
      case OBJ_RING_BOX:
        collidedRingBox(pObjectIdx);
        break;
      case OBJ_ENEMY:
        collidedEnemy(pObjectIdx);
        break;
      case OBJ_SPIKE_CHAIN:
        collidedSpikeObj(pObjectIdx);
        break;
      case OBJ_EXTRA_BALL:
        collidedExtraBall();
        break;
    }
  }

  /**
   * Starts the sparkle animation, which also makes checkCollisions skip this ring from now on, and
   * credits one ring.
   */
  private static void collidedRing(int pRingIdx)
  {
    {
      mSprRings[pRingIdx].playAnim(1, true, false);
    }
    cCanvas.mPlayer[cCanvas.mCurrPlayerID].pickupRings(1);
  }

  /**
   * Only a power shot breaks a box; otherwise the contact has no effect here.
   */
  private static void collidedRingBox(int pRingBoxIdx)
  {
    if(cCanvas.mPowerShot)
    {
      {
        // Centres the 28-wide explosion on the 22-wide box: (22 - 28) / 2 = -3.
        playEffect(_mSprRBExplosions[pRingBoxIdx], mSprRingBoxes[pRingBoxIdx].mX - 3, mSprRingBoxes[pRingBoxIdx].mY);
        // The reward icon starts 3 pixels in and RING_SMALL_SIZE / 2 = 4 pixels below the box
        // corner, then rises in renderPowerUpBoxes. With the box moved 11 pixels down, the icon is
        // retired once its Y falls below the old box Y minus 22, which takes 27 draws.
        mRingBoxEffect[pRingBoxIdx].mX = mSprRingBoxes[pRingBoxIdx].mX + 3;
        mRingBoxEffect[pRingBoxIdx].mY = mSprRingBoxes[pRingBoxIdx].mY + RING_SMALL_SIZE / 2;
        mRingBoxEffect[pRingBoxIdx].mActive = true;
        // Drops the box by 11 and cuts its frame height to 11 so only the lower half remains, then
        // holds the broken frame 4.
        mSprRingBoxes[pRingBoxIdx].mY += RING_BOX_HIT_OFFSET;
        mSprRingBoxes[pRingBoxIdx].mFrameHeight = RING_BOX_HIT_OFFSET;
        mSprRingBoxes[pRingBoxIdx].playAnim(1, true, false);
      }
      cCanvas.mPlayer[cCanvas.mCurrPlayerID].pickupRings(RING_BOX_RINGS);
    }
  }

  /**
   * Same break sequence as a ring box, but for the single extra-ball box; it gives the current
   * player one more ball instead of rings.
   */
  private static void collidedExtraBall()
  {
    if(cCanvas.mPowerShot)
    {
      {
        playEffect(_mSprEBBExplosion, mSprExtraBallBox.mX - 3, mSprExtraBallBox.mY);
        mExtraBallEffect.mX = mSprExtraBallBox.mX + 3;
        mExtraBallEffect.mY = mSprExtraBallBox.mY + RING_SMALL_SIZE / 2;
        mExtraBallEffect.mActive = true;
        mSprExtraBallBox.mY += RING_BOX_HIT_OFFSET;
        mSprExtraBallBox.mFrameHeight = RING_BOX_HIT_OFFSET;
        mSprExtraBallBox.playAnim(1, true, false);
      }
      cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls++;
    }
  }

  /**
   * Hitting Robotnik always destroys the ball, clears its drowned state and starts 30 frames of
   * laughing that also pause his movement.
   */
  private static void collidedRobotnik()
  {
    cBall.explode();
	cBall.mDrowned = false;
	mRobotnikLaughTimer = 30;
  }

  /**
   * Bounces the ball off a bobin using the contact point found by the circle test. Both axes of
   * the bobin's box are split at 10 and 20 pixels into a 3-by-3 grid. Corner zones swap and flip
   * the velocity components, edge zones reflect one component only when the ball moves toward the
   * bobin, and the centre zone is ignored. Velocities are scaled by 1.5 in fixed point.
   */
  private static void collidedBobin(int pBobinIdx, int pBallPosX, int pBallPosY)
  {
    int	tRad = cFP.toFP(10);
    int	tCircPosX = cFP.toFP(mBobinX[pBobinIdx]);
    int	tCircPosY = cFP.toFP(mBobinY[pBobinIdx]);
    int	tElasticity = cFP.FP_1_5;
    // The old vertical speed is saved because the corner cases overwrite mFPDY before mFPDX is
    // computed from it.
    int	tTempDirY = cBall.mFPDY;
    boolean	tRealCollision = true;

    if(pBallPosX < tCircPosX + tRad)
    {

      if(pBallPosY < tCircPosY + tRad)
      {

        // Top-left corner: the ball goes up and to the left. For speed (4, 2), mFPDY becomes -(4 *
        // 1.5) = -6 and mFPDX becomes -(2 * 1.5) = -3, and the ball is moved 3 pixels up and left
        // of the contact point.
        cBall.mFPDY = -cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
        cBall.mFPDX = -cFP.mul(Math.abs(tTempDirY), tElasticity);
        cBall.mFPX = pBallPosX - cFP.toFP(3);
        cBall.mFPY = pBallPosY - cFP.toFP(3);

      }
      else if(pBallPosY < tCircPosY + 2 * tRad) //side
      {

        // Left edge: reflects only a ball moving right, and places it 3 pixels left of the bobin
        // box.
        if(cBall.mFPDX > 0)
        {

          cBall.mFPDX = -cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
          cBall.mFPX = tCircPosX - cFP.toFP(3);
          cBall.mFPY = pBallPosY;

        }
        else
        {
          // A ball on an edge that is moving away is not counted as a hit, so no bounce state is
          // set.
          tRealCollision = false;
        }

      }
      else
      {

        // Bottom-left corner: down and to the left, with the magnitudes swapped as in the top
        // corner.
        cBall.mFPDY = cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
        cBall.mFPDX = -cFP.mul(Math.abs(tTempDirY), tElasticity);
        cBall.mFPX = pBallPosX - cFP.toFP(3);
        cBall.mFPY = pBallPosY;

      }

    }
    else
    {

      if(pBallPosX < tCircPosX + 2 * tRad) //side
      {

        if(pBallPosY < tCircPosY + tRad)
        {

          // Top edge: reflects only a ball moving down, and rests it 3 pixels above the bobin.
          if(cBall.mFPDY > 0)
          {

            cBall.mFPDY = -cFP.mul(Math.abs(tTempDirY), tElasticity);
            cBall.mFPX = pBallPosX;
            cBall.mFPY = tCircPosY - cFP.toFP(3);

          }
          else
          {
            tRealCollision = false;
          }

        }
        else if(pBallPosY < tCircPosY + 2 * tRad)
        {
          // Centre zone: the contact point lies inside the inner square, so nothing changes.
          tRealCollision = false;
        }
        else
        {

          if(cBall.mFPDY < 0)
          {

            cBall.mFPX = pBallPosX;

            cBall.mFPDY = cFP.mul(Math.abs(tTempDirY), tElasticity);
            // Bottom edge with the ball moving up: sends it down and places it 32 pixels below the
            // bobin top, at the bottom of its box.
            cBall.mFPY = tCircPosY + cFP.toFP(32);

          }
          else
          {
            tRealCollision = false;
          }

        }

      }
      else
      {

        if(pBallPosY < tCircPosY + tRad)
        {

          // Top-right corner: up and to the right.
          cBall.mFPDY = -cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
          cBall.mFPDX = cFP.mul(Math.abs(tTempDirY), tElasticity);
          cBall.mFPX = pBallPosX;
          cBall.mFPY = pBallPosY - cFP.toFP(3);

        }
        else if(pBallPosY < tCircPosY + 2 * tRad) //side
        {

          // Right edge: reflects only a ball moving left, and places it 32 pixels right of the
          // bobin's left side.
          if(cBall.mFPDX < 0)
          {

            cBall.mFPDX = cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
            cBall.mFPX = tCircPosX + cFP.toFP(32);
            cBall.mFPY = pBallPosY;

          }
          else
          {
            tRealCollision = false;
          }

        }
        else
        {

          // Bottom-right corner: down and to the right, with the position left at the contact
          // point.
          cBall.mFPDY = cFP.mul(Math.abs(cBall.mFPDX), tElasticity);
          cBall.mFPDX = cFP.mul(Math.abs(tTempDirY), tElasticity);
          cBall.mFPX = pBallPosX;
          cBall.mFPY = pBallPosY;

        }

      }

    }

    // Only a real bounce records the trace, removes natural spin, sets fast roll, flags the ball
    // as collided and asks renderBobins to draw the enlarged frame once.
    if(tRealCollision)
    {
      cBall.setTrace();
      cBall.mNaturalSpin = 0;
      cBall.mRoll = cBall.FAST_ROLL;

      cBall.mCollided = true;

      mBobinBounce[pBobinIdx] = true;
    }

  }

  /**
   * Places an effect sprite, shows it and restarts its animation 0. The update code hides it again
   * when the animation ends or reaches its hide frame.
   */
  public static void playEffect(cSprite pEffect, int pX, int pY)
  {
    pEffect.mX = pX;
    pEffect.mY = pY;
    pEffect.mVisible = true;
    pEffect.restartAnim(0, true, true);
  }

  /**
   * A power shot from a ball that has not drowned destroys the enemy. An explosion and a freed
   * bird appear centred on it, the player's and canvas counters rise, and 250 points are scored.
   * Any other contact destroys the ball.
   */
  private static void collidedEnemy(int pEnemyIdx)
  {
    if(cCanvas.mPowerShot && !cBall.mDrowned)
    {
      {
        // Centres the 28-wide explosion on the enemy; the shift applies after the subtraction. For
        // a 32-wide fish, (28 - 32) >> 1 = -2, so the explosion X is the enemy X + 2.
        playEffect(_mSprEnemyExplosions[pEnemyIdx], mSprEnemies[pEnemyIdx].mX - (EXPLOSION_SIZE_X - mSprEnemies[pEnemyIdx].mFrameWidth >> 1), mSprEnemies[pEnemyIdx].mY);
        mSprEnemyBirds[pEnemyIdx].mX = mSprEnemies[pEnemyIdx].mX - (BIRD_SIZE_X - mSprEnemies[pEnemyIdx].mFrameWidth >> 1);
        mSprEnemyBirds[pEnemyIdx].mY = mSprEnemies[pEnemyIdx].mY;
        mSprEnemyBirds[pEnemyIdx].mVisible = true;
        mSprEnemyBirds[pEnemyIdx].playAnim(0, true, true);
        // The bird flies off in the direction the ball was travelling: it faces left when the
        // ball's horizontal speed is negative.
        mSprEnemyBirds[pEnemyIdx].mFacingLeft = cBall.mFPDX < 0;
        mSprEnemies[pEnemyIdx].mVisible = false;
      }
      cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBirdsFreed++;
      cCanvas.mTotBirdsFreed++;
      cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore += 250;
    }
    else
    {
      // On courses other than GREEN_HILL, the destroyed ball also gets mNotMarkerDrop set.
      cBall.explode();
      if(cCanvas.mCurrCourseID != cCourse.GREEN_HILL)
      {
        cBall.mNotMarkerDrop = true;
      }
    }
  }

  /**
   * Launches the ball from a spring; pLineHeight and pLineWidth are the fixed-point height and
   * width of the segment that hit it. A red spring sets a fixed upward speed and keeps a scaled
   * horizontal speed plus spin. Diagonal springs replace both components with fixed values.
   */
  private static void collidedSpring(cSprite pSpring, int pObjectType, int pLineHeight, int pLineWidth)
  {
    // In slow roll only the red spring plays its compress animation; diagonal springs stay still.
    if(cBall.mRoll != cBall.SLOW_ROLL || pObjectType == OBJ_SPRING_RED)
    {
      pSpring.playAnim(1, true, true);
    }

    int	tDivisor = 0;
    // A flat segment would divide by zero below, so its height is replaced by 2 units.
    if(pLineHeight == 0)
    {
      pLineHeight = cFP.toFP(2);
    }
    tDivisor = pLineHeight;

    switch (pObjectType)
    {
      case OBJ_SPRING_RED:
        {
          cBall.mFPDY = -cFP.toFP(RED_SPRING_BOOST);
          // Moves X back along the segment to the ball's current Y: nextX minus width * (nextY -
          // Y) / height gives the path's horizontal position at that height.
          cBall.mFPX = cBall.mNextFPX - (cFP.mul(pLineWidth, (cFP.div(cBall.mNextFPY - cBall.mFPY, tDivisor))));
          cBall.mFPDX = cFP.mul(cBall.mFPDX, cBall.ROLL_FP);
          // Adds the product of the ball's applied spin and the player's spin, converted to fixed
          // point, to the horizontal speed.
          cBall.mFPDX += cFP.mul(cFP.toFP(cBall.mAppliedSpin * cCanvas.mPlayer[cCanvas.mCurrPlayerID].mSpin), cFP.FP_1);
        }
        break;
      case OBJ_SPRING_45R:
        {
          cBall.mFPDY = -cFP.toFP(RED_45_SPRING_BOOST_Y);
          cBall.mFPDX = cFP.toFP(RED_45_SPRING_BOOST_X);
        }
        break;
      case OBJ_SPRING_45L:
        {
          cBall.mFPDY = -cFP.toFP(RED_45_SPRING_BOOST_Y);
          cBall.mFPDX = -cFP.toFP(RED_45_SPRING_BOOST_X);
        }
        break;
    }
  
    // A ball with no horizontal speed gets 1, 0 or -1 whole units at random from 1 - nextInt(3),
    // so a zero can still come out.
    if(cBall.mFPDX == 0)
    {
      cBall.mFPDX = cFP.toFP(1 - cCanvas.mRand.nextInt(3));
    }
    cBall.mNaturalSpin = 0;
    cBall.mRoll = cBall.NO_ROLL;

    cBall.mCollided = true;
  }

  /**
   * Tests a fixed-point segment (start pSideX, pSideY plus width and height) against each live
   * object of the current course and runs the handler for every object hit, so one call can hit
   * several. Rings, boxes and the extra-ball box are always tested, and enemies get
   * course-specific boxes. Bobins and spike balls are tested on SPRING_YARD, spike chains on
   * MARBLE, and Robotnik only on hole 9.
   */
  public static void checkCollisions(int pSideX, int pSideY, int pSideWidth, int pSideHeight)
  {
    int   i;

    for(i = 0; i < MAX_RINGS; i++)
    {
      // An object counts as already collided (TRUE, skipped) when it is hidden or already playing
      // animation 1, its collected or broken state.
      checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprRings[i].mVisible && mSprRings[i].getCurrAnim() != 1 ? FALSE : TRUE), mSprRings[i].mX, mSprRings[i].mY, RING_SIZE, RING_SIZE,
                                OBJ_RING, i);
    }

    for(i = 0; i < MAX_RING_BOXES; i++)
    {
      checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprRingBoxes[i].mVisible && mSprRingBoxes[i].getCurrAnim() != 1 ? FALSE : TRUE), mSprRingBoxes[i].mX, mSprRingBoxes[i].mY,
                                RING_BOX_SIZE, RING_BOX_SIZE, OBJ_RING_BOX, i);
    }
    checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprExtraBallBox.mVisible && mSprExtraBallBox.getCurrAnim() != 1 ? FALSE : TRUE), mSprExtraBallBox.mX, mSprExtraBallBox.mY,
                              RING_BOX_SIZE, RING_BOX_SIZE, OBJ_EXTRA_BALL, i);
    if(cCanvas.mCurrCourseID != cCourse.MARBLE)
    {
      for(i = 0; i < MAX_ENEMIES; i++)
      {
        // All enemies of a course share one size, so slot 0's frame size is used for every slot.
        checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprEnemies[i].mVisible && mSprEnemies[i].getCurrAnim() != 1 ? FALSE : TRUE), mSprEnemies[i].mX, mSprEnemies[i].mY, mSprEnemies[0].mFrameWidth,
                                  mSprEnemies[0].mFrameHeight, OBJ_ENEMY, i);
      }
    }
    else
    {
      for(i = 0; i < MAX_ENEMIES; i++)
      {
        // A bat at or above its home Y, still hanging, gets a narrower box 14 wide starting 11
        // pixels in. Once it has dropped below home, its full frame is used.
        if(mSprEnemies[i].mY <= mEnemyY[i])
        {
          checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprEnemies[i].mVisible && mSprEnemies[i].getCurrAnim() != 1 ? FALSE : TRUE), mSprEnemies[i].mX + 11,
                                    mSprEnemies[i].mY, 14, mSprEnemies[0].mFrameHeight, OBJ_ENEMY, i);
        }
        else
        {
          checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mSprEnemies[i].mVisible && mSprEnemies[i].getCurrAnim() != 1 ? FALSE : TRUE), mSprEnemies[i].mX, mSprEnemies[i].mY, mSprEnemies[0].mFrameWidth,
                                    mSprEnemies[0].mFrameHeight, OBJ_ENEMY, i);
        }
      }
    }
    if(cCanvas.mCurrCourseID == cCourse.SPRING_YARD)
    {
      //check bobin collisions
      for(i = 0; i < MAX_BOBINS; i++)
      {
        // A Y of 0 marks an empty bobin slot.
        if(mBobinY[i] != 0)
        {
          // A circle of radius 32 / 2 + 2 = 18, centred 14 pixels in from the bobin's top-left
          // corner.
          checkGenericCircleCollision(pSideX, pSideY, pSideWidth, pSideHeight, BOBIN_DIAMETER / 2 + 2, mBobinX[i] + BOBIN_DIAMETER / 2 - 2, mBobinY[i] + BOBIN_DIAMETER / 2 - 2,
                                      OBJ_BOBIN, i);
        }
      }
      for(i = 0; i < MAX_BOBINS; i++)
      {
        if(mBlockSpikeY[i] != 0)
        {
          // Spike balls use a radius of 16, centred on their 32-pixel image.
          checkGenericCircleCollision(pSideX, pSideY, pSideWidth, pSideHeight, SPIKE_BALL_SIZE / 2, mBlockSpikeX[i] + SPIKE_BALL_SIZE / 2, mBlockSpikeY[i] + SPIKE_BALL_SIZE / 2, OBJ_SPIKE_BALL, i);
        }
      }

    }
    else if(cCanvas.mCurrCourseID == cCourse.MARBLE)
    {
      for(i = 0; i < MAX_BOBINS; i++)
      {
        // Chain heads use a 22 by 23 box placed 5 pixels in and 6 pixels below the head position Y
        // + |length|. Empty slots (Y of 0) are passed as already collided.
        checkGenericRectCollision(pSideX, pSideY, pSideWidth, pSideHeight, (mBlockSpikeY[i] == 0 ? TRUE : FALSE), mBlockSpikeX[i] + 5, mBlockSpikeY[i] + Math.abs(mBlockSpikeMove[i]) + 6, 22, 23,
                                  OBJ_SPIKE_CHAIN, i);
      }
    }
    // Robotnik's hit area is a circle of radius 26 centred 26 pixels in from his sprite corner,
    // and the index is passed as -1.
    if(cCanvas.mCurrHoleID == 9)
    {
      checkGenericCircleCollision(pSideX, pSideY, pSideWidth, pSideHeight, 26, mSprRobotnik.mX + 26, mSprRobotnik.mY + 26, OBJ_ROBOTNIK, -1);
    }
  }

  /**
   * Circle test against the segment. After a box pre-check using the radius, it steps along the
   * segment's longer axis one whole unit at a time and derives the other coordinate from the line
   * equation. It stops at the first point whose squared distance to the centre is within (radius +
   * 1) squared, and gives that point to the handler in fixed point. It returns true even for types
   * with no case below.
   */
  public static boolean checkGenericCircleCollision(int pSideX, int pSideY, int pSideWidth, int pSideHeight, int pObjectRadius, int pObjectCentreX, int pObjectCentreY, int pObjectType, int pObjectIdx)
  {
    // Segment ends converted to whole pixels, used only by the pre-check.
    int toBX = cFP.toInt(pSideX);
    int	wBX = cFP.toInt(pSideX + pSideWidth);
    int	toBY = cFP.toInt(pSideY);
    int	wBY = cFP.toInt(pSideY + pSideHeight);
    int fpRad;
    int fpX;
    int fpY;

    // The pre-check rejects segments whose two ends lie beyond the same side of the square around
    // the centre.
    if(checkSimpleBoxColl(toBX, wBX, toBY, wBY, pObjectCentreX, pObjectCentreY, pObjectRadius, pObjectRadius))
    {

      fpRad = cFP.toFP(pObjectRadius);
      fpX = cFP.toFP(pObjectCentreX);
      fpY = cFP.toFP(pObjectCentreY);

      int tDistX;
      int tDistY;
      int tToBY;
      int tToBX;
      int tStart;
      int tSlope;
      int tOffset;
      int tInc = cFP.FP_1;
      int tLX;
      int tLY;

      // walk the segment one unit at a time along its longer axis
      if(Math.abs(pSideWidth) < Math.abs(pSideHeight))
      {

        // Starts from whichever end has the smaller Y and walks toward the larger, so negative
        // heights work.
        tLY = (0 <= pSideHeight ? pSideY : pSideY + pSideHeight);
        tStart = tLY;
        tToBY = (tLY == pSideY ? pSideY + pSideHeight : pSideY);
        // x = y * slope - offset with offset = y0 * slope - x0, which equals x0 + slope * (y -
        // y0).
        tSlope = cFP.div(pSideWidth, pSideHeight);
        tOffset = cFP.mul(pSideY, tSlope) - pSideX;
        int	tXCol;

        do
        {
          // Incrementing before testing means the first point checked is one unit past the start,
          // and the loop exits after testing one unit past the far end.
          tLY += tInc;
          tXCol = cFP.mul(tSlope, tLY) - tOffset;

          tDistX = cFP.toInt(tXCol - fpX);
          tDistY = cFP.toInt(tLY - fpY);

          // Distances are whole pixels, and both sides are in the same fixed-point scale. For a
          // bobin of radius 18, a hit needs dx² + dy² <= 19² = 361, so a point 12 right and 14
          // below the centre (144 + 196 = 340) hits.
          if(cFP.toFP(tDistX * tDistX + tDistY * tDistY) <= cFP.mul(fpRad + cFP.toFP(1), fpRad + cFP.toFP(1)))
          {

            switch (pObjectType)
            {

              case OBJ_SPIKE_BALL:
                collidedSpikeObj(pObjectIdx);
                break;

              case OBJ_BOBIN:
                collidedBobin(pObjectIdx, tXCol, tLY);
                break;

              case OBJ_ROBOTNIK:
              	collidedRobotnik();
                break;

            }

            return true;

          }

        }
        while (tStart <= tLY && tToBY >= tLY);

      }
      else
      {

        // Both width and height are zero here, a single point, which is reported as no hit.
        if(pSideWidth == 0)
        {
          return false;
        }
        tLX = (0 <= pSideWidth ? pSideX : pSideX + pSideWidth);
        tStart = tLX;
        tToBX = (tLX == pSideX ? pSideX + pSideWidth : pSideX);
        // y = slope * x + offset with offset = y0 - x0 * slope.
        tSlope = cFP.div(pSideHeight, pSideWidth);
        tOffset = pSideY - cFP.mul(pSideX, tSlope);
        int	tYCol;

        do
        {
          tLX += tInc;
          tYCol = cFP.mul(tSlope, tLX) + tOffset;

          tDistX = cFP.toInt(tLX - fpX);
          tDistY = cFP.toInt(tYCol - fpY);

          if(cFP.toFP(tDistX * tDistX + tDistY * tDistY) <= cFP.mul(fpRad + cFP.toFP(1), fpRad + cFP.toFP(1)))
          {

            switch (pObjectType)
            {

              case OBJ_SPIKE_BALL:
                collidedSpikeObj(pObjectIdx);
                break;

              case OBJ_BOBIN:
                collidedBobin(pObjectIdx, tLX, tYCol);
                break;

              case OBJ_ROBOTNIK:
            	collidedRobotnik();
                break;

            }

            return true;

          }

        }
        while (tStart <= tLX && tToBX >= tLX);

      }

    }

    return false;

  }

  /**
   * Rectangle test against the segment; a pObjectCollided of TRUE skips the object. A hit is
   * either end of the segment within half size + 1 of the object's centre or, after the box
   * pre-check, any whole-unit step along the longer axis within that tolerance. collided then runs
   * the type's handler.
   */
  private static boolean checkGenericRectCollision(int pSideX, int pSideY, int pSideWidth, int pSideHeight, byte pObjectCollided, int pObjectX, int pObjectY, int pObjectWidth, int pObjectHeight, byte pObjectType,
      int pObjectIdx)
  {
    int toBX = cFP.toInt(pSideX);
    int toBY = cFP.toInt(pSideY);
    int wBX = cFP.toInt(pSideX + pSideWidth);
    int wBY = cFP.toInt(pSideY + pSideHeight);
    // The object is described by its centre and half sizes; odd sizes lose half a pixel, so 23
    // gives 11.
    int tHalfObjectWidth = pObjectWidth >> 1;
    int tHalfObjectHeight = pObjectHeight >> 1;

    if(pObjectCollided == TRUE)
    {
      return false;
    }
    int tPointX = (pObjectX + tHalfObjectWidth);
    int tPointY = (pObjectY + tHalfObjectHeight);
    int   tCheckX, tCheckY;
    tCheckX = toBX;
    tCheckY = toBY;

    // The endpoint test comes first, so a segment that starts or ends inside the object hits
    // without the walk.
    if((Math.abs(tCheckX - tPointX) <= tHalfObjectWidth + 1 && Math.abs(tCheckY - tPointY) <= tHalfObjectHeight + 1)
            || (Math.abs(wBX - tPointX) <= tHalfObjectWidth + 1 && Math.abs(wBY - tPointY) <= tHalfObjectHeight + 1))
    {
      collided(pObjectType, pObjectIdx);
      return true;
    }
    if(checkSimpleBoxColl(toBX, wBX, toBY, wBY, tPointX, tPointY, tHalfObjectWidth, tHalfObjectHeight))
    {
      int tInc, tSlope, tOffset, tStart, tLX, tLY, tToBX, tToBY;
      tInc = cFP.FP_1;
      // walk the segment one unit at a time along its longer axis
      if(Math.abs(pSideWidth) < Math.abs(pSideHeight))
      {
        tLY = (0 <= pSideHeight ? pSideY : pSideY + pSideHeight);
        tStart = tLY;
        tToBY = (tLY == pSideY ? pSideY + pSideHeight : pSideY);
        tSlope = cFP.div(pSideWidth, pSideHeight);
        tOffset = cFP.mul(pSideY, tSlope) - pSideX;

        do
        {
          tLY += tInc;
          // Steep segment: x comes from the line equation, and both coordinates are truncated to
          // whole pixels for the tolerance test.
          tCheckX = cFP.toInt(cFP.mul(tSlope, tLY) - tOffset);
          tCheckY = cFP.toInt(tLY);
          if(Math.abs(tCheckX - tPointX) <= tHalfObjectWidth + 1 && Math.abs(tCheckY - tPointY) <= tHalfObjectHeight + 1)
          {
            collided(pObjectType, pObjectIdx);
            return true;
          }
        }
        while (tStart <= tLY && tToBY >= tLY);
      }
      else
      {
        // Only a zero-length segment reaches here with zero width, and it has already had its
        // endpoint test.
        if(pSideWidth == 0)
        {
          return false;
        }
        tLX = (0 <= pSideWidth ? pSideX : pSideX + pSideWidth);
        tStart = tLX;
        tToBX = (tLX == pSideX ? pSideX + pSideWidth : pSideX);
        tSlope = cFP.div(pSideHeight, pSideWidth);
        tOffset = pSideY - cFP.mul(pSideX, tSlope);

        do
        {
          tLX += tInc;
          tCheckX = cFP.toInt(tLX);
          tCheckY = cFP.toInt(cFP.mul(tSlope, tLX) + tOffset);
          if(Math.abs(tCheckX - tPointX) <= tHalfObjectWidth + 1 && Math.abs(tCheckY - tPointY) <= tHalfObjectHeight + 1)
          {
            collided(pObjectType, pObjectIdx);
            return true;
          }
        }
        while (tStart <= tLX && tToBX >= tLX);
      }
    }

    return false;
  }

  /**
   * Spikes always destroy the ball after recording its trace.
   */
  public static void collidedSpikeObj(int pObjectIdx)
  {
    cBall.setTrace();
    cBall.explode();
  }

  /**
   * Tests the segment against each visible spring in the set and launches the ball for every
   * overlap, returning true if any. Note that height comes before width in the parameters.
   * Horizontally, the start X must be near the spring's centre or the end X near it. Vertically,
   * red springs accept a shifted start Y within 16 pixels of the spring's Y, and diagonal springs
   * accept one from the spring's Y to 24 pixels below it.
   */
  public static boolean checkSpringCollision(int pSideX, int pSideY, int pSideHeight, int pSideWidth, cSprite[] pSprSet, int pSpringSize, int pSprSetSize, int pObjectType)
  {
    int toBX = cFP.toInt(pSideX);
    // The start Y is shifted 4 pixels down before it is compared with spring positions.
    int	toBY = cFP.toInt(pSideY) + 4;
    int	wBX = cFP.toInt(pSideX + pSideWidth);
    int tHalfSpringSize = pSpringSize >> 1;
    int i;
    boolean tRetBl = false;
    for(i = 0; i < pSprSetSize; i++)
    {
      if(pSprSet[i].mVisible)
      {
        // A spring to the right of the start X nudges both X values one pixel right, and the nudge
        // stays for the springs checked after it in this call.
        if(pSprSet[i].mX > toBX)
        {
          toBX++;
          wBX++;
        }
        else if(pSprSet[i].mX + tHalfSpringSize + tHalfSpringSize < toBX)
        {
          toBX += 0;
          wBX += 0;
        }

        if(pObjectType == OBJ_SPRING_RED)
        {
          // For a 32-wide red spring (half 16), a hit needs the start X within 16 of the spring's
          // centre or the end X within 13, and the shifted start Y within ±16 of the spring's Y.
          if((Math.abs(toBX - (pSprSet[i].mX + tHalfSpringSize)) <= tHalfSpringSize || Math.abs(wBX - (pSprSet[i].mX + tHalfSpringSize)) <= tHalfSpringSize - 3) && (toBY >= pSprSet[i].mY - 16
                  && toBY <= pSprSet[i].mY + 16))
          {
            collidedSpring(pSprSet[i], pObjectType, pSideHeight, pSideWidth);
            tRetBl = true;
          }
        }
        else
        {
          if((Math.abs(toBX - (pSprSet[i].mX + tHalfSpringSize)) <= tHalfSpringSize || Math.abs(wBX - (pSprSet[i].mX + tHalfSpringSize)) <= tHalfSpringSize) && (toBY >= pSprSet[i].mY
                  && toBY <= pSprSet[i].mY + SPRING_SIZE_Y))
          {
            collidedSpring(pSprSet[i], pObjectType, pSideHeight, pSideWidth);
            tRetBl = true;
          }
        }
      }
    }
    return tRetBl;
  }

  /**
   * Rejects only when both segment ends lie more than one pixel beyond the same side of the
   * object's box; a segment crossing the box, or with its ends on different sides, goes on to the
   * finer walk. For a box centred at x 100 with half width 10, ends at 85 and 86 are both more
   * than one pixel left of 90, so it returns false.
   */
  private static boolean checkSimpleBoxColl(int pSideStartX, int pSideEndX, int pSideStartY, int pSideEndY, int pObjectX, int pObjectY, int pHalfObjectWidth, int pHalfObjectHeight)
  {
    return (!(pSideStartX + 1 < pObjectX - pHalfObjectWidth && pSideEndX + 1 < pObjectX - pHalfObjectWidth) && !(pSideStartX - 1 > pObjectX + pHalfObjectWidth && pSideEndX - 1 > pObjectX + pHalfObjectWidth)
            && !(pSideStartY - 1 > pObjectY + pHalfObjectHeight && pSideEndY - 1 > pObjectY + pHalfObjectHeight) && !(pSideStartY + 1 < pObjectY - pHalfObjectHeight && pSideEndY + 1 < pObjectY - pHalfObjectHeight));

  }

  /**
   * Returns the objects to their start state. Effects and springs are hidden, and rings, boxes and
   * enemies are hidden too unless cCanvas.mLoadingGame is set, in which case their visibility is
   * kept and only their animations restart.
   */
  public static void reset()
  {
    resetHoleFlag();
    resetRings();
    resetPowerUpBoxes();
    resetSprings();
    resetEnemies();
    // SPRING_YARD falls through into the MARBLE case, so it clears both the bobin and spike
    // arrays; MARBLE clears only the spike arrays.
    switch (cCanvas.mCurrCourseID)
    {
      case cCourse.SPRING_YARD:
        resetBobins();
      case cCourse.MARBLE:
        resetSpikeThings();
        break;
    }
  }

  /**
   * Puts the flag back on its idle animation and hides the explosion, the sparkles and the flag
   * bird.
   */
  private static void resetHoleFlag()
  {
    mSprHoleFlag.playAnim(0, false, true);
    mSprHoleFlagExplosion.mVisible = false;
    for(int i = 0; i < MAX_HOLE_FLAG_SPARKLE; i++)
    {
      _mSprHoleFlagSparkle[i].mVisible = false;
    }
    mSprBird.playAnim(0, false, true);
    mSprBird.mVisible = false;
  }

  private static void resetRings()
  {
    for(int i = 0; i < MAX_RINGS; i++)
    {
      // While a game is loading, rings already visible keep that state and only restart spinning;
      // otherwise every ring is hidden.
      if(!cCanvas.mLoadingGame)
      {
        mSprRings[i].mVisible = false;
        mSprRings[i].restartAnim(0, true, true);
      }
      else if(mSprRings[i].mVisible)
      {
        mSprRings[i].restartAnim(0, true, true);
      }
    }
  }

  private static void resetPowerUpBoxes()
  {
    for(int i = 0; i < MAX_RING_BOXES; i++)
    {
      mRingBoxEffect[i].mActive = false;
      _mSprRBExplosions[i].mVisible = false;
      // Every box gets its full 22-pixel height back, undoing a hit's cut, even while loading.
      mSprRingBoxes[i].mFrameHeight = RING_BOX_SIZE;
      if(!cCanvas.mLoadingGame)
      {
        mSprRingBoxes[i].playAnim(0, true, true);
        mSprRingBoxes[i].mVisible = false;
      }
      else
      {
        if(mSprRingBoxes[i].mVisible)
        {
          mSprRingBoxes[i].playAnim(0, true, true);
        }
        else
        {
          // While loading, a hidden box is put on the broken animation 1 rather than the idle one.
          mSprRingBoxes[i].playAnim(1, true, false);
        }
      }
    }
    mExtraBallEffect.mActive = false;
    _mSprEBBExplosion.mVisible = false;
    // The extra-ball box keeps its state and frame height while a game is loading.
    if(!cCanvas.mLoadingGame)
    {
      mSprExtraBallBox.mFrameHeight = RING_BOX_SIZE;
      mSprExtraBallBox.playAnim(0, true, true);
      mSprExtraBallBox.mVisible = false;
    }
  }

  /**
   * Springs are always hidden and returned to their resting frame, even while loading.
   */
  private static void resetSprings()
  {
    for(int i = 0; i < MAX_SPRINGS; i++)
    {
      mSprSprings[i].playAnim(0, false, true);
      mSprSprings[i].mVisible = false;
      mSprSprings45R[i].playAnim(0, false, true);
      mSprSprings45R[i].mVisible = false;
      mSprSprings45L[i].playAnim(0, false, true);
      mSprSprings45L[i].mVisible = false;
    }
  }

  /**
   * Zeroing Y marks every slot empty for the update, collision and render loops.
   */
  private static void resetSpikeThings()
  {
    for(int i = 0; i < MAX_BOBINS; i++)
    {
      mBlockSpikeX[i] = 0;
      mBlockSpikeY[i] = 0;
      mBlockSpikeMove[i] = 0;
    }
  }

  private static void resetBobins()
  {
    for(int i = 0; i < MAX_BOBINS; i++)
    {
      mBobinX[i] = 0;
      mBobinY[i] = 0;
    }
  }

  /**
   * Advances the hole flag, its sparkles, the flag explosion and the bird. The explosion is hidden
   * once it shows frame 4, before its last frame.
   */
  public static void updateFlag()
  {
    if(mSprHoleFlagExplosion.getCurrFrame() == 4)
    {
      mSprHoleFlagExplosion.mVisible = false;
    }
    if(mSprHoleFlag != null)
    {
      mSprHoleFlag.updateAnim();
    }
    for(int i = 0; i < MAX_HOLE_FLAG_SPARKLE; i++)
    {
      {
        _mSprHoleFlagSparkle[i].updateAnim();
      }
    }
    if(mSprHoleFlagExplosion != null && mSprHoleFlagExplosion.mVisible)
    {
      mSprHoleFlagExplosion.updateAnim();
    }
    if(mSprBird != null && mSprBird.mVisible)
    {
      mSprBird.updateAnim();
    }
  }

  /**
   * Moves each spike ball one pixel per update. mBlockSpikeMove counts up by one: from 0 to 120
   * the ball rises, past 120 the count jumps to -120 and the ball sinks until the count returns to
   * 0, so a free swing is 121 pixels up and 120 down. Meeting a non-empty tile above, or 5 tiles
   * below, cuts the phase short.
   */
  public static void updateSpikeBalls()
  {
    for(int i = 0; i < MAX_BOBINS; i++)
    {
      if(mBlockSpikeY[i] != 0)
      {
        mBlockSpikeMove[i]++;
        if(mBlockSpikeMove[i] > SPIKE_BALL_MOVEMENT)
        {
          mBlockSpikeMove[i] = -SPIKE_BALL_MOVEMENT;
        }
        if(mBlockSpikeMove[i] >= 0)
        {
          mBlockSpikeY[i]--;
        }
        else
        {
          mBlockSpikeY[i]++;
        }
        //collision check with chain directly boven
        int tChainRow = (mBlockSpikeY[i] - 2 >> 4);
        // Uses 16-pixel tiles: the row just above the ball's top, from (Y - 2) >> 4, and the
        // column under its centre.
        int tChainCol = (mBlockSpikeX[i] + (SPIKE_BALL_SIZE / 2) >> 4);
        // Blocked above, or above the top of the map: steps back down and starts the downward
        // phase at -120. The row test comes first, so a negative row is never used as an index.
        if(tChainRow < 0 || cCourse.mCollisionInfo[tChainRow][tChainCol] != cCourse.TILE_EMPTY)
        {
          mBlockSpikeY[i]++;
          mBlockSpikeMove[i] = -SPIKE_BALL_MOVEMENT;
        }
        else if(cCourse.mCollisionInfo[tChainRow + 5][tChainCol] != cCourse.TILE_EMPTY)
        {
          // A non-empty tile 5 rows (80 pixels) below the checked row: steps back up and restarts
          // the upward phase at 0.
          mBlockSpikeY[i]--;
          mBlockSpikeMove[i] = 0;
        }
      }
    }
  }

  /**
   * Extends and retracts each spike chain. While mBlockSpikeMove is positive, the chain grows 8
   * pixels per update until the tile under its head is TILE_BLOCK, and then the length is negated.
   * While it is negative, the chain shortens one pixel per update until the tile at Y + |length| -
   * 8 is TILE_BLOCK, and then it restarts at 8.
   */
  public static void updateSpikeChains()
  {
    int	tBobCol;
    int	tBobRow;
    for(int i = 0; i < MAX_BOBINS; i++)
    {
      if(mBlockSpikeY[i] != 0)
      {
        tBobCol = mBlockSpikeX[i] >> 4;
        if(mBlockSpikeMove[i] >= 0)
        {
          mBlockSpikeMove[i] += SPIKE_BALL_MOVEMENT / 15;
          // Head row in 16-pixel tiles, and the tile one row lower is tested. For Y 64 and length
          // 40, (64 + 40 + 8 - 24) >> 4 = 5, so row 6 is checked.
          tBobRow = (mBlockSpikeY[i] + mBlockSpikeMove[i] + 8 - 24) >> 4;
          if(cCourse.mCollisionInfo[tBobRow + 1][tBobCol] == cCourse.TILE_BLOCK)
          {
            mBlockSpikeMove[i] -= SPIKE_BALL_MOVEMENT / 15;
            // The growth step is undone before negating, so retraction starts from the last free
            // length. mFishSpikesDone is set here only while cBall.mCheckFishSpikeDrop is set.
            mBlockSpikeMove[i] = -mBlockSpikeMove[i];
            if(cBall.mCheckFishSpikeDrop)
            {
              mFishSpikesDone[i] = true;
            }
          }
        }
        else
        {
          // The pre-increment shortens the negative length by one before the row is computed, and
          // Y minus a negative length equals Y + |length|.
          tBobRow = (mBlockSpikeY[i] - ++mBlockSpikeMove[i] - 8) >> 4;
          if(cCourse.mCollisionInfo[tBobRow][tBobCol] == cCourse.TILE_BLOCK)
          {
            // Blocked: restarts extension at 8 pixels and clears the done flag.
            mBlockSpikeMove[i] = 8;
            mFishSpikesDone[i] = false;
          }
        }
      }
      else
      {
        // Empty slots count as done.
        mFishSpikesDone[i] = true;
      }
    }
  }

  /**
   * Each visible spring that has reached the end frame of animation 0 is held there by replaying
   * animation 0; otherwise its animation advances, which plays the compress sequence after a hit.
   */
  public static void updateSprings()
  {
    for(int i = 0; i < MAX_SPRINGS; i++)
    {
      if(mSprSprings[i] != null && mSprSprings[i].mVisible)
      {
        if(mSprSprings[i].getCurrFrame() == mSprSprings[i].getEndFrame(0))
        {
          mSprSprings[i].playAnim(0, false, false);
        }
        else
        {
          mSprSprings[i].updateAnim();
        }
      }
      if(mSprSprings45R[i] != null && mSprSprings45R[i].mVisible)
      {
        if(mSprSprings45R[i].getCurrFrame() == mSprSprings45R[i].getEndFrame(0))
        {
          mSprSprings45R[i].playAnim(0, false, false);
        }
        else
        {
          mSprSprings45R[i].updateAnim();
        }
      }
      if(mSprSprings45L[i] != null && mSprSprings45L[i].mVisible)
      {
        if(mSprSprings45L[i].getCurrFrame() == mSprSprings45L[i].getEndFrame(0))
        {
          mSprSprings45L[i].playAnim(0, false, false);
        }
        else
        {
          mSprSprings45L[i].updateAnim();
        }
      }
    }
  }

  /**
   * Keeps all spinning rings on the same frame. Only the first visible ring in animation 0 is
   * advanced, and its frame index is copied to every later spinning ring. Rings in the pickup
   * animation advance on their own and are hidden when they reach frame 8, the last sparkle frame.
   */
  public static void updateRings()
  {
    int	tLastRing = -1;
    int	tPrevRf = 0;
    for(int i = 0; i < MAX_RINGS; i++)
    {
      if(mSprRings[i] != null && mSprRings[i].mVisible)
      {
        if(mSprRings[i].getCurrAnim() == 0)
        {
          if(tLastRing == -1)
          {
            tLastRing = i;
            mSprRings[i].updateAnim();
            tPrevRf = mSprRings[tLastRing].getCurrFrameIndex();
          }
          mSprRings[i].setCurrFrame(tPrevRf);
        }
        else
        {
          mSprRings[i].updateAnim();
        }
        if(mSprRings[i].getCurrFrame() == 8)
        {
          mSprRings[i].mVisible = false;
        }
      }
    }
  }

  /**
   * Advances Robotnik's animation while he is shown. While he is not laughing, it moves him 2 to 4
   * pixels per update in his current vertical direction, turns him toward the player and reverses
   * him at the Y bounds.
   */
  public static void updateRobotnik()
  {
	  
    if(mSprRobotnik.mVisible)
    {
      mSprRobotnik.updateAnim();
    }
	if(mRobotnikLaughTimer <= 0)
	{
		 // nextInt(3) gives 0 to 2, so each step is 2, 3 or 4 pixels.
		 mSprRobotnik.mY += (mRobotnikUp ? -(2+cCanvas.mRand.nextInt(3)) : 2+cCanvas.mRand.nextInt(3));
	      // He faces left when his centre (X + 32) is right of the player's X + 12.
	      mSprRobotnik.mFacingLeft = ((mSprRobotnik.mX+32) > cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPX)+12);
	      
		
	      if(mSprRobotnik.mY >= mRobotnikMinY)
	      {
	        mRobotnikUp = true;
	      }
	      else if(mSprRobotnik.mY <= mRobotnikMaxY)
	      {
	        mRobotnikUp = false;
	      }
	}
	
  }

  /**
   * Advances idle boxes irregularly: frame 1 always moves on at the next update, but frame 0 moves
   * on only when nextInt(3) returns 1, about one update in three, so the boxes flicker out of
   * step. Each box explosion is hidden at frame 4 and otherwise advanced.
   */
  public static void updatePowerUpBoxes()
  {
    for(int i = 0; i < MAX_RING_BOXES; i++)
    {
      if(mSprRingBoxes[i] != null && mSprRingBoxes[i].getCurrAnim() == 0)
      {
        if(mSprRingBoxes[i].getCurrFrame() == 1)
        {
          mSprRingBoxes[i].updateAnim();
        }
        else if(cCanvas.mRand.nextInt(3) == 1)
        {
          mSprRingBoxes[i].updateAnim();
        }
      }
      if(_mSprRBExplosions[i].getCurrFrame() == 4)
      {
        _mSprRBExplosions[i].mVisible = false;
      }
      {
        if(_mSprRBExplosions[i] != null && _mSprRBExplosions[i].mVisible)
        {
          _mSprRBExplosions[i].updateAnim();
        }
      }
    }
    if(mSprExtraBallBox != null && mSprExtraBallBox.getCurrAnim() == 0)
    {
      if(mSprExtraBallBox.getCurrFrame() == 1)
      {
        mSprExtraBallBox.updateAnim();
      }
      else if(cCanvas.mRand.nextInt(3) == 1)
      {
        mSprExtraBallBox.updateAnim();
      }
    }
    if(_mSprEBBExplosion.getCurrFrame() == 4)
    {
      _mSprEBBExplosion.mVisible = false;
    }
    {
      if(_mSprEBBExplosion != null && _mSprEBBExplosion.mVisible)
      {
        _mSprEBBExplosion.updateAnim();
      }
    }
  }

  /**
   * Moves one fish between mFishY - 140 and mFishY + 140, advancing its animation on about half
   * the updates. It rises 12 pixels per update, slowing within 60 pixels of the top, and falls at
   * up to the same speed after turning.
   */
  private static void updateFish(int pEnemyIdx)
  {
    if(cCanvas.mRand.nextInt(2) == 1)
    {
      mSprEnemies[pEnemyIdx].updateAnim();
    }
    // At the top the fish turns to fall, and mFishSpikesDone marks the peak only while
    // cBall.mCheckFishSpikeDrop is set. At the bottom it turns to rise and the flag clears.
    if(mSprEnemies[pEnemyIdx].mY <= mFishY[pEnemyIdx] - FISH_JUMP_HEIGHT)
    {
      mEnemyUDRL[pEnemyIdx] = false;
      if(cBall.mCheckFishSpikeDrop)
      {
        mFishSpikesDone[pEnemyIdx] = true;
      }
    }
    else if(mSprEnemies[pEnemyIdx].mY >= mFishY[pEnemyIdx] + FISH_JUMP_HEIGHT)
    {
      mEnemyUDRL[pEnemyIdx] = true;
      mFishSpikesDone[pEnemyIdx] = false;
    }
    if(mEnemyUDRL[pEnemyIdx])
    {
      if(mSprEnemies[pEnemyIdx].mY - (mFishY[pEnemyIdx] - FISH_JUMP_HEIGHT) < 60)
      {
        // Slows near the top: the step is 12 - (60 - d) / 5, where d is the distance above the
        // peak line. d = 10 gives 12 - 10 = 2 pixels, and d = 50 gives 12 - 2 = 10.
        mSprEnemies[pEnemyIdx].mY -= FISH_SPEED - (60 - (mSprEnemies[pEnemyIdx].mY - (mFishY[pEnemyIdx] - FISH_JUMP_HEIGHT))) / 5;
      }
      else
      {
        mSprEnemies[pEnemyIdx].mY -= FISH_SPEED;
      }
    }
    else
    {
      if(mSprEnemies[pEnemyIdx].mY - (mFishY[pEnemyIdx] - FISH_JUMP_HEIGHT) < 60)
      {
        // The fall from the top starts at 13 - 12 = 1 pixel when d = 0, grows to 13 just before d
        // = 60, and is 12 beyond that.
        mSprEnemies[pEnemyIdx].mY += (FISH_SPEED + 1) - (60 - (mSprEnemies[pEnemyIdx].mY - (mFishY[pEnemyIdx] - FISH_JUMP_HEIGHT))) / 5;
      }
      else
      {
        mSprEnemies[pEnemyIdx].mY += FISH_SPEED;
      }
    }
  }

  /**
   * Moves the hole's flag bird. While mBirdUp is set it rises 8 pixels per update until it reaches
   * 55 pixels above the player's Y. Otherwise it descends until it reaches the player's Y. Once at
   * the target it switches to the flying animation and moves sideways 8 pixels per update.
   */
  public static void updateHoleBird()
  {
    if(mSprBird.mY > cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPY) - 55 && mBirdUp)
    {
      mSprBird.mY -= 8;
    }
    else if(mSprBird.mY < cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPY) && !mBirdUp)
    {
      mSprBird.mY += 8;
    }
    else
    {
      if(mSprBird.getCurrAnim() == 0)
      {
        mSprBird.playAnim(1, true, true);
      }
      mSprBird.mX = (mBirdLeft ? mSprBird.mX - (BIRD_SIZE_X / 2) : mSprBird.mX + (BIRD_SIZE_X / 2));
    }
  }

  /**
   * Bat behaviour around its home (mEnemyX, mEnemyY). When the player comes within 150 pixels on
   * both axes and is below the bat, it takes off toward the player's side, drops straight down
   * while near home, then flies 4 pixels per update and turns 120 pixels from home. When the
   * player is far away and the bat passes over home, it climbs back and rests again.
   */
  private static void updateBat(int pEnemyIdx)
  {
    mSprEnemies[pEnemyIdx].updateAnim();
    // Distances are measured from the home position, not from the bat's current position.
    int tDistX = Math.abs(mEnemyX[pEnemyIdx] - cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPX));
    int tDistY = Math.abs(mEnemyY[pEnemyIdx] - cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPY));
    if(tDistX < BAT_WAKE_UP_RADIUS && tDistY < BAT_WAKE_UP_RADIUS && mSprEnemies[pEnemyIdx].mY < cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPY))
    {
      if(mSprEnemies[pEnemyIdx].getCurrAnim() != 2)
      {
        mSprEnemies[pEnemyIdx].playAnim(2, true, true);
        // The direction is chosen only at take-off: true (move left) when the bat is right of the
        // player.
        mEnemyUDRL[pEnemyIdx] = mSprEnemies[pEnemyIdx].mX > cFP.toInt(cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFPX);
      }
      // Near home after take-off, this opposite step cancels the flight step below, so the bat
      // drops 2 pixels per update without moving sideways until it is more than 16 pixels below
      // home.
      if(mSprEnemies[pEnemyIdx].getCurrAnim() == 2 && mSprEnemies[pEnemyIdx].mY <= mEnemyY[pEnemyIdx] + SPIKE_BALL_SIZE / 2 && mSprEnemies[pEnemyIdx].mX <= mEnemyX[pEnemyIdx] + BAT_SPEED && mSprEnemies[pEnemyIdx].mX >= mEnemyX[pEnemyIdx] - BAT_SPEED)
      {
        mSprEnemies[pEnemyIdx].mX -= (mEnemyUDRL[pEnemyIdx] ? -BAT_SPEED : BAT_SPEED);
        mSprEnemies[pEnemyIdx].mY += BAT_SPEED / 2;
      }
    }
    if(mSprEnemies[pEnemyIdx].getCurrAnim() == 2)
    {
      mSprEnemies[pEnemyIdx].mX += (mEnemyUDRL[pEnemyIdx] ? -BAT_SPEED : BAT_SPEED);
    }
    if(mSprEnemies[pEnemyIdx].mX < mEnemyX[pEnemyIdx] - BAT_MOVE_DIST)
    {
      mEnemyUDRL[pEnemyIdx] = false;
    }
    else if(mSprEnemies[pEnemyIdx].mX > mEnemyX[pEnemyIdx] + BAT_MOVE_DIST)
    {
      mEnemyUDRL[pEnemyIdx] = true;
    }
    // Return to home: the player is more than 120 pixels away horizontally and 150 vertically, and
    // the bat is less than 2 pixels from its home X. The flight step is undone so the bat stays
    // over home; it climbs 2 pixels per update while below home, then switches to the resting
    // animation.
    if(tDistX > BAT_MOVE_DIST && tDistY > BAT_MOVE_DIST * 5 / 4 && mSprEnemies[pEnemyIdx].mX < mEnemyX[pEnemyIdx] + BAT_SPEED / 2 && mSprEnemies[pEnemyIdx].mX > mEnemyX[pEnemyIdx] - BAT_SPEED / 2)
    {
      mSprEnemies[pEnemyIdx].mX -= (mEnemyUDRL[pEnemyIdx] ? -BAT_SPEED : BAT_SPEED);
      if(mSprEnemies[pEnemyIdx].getCurrAnim() == 2 && mSprEnemies[pEnemyIdx].mY > mEnemyY[pEnemyIdx])
      {
        mSprEnemies[pEnemyIdx].mY -= BAT_SPEED / 2;
      }
      else
      {
        mSprEnemies[pEnemyIdx].playAnim(0, false, true);
      }
    }
  }

  /**
   * Bees patrol sideways at 12 pixels per update. On passing 140 pixels from home X they stop for
   * 10 updates, with mEnemyY reused as the countdown, and then reverse.
   */
  private static void updateBee(int pEnemyIdx)
  {
    mSprEnemies[pEnemyIdx].updateAnim();
    if(mEnemyY[pEnemyIdx] <= 0)
    {
      mSprEnemies[pEnemyIdx].mX += (cObjects.mEnemyUDRL[pEnemyIdx] ? -BEE_SPEED : BEE_SPEED);
      if(mSprEnemies[pEnemyIdx].mX < mEnemyX[pEnemyIdx] - BEE_MOVE_DIST || mSprEnemies[pEnemyIdx].mX > mEnemyX[pEnemyIdx] + BEE_MOVE_DIST)
      {
        mEnemyY[pEnemyIdx] = 10;
      }
    }
    else
    {
      // Reverses exactly when the countdown reaches 0, which also resumes movement on the next
      // update.
      if(--mEnemyY[pEnemyIdx] == 0)
      {
        cObjects.mEnemyUDRL[pEnemyIdx] = !cObjects.mEnemyUDRL[pEnemyIdx];
      }
    }
  }

  /**
   * Hides the effect when updateAnim reports false.
   */
  public static void updateSpriteEffect(cSprite pSprite)
  {
    if(pSprite.mVisible)
    {
      if(!pSprite.updateAnim())
      {
        pSprite.mVisible = false;
      }
    }
  }

  /**
   * Updates each visible enemy with the current course's behaviour. Explosions and freed birds are
   * updated for every slot, whether or not its enemy is visible.
   */
  public static void updateEnemies()
  {
    for(int i = 0; i < MAX_ENEMIES; i++)
    {
      if(mSprEnemies[i] != null && mSprEnemies[i].mVisible)
      {
        switch (cCanvas.mCurrCourseID)
        {
          case cCourse.GREEN_HILL:
            updateFish(i);
            break;
          case cCourse.MARBLE:
            updateBat(i);
            break;
          case cCourse.SPRING_YARD:
            updateBee(i);
            break;
        }
      }
      else
      {
        // On GREEN_HILL above novice difficulty, a hidden or destroyed fish counts as done for the
        // spike-drop flags.
        if(cCanvas.mCurrCourseID == cCourse.GREEN_HILL && cCanvas.mDifficulty != cCanvas.DIFF_NOVICE)
        {
          mFishSpikesDone[i] = true;
        }
      }
      {
        updateSpriteEffect(_mSprEnemyExplosions[i]);
        updateEnemyBird(mSprEnemyBirds[i], i);
      }
    }
  }

  /**
   * Freed bird: it rises 20 * 2 / 5 = 8 pixels per update in animation 0, then flies sideways 8
   * pixels per update in animation 1. It is hidden once it is more than 25 pixels past the top,
   * left or right of the screen.
   */
  private static void updateEnemyBird(cSprite pSprite, int pEnemyIdx)
  {
    if(pSprite != null && pSprite.mVisible)
    {
      pSprite.updateAnim();
      if(pSprite.getCurrAnim() == 0)
      {
        pSprite.mY -= BIRD_SIZE_Y * 2 / 5;
      }
      else
      {
        pSprite.mX = (pSprite.mFacingLeft ? pSprite.mX - (BIRD_SIZE_X / 2) : pSprite.mX + (BIRD_SIZE_X / 2));
      }
      // The counter is post-incremented and the course checks short-circuit, so it steps exactly
      // once per update. The switch to flying comes on the 10th update on GREEN_HILL (value 9 > 8)
      // and on the 4th elsewhere (3 > 2).
      if(cCanvas.mCurrCourseID == cCourse.GREEN_HILL && _mEnemyBirdUpFrames[pEnemyIdx]++ > 8 && pSprite.getCurrAnim() == 0)
      {
        pSprite.playAnim(1, true, true);
      }
      else
      {
        if(cCanvas.mCurrCourseID != cCourse.GREEN_HILL && _mEnemyBirdUpFrames[pEnemyIdx]++ > 2 && pSprite.getCurrAnim() == 0)
        {
          pSprite.playAnim(1, true, true);
        }
      }
      // Screen position is the sprite position plus the course scroll offset converted from fixed
      // point.
      if(pSprite.mVisible && (pSprite.mY + cFP.toInt(cCourse.mFPY) < -25 || pSprite.mX + cFP.toInt(cCourse.mFPX) < -25 || pSprite.mX + cFP.toInt(cCourse.mFPX) > _mCnvsWidth + 25))
      {
        pSprite.mVisible = false;
      }
    }
  }

  /**
   * Draws the hole flag and, during cCanvas.GL_HOLED_START, four sparkles from the ring image.
   * Sparkle offsets cycle with the frame count modulo half the flag width (24) horizontally and
   * modulo 2/5 of its height (20) vertically. Even-numbered sparkles move right from the flag's
   * middle, and odd-numbered ones move left from 8 pixels left of it.
   */
  public static void renderFlag(Graphics pG, int pOffsetX, int pOffsetY)
  {
    int tFlagX = mSprHoleFlag.mX + pOffsetX;
    int tFlagY = mSprHoleFlag.mY + pOffsetY;
    mSprHoleFlag.render(pG, _mImgHoleFlag, tFlagX, tFlagY);
    {
      if(cCanvas.mGameLoopState == cCanvas.GL_HOLED_START)
      {
        int tElipsePX = mSprHoleFlag.mFrameWidth >> 1;
        int tElipsePY = 2 * mSprHoleFlag.mFrameHeight / 5;
        Image tImgRef = _mImgRing;
        for(int i = MAX_HOLE_FLAG_SPARKLE; --i >= 0; )
        {
          if(i % 2 == 0)
          {
            _mSprHoleFlagSparkle[i].render(pG, tImgRef, tFlagX + tElipsePX + cCanvas.mFrameCount % tElipsePX, tFlagY + cCanvas.mFrameCount % tElipsePY);
          }
          else
          {
            _mSprHoleFlagSparkle[i].render(pG, tImgRef, tFlagX - RING_SMALL_SIZE + tElipsePX - cCanvas.mFrameCount % tElipsePX, tFlagY + cCanvas.mFrameCount % tElipsePY);
          }
        }

      }
    }
  }

  public static void renderFlagEffects(Graphics pG, int pOffsetX, int pOffsetY)
  {
    {
      // The explosion is centred on the course's hole position, not on the flag sprite.
      renderSprite(pG, mSprHoleFlagExplosion, _mImgExplosion, cFP.toInt(cCourse.mFPHoleX) - EXPLOSION_SIZE_X / 2 + pOffsetX, cFP.toInt(cCourse.mFPHoleY) - EXPLOSION_SIZE_Y / 2 + pOffsetY);
      renderSprite(pG, mSprBird, _mImgBirdR, mSprBird.mX + pOffsetX, mSprBird.mY + pOffsetY, (!mBirdLeft ? TRUE : FALSE));
    }
  }

  /**
   * Draws the visible rings from the last slot to the first.
   */
  public static void renderRings(Graphics pG, int pOffsetX, int pOffsetY)
  {
    Image tImgRef = _mImgRing;
    for(int i = MAX_RINGS; --i >= 0; )
    {
      if(mSprRings[i].mVisible)
      {
        mSprRings[i].render(pG, tImgRef, mSprRings[i].mX + pOffsetX, mSprRings[i].mY + pOffsetY);
      }
    }
  }

  public static void renderSprings(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = MAX_SPRINGS; --i >= 0; )
    {
      // Straight springs are drawn 8 pixels above their Y; diagonal ones are drawn at their Y.
      renderSprite(pG, mSprSprings[i], _mImgSpring, mSprSprings[i].mX + pOffsetX, mSprSprings[i].mY - 8 + pOffsetY);
      renderSprite(pG, mSprSprings45R[i], _mImgSpring45R, mSprSprings45R[i].mX + pOffsetX, mSprSprings45R[i].mY + pOffsetY);
      renderSprite(pG, mSprSprings45L[i], _mImgSpring45L, mSprSprings45L[i].mX + pOffsetX, mSprSprings45L[i].mY + pOffsetY);
    }
  }

  /**
   * Draws each used bobin. After a bounce, the 34-pixel frame beside the normal 32-pixel one is
   * drawn once, one pixel up and left so it grows evenly on every side, and the bounce flag is
   * cleared.
   */
  public static void renderBobins(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = MAX_BOBINS; --i >= 0; )
    {
      if(mBobinY[i] != 0)
      {
        if(mBobinBounce[i])
        {
          cCanvas.renderImage(pG, _mImgBobin, BOBIN_DIAMETER, 0, BOBIN_DIAMETER + 2, BOBIN_DIAMETER + 2, mBobinX[i] + pOffsetX - 1, mBobinY[i] + pOffsetY - 1);
          mBobinBounce[i] = false;
        }
        else
        {
          cCanvas.renderImage(pG, _mImgBobin, 0, 0, BOBIN_DIAMETER, BOBIN_DIAMETER, mBobinX[i] + pOffsetX, mBobinY[i] + pOffsetY);
        }
      }
    }
  }

  /**
   * Draws each used spike ball from the top-left 32-pixel square of the spike image.
   */
  public static void renderSpikeBalls(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = MAX_BOBINS; --i >= 0; )
    {
      if(mBlockSpikeY[i] != 0)
      {
        cCanvas.renderImage(pG, _mImgSpikeThing, 0, 0, SPIKE_BALL_SIZE, SPIKE_BALL_SIZE, mBlockSpikeX[i] + pOffsetX, mBlockSpikeY[i] + pOffsetY);
      }
    }
  }

  /**
   * Draws each chain from anchor to head: 8-wide, 16-tall links stacked upward from the head, the
   * head image at Y + |length|, and an 8-pixel anchor cap at Y drawn last. A length of 40 gives
   * links for j = 0, 16 and 32, drawn at Y + 24, Y + 8 and Y - 8.
   */
  public static void renderSpikeChains(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = MAX_BOBINS; --i >= 0; )
    {
      if(mBlockSpikeY[i] != 0)
      {
        for(int j = 0; j <= Math.abs(mBlockSpikeMove[i]) - 8; j += 16)
        {
          cCanvas.renderImage(pG, _mImgSpikeThing,    SPIKE_BALL_SIZE * 3 / 8, SPIKE_BALL_SIZE / 4, SPIKE_BALL_SIZE / 4, 16, mBlockSpikeX[i] 
                  + pOffsetX + SPIKE_BALL_SIZE * 3 / 8, mBlockSpikeY[i] + pOffsetY + Math.abs(mBlockSpikeMove[i]) - (j + 16));
        }
        // The head is taken from the image at y 24 (32 * 3 / 4) as a 32-pixel square.
        cCanvas.renderImage(pG, _mImgSpikeThing, 0, SPIKE_BALL_SIZE * 3 / 4, SPIKE_BALL_SIZE, SPIKE_BALL_SIZE, mBlockSpikeX[i] + pOffsetX, Math.abs(mBlockSpikeMove[i]) + mBlockSpikeY[i] +pOffsetY);
        cCanvas.renderImage(pG, _mImgSpikeThing, 0, 0, SPIKE_BALL_SIZE, SPIKE_BALL_SIZE / 4, mBlockSpikeX[i] + pOffsetX, mBlockSpikeY[i] + pOffsetY);
      }
    }
  }

  /**
   * Draws Robotnik's body from one of two images, depending on his facing. Then an overlay strip
   * is drawn: while he laughs, two strips alternate every frame; otherwise two other strips
   * alternate every two frames. Last, a small piece beside the body alternates every frame. Every
   * draw while he is visible decrements mRobotnikLaughTimer.
   */
  public static void renderRobotnik(Graphics pG, int pOffsetX, int pOffsetY)
  {
    if(mSprRobotnik.mVisible)
    {
      if(mSprRobotnik.mFacingLeft)
      {
        mSprRobotnik.render(pG, _mImgRobotnikL, mSprRobotnik.mX + pOffsetX, mSprRobotnik.mY + pOffsetY, (mSprRobotnik.mFacingLeft ? TRUE : FALSE));
      }
      else
      {
        cCanvas.renderImage(pG, _mImgRobotnikR, 1, 28, 64, 52, mSprRobotnik.mX + pOffsetX, mSprRobotnik.mY + pOffsetY);
      }


      // With the timer at 1, this test sees 1 and leaves 0, so on an odd frame the next branch
      // sees 0 and the non-laughing strips are drawn.
      if(mRobotnikLaughTimer--> 0 && cCanvas.mFrameCount % 2 == 0)
      {
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 2, 75, 53, 21, mSprRobotnik.mX + pOffsetX+2, mSprRobotnik.mY + pOffsetY-1);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 65, 75, 53, 21, mSprRobotnik.mX + pOffsetX+8, mSprRobotnik.mY + pOffsetY-1);
          }
      }
      else	if(mRobotnikLaughTimer>0)
      {
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 2, 100, 53, 20, mSprRobotnik.mX + pOffsetX+2, mSprRobotnik.mY + pOffsetY);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 65, 100, 53, 20, mSprRobotnik.mX + pOffsetX+8, mSprRobotnik.mY + pOffsetY);
          }
      }
      else	if(!(cCanvas.mFrameCount % 4 == 0 || cCanvas.mFrameCount % 4 == 1))
      {
    	  // A frame count % 4 of 2 or 3 selects the strip at y 30; 0 or 1 selects the strip at y
    	  // 54.
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 0, 30, 55, 20, mSprRobotnik.mX + pOffsetX+2, mSprRobotnik.mY + pOffsetY);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 65, 30, 55, 20, mSprRobotnik.mX + pOffsetX+8, mSprRobotnik.mY + pOffsetY);
          }
      }
      else
      {
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 0, 54, 55, 20, mSprRobotnik.mX + pOffsetX+2, mSprRobotnik.mY + pOffsetY);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 65, 54, 55, 20, mSprRobotnik.mX + pOffsetX+8, mSprRobotnik.mY + pOffsetY);
          }
      }
      
      
      // The small piece comes from two regions on even and odd frames. It is drawn right of him
      // when he faces left and left of him otherwise.
      if(cCanvas.mFrameCount % 2 == 0)
      {
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 57, 115, 10, 9, mSprRobotnik.mX + pOffsetX+64, mSprRobotnik.mY + pOffsetY+29);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 53, 115, 10, 9, mSprRobotnik.mX + pOffsetX-10, mSprRobotnik.mY + pOffsetY+29);
          }
    	
      }else
      {
    	  if(mSprRobotnik.mFacingLeft)
          {
    		  cCanvas.renderImage(pG, _mImgRobotnikL, 56, 130, 15, 11, mSprRobotnik.mX + pOffsetX+63, mSprRobotnik.mY + pOffsetY+29);
          }
          else
          {
        	  cCanvas.renderImage(pG, _mImgRobotnikR, 49, 130, 15, 11, mSprRobotnik.mX + pOffsetX-14, mSprRobotnik.mY + pOffsetY+29);
          }
    	  
      }
    }
  }

  /**
   * Draws only visible sprites; the byte is passed to cSprite.render as the mirror flag.
   */
  private static void renderSprite(Graphics pG, cSprite pSprite, Image pImg, int pX, int pY, byte pMirror)
  {
    if(pSprite.mVisible)
    {
      pSprite.render(pG, pImg, pX, pY, pMirror);
    }
  }

  private static void renderSprite(Graphics pG, cSprite pSprite, Image pImg, int pX, int pY)
  {
    if(pSprite.mVisible)
    {
      pSprite.render(pG, pImg, pX, pY);
    }
  }

  /**
   * Ball explosion, splash and sand effects, each drawn only while visible.
   */
  public static void renderEffects(Graphics pG, int pOffsetX, int pOffsetY)
  {
    {
      renderSprite(pG, mSprBallExplosion, _mImgSmallExplosion, mSprBallExplosion.mX + pOffsetX, mSprBallExplosion.mY + pOffsetY);
      renderSprite(pG, mSprSplashEffect, _mImgSplashEffect, mSprSplashEffect.mX + pOffsetX, mSprSplashEffect.mY + pOffsetY);
      renderSprite(pG, mSprSandEffect, _mImgSandEffect, mSprSandEffect.mX + pOffsetX, mSprSandEffect.mY + pOffsetY);
    }
  }

  /**
   * Draws each enemy, then its slot's freed bird with a score image above it, and the enemy's
   * explosion. GREEN_HILL enemies are never mirrored; on MARBLE and SPRING_YARD they are mirrored
   * while mEnemyUDRL is true.
   */
  public static void renderEnemies(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = 0; i < MAX_ENEMIES; i++)
    {
      switch (cCanvas.mCurrCourseID)
      {
        case cCourse.GREEN_HILL:
          renderSprite(pG, mSprEnemies[i], _mImgEnemyL, mSprEnemies[i].mX + pOffsetX, mSprEnemies[i].mY + pOffsetY);
          break;
        case cCourse.MARBLE:
        case cCourse.SPRING_YARD:
          renderSprite(pG, mSprEnemies[i], _mImgEnemyL, mSprEnemies[i].mX + pOffsetX, mSprEnemies[i].mY + pOffsetY, (mEnemyUDRL[i] ? TRUE : FALSE));
          break;
      }
      {
        if(mSprEnemyBirds[i].mVisible)
        {
        	// The score image rises one pixel per explosion frame. Once the explosion is hidden,
        	// frame 5 is used, so the image stays at its final height while the bird remains.
        	int tFrm = _mSprEnemyExplosions[i].getCurrFrame();
        	if(!_mSprEnemyExplosions[i].mVisible)
        		tFrm = 5;
        	// Centred horizontally on the 28-wide explosion, and vertically on the explosion's top
        	// edge minus the frame offset.
        	cCanvas.renderImage(pG, _mImgScore, 0, 0, _mImgScore.getWidth(), _mImgScore.getHeight(), _mSprEnemyExplosions[i].mX + pOffsetX + (EXPLOSION_SIZE_X-_mImgScore.getWidth() >> 1), _mSprEnemyExplosions[i].mY + pOffsetY-tFrm-(_mImgScore.getHeight() >> 1));
          mSprEnemyBirds[i].render(pG, _mImgBirdR, mSprEnemyBirds[i].mX + pOffsetX, mSprEnemyBirds[i].mY + pOffsetY, (!mSprEnemyBirds[i].mFacingLeft ? TRUE : FALSE));
        }
        if(_mSprEnemyExplosions[i].mVisible)
        {
          _mSprEnemyExplosions[i].render(pG, _mImgExplosion, _mSprEnemyExplosions[i].mX + pOffsetX, _mSprEnemyExplosions[i].mY + pOffsetY);
        }
      }
    }
  }

  /**
   * Draws boxes, rising reward icons and box explosions. Each icon rises one pixel per draw and is
   * retired here, so its lifetime counts render calls.
   */
  public static void renderPowerUpBoxes(Graphics pG, int pOffsetX, int pOffsetY)
  {
    for(int i = 0; i < MAX_RING_BOXES; i++)
    {
      renderSprite(pG, mSprRingBoxes[i], _mImgRingBox, mSprRingBoxes[i].mX + pOffsetX, mSprRingBoxes[i].mY + pOffsetY);
      {
        if(mRingBoxEffect[i].mActive)
        {
          // The post-decrement draws at the current Y minus 2 and then moves the icon up one
          // pixel. The source region is 16 by 14, starting 3 pixels in and 2 down in the box
          // image.
          cCanvas.renderImage(pG, _mImgRingBox, 3, 2, RING_BOX_EFFECT_SIZE_X, RING_BOX_EFFECT_SIZE_Y, mRingBoxEffect[i].mX + pOffsetX, mRingBoxEffect[i].mY-- + pOffsetY - 2);
          if(mRingBoxEffect[i].mY < mSprRingBoxes[i].mY - RING_BOX_HIT_OFFSET - RING_BOX_SIZE)
          {
            mRingBoxEffect[i].mActive = false;
          }
        }
      }
      {
        renderSprite(pG, _mSprRBExplosions[i], _mImgExplosion, _mSprRBExplosions[i].mX + pOffsetX, _mSprRBExplosions[i].mY + pOffsetY);
      }
    }
    renderSprite(pG, mSprExtraBallBox, _mImgRingBox, mSprExtraBallBox.mX + pOffsetX, mSprExtraBallBox.mY + pOffsetY);
    // The extra-ball icon is drawn inside the box only on idle frame 0, so it blinks with the box.
    if(mSprExtraBallBox.mVisible && mSprExtraBallBox.getCurrFrame() == 0)
    {
      cCanvas.renderImage(pG, _mImgExtraBall, 0, 0, RING_BOX_EFFECT_SIZE_X, RING_BOX_EFFECT_SIZE_Y, mSprExtraBallBox.mX + pOffsetX + 3, mSprExtraBallBox.mY + pOffsetY + 2);
    }
    {
      if(mExtraBallEffect.mActive)
      {
        cCanvas.renderImage(pG, _mImgExtraBall, 0, 0, RING_BOX_EFFECT_SIZE_X, RING_BOX_EFFECT_SIZE_Y, mExtraBallEffect.mX + pOffsetX, mExtraBallEffect.mY-- + pOffsetY - 2);
        if(mExtraBallEffect.mY < mSprExtraBallBox.mY - RING_BOX_HIT_OFFSET - RING_BOX_SIZE)
        {
          mExtraBallEffect.mActive = false;
        }
      }
    }
    {
      renderSprite(pG, _mSprEBBExplosion, _mImgExplosion, _mSprEBBExplosion.mX + pOffsetX, _mSprEBBExplosion.mY + pOffsetY);
    }
  }

  /**
   * Hides effects, explosions and freed birds, and resets the bird counters and direction flags.
   * Enemies stay visible only while a game is loading, and MARBLE bats go back to their resting
   * animation.
   */
  private static void resetEnemies()
  {
    mSprBallExplosion.mVisible = false;
    mSprSplashEffect.mVisible = false;
    mSprSandEffect.mVisible = false;
    for(int i = 0; i < MAX_ENEMIES; i++)
    {
      if(!cCanvas.mLoadingGame)
      {
        mSprEnemies[i].mVisible = false;
      }
      _mSprEnemyExplosions[i].mVisible = false;
      mSprEnemyBirds[i].mVisible = false;
      _mEnemyBirdUpFrames[i] = 0;
      // False means falling for fish and moving right for bats and bees.
      mEnemyUDRL[i] = false;
    }
    if(cCanvas.mCurrCourseID == cCourse.MARBLE)
    {
      for(int i = 0; i < MAX_ENEMIES; i++)
      {
        mSprEnemies[i].playAnim(0, false, true);
      }
    }
  }

  /**
   * Drops image references only. The sprites and arrays stay, so init must run again before
   * anything is drawn.
   */
  public static void close()
  {
    _mImgRing = null;
    _mImgHoleFlag = null;
    _mImgSandEffect = null;
    _mImgSplashEffect = null;
    _mImgRingBox = null;
    _mImgExplosion = null;
    _mImgSmallExplosion = null;
    _mImgSpring = null;
    _mImgSpring45L = null;
    _mImgBirdR = null;
    _mImgScore = null;
    _mImgRobotnikL = null;
    _mImgEnemyL = null;
    _mImgExtraBall = null;
    _mImgBobin = null;
    _mImgSpikeThing = null;
    _mImgSpring45R = null;
    _mImgRobotnikR = null;
  }

  /**
   * A position with an on/off flag; this class pools these for the reward icons and the marker
   * arrays.
   */
  public static class cMarker
  {
    public int mX, mY;
    public boolean mActive;
  }
}
