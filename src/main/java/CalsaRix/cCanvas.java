/*
 * Runs the whole game on one canvas. cnvsUpdate advances a top-level state machine through boot,
 * menus, game load, play, error and quit, and render draws the screen for each state. The
 * language, sound and splash steps advance inside render, because their menus return choices while
 * drawing. During play, updateGameKeys and updateGame step a second machine kept in mGameLoopState
 * through pan, aim, flight, hole end and game over, sharing static state with cBall, cCourse,
 * cObjects, cPlayer and cUI. The game is autosaved to a record at each hole start and shot, and
 * options and records go to two other records.
 */
package CalsaRix;

import Coral.Audio.crlAudioManager;
import Coral.Util.crlResourceManager;
import Coral.Util.crlUtil;
import Coral.crlCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * One instance is built by the MIDlet, but almost all state is static so helper classes and static
 * methods reach it without a reference.
 */
public class cCanvas extends crlCanvas {

	/*
	 * ********************************************************************************************#
	 * CONSTANTS
	 * ********************************************************************************************#
	 */

	public interface gState extends gGameStates {

		/**
		 * Adds three states to those inherited from gGameStates; they share switch statements with
		 * the inherited values, so a clashing value would be a duplicate case label and fail to
		 * compile.
		 */
		public static final int
				GAME_LOAD = 13,
				IN_GAME_SCORECARD = 14,
				IN_GAME_STATS = 15;
	}

	static final int MBOOSTER_MAX_INSTANCES = 1;

	/**
	 * Set in the constructor when the demo URL property exists; in demo mode a game ends after
	 * hole 4, holes are not unlocked by initHoleComplete, and unlockAll does nothing.
	 */
	public static boolean DEMO;

	/**
	 * Passed to stdSplash as the display time of each splash screen.
	 */
	private static final byte SPLASH_DELAY = 18;

	// record store keys
	private static final String
			RMS_OPTIONS = "a",
			RMS_RECORDS = "b";

	/**
	 * Record key of the autosaved game: written by saveGameData at each hole start and shot, and
	 * deleted on each path that finishes a game.
	 */
	public static final String
			RMS_GAME = "c";

	/**
	 * Initials hold three letters; every initials array is sized INITIAL_CHARS + 1, which matches
	 * the last dimension of both initials tables and the four bytes read per entry when records
	 * load.
	 */
	public static final byte 
			INITIAL_CHARS = 3;

	/**
	 * Rows per course score table; setHighScore and isHighScore scan this many, and the records
	 * format stores exactly this many per table.
	 */
	private static final byte 
			TABLE_ENTRIES = 5;

	/**
	 * Starting camera speed while the player views the hole; updateGame doubles it once a
	 * direction has been held for more than a second, and releasing keys restores it.
	 */
	private static final int
			CAMERA_PAN_OFFSET = cFP.toFP(6);

	/**
	 * Fly-over speeds in marker coordinate units per update; the fast speed is the normal one
	 * shifted left by two, so 8 and 32.
	 */
	private static final byte
			PAN_NORM_SPEED = 8,
			PAN_FAST_SPEED = PAN_NORM_SPEED << 2;

	// difficulty levels
	public static final byte
			DIFF_NOVICE = 0,
			DIFF_AMATEUR = 1,
			DIFF_PRO = 2;

	/**
	 * Bonus values used by initHoleComplete; for example three balls left give 3 * BALL_BONUS =
	 * 300 points, and four rings this hole give 4 * RING_BONUS = 1000.
	 */
	public static final int
			PAR_BONUS = 1000,
			RING_BONUS = 250,
			BALL_BONUS = 100;

	/**
	 * Byte flags for the cCourse calls that take byte arguments instead of booleans.
	 */
	private static final byte 
			TRUE = 1,
			FALSE = 0;

	private static CalsaRix_2 _mMidlet;

	// languages offered on the language menu
	private static final int VERSION_LANG_MASK = 31;

	public static crlAudioManager mAudioManager;
	
	// pairs of resource ID and loop setting
	public static final long[] 
			AUDIO_UI = { 
						367779995549896L,
						1L
					};

	/**
	 * Each course array holds two pairs; the GAME_LOAD copy loop takes AUDIO_GREEN_HILL.length
	 * entries from whichever course array is chosen, so every course array must keep that same
	 * length.
	 */
	public static final long[] 
			AUDIO_GREEN_HILL = { 
						457272111114398L,
						1L,
						407722932623518L,
						1L
					};

	public static final long[] 
			AUDIO_MARBLE = {
						506153308758321L,
						1L,
						476489883356201L,
						1L
					 };

	public static final long[] 
			AUDIO_SPRING_YARD = {
						548307716388077L,
						1L,
						508143992654842L,
						1L
				        };

	/**
	 * Three pairs, placed after the UI pair and the course pairs when the in-game bank is built.
	 */
	public static final long[] 
			AUDIO_GENERIC = {
						389168565095478L,
						1L,
						398269393569268L,
						1L,
						405437563489740L,
						1L
				         };

	// game loop states
	public static final byte
			GL_INIT_HOLE = 0,
			GL_PAN_HOLE = 1,
			GL_INIT_STRIKE = 2,
			GL_VIEW_HOLE = 3,
			GL_ALIGN_PLAYER = 4,
			GL_SHOOT_BALL = 5,
			GL_BALL_LOST = 6,
			GL_HOLE_COMPLETE = 7,
			GL_BAD_HOLE_ENDING = 8,
			GL_HOLED_START = 9,
			GL_HOLED_FINISH = 10,
			GL_GAME_OVER = 11,
			GL_COURSE_END = 12,
			GL_MP_SCORES = 13;

	// game types
	public static final byte
			GAME_FULL = 0,
			GAME_COURSE = 1,
			GAME_HOLE = 2;

	/**
	 * Pixels per frame that intro and hole end text lines slide; on a 176 pixel wide screen a line
	 * crosses in 176 / 16 = 11 frames.
	 */
	private static final byte INTRO_TEXT_SPEED = 16;

	/*
	 * ********************************************************************************************#
	 * VARIABLES
	 * ********************************************************************************************#
	 */
	// splash counter
	private static int _mSplashCount;

	/**
	 * Created in initCanvas and released in close; every menu, HUD and text screen is drawn
	 * through it.
	 */
	private static cUI _mUI;

	// game settings: music and sound volume
	public static int[] mGameSettings;

	// pause management
	public static boolean	mPaused;

	/**
	 * Timestamp shared by several timers: the two second wait after a lost ball, the 1.5 second
	 * holed pause, the two second score delay and the one second camera speed-up each compare
	 * against it, so each phase resets it when it begins.
	 */
	public static long mDelay = 0;

	/**
	 * Built with cPlayer.MAX_PLAYERS slots in initCanvas; only the first mTotPlayers take part in
	 * a game.
	 */
	public static cPlayer[] mPlayer;

	/**
	 * mCurrHoleID is 1-based (1 to 9) and becomes an array index as mCurrHoleID - 1; mCurrCourseID
	 * runs 0 to 2 and mDifficulty uses the DIFF_ values.
	 */
	public static byte mTotPlayers,
                       mCurrPlayerID,
                       mCurrCourseID,
                       mCurrHoleID,
                       mDifficulty;

	/**
	 * View mode hides the aim aids and HUD while the player looks around; the spin flags are set
	 * by key handling and cleared after each render, so the spin indicator lights only while a key
	 * is held.
	 */
	private static boolean
			_mViewMode,
			_mSpinUp,
			_mSpinDown;

	/**
	 * Top of the power bar, copied from the current player's mShotPowerIncs at each hole start.
	 */
	private static byte _mMaxShotPower;

	public static byte mShotPower;

	/**
	 * Step added to mShotPower on each update while charging; it changes sign at either end of the
	 * bar.
	 */
	private static int _mPowerInc;

	/**
	 * mPowerUp is set by the first fire press and starts the power bar; mPowerShot marks a
	 * full-power non-putt and also lets updateStrike release the ball whatever swing animation is
	 * playing.
	 */
	public static boolean mPowerUp,
                          mPowerShot;

	/**
	 * Set by strike when the second fire press commits the shot; updateStrike then waits for the
	 * swing's hit frame before the ball leaves.
	 */
	private static boolean _mStrike;

	/**
	 * Seeded with the start time in initCanvas.
	 */
	public static Random mRand;

	// current pan marker
	private static byte _mCurrPanMarker;

	// positions of the sliding text lines
	private static int
			_mIntroTextMover1,
			_mIntroTextMover2,
			_mIntroTextMover3;

	/**
	 * mIntroIn slides the hole intro lines in, then mIntroOut slides them away; renderOverFade
	 * draws both phases.
	 */
	public static boolean	mIntroIn,
                            mIntroOut;

	/**
	 * True once the hole end text has fully arrived; in the hole end states the first confirm
	 * brings the text in, and later presses act only after that.
	 */
	private static boolean _mExitIn;

	/**
	 * mExitMovingOut slides the hole end text away; mUnlockMovingIn shows the unlock ending in
	 * place of the usual hole result.
	 */
	public static boolean	mExitMovingOut,
                            mUnlockMovingIn;

	/**
	 * _mScoreClocked is true once the hole score has been counted into the total; _mEndFadeStarted
	 * marks that the closing fade-out has begun, so GL_COURSE_END moves on when the fade finishes.
	 */
	private static boolean	_mScoreClocked,
                            _mEndFadeStarted;

	/**
	 * Chooses between the scorecard and the stats screen at game over.
	 */
	public static boolean mEndScoreCard;

	// game state
	public static byte mGameLoopState;

	/**
	 * Counts game updates and is reset at each hole start; on pro difficulty the wind changes
	 * whenever it is a multiple of 70 while the player is aiming.
	 */
	public static int mFrameCount = 0;

	private static boolean _mGameInitialised;

	/**
	 * Current view-hole camera speed, either CAMERA_PAN_OFFSET or double it.
	 */
	private static int _mCameraPanOffset;

	// highscores tables
	public static int[][]   mScoreTable = new int[4][5],
                            mScoreTablePars = new int[4][5];
	/**
	 * Four tables of five rows: indices 0 to 2 are per course, and index 3 is seeded with the
	 * larger m_presetsMP values; setHighScore keeps each table in descending score order.
	 */
	public static byte[][][] mInitialTable = new byte[4][5][4];

	/**
	 * One record per hole, indexed by course * 9 + hole - 1, which gives 27 entries for three
	 * courses of nine holes.
	 */
	public static int[] mHoleScoreTable = new int[27],
                        mHoleScoreTablePars = new int[27];
	public static byte[][] mHoleInitialTable = new byte[27][4];

	/**
	 * 81 flags indexed by difficulty * 27 + course * 9 + hole index; for example Amateur, course
	 * 1, third hole (index 2) is 27 + 9 + 2 = 38.
	 */
	public static boolean[] mHoleLocked;

	/**
	 * Set when the player confirms past a bad hole ending; updateGame acts on it once the fade is
	 * over and clears it, so the ending is handled once.
	 */
	private static boolean mBadHoleEnding;

	/**
	 * True while a saved game is restored; startGame, initHoleStart and initStrike skip the resets
	 * and autosaves that would overwrite the restored state.
	 */
	public static boolean mLoadingGame;

	public static byte mGameType;

	/**
	 * Y position of the title logo; the title screen waits for a key while it equals the centred
	 * value.
	 */
	private static int _mLogoY;

	/**
	 * Set by nextCourse and passed to startGame from the GAME_LOAD state, which then clears it;
	 * while it is set, updateGame skips the player and object updates.
	 */
	private static boolean _mNextCourse = false;

	/**
	 * Pack progress read when the main load begins, passed to stdLoading as the starting point of
	 * the bar.
	 */
	private static int _mLoadStart;

	/**
	 * In GL_PAN_HOLE it raises the fly-over to PAN_FAST_SPEED; in GL_VIEW_HOLE it makes the camera
	 * return to where viewing started.
	 */
	public static boolean mPanBackFast;

	/**
	 * Camera position saved on entering view mode and restored when viewing ends.
	 */
	private static int
                _mCourseBackFPX,
                _mCourseBackFPY;

	/**
	 * mAudioFullyLoaded is set once the in-game bank is loaded; mLoadBarInterrupt is set when
	 * resume interrupts a game load, and it stops initHoleStart from fading out.
	 */
	public static boolean mAudioFullyLoaded,
                          mLoadBarInterrupt;

	/**
	 * Cheat replay: _mPlayReplay repeats the last recorded shot, while _mReplaceBall only puts the
	 * ball back at the replay position without shooting.
	 */
	private static boolean
			_mPlayReplay,
			_mReplaceBall;

	/**
	 * Debug aids that number keys toggle while cheats are active: the replay value display and
	 * free ball movement.
	 */
	public static boolean	mCheatsActive,
                            mShowCoords,
                            mMoveBall;

	/**
	 * Step used when moving the ball freely; fire toggles it between 10 and 1.
	 */
	public static int _mMoveBallSpeed;

	/**
	 * Lifetime stats, stored with the score tables by saveScoreStatUnlockData.
	 */
	public static int mTotBirdsFreed;

	public static byte mBestRingsShot;

	public static int mBestLongestDrive,
                      mBestLongestPutt,
                      mTotChipIns,
                      mTotHolesInOne;

	/**
	 * Course background drawn first on every game frame; startGame picks it per course.
	 */
	private static Image _mImgGameBG;

	/**
	 * Set from optional app properties in the constructor; each flag is true only when its URL
	 * property exists.
	 */
	public static boolean mUpsell;

	public static String mUpsellURL;
	public static String mDemoURL;

	/**
	 * UI mode to return to after an interruption; pause records the current mode here unless it is
	 * already the pause menu, and falls back to the main menu when the value is not positive.
	 */
	public static int mInterruptMode = cUI.uiModes.UI_MAIN_MENU;

	private static int mCount = 0;

	/*
	 *
	 * ********************************************************************************************#
	 * MIDP METHODS
	 * ********************************************************************************************#
	 */

	/**
	 * The constructor called when a new game instance is created.
	 */
	public cCanvas( CalsaRix_2 p_Midlet ) {
            
            //this checks to see if there is a demo URL available - if not it's not the demo version 
            mDemoURL = ( (MIDlet) p_Midlet ).getAppProperty( "Rockpool-DemoURL" );
            DEMO = mDemoURL != null;
            
            //this checks to see if there is an upsell URL available
            mUpsellURL = ( (MIDlet) p_Midlet ).getAppProperty( "Rockpool-UpsellURL" );
            mUpsell = mUpsellURL != null;
            
            // Kept static so quitApp and exitToURL can reach the MIDlet.
            _mMidlet = p_Midlet;
	}

	/**
	 * Updates the current game state
	 */
	protected final void cnvsUpdate() {

		/*
		 * audio management
		 */
		if ( mAudioManager != null ) {
			// mPausedState 3 is set by resume. On the first update after it, the state returns to
			// 0 and, if music is on, the menu music is restarted when idle or the paused audio is
			// resumed.
			if ( mPausedState == 3 ) {
				mPausedState = 0;
				if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 ) {
					if ( mGameState == gState.MENU && mGameSettings[gameSettings.VOLUME_MUSIC] != 0
							&& !mAudioManager.isStarted( soundChannels.MUSIC_UI ) ) {
						mAudioManager.playAudio( soundChannels.MUSIC_UI, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
					} else {
						mAudioManager.resumeAudio();
					}
				}
			} else {
				// On ordinary frames the audio manager advances its channels.
				mAudioManager.update();
			}
		}

		// The language, sound choice and splash states are advanced in render instead, because
		// their menus report choices while drawing.
		switch ( mGameState ) {
			case gState.START:
				mGameState = gState.INIT;
				break;

			// Stops all sound and raises the inherited quit flag.
			case gState.QUIT:
				if ( mAudioManager != null ) {
					mAudioManager.stopAllAudio();
				}
				_mQuitApp = true;
				break;

			// INIT builds every subsystem and loads saved options and records before the language
			// menu appears, fading in from white.
			case gState.INIT:
				initCanvas();
				mGameState = gState.LANGUAGE;
				crlCanvas.startFadeIn( 32, 0xFFFFFF );
				break;

			// Waits for all queued packs, then finishes UI setup, loads the UI sound bank and
			// centres the logo; (height - logoHeight) >> 1 is half the free space, so 208 - 80
			// gives 64.
			case gState.LOADING:
				// if res manager loading done
				if ( gResourceManager.getStatus() == crlResourceManager.STATUS_LOADED ) {
					// init UI
					_mUI.postLoadSetup();
					// load audio bank
					mAudioManager.loadAudioBank( AUDIO_UI );
					// center Y
					_mLogoY = ( _mHeight - gResourceManager.getImageByID( 19739721846919L ).getHeight() ) >> 1;
					// set state to render logo and 'press' text
					mGameState = gState.TITLE;
				}
				break;

			case gState.TITLE:
				// wait for a key while the logo is centred
				if ( mKey != Canvas.KEY_NUM5 && mGameAction != Canvas.FIRE && ( mPad & 0x100 ) != 256
						&& _mLogoY == ( _mHeight - gResourceManager.getImageByID( 19739721846919L ).getHeight() ) >> 1 ) {
					// No key yet, or the logo is already moving: stay on the title.
					break;
				}
				_mLogoY -= 4;
				// unload logo
				gResourceManager.unloadObject( 19739721846919L );
				// reset keys
				resetKeys();

				// The logo is parked near the top for the main menu behind it.
				_mLogoY = 5;
				_mUI.setMainMenu();
				mGameState = gState.MENU;
				// play background music
				if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 && !mAudioManager.isStarted( soundChannels.MUSIC_UI ) ) {
					mAudioManager.playAudio( soundChannels.MUSIC_UI, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
				}
				break;

			case gState.MENU:
				// A pause during the menu (mPausedState 1) becomes the INTERRUPTED state, and the
				// case falls through so the UI still updates in the same frame, as in the pause
				// states.
				if ( mPausedState == 1 ) {
					mPausedState = 2;
					mGameState = gState.INTERRUPTED;
				}
			case gState.PAUSE_MENU:
			case gState.INTERRUPTED:
				_mUI.update( mPad );
				break;

			// While mPaused is set the game does not update, and the pause menu takes over.
			case gState.GAME:
				if ( !mPaused ) {
					updateGameKeys();
					updateGame();
				} else {
					mGameState = gState.PAUSE_MENU;
				}
				break;

			case gState.SYSTEM_ERROR:
				// On the error screen any pad bit in 0x110 frees memory and quits.
				if ( ( mPad & 0x110 ) != 0 ) {
					crlUtil.garbageWait();
					mGameState = gState.QUIT;
				}
				break;

			case gState.GAME_LOAD:
				// Once the game packs are loaded, builds a single bank of the UI pair, the current
				// course's pairs and the generic pairs. Their pair positions 0 to 5 line up with
				// the soundChannels values. The game then starts.
				if ( gResourceManager.getStatus() == crlResourceManager.STATUS_LOADED ) {
					// list of resource IDs for all game audio
					long[] m_aResIDs = new long[AUDIO_UI.length + AUDIO_GENERIC.length + AUDIO_GREEN_HILL.length];
					// counters for tracking position in the arrays
					int m_curSize = 2;
					// Starts at 2 because the UI pair fills slots 0 and 1.
					int m_curLoopSize = 0;
					int m_curGenericSize = 0;
					// add UI audio
					m_aResIDs[0] = AUDIO_UI[0];
					m_aResIDs[1] = AUDIO_UI[1];
					// copy the course audio
					while ( m_curSize < 2 + AUDIO_GREEN_HILL.length ) {
						// The course picks which array fills slots 2 to 5.
						switch ( mCurrCourseID ) {
							case 0:
								m_aResIDs[m_curSize++] = AUDIO_GREEN_HILL[m_curLoopSize++];
								break;
							case 1:
								m_aResIDs[m_curSize++] = AUDIO_MARBLE[m_curLoopSize++];
								break;
							case 2:
								m_aResIDs[m_curSize++] = AUDIO_SPRING_YARD[m_curLoopSize++];
								break;
						}
					}
					// copy resource IDs for generic audio
					while ( m_curGenericSize < AUDIO_GENERIC.length ) {
						m_aResIDs[m_curSize++] = AUDIO_GENERIC[m_curGenericSize++];
					}
					while ( m_curSize < AUDIO_UI.length + AUDIO_GENERIC.length + AUDIO_GREEN_HILL.length ) {
						m_aResIDs[m_curSize++] = AUDIO_GENERIC[m_curGenericSize++];
					}
					mAudioManager.loadAudioBank( m_aResIDs );
					// set audio loaded flag
					mAudioFullyLoaded = true;

					// startGame sets up or restores the players and hole; _mNextCourse tells it to
					// keep player state and only reload the pars.
					startGame( _mNextCourse );
					_mNextCourse = false;
					mGameState = gState.GAME;
					_mTriggerPaintUI = false;
					// Requests collection twice and sleeps 500 ms before play begins; an
					// interrupted sleep is ignored.
					try {
						System.gc();
						System.gc();
						Thread.sleep( 500 );
					} catch ( Exception e ) { }
				}
				break;

			// The scorecard and stats opened from the pause menu return to it when the pause bit
			// is pressed.
			case gState.IN_GAME_SCORECARD:
			case gState.IN_GAME_STATS:
				if ( ( mPad & 0x200 ) == 512 ) {
					resetKeys();
					mGameState = gState.PAUSE_MENU;
					_mUI.pause();
				}
				break;

			default:
				break;
		}
	}

	/*
	 * ********************************************************************************************#
	 * ALL PUBLIC STATIC METHODS
	 * ********************************************************************************************#
	 */

	public static final void resetIntroState() {
		// Clears the pause flag and every intro and unlock slide flag, then pushes the empty UI
		// mode so no menu draws over the hole.
		resetIntroText();
		mPaused = false;
		mIntroIn = false;
		mIntroOut = false;
		mExitMovingOut = false;
		mUnlockMovingIn = false;
		_mUI.pushMode( cUI.uiModes.UI_NULL );
	}

	/**
	 * Renders all over fade components
	 */
	protected final void renderOverFade( Graphics p_Graphics ) {
		// Intro text is drawn over the fade only when not paused, not during the unlock ending and
		// not while loading. While sliding in, each line sits at x = width - mover, so a mover of
		// 0 places it just off the right edge.
		if ( !mPaused && !mUnlockMovingIn && mGameState != gState.GAME_LOAD ) {
			if ( mIntroIn ) {
				_mUI.renderHoleIntro( p_Graphics, ( _mWidth - _mIntroTextMover1 ),
						( _mWidth - _mIntroTextMover2 ) );
				moveIntroIn();
			} else if ( mIntroOut ) {
				// Slide-out draws both lines at the one offset returned by moveIntroOut.
				int m_moveBy = moveIntroOut();
				_mUI.renderHoleIntro( p_Graphics, m_moveBy, m_moveBy );
			}
		}
	}

	/*
	 * ********************************************************************************************#
	 * ALL PRIVATE STATIC METHODS
	 * ********************************************************************************************#
	 */
	private static final void loadResources() {
            // Requests collection and sleeps briefly before any packs are queued.
            try {
            	System.gc();	
            	Thread.sleep( 50 );
            } catch ( Exception e ) { }

            // The first pack goes through loadPack and the rest through insertPack; the LOADING
            // state then polls getStatus until they are all in.
            gResourceManager.loadPack( cSonicGolfspng.PACK_GLOBALS );
            gResourceManager.insertPack( cSonicGolfspng.PACK_GAMEGENERIC );
			// UI sounds
            gResourceManager.insertPack( cSonicGolfspng.PACK_SOUNDUI );
            // game sounds
            gResourceManager.insertPack( cSonicGolfspng.PACK_SOUNDGENERIC );
            
            gResourceManager.insertPack( cSonicGolfspng.PACK_SPRITESROBOTNIK );
            gResourceManager.insertPack( cSonicGolfspng.PACK_SPRITESSONIC );
            gResourceManager.insertPack( cSonicGolfspng.PACK_SPRITESTAILS );
            gResourceManager.insertPack( cSonicGolfspng.PACK_SPRITESKNUCKLES );
	}

	/*
	 * ********************************************************************************************#
	 * ALL PROTECTED / PRIVATE ABSTRACT METHODS
	 * ********************************************************************************************#
	 */

	/* 
	 * graphics rendered outside of the main game loop
	 */
	protected final void render( Graphics p_Graphics ) {
		// Draws the current top-level state; the boot menus also read input here and change
		// mGameState themselves.
		switch ( mGameState ) {
			case gState.SOUND_CHOICE: {
				// audio enable menu
				byte m_choice = (byte) _mUI.stdAudioEnable( p_Graphics, mPad );
				// A negative choice means no answer yet. Choice 1 turns music on at level 2 if it
				// was off, or keeps the saved level; any other choice turns music off. Sound
				// effects volume is always set to 0 here.
				if ( m_choice >= 0 ) {
					if ( mGameSettings[gameSettings.VOLUME_MUSIC] == 0 ) {
						mGameSettings[gameSettings.VOLUME_MUSIC] = (byte) ( ( m_choice == 1 ) ? 2 : 0 );
					} else {
						mGameSettings[gameSettings.VOLUME_MUSIC] = (byte) ( ( m_choice == 1 ) ? mGameSettings[gameSettings.VOLUME_MUSIC] : 0 );
					}
					mGameSettings[gameSettings.VOLUME_SOUND] = 0;

					// Clears the inherited load interrupt flag before the splash and UI packs are
					// queued.
					mLoadInterrupted = false;

					// now load splashes and UI
					gResourceManager.loadPack( cSonicGolfspng.PACK_SPLASHES );
					gResourceManager.insertPack( cSonicGolfspng.PACK_UI );
					mGameState = gState.SPLASHES;
				}
				break;
			}

			case gState.LANGUAGE:
				// language menu
				switch ( _mUI.stdLanguage( p_Graphics, VERSION_LANG_MASK, mPad ) ) {
					// Result 0 quits, 1 sets up the strings and moves to the sound question, and
					// any other result keeps the menu up.
					case 0:
						mGameState = gState.QUIT;
						break;
					case 1:
						gResourceManager.initStrings( 121, 71, 0, 0 );
						mGameState = gState.SOUND_CHOICE;
						break;
				}
				break;

			case gState.LOADING:
				// The loading screen shows the logo and background with pack progress, measured
				// from _mLoadStart.
				_mUI.stdLoading( p_Graphics,
						gResourceManager.getImageByID( 19739721846919L ),
						gResourceManager.getImageByID( 40935111964591L ), gResourceManager.getCurrentPackProgress(),
						_mLoadStart, (byte) 1 );
				break;

			case gState.SPLASHES: {
				// get current splash
				Image m_splash = gResourceManager.getImageByID( cSonicGolfspng.PACK_SPLASHES[_mSplashCount] );

				// render the splash screen and move on once it is done
				if ( m_splash != null && _mUI.stdSplash( p_Graphics, m_splash, 0xFFFFFF, SPLASH_DELAY, mPad, false ) ) {
					// if that was the last splash then progress
					if ( ++_mSplashCount == cSonicGolfspng.PACK_SPLASHES.length ) {
						// destroy splash pack
						gResourceManager.destroyPack( cSonicGolfspng.PACK_SPLASHES );
						// After the last splash its pack is destroyed before the main packs are
						// queued, and the progress at that moment becomes the bar's start point.
						loadResources();
						_mLoadStart = gResourceManager.getCurrentPackProgress();
						mGameState = gState.LOADING;
					}
				}
				break;
			}

			case gState.TITLE: {
				p_Graphics.drawImage( gResourceManager.getImageByID( 40935111964591L ), 0, 0, Graphics.TOP | Graphics.LEFT );

				Image m_logo = gResourceManager.getImageByID( 19739721846919L );
				// The logo is centred horizontally and drawn at _mLogoY.
				p_Graphics.drawImage( m_logo, ( _mWidth - m_logo.getWidth() ) >> 1, _mLogoY, Graphics.TOP | Graphics.LEFT );

				// show the prompt once the logo is centred
				if ( _mLogoY == ( _mHeight - m_logo.getHeight() ) >> 1 ) {
					_mUI.mFont[2].print( p_Graphics, _mUI.getSKPositiveX( cUItext.TXT_CONTINUE ), _mUI.getSKfooterY(), crlResourceManager.mLocaleText[cUItext.TXT_CONTINUE].get() );
				}
				break;
			}

			// Menus, pause and interruption screens are all drawn by the UI.
			case gState.MENU:
			case gState.PAUSE_MENU:
			case gState.INTERRUPTED:
				_mUI.render( p_Graphics );
				break;

			case gState.GAME:
				renderGame( p_Graphics );
				break;

			case gState.SYSTEM_ERROR:
				_mUI.renderSystemError( p_Graphics );
				break;

			// GAME_LOAD shows a loading bar without the logo, starting from 0.
			case gState.GAME_LOAD:
				_mUI.stdLoading( p_Graphics, null, gResourceManager.getImageByID( 40935111964591L ), gResourceManager.getCurrentPackProgress(), 0, (byte) 0 );
				break;

			case gState.IN_GAME_SCORECARD:
				_mUI.renderScorecard( p_Graphics, 0, 11 );
				break;

			case gState.IN_GAME_STATS:
				_mUI.renderStatsScreen( p_Graphics, 0, 11 );
				break;

			default:
				break;
		}
	}

	// update all keys
	private final void updateGameKeys() {
		// Press handling runs only while a key is down; the mKey == 0 branch at the end of the
		// method handles key release.
		if ( mKey != 0 ) {
			// pause
			if ( ( mPad & 0x200 ) == 512 && !isFading()
					&& ( mGameLoopState == GL_ALIGN_PLAYER
					|| mGameLoopState == GL_SHOOT_BALL
					|| mGameLoopState == GL_INIT_STRIKE
					|| mGameLoopState == GL_VIEW_HOLE
					|| mGameLoopState == GL_PAN_HOLE ) ) {
				// Pausing is allowed only during the pan, aiming, alignment and flight phases, and
				// never in the middle of a fade.
				resetKeys();
				pause();
				mGameState = gState.PAUSE_MENU;
			} else {
				// change view mode
				if ( !mPanBackFast && ( mPad & 0x100 ) == 256 && !isFading()
						&& ( mGameLoopState == GL_INIT_STRIKE
						|| mGameLoopState == GL_VIEW_HOLE
						|| mGameLoopState == GL_ALIGN_PLAYER ) ) {
					// The 0x100 pad bit toggles view mode only in the aiming phases, and never
					// while the camera is returning.
					_mViewMode = !_mViewMode;
				}
				// switch from strike mode to viewing the hole
				if ( mGameLoopState == GL_INIT_STRIKE && !_mStrike && _mViewMode ) {
					// Entering view mode from aiming, unless a strike is under way: the camera
					// position is saved for the return, and the swing animation restarts, choosing
					// the animation by whether the swing stands at SWING_TOP_FRAME.
					mGameLoopState = GL_VIEW_HOLE;

					_mCourseBackFPY = cCourse.mFPY;
					_mCourseBackFPX = cCourse.mFPX;

					resetKeys();

					if ( mPlayer[mCurrPlayerID].mSprSwing.getCurrFrame() == cPlayer.SWING_TOP_FRAME ) {
						mPlayer[mCurrPlayerID].mSprSwing.playAnim( 4, true, false );
					} else {
						mPlayer[mCurrPlayerID].mSprSwing.playAnim( 0, false, false );
					}
					// set camera restart pan timer
					_mCameraPanOffset = CAMERA_PAN_OFFSET;
					// Starts the one second timer after which a held direction speeds up the
					// camera.
					mDelay = System.currentTimeMillis();
				}

				switch ( mGameLoopState ) {
					// During the fly-over, fire or the 0x100 bit first speeds the pan up; a second
					// press skips straight to aiming with the view centred on the ball.
					case GL_PAN_HOLE:
						if ( mKey == Canvas.KEY_NUM5 || mGameAction == Canvas.FIRE
								|| ( mPad & 0x100 ) == 256 ) {
							resetKeys();
							// either finish the pan or speed it up
							if ( mPanBackFast ) {
								mPanBackFast = false;
								initStrike();
								cCourse.centreViewPoint( cBall.mFPX, cBall.mFPY, cBall.mFPAngle, TRUE, TRUE );
								_mViewMode = false;
							} else {
								mPanBackFast = true;
							}
						}
						break;

					// Aiming checks cheat keys first, then free ball movement, then aim, spin and
					// fire; the else-if chain means one key acts per frame.
					case GL_INIT_STRIKE:
						if ( mKey == Canvas.KEY_NUM0 && mCheatsActive ) {
							// force hole completion at par
							mPlayer[mCurrPlayerID].initHoleComplete( mCurrHoleID - 1, cCourse.mPar[mCurrHoleID - 1] );
							// The cheat records the hole at par and jumps to the holed sequence.
							mGameLoopState = GL_HOLED_START;
						} else if ( mKey == Canvas.KEY_STAR && mCheatsActive && mDifficulty == DIFF_PRO ) {
							cBall.adjustWind();
						} else if ( mKey == Canvas.KEY_NUM1 && mCheatsActive ) {
							resetKeys();
							mMoveBall = !mMoveBall;
							_mMoveBallSpeed = 10;
						} else if ( mKey == Canvas.KEY_NUM3 && mCheatsActive ) {
							resetKeys();
							// replay previous strike but replace ball at old position
							_mPlayReplay = true;
							_mReplaceBall = true;
							// The shot number is reduced because the replayed shot will count
							// again.
							mPlayer[mCurrPlayerID].mShotNumber--;
						} else if ( mKey == Canvas.KEY_NUM7 && mCheatsActive ) {
							resetKeys();
							// replay previous strike
							_mPlayReplay = true;
							mPlayer[mCurrPlayerID].mShotNumber--;
						} else if ( mKey == Canvas.KEY_NUM9 && mCheatsActive ) {
							resetKeys();
							mShowCoords = !mShowCoords;
						} else if ( mMoveBall ) { // move ball
							// stop moving if at the course edge
							if ( mKey == Canvas.KEY_NUM4 || mGameAction == Canvas.LEFT ) {
								// Each move is skipped when the ball is within one unit of that
								// course edge.
								if ( cBall.mFPX - cFP.toFP( 1 ) >= 0 ) {
									cBall.mFPX -= cFP.toFP( _mMoveBallSpeed );
								}
							} else if ( mKey == Canvas.KEY_NUM6 || mGameAction == Canvas.RIGHT ) {
								if ( cBall.mFPX + cFP.toFP( 1 ) < cFP.toFP( cCourse.mWidth ) ) {
									cBall.mFPX += cFP.toFP( _mMoveBallSpeed );
								}
							} else if ( mKey == Canvas.KEY_NUM2 || mGameAction == Canvas.UP ) {
								if ( cBall.mFPY - cFP.toFP( 1 ) >= 0 ) {
									cBall.mFPY -= cFP.toFP( _mMoveBallSpeed );
								}
							} else if ( mKey == Canvas.KEY_NUM8 || mGameAction == Canvas.DOWN ) {
								if ( cBall.mFPY + cFP.toFP( 1 ) < cFP.toFP( cCourse.mHeight ) ) {
									cBall.mFPY += cFP.toFP( _mMoveBallSpeed );
								}
							} else if ( mKey == Canvas.KEY_NUM5 || mGameAction == Canvas.FIRE ) {
								// Fire toggles the free-move step between coarse 10 and fine 1.
								_mMoveBallSpeed = ( _mMoveBallSpeed == 10 ) ? 1 : 10;
								resetKeys();
							}
							// The view follows the moved ball every frame.
							cCourse.centreViewPoint( cBall.mFPX, cBall.mFPY, cBall.mFPAngle, FALSE, FALSE );
						} else if ( mKey == Canvas.KEY_NUM4 || mGameAction == Canvas.LEFT ) {
							// aim
							mPlayer[mCurrPlayerID].resetBoredom();
							// The aim direction of -1 or 1 stays set while the key is held and is
							// cleared to 0 on release.
							cBall.mShotDirection = -1;
							cBall.aim();
						} else if ( mKey == Canvas.KEY_NUM6 || mGameAction == Canvas.RIGHT ) {
							mPlayer[mCurrPlayerID].resetBoredom();
							cBall.mShotDirection = 1;
							cBall.aim();
						} else if ( mKey == Canvas.KEY_NUM2 || mGameAction == Canvas.UP ) {
							// spin
							if ( ++cBall.mAppliedSpin > 10 ) {
								// Spin changes by one per frame the key is held and is clamped to
								// the range -10 to 10.
								cBall.mAppliedSpin = 10;
							}
							_mSpinUp = true;
						} else if ( mKey == Canvas.KEY_NUM8 || mGameAction == Canvas.DOWN ) {
							if ( --cBall.mAppliedSpin < -10 ) {
								cBall.mAppliedSpin = -10;
							}
							_mSpinDown = true;
						} else if ( mKey == Canvas.KEY_NUM5 || mGameAction == Canvas.FIRE ) {
							resetKeys();
							mPlayer[mCurrPlayerID].resetBoredom();
							// first press starts the power bar, second press strikes
							if ( !mPowerUp ) {
								// Putting uses swing animation 2 and other shots use animation 0.
								mPlayer[mCurrPlayerID].mSprSwing.playAnim( ( cBall.mPutting ) ? 2 : 0, true, false );
								mPowerUp = true;
							} else if ( !_mStrike ) {
								strike();
							}
						}
						break;

					// Direction keys set the camera velocity, and the diagonals use half of
					// _mCameraPanOffset on each axis. Pound, star, 0 and no key leave the camera
					// alone; any other key starts the return.
					case GL_VIEW_HOLE:
						// If a key is still down after the return was requested, the camera snaps
						// straight back and aiming resumes with a fresh power bar; otherwise
						// updateGame pans it back gradually.
						if ( mPanBackFast ) {
							cCourse.mFPX = _mCourseBackFPX;
							cCourse.mFPY = _mCourseBackFPY;
							cCourse.updateViewPoint();
							resetKeys();
							mGameLoopState = GL_INIT_STRIKE;
							mPowerUp = false;
							mShotPower = 1;
							_mPowerInc = 1;
							mPanBackFast = false;
						} else if ( mKey == Canvas.KEY_NUM2 || mGameAction == Canvas.UP ) {
							cCourse.mFPDY = _mCameraPanOffset;
							cCourse.mFPDX = 0;
						} else if ( mKey == Canvas.KEY_NUM8 || mGameAction == Canvas.DOWN ) {
							cCourse.mFPDY = -_mCameraPanOffset;
							cCourse.mFPDX = 0;
						} else if ( mKey == Canvas.KEY_NUM4 || mGameAction == Canvas.LEFT ) {
							cCourse.mFPDX = _mCameraPanOffset;
							cCourse.mFPDY = 0;
						} else if ( mKey == Canvas.KEY_NUM6 || mGameAction == Canvas.RIGHT ) {
							cCourse.mFPDX = -_mCameraPanOffset;
							cCourse.mFPDY = 0;
						} else if ( mKey == Canvas.KEY_NUM3 ) {
							cCourse.mFPDY = _mCameraPanOffset >> 1;
							cCourse.mFPDX = -_mCameraPanOffset >> 1;
						} else if ( mKey == Canvas.KEY_NUM9 ) {
							cCourse.mFPDY = -_mCameraPanOffset >> 1;
							cCourse.mFPDX = -_mCameraPanOffset >> 1;
						} else if ( mKey == Canvas.KEY_NUM7 ) {
							cCourse.mFPDY = -_mCameraPanOffset >> 1;
							cCourse.mFPDX = _mCameraPanOffset >> 1;
						} else if ( mKey == Canvas.KEY_NUM1 ) {
							cCourse.mFPDY = _mCameraPanOffset >> 1;
							cCourse.mFPDX = _mCameraPanOffset >> 1;
						} else if ( ( mKey == 0 && mPad == 0 ) || mKey == Canvas.KEY_POUND || mKey == Canvas.KEY_STAR
								|| mKey == Canvas.KEY_NUM0 ) {
							// do nothing
						} else {
							// any other key pans back to the ball
							mPanBackFast = true;
							resetKeys();
						}
						break;

					// Bad hole ending: the first confirm brings the end text in. Later confirms
					// either replay, or, once no fade is running, flag the ending done and fade
					// out unless this is a single-hole game.
					case GL_BAD_HOLE_ENDING:
						if ( ( mPad & 0x110 ) != 0 ) {
							// Key 7, and key 3 when cheats are active, are left set so the replay
							// branches below can still see them.
							if ( mKey != Canvas.KEY_NUM7 && ( mKey != Canvas.KEY_NUM3 || !mCheatsActive ) ) {
								resetKeys();
							}
							if ( !_mExitIn ) {
								// bring the hole end text in
								_mIntroTextMover1 = _mWidth;
								_mIntroTextMover2 = _mWidth;
								// Setting each mover to its end value puts the lines straight into
								// their final places, since x = width - mover gives 0, and skips
								// the slide.
								_mIntroTextMover3 = _mWidth * 2;
								_mExitIn = true;
								mDelay = System.currentTimeMillis();
							} else if ( mKey == Canvas.KEY_NUM3 && mCheatsActive ) {
								resetKeys();
								// replay previous strike but replace ball at old position
								_mPlayReplay = true;
								_mReplaceBall = true;
								mPowerUp = false;
								mShotPower = 1;
								_mPowerInc = 1;
							} else if ( mKey == Canvas.KEY_NUM7 ) {
								mGameLoopState = GL_INIT_STRIKE;
								_mPlayReplay = true;
							} else if ( !isFading() ) {
								// updateGame picks this flag up once the fade is over.
								mBadHoleEnding = true;
								// move to next hole, must fade out
								if ( mGameType != GAME_HOLE ) {
									crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
								}
							}
						}
						break;

					// Holed finish: each confirm advances one step, first the end text, then the
					// score tally, then the next shot, player, course end or unlock.
					case GL_HOLED_FINISH:
						if ( ( mPad & 0x110 ) != 0 ) {
							if ( mKey != Canvas.KEY_NUM7 && ( mKey != Canvas.KEY_NUM3 || !mCheatsActive ) ) {
								resetKeys();
							}
							// last player still in the game from the current one
							int m_lastPlayer;
							// Skips forward over the following players who are out, so
							// m_lastPlayer + 1 == mTotPlayers means no active player follows. With
							// 3 players, current 0, and players 1 and 2 out, m_lastPlayer ends at
							// 2.
							for ( m_lastPlayer = mCurrPlayerID; m_lastPlayer + 1 < mTotPlayers
									&& mPlayer[m_lastPlayer + 1].mGameOver; m_lastPlayer++ ) { }

							if ( !_mExitIn ) {
								_mIntroTextMover1 = _mWidth;
								_mIntroTextMover2 = _mWidth;
								_mIntroTextMover3 = _mWidth * 2;
								_mExitIn = true;
								mDelay = System.currentTimeMillis();
								break;
							}
							// Each confirm calls clockScore(true), and its result decides whether
							// the tally has finished.
							if ( !_mScoreClocked ) {
								// clock player's score to total score
								_mScoreClocked = mPlayer[mCurrPlayerID].clockScore( true );
								break;
							}
							// In a one-player single-hole game the hole record is checked: a new
							// best drops the autosave and goes straight to name entry. Course 1,
							// hole 4 uses index 3 + 9 = 12.
							if ( mGameType == GAME_HOLE && mTotPlayers == 1 ) {
								// check for a high score
								if ( isHoleHighScore( mCurrHoleID - 1 + mCurrCourseID * 9, mPlayer[mCurrPlayerID].mPointsScore ) ) {
									mGameState = gState.MENU;
									mPausedState = 3;
									gResourceManager.deleteSaveData( RMS_GAME );
									_mUI.resetMenu();
									_mUI.pushMode( cUI.uiModes.UI_ENTER_NAME );
									break;
								}
								mGameLoopState = GL_COURSE_END;
								crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
								_mEndFadeStarted = true;
								break;
							}
							// Play continues when this is not the last hole of the game (hole 9,
							// or hole 4 in the demo) or when another active player follows.
							if ( mGameType != GAME_HOLE && mCurrHoleID != 9 && ( !DEMO || mCurrHoleID != 4 )
									|| m_lastPlayer + 1 != mTotPlayers ) {
								if ( mKey == Canvas.KEY_NUM3 && mCheatsActive ) {
									resetKeys();
									// replay previous strike but replace ball at old position
									_mPlayReplay = true;
									_mReplaceBall = true;
									mPlayer[mCurrPlayerID].mShotNumber--;
								} else if ( mKey == Canvas.KEY_NUM7 ) {
									mGameLoopState = GL_INIT_STRIKE;
									_mPlayReplay = true;
									mPlayer[mCurrPlayerID].mShotNumber--;
								} else if ( mCurrHoleID == 9 && mGameType == GAME_COURSE ) {
									// this player has finished the course
									mPlayer[mCurrPlayerID].mGameOver = true;
									// On the last hole of a course game, a player who holes out is
									// marked finished; when all players are finished the course
									// ends, otherwise initHoleStart moves to the next active
									// player.
									boolean m_allOver = true;
									for ( int i = 0; i < mTotPlayers; i++ ) {
										if ( !mPlayer[i].mGameOver ) {
											m_allOver = false;
										}
									}
									if ( m_allOver ) {
										gResourceManager.deleteSaveData( RMS_GAME );
										mGameLoopState = GL_COURSE_END;
										crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
										_mEndFadeStarted = true;
										mEndScoreCard = true;
									} else {
										initHoleStart();
									}
								} else {
									// Otherwise nextShot sees the finished hole and fades to
									// GL_HOLE_COMPLETE.
									nextShot();
								}
								break;
							}

							// From here the game or course is over, so the autosave is removed.
							gResourceManager.deleteSaveData( RMS_GAME );

							// final hole of the game, or end of the demo
							if ( ( mGameType == GAME_FULL && mCurrCourseID == 2 && mCurrHoleID == 9 && mDifficulty == DIFF_PRO
									|| DEMO && mCurrHoleID == 4 ) && !mExitMovingOut && !mUnlockMovingIn ) {
								// Finishing the last pro hole of a full game, or hole 4 in the
								// demo, shows the unlock ending text instead of a plain end.
								mExitMovingOut = true;
								mUnlockMovingIn = true;
								mIntroIn = true;
								break;
							}
							// The course simply ends when nothing new opens: the last pro hole,
							// single-hole games, or a next course whose first hole is already
							// open. Later confirms during the unlock text also land here, and the
							// end fade waits until the intro slide has finished.
							if ( mCurrCourseID == 2 && mCurrHoleID == 9 && mDifficulty == DIFF_PRO || mGameType == GAME_HOLE
									|| !mHoleLocked[mCurrCourseID * 9 + 27 * mDifficulty + 9] || mExitMovingOut
									|| mUnlockMovingIn ) {
								if ( !mIntroIn ) {
									crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
									_mEndFadeStarted = true;
									mEndScoreCard = true;
									mGameLoopState = GL_COURSE_END;
								}
								break;
							}
							// unlock the next hole
							mHoleLocked[mCurrCourseID * 9 + 27 * mDifficulty + 9] = false;
							mExitMovingOut = true;
							mUnlockMovingIn = true;
							mIntroIn = true;
						}
						break;

					// Game over: confirm on the scorecard switches to stats, and the 0x200 bit
					// goes back to the scorecard. Confirm on the stats leaves for name entry on a
					// course high score, the next player's results, UI mode 35 in the demo after
					// saving, or the main menu.
					case GL_GAME_OVER:
						if ( ( mPad & 0x110 ) != 0 && _mEndFadeStarted && mEndScoreCard ) {
							mEndScoreCard = false;
						} else if ( ( mPad & 0x200 ) != 0 && !mEndScoreCard ) {
							mEndScoreCard = true;
						} else if ( ( mPad & 0x110 ) != 0 && !mEndScoreCard ) {
							mGameState = gState.MENU;
							// mPausedState 3 makes the next update restart the menu music.
							mPausedState = 3;
							_mUI.resetMenu();
							if ( isHighScore( mCurrCourseID, mPlayer[mCurrPlayerID].mPointsScore ) ) { // if high score then go to high score
								_mUI.pushMode( cUI.uiModes.UI_ENTER_NAME );
							} else if ( mTotPlayers > 1 && mCurrPlayerID != mTotPlayers - 1 ) { // if next player exists
								// The next player's results are shown by staying in GAME with the
								// scorecard.
								mCurrPlayerID++;
								mEndScoreCard = true;
								mGameState = gState.GAME;
							} else if ( DEMO ) {
								saveOptionData();
								saveScoreStatUnlockData();
								_mUI.pushMode( 35 );
							} else { // return to main menu
								_mUI.setMainMenu();
							}
						}
						resetKeys();
						break;

					// Course end: confirm starts the closing fade if it has not begun and no exit
					// text is sliding; updateGame moves on when the fade ends.
					case GL_COURSE_END:
						if ( ( mPad & 0x110 ) != 0 ) {
							resetKeys();
							if ( !_mEndFadeStarted && !mExitMovingOut ) {
								crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
								_mEndFadeStarted = true;
								mEndScoreCard = true;
							}
						}
						break;

					// mCurrHoleID was already advanced on entry to this state, so mCurrHoleID - 1
					// is the hole just played.
					case GL_MP_SCORES:
						if ( ( mPad & 0x110 ) != 0 ) {
							resetKeys();
							if ( mGameType == GAME_HOLE ) {
								singleHoleOver();
							} else if ( mCurrHoleID - 1 != 9 ) { // if not last hole
								initHoleStart();
							} else if ( mGameType == GAME_FULL && mCurrCourseID != 2 ) { // if not last course
								nextCourse();
							} else {
								startGameOver();
							}
						}
						break;

					default:
						break;
				}
			}
		}

		/*
		 * turn off manual key inputs
		 */
		if ( mKey == 0 ) {
			// On key release the aim direction stops; in view mode the camera also stops, and its
			// speed and timer reset.
			switch ( mGameLoopState ) {
				case GL_INIT_STRIKE:
				case GL_BAD_HOLE_ENDING:
					cBall.mShotDirection = 0;
					break;
				case GL_VIEW_HOLE:
					_mCameraPanOffset = CAMERA_PAN_OFFSET;
					mDelay = System.currentTimeMillis();
					cCourse.mFPDX = 0;
					cCourse.mFPDY = 0;
					break;
				default:
					break;
			}
		}
	}

	/*
	 * ********************************************************************************************#
	 * ALL PRIVATE METHODS
	 * ********************************************************************************************#
	 */

	public final static void resetKeys() {
		// Clears both the key code and the pad bits so a held key does not act again in the next
		// state.
		mKey &= 0;
		mPad &= 0;	
	}

	/**
	 * Only the first two movers are reset; the code that starts the hole end text sets the third.
	 */
	public final static void resetIntroText() {
		_mIntroTextMover1 = 0;
		_mIntroTextMover2 = 0;
	}

	/*
	 * start the course music loop if nothing is playing
	 */
	private final static void updateMusic() {	
		// In play phases the course loop starts whenever neither the intro nor the loop is
		// playing, so the loop follows the intro when it ends and restarts after a pause.
		switch ( mGameLoopState ) {
			case GL_PAN_HOLE:
			case GL_INIT_STRIKE:
			case GL_VIEW_HOLE:
			case GL_ALIGN_PLAYER:
			case GL_SHOOT_BALL:
			case GL_BALL_LOST:
				if ( !mPaused && mGameSettings[gameSettings.VOLUME_MUSIC] > 0
						&& !mAudioManager.isStarted( soundChannels.MUSIC_INTRO )
						&& !mAudioManager.isStarted( soundChannels.MUSIC_LOOP ) ) {
					mAudioManager.playAudio( soundChannels.MUSIC_LOOP, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Moves the camera one step per update along the hole's pan markers, from the last active
	 * marker down to marker 0 and then to the ball. Marker coordinates are edited in place. When
	 * the index drops below 0, aiming starts.
	 */
	private final static void updatePan(){
		int m_xChange;
		int m_yChange;		
				
		// Both changes are current position minus target, in cFP units: the previous marker for
		// markers above 0, and the ball for marker 0. A negative change means the target lies at a
		// larger coordinate.
		if ( _mCurrPanMarker > 0 ) {
			m_xChange = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX - cCourse.mPanMarkers[_mCurrPanMarker - 1].mX );
			m_yChange = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY - cCourse.mPanMarkers[_mCurrPanMarker - 1].mY );
		} else {	
			m_xChange = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ) - cBall.mFPX;
			m_yChange = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ) - cBall.mFPY;		
		}
		// get speed of pan
		int m_xSpeed, m_ySpeed;
		int m_panSpeed = ( mPanBackFast ? PAN_FAST_SPEED : PAN_NORM_SPEED );	

		m_xSpeed = m_ySpeed = m_panSpeed;
		
		// On the final leg each step is trimmed so the ball rests 20 pixels from the left edge
		// (from the right on course 2, holes 6 and 7) and 60 pixels above the bottom. m_xPos is
		// the negated screen x, so -20 means 20 pixels in. With the ball 64 pixels above the
		// bottom at normal speed, 64 - 8 <= 60, so the y step becomes 4.
		if ( _mCurrPanMarker == 0 ) { // if current pan marker is last before the ball
			// slow down near the screen edges
			int m_xPos = -cFP.toInt( cBall.mFPX + cCourse.mFPX );
			if ( mCurrCourseID == 2 && ( mCurrHoleID == 7 || mCurrHoleID == 6 ) ) {
				if ( m_xPos == -( _mWidth - 20 ) ) {
					m_xSpeed = 0;
				} else if ( m_xPos <= -( _mWidth - 20 ) + m_panSpeed ) {
					m_xSpeed = Math.abs( ( m_xPos + _mWidth - 20 ) );
				}
			} else {
				if ( m_xPos == -20 ) {
					m_xSpeed = 0;
				} else if ( m_xPos <= -20 + m_panSpeed ) {
					m_xSpeed = Math.abs( ( m_xPos + 20 ) );
				}
			}
			
			int m_yPos = cFP.toInt( cBall.mFPY + cCourse.mFPY );
			if ( ( _mHeight - m_yPos ) == 60 ) {
				m_ySpeed = 0;
			} else if ( ( _mHeight - m_yPos ) - m_panSpeed <= 60 ) {
				m_ySpeed = Math.abs( ( _mHeight - m_yPos - 60 ) );
			}
		}
			
		// Steps along the longer axis and recomputes the other from the line through the marker,
		// so the marker keeps travelling straight at its target. Change (-40, -10) at speed 8: x
		// grows by 8, the slope is 1/4, and y grows by 2.
		if ( Math.abs( m_xChange ) > Math.abs( m_yChange ) && m_xSpeed != 0 ) {
			// change in x > change in y
			// move in x & update y along the line
			int m_slope = cFP.div( m_yChange, m_xChange );
			int m_intercept = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ) - cFP.mul( m_slope, cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ) );
			int m_step = ( ( m_xChange < 0 ) ? m_xSpeed : -m_xSpeed );
			cCourse.mPanMarkers[_mCurrPanMarker].mX += m_step;	
			cCourse.mPanMarkers[_mCurrPanMarker].mY = cFP.toInt( m_intercept + cFP.mul( cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ), m_slope ) );
		} else if ( m_yChange != 0 ) {
			// change in y >= change in x
			// move in y & update x along the line
			int m_slope = cFP.div( m_xChange, m_yChange );
			int m_intercept = cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ) - cFP.mul( m_slope, cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ) );
			int m_step = ( ( m_yChange < 0 ) ? m_ySpeed : -m_ySpeed );
						
			cCourse.mPanMarkers[_mCurrPanMarker].mY += m_step;
			// When the x step was trimmed near an edge, x moves by that trimmed step on its own
			// instead of following the line.
			if ( m_xSpeed != m_panSpeed && m_xSpeed != 0 ) {
				cCourse.mPanMarkers[_mCurrPanMarker].mX += ( m_xChange < 0 ) ? m_xSpeed : -m_xSpeed;
			} else if ( m_xSpeed != 0 ) {
				cCourse.mPanMarkers[_mCurrPanMarker].mX = cFP.toInt( m_intercept + cFP.mul( cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ), m_slope ) );
			}	
		} else {
			// if we could move on y
			if ( m_ySpeed != m_panSpeed ) {
				cCourse.mPanMarkers[_mCurrPanMarker].mY += ( m_yChange <= 0 ) ? m_ySpeed : -m_ySpeed;
				if ( cCourse.mFPY == 0 && _mCurrPanMarker == 0 ) {
					_mCurrPanMarker--;
				}
			}
			if ( _mCurrPanMarker > 0 && m_xSpeed != m_panSpeed ) {
				cCourse.mPanMarkers[_mCurrPanMarker].mX += ( m_xChange <= 0 ) ? m_xSpeed : -m_xSpeed;
			}
		}		

		// check if this marker has reached the previous one
		if ( _mCurrPanMarker > 0 && Math.abs( cCourse.mPanMarkers[_mCurrPanMarker].mX - cCourse.mPanMarkers[_mCurrPanMarker - 1].mX ) <= ( m_panSpeed >> 1 )
				&& Math.abs( cCourse.mPanMarkers[_mCurrPanMarker].mY - cCourse.mPanMarkers[_mCurrPanMarker - 1].mY ) <= ( m_panSpeed >> 1 ) ) {
			// A marker counts as reached within half the pan speed on both axes, 4 units at normal
			// speed.
			_mCurrPanMarker--;
		}
				
		// if we're on the last marker
		if ( _mCurrPanMarker == 0 ) {
			int m_xPos = -cFP.toInt( cBall.mFPX + cCourse.mFPX );
			int m_yPos = cFP.toInt( cBall.mFPY + cCourse.mFPY );
			// check if we've reached the edge
			if ( mCurrCourseID == 2 && ( mCurrHoleID == 7 || mCurrHoleID == 6 ) ) {
				// The pan ends once the ball reaches its resting spot; outside the two special
				// holes it also ends when the view cannot scroll higher (mFPY 0).
				if ( _mHeight - m_yPos == 60 && m_xPos == -( _mWidth - 20 ) ) {
					_mCurrPanMarker--;
				}
			} else {
				if ( ( _mHeight - m_yPos == 60 || cCourse.mFPY == 0 ) && m_xPos == -20 ) {
					_mCurrPanMarker--;
				}
			}
		}	
				
		// once we've finished
		if ( _mCurrPanMarker < 0 ) {
			// center on the ball and start strike
			initStrike();
			_mViewMode = false;
			cCourse.centreViewPoint( cBall.mFPX, cBall.mFPY, cBall.mFPAngle, TRUE, TRUE );
			mPanBackFast = false;
		} else {
			// move view to current pan marker
			cCourse.centreViewPoint( cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ),
					cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ),
					cBall.mFPAngle, TRUE, TRUE );	
		}
	}

	/**
	 * Sets up the fly-over: picks the highest-index active marker, places the ball cFP.toFP(4)
	 * above the player at its starting aim angle, centres the view on that marker and enters
	 * GL_PAN_HOLE.
	 */
	private final static void startPan(){
		// find the last active marker
		_mCurrPanMarker = (byte) ( cCourse.mPanMarkers.length - 1 );
		// At least one marker must be active, since the scan has no lower bound.
		while ( !cCourse.mPanMarkers[_mCurrPanMarker].mActive ) {
			_mCurrPanMarker--;
		}
		// place ball in player location
		mPlayer[mCurrPlayerID].initShot( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY );
		cBall.init( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY - cFP.toFP( 4 ), false );
		// When the aim direction is not 1, the start angle is mirrored as FP_180 - INIT_ANGLE_FP.
		cBall.mFPAngle = ( cBall.getAimDirection() == 1 ) ? cBall.INIT_ANGLE_FP : 
				cFP.FP_180 - cBall.INIT_ANGLE_FP;	
		cCourse.centreViewPoint( cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mX ), cFP.toFP( cCourse.mPanMarkers[_mCurrPanMarker].mY ),
				cBall.mFPAngle, TRUE, TRUE );	
				
		mGameLoopState = GL_PAN_HOLE;
	}

	/*
	 * MANAGES HOLE LOGIC
	 */
	private final void updateGame() {
		// Music is checked every frame before the play phase is stepped.
		updateMusic();
			
		switch ( mGameLoopState ) {		
			case GL_INIT_HOLE:
				// The hole starts only after any earlier fade has finished; it then fades in from
				// dark blue and begins the fly-over.
				if ( !isFading() ) {
					crlCanvas.startFadeIn( 48, cUI.DARK_BLUE );
					mFrameCount = 0;
					startPan();
				}
				break;

			case GL_PAN_HOLE:
				updatePan();
				break;

			case GL_INIT_STRIKE:
				// On pro difficulty the wind shifts on frames that are multiples of 70 while the
				// power bar is idle.
				if ( mFrameCount % 70 == 0 && mDifficulty == DIFF_PRO && !mPowerUp ) {
					cBall.adjustWind();
				}
				updateStrike();
				break;

			case GL_VIEW_HOLE:
				// pan the view back to where it was before viewing the hole
				if ( mPanBackFast ) {
					// Each frame the camera closes up to 32 pixels per axis, trimmed to the
					// remaining distance (20 left gives a step of 20); the return ends when both
					// distances are at most 1.
					int m_moveX = 32;
					int m_moveY = 32;
					
					if ( Math.abs( cFP.toInt( _mCourseBackFPX - cCourse.mFPX ) ) == 0 ) {
						m_moveX = 0;
					} else if ( Math.abs( cFP.toInt( _mCourseBackFPX - cCourse.mFPX ) ) <= 32 ) {
						m_moveX = Math.abs( cFP.toInt( _mCourseBackFPX - cCourse.mFPX ) );
					}
					
					if ( Math.abs( cFP.toInt( _mCourseBackFPY - cCourse.mFPY ) ) == 0 ) {
						m_moveY = 0;
					} else if ( Math.abs( cFP.toInt( _mCourseBackFPY - cCourse.mFPY ) ) <= 32 ) {
						m_moveY = Math.abs( cFP.toInt( _mCourseBackFPY - cCourse.mFPY ) );
					}
					
					if ( Math.abs( m_moveX ) <= 1 && Math.abs( m_moveY ) <= 1 ) {	
						mPanBackFast = false;
						cCourse.mFPX = _mCourseBackFPX;
						cCourse.mFPY = _mCourseBackFPY;
						cCourse.updateViewPoint();
    				
						resetKeys();
						// Back at the saved view, aiming resumes with a fresh power bar and view
						// mode off.
						mGameLoopState = GL_INIT_STRIKE;
						mPowerUp = false;
						mShotPower = 1;
						_mPowerInc = 1;
						_mViewMode = false;
					} else {	
						int m_xChange = _mCourseBackFPX - cCourse.mFPX;
						int m_yChange = _mCourseBackFPY - cCourse.mFPY;
						
						// The step is added to the camera velocity along the dominant axis, and
						// the matching share goes to the other axis through the slope.
						if ( Math.abs( m_xChange ) > Math.abs( m_yChange ) ) {
							// change in x > change in y
							// move in x & update y
							int slope = cFP.div( m_yChange, m_xChange );
							
							m_moveX = m_xChange > 0 ? m_moveX : -m_moveX;
							
							cCourse.mFPDX += cFP.toFP( m_moveX );
							cCourse.mFPDY += cFP.mul( cCourse.mFPDX, slope );
						} else if ( m_yChange != 0 ) {
							// change in y >= change in x
							// move in y & update x
							int slope = cFP.div( m_xChange, m_yChange );
							
							m_moveY = m_yChange > 0 ? m_moveY : -m_moveY;
							
							cCourse.mFPDY += cFP.toFP( m_moveY );
							cCourse.mFPDX += cFP.mul( cCourse.mFPDY, slope );
						} else {
							if ( m_moveX != 0 ) {
								cCourse.mPanMarkers[_mCurrPanMarker].mX += m_xChange < 0 ? m_moveX : -m_moveX;
							}
						}
					}
				} else if ( _mCameraPanOffset == CAMERA_PAN_OFFSET ) {
					// speed up the camera after a second of panning
					if ( System.currentTimeMillis() - mDelay > 1000 ) {
						// After a direction has been held for a second the camera speed doubles
						// and keeps each axis's sign; the CAMERA_PAN_OFFSET check above stops a
						// second doubling.
						_mCameraPanOffset = _mCameraPanOffset << 1;
						
						if ( cCourse.mFPDY < 0 ) {
							cCourse.mFPDY = -_mCameraPanOffset;
						} else if ( cCourse.mFPDY > 0 ) {
							cCourse.mFPDY = _mCameraPanOffset;
						} 
						
						if ( cCourse.mFPDX < 0 ) {
							cCourse.mFPDX = -_mCameraPanOffset;
						} else if ( cCourse.mFPDX > 0 ) {
							cCourse.mFPDX = _mCameraPanOffset;
						} 
					}
				}
				// moveViewPoint applies the velocity every frame, including after release, when
				// the velocity is zero.
				cCourse.moveViewPoint();
				break;

			case GL_ALIGN_PLAYER:
				// When alignPlayer reports true, the facing flag flips and aiming resumes with
				// keys cleared.
				if ( cCourse.alignPlayer( cCourse.mFPX, cFP.toInt( cCourse.mFPX + cBall.mFPX ), ( mPlayer[mCurrPlayerID].mFacingLeft ? TRUE : FALSE ) ) ) {
					mPlayer[mCurrPlayerID].mFacingLeft = !mPlayer[mCurrPlayerID].mFacingLeft;
				
					mGameLoopState = GL_INIT_STRIKE;
					resetKeys();
				}
				break;
			
			case GL_SHOOT_BALL:
				cBall.update();
				break;
				
			case GL_BALL_LOST:
				// wait 2 seconds, then reinit for the next shot
				if ( System.currentTimeMillis() - mDelay >= 2000 ) {
					mPlayer[mCurrPlayerID].initShot( cBall.mDropFPX, cBall.mDropFPY );
					// A shot marked in cObjects.mShotDropped adds one to the shot count.
					if ( cObjects.mShotDropped != -1 ) {
						mPlayer[mCurrPlayerID].mShotNumber++;
					}

					// Past the shot limit, isTooManyShots starts the bad ending instead of the
					// next shot.
					if ( !isTooManyShots() ) {
						nextShot();
					}
				}
				break;

			case GL_HOLE_COMPLETE:
				// when fade out completes, move to next hole		
				if ( !isFading() ) {	
					// Advances past players who are out: with players 0 to 2 and player 1 out,
					// play passes from player 0 to player 2.
					if ( mTotPlayers != 1 ) {					
						// move to next player who isn't game over
						while ( ++mCurrPlayerID < mTotPlayers && mPlayer[mCurrPlayerID].mGameOver ) { }
					}
					// if there's no more players
					if ( mTotPlayers != 1 && mCurrPlayerID >= mTotPlayers ) {
						// Every player has played this hole, so the hole advances and the
						// multiplayer scores are shown.
						mCurrHoleID++;
						mCurrPlayerID = 0;
						crlCanvas.startFadeIn( 8, cUI.DARK_BLUE );
						mGameLoopState = GL_MP_SCORES;
						break;
					}
					// A single player advances the hole here; in multiplayer the next player plays
					// the same hole.
					if ( mTotPlayers == 1 ) {
						mCurrHoleID++;
					}
					initHoleStart();
				}
				break;
				
			case GL_BAD_HOLE_ENDING:
				// once the ball is gone, keep the player in view
				if ( cBall.mLost || cObjects.mSprBallExplosion.getCurrFrame() >= cObjects.mSprBallExplosion.getEndFrame( 0 ) ) {
					// Once the ball is gone or its explosion has played, the camera follows the
					// player, centring with TRUE flags when the player is outside the visible
					// band.
					if ( mPlayer[mCurrPlayerID].mFPX + cCourse.mFPX > 0 && mPlayer[mCurrPlayerID].mFPX + cCourse.mFPX < cFP.toFP( _mWidth - 39 ) ) {
						cCourse.centreViewPoint( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY, -1, FALSE, FALSE );
					} else {
						cCourse.centreViewPoint( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY, -1, TRUE, TRUE );
					}
				}
							
				// Runs once per confirmed ending: when every player is out, single-hole games go
				// to the course end and other games to game over, and the autosave is removed.
				if ( !isFading() && mBadHoleEnding ) {
					// stop this ending from occurring next update
					mBadHoleEnding = false;
					boolean m_allOver = true;
					for ( int i = 0; i < mTotPlayers; i++ ) {
						if ( !mPlayer[i].mGameOver ) {
							m_allOver = false;
						}
					}
					if ( m_allOver ) {
						if ( mGameType == GAME_HOLE ) {
							mGameLoopState = GL_COURSE_END;
							crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
							_mEndFadeStarted = true;
							_mScoreClocked = true;
						} else {
							// move to scores
							crlCanvas.startFadeIn( 8, cUI.DARK_BLUE );
							_mEndFadeStarted = true;
							mEndScoreCard = true;
							startGameOver();
						}
						gResourceManager.deleteSaveData( RMS_GAME );
						break;
					}
					// too many shots, already charged for by tooManyShots()
					if ( mPlayer[mCurrPlayerID].mShotNumber > cCourse.mPar[mCurrHoleID - 1] + 5 && !mPlayer[mCurrPlayerID].mGameOver
							|| mCurrPlayerID + 1 != mTotPlayers || mTotPlayers == 1 ) {
						// nextShot restarts the hole for a player still in after passing the
						// limit, for a player who is not last, or in single player; otherwise the
						// round ends on the multiplayer scores.
						nextShot();
						break;
					}
					// last player of a multiplayer round
					crlCanvas.startFadeIn( 8, cUI.DARK_BLUE );
					mGameLoopState = GL_MP_SCORES;
					// Single-hole games keep the hole number because no next hole follows.
					if ( mGameType != GAME_HOLE ) {
						mCurrHoleID++;
					}
				}
				break;

			case GL_HOLED_START:
				updateHoledStart();
				break;

			case GL_HOLED_FINISH:
				updateHoledFinish();
				break;

			case GL_COURSE_END:
				// The hole bird keeps moving while the end fade runs; when the fade is over the
				// game fades in to the next screen.
				cObjects.updateHoleBird();
				if ( _mEndFadeStarted && !isFading() ) {
					crlCanvas.startFadeIn( 8, cUI.DARK_BLUE );
					if ( mGameType == GAME_HOLE ) {
						if ( mTotPlayers != 1 ) {
							mGameLoopState = GL_MP_SCORES;
						} else {
							singleHoleOver();
							gResourceManager.deleteSaveData( RMS_GAME );
						}
					} else if ( mTotPlayers == 1 ) {
						// A full game moves to the next course unless this is course 2 or the
						// demo.
						if ( !DEMO && mGameType == GAME_FULL && mCurrCourseID != 2 ) {
							nextCourse();
						} else {
							startGameOver();
						}
					} else {
						mCurrHoleID++;
						mGameLoopState = GL_MP_SCORES;
					}
				}
				break;

			default:
				break;
		}		

		// a course that was just loaded is not updated yet
		if ( mGameLoopState != GL_INIT_HOLE && mGameLoopState != GL_GAME_OVER && !_mNextCourse ) {

			// The player and level objects update only in play phases.
			mPlayer[mCurrPlayerID].update();
			cObjects.updateFlag();
			cObjects.updateRings();
			cObjects.updatePowerUpBoxes();
			cObjects.updateSprings();
			cObjects.updateSpriteEffect( cObjects.mSprBallExplosion );
			cObjects.updateSpriteEffect( cObjects.mSprSandEffect );
			cObjects.updateSpriteEffect( cObjects.mSprSplashEffect );
			
			cObjects.updateEnemies();
			
			// Course 2 updates spike balls, course 1 spike chains, and hole 9 also runs
			// updateRobotnik.
			if ( mCurrCourseID == 2 ) {
				cObjects.updateSpikeBalls();
			} else if ( mCurrCourseID == 1 ) {
				cObjects.updateSpikeChains();
			}

			if ( mCurrHoleID == 9 ) {
				cObjects.updateRobotnik();
			}
		}

		// keep track of frames
		mFrameCount++;
	}

	/**
	 * Advances the course, destroys the sound and game packs of the other two courses and reloads
	 * game resources. It sets _mNextCourse so startGame keeps player state, and it clears every
	 * player's nine per-hole shot counts.
	 */
	private final static void nextCourse(){
		// increment course
		mCurrCourseID++;
		// unload packs of the other courses
		switch ( mCurrCourseID ) {
			case 1:
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDGREENHILL );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDSPRINGYARD );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMEGREENHILL );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMESPRINGYARD );
				break;
			case 0:
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDMARBLE );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDSPRINGYARD );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMEMARBLE );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMESPRINGYARD );
				break;
			case 2:
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDGREENHILL );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_SOUNDMARBLE );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMEGREENHILL );
				gResourceManager.destroyPack( cSonicGolfspng.PACK_GAMEMARBLE );
				break;
			default:
				break;
		}
                
		try {
			System.gc();	
			Thread.sleep( 50 );
		} catch ( Exception e ) { }
                
		cUI.loadGameResources();

		mGameLoopState = GL_INIT_HOLE;
		_mNextCourse = true;

		// reset shots
		for ( int i = 0; i < mTotPlayers; i++ ) {
			// mShots holds one count for each of the nine holes.
			for ( int j = 0; j < 9; j++ ) {
				mPlayer[i].mShots[j] = 0;
			}					
		}
	}
	
	/**
	 * First 1.5 seconds after holing out. On the first frame, while the flag animation is still 0,
	 * it works out the bonuses, starts the next flag animation and plays a jingle. After 1.5
	 * seconds it sets off the flag explosion, the over-par bored animation and the bird, then
	 * enters GL_HOLED_FINISH.
	 */
	private final static void updateHoledStart(){
		if ( cObjects.mSprHoleFlag.getCurrAnim() == 0 ) {
			initHoleComplete();
			cObjects.mSprHoleFlag.playAnim( 1, true, true );
			
			mDelay = System.currentTimeMillis();
			
			// At or under par the player celebrates and the success jingle plays; over par the
			// success jingle plays only on hole 9, and the failure jingle elsewhere.
			if ( mPlayer[mCurrPlayerID].mShotNumber <= cCourse.mPar[mCurrHoleID - 1] ) {
				// par or under
				mPlayer[mCurrPlayerID].mFPY0 = mPlayer[mCurrPlayerID].mFPY;
				if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_SONIC ) {
					mPlayer[mCurrPlayerID].mSprJoy.playAnim( 4, false, false );
				} else {
					mPlayer[mCurrPlayerID].mSprJoy.playAnim( 0, true, true );
				}
				if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 ) {
					if ( mPlayer[mCurrPlayerID].mShotNumber <= cCourse.mPar[mCurrHoleID - 1] ) {
						mAudioManager.stopAudio( soundChannels.MUSIC_INTRO );
						mAudioManager.stopAudio( soundChannels.MUSIC_LOOP );
						mAudioManager.playAudio( soundChannels.SUCCESS, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
					} else {
						mAudioManager.stopAudio( soundChannels.MUSIC_INTRO );
						mAudioManager.stopAudio( soundChannels.MUSIC_LOOP );
						mAudioManager.playAudio( soundChannels.FAIL, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
					}
				}
			} else if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 ) {
				if ( mCurrHoleID == 9 ) {
					mAudioManager.stopAudio( soundChannels.MUSIC_INTRO );
					mAudioManager.stopAudio( soundChannels.MUSIC_LOOP );
					mAudioManager.playAudio( soundChannels.SUCCESS, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
				} else {
					mAudioManager.stopAudio( soundChannels.MUSIC_INTRO );
					mAudioManager.stopAudio( soundChannels.MUSIC_LOOP );
					mAudioManager.playAudio( soundChannels.FAIL, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
				}
			}
		}

		if ( System.currentTimeMillis() - mDelay >= 1500 ) {
			// play the bored animation if over par
			if ( mPlayer[mCurrPlayerID].mShotNumber > cCourse.mPar[mCurrHoleID - 1] ) {
				if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_SONIC ) {
					mPlayer[mCurrPlayerID].mSprBored.playAnim( 1, false, true );
				} else if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_TAILS ) {
					mPlayer[mCurrPlayerID].mSprBored.restartAnim( 0, true, true );
				} else {
					mPlayer[mCurrPlayerID].mSprBored.playAnim( 0, true, true );
				}
				mPlayer[mCurrPlayerID].mBored = true;
			}

			// explosion
			cObjects.playEffect( cObjects.mSprHoleFlagExplosion, -1, -1 );
			resetIntroText();

			mGameLoopState = GL_HOLED_FINISH;

			// the bird flies from the hole
			cObjects.mBirdLeft = mPlayer[mCurrPlayerID].mFPX < cCourse.mFPHoleX;

			cObjects.mSprBird.mVisible = true;
			// offset the bird wrt hole
			cObjects.mSprBird.mX = cFP.toInt( cCourse.mFPHoleX ) - 8;
			cObjects.mSprBird.mY = cFP.toInt( cCourse.mFPHoleY ) - 10;

			// mBirdUp is true when the bird starts no more than 30 pixels above the player's
			// position.
			cObjects.mBirdUp = cObjects.mSprBird.mY + 30 >= cFP.toInt( mPlayer[mCurrPlayerID].mFPY );
		}
	}
			
	/*
	 * AIMS AND STRIKES
	 */
	private final void updateStrike(){
		// replay the previous shot
		if ( _mPlayReplay && ( cBall.mReplayFPX != 0 || cBall.mReplayFPY != 0 ) ) {
			// A replay needs a recorded position, and replayReset restores the ball for it.
			cBall.replayReset();
			
			// A full replay strikes at once; the replace variant only recentres on the restored
			// ball and ends the replay.
			if ( !_mReplaceBall ) {
				_mStrike = true;
			} else {
				cCourse.centreViewPoint( cBall.mFPX, cBall.mFPY, cBall.mFPAngle, FALSE, FALSE );
				
				_mReplaceBall = false;
				_mPlayReplay = false;
			}
			triggerPaint();
		}
		
		// After strike, the ball leaves when the swing (animation 1 or 3, or any power shot)
		// reaches SWING_HIT_FRAME other than frame 6, or at once for a replay.
		if ( _mStrike ) {
			// player has started swinging
			if ( ( mPlayer[mCurrPlayerID].mSprSwing.getCurrAnim() == 1
					|| mPlayer[mCurrPlayerID].mSprSwing.getCurrAnim() == 3
					|| mPowerShot )
					&& ( mPlayer[mCurrPlayerID].mSprSwing.getCurrFrame() >= cPlayer.SWING_HIT_FRAME
					&& mPlayer[mCurrPlayerID].mSprSwing.getCurrFrame() != 6 ) 
					|| _mPlayReplay ) {
				// start ball logic
				mGameLoopState = GL_SHOOT_BALL;
				// Shot strength is 30 extra for non-putts, plus the player's minimum, plus bar
				// position times the player's power per step: minimum 10, bar 4 and power 5 give
				// 30 + 10 + 20 = 60 for a drive.
				cBall.shoot( ( cBall.mPutting ? 0 : 30 ) + mPlayer[mCurrPlayerID].mMinShotPower + mShotPower * mPlayer[mCurrPlayerID].mShotPower );
				// used for replays
				cBall.mReplayPower = mShotPower;
				cBall.mReplayFPAngle = cBall.mFPAngle;
				_mPlayReplay = false;
			}							
		} else if ( mPowerUp ) {
			mShotPower += _mPowerInc;

			// bounce the power bar between 1 and max
			if ( mShotPower == 1 || mShotPower == _mMaxShotPower ) {
				// With a maximum of 5 the bar reads 2, 3, 4, 5, 4, 3, 2, 1, 2 and so on; the first
				// step up from 1 does not reverse because the test comes after the add.
				_mPowerInc = -_mPowerInc;
			}	
		}
	}

	/**
	 * Second half of the holed sequence. mDelay is kept fresh until the end text is in, and two
	 * seconds later the hole score is counted into the total. Meanwhile the flag animation is
	 * held, the bird moves, and the camera follows the player, or the bird once the player is
	 * off-screen and the bird is ahead.
	 */
	private static final void updateHoledFinish(){
		if ( !_mExitIn ) {
			mDelay = System.currentTimeMillis();
		} else {
			if ( !_mScoreClocked && _mExitIn == true
					&& System.currentTimeMillis() > mDelay + 2000 ) {
				// clock player's score to total score
				_mScoreClocked = mPlayer[mCurrPlayerID].clockScore( false );
			}
		}
			
		cObjects.mSprHoleFlag.playAnim( 2, false, false );
				
		cObjects.updateHoleBird();
			
		// follow the player while on screen, otherwise follow the bird
		if ( mPlayer[mCurrPlayerID].mFPX + cCourse.mFPX > 0 && mPlayer[mCurrPlayerID].mFPX + cCourse.mFPX < cFP.toFP( _mWidth - 41 ) ) {
			cCourse.centreViewPoint( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY, -1, FALSE, FALSE );
		} else if ( !( cObjects.mSprBird.mX > cFP.toInt( mPlayer[mCurrPlayerID].mFPX ) && cObjects.mBirdLeft )
				&& !( cObjects.mSprBird.mX < cFP.toInt( mPlayer[mCurrPlayerID].mFPX ) + ( _mWidth >> 1 ) && !cObjects.mBirdLeft ) ) {
			cCourse.centreViewPoint( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY, -1, FALSE, FALSE );
		} else { // center on the bird
			cCourse.centreViewPoint( cFP.toFP( cObjects.mSprBird.mX ), cFP.toFP( cObjects.mSprBird.mY ), -1, FALSE, FALSE );
		}
	}
	
	/**
	 * Returns true and triggers the bad ending once the shot number exceeds par + 5; with par 4,
	 * shot 10 is the first to trigger.
	 */
	public final static boolean isTooManyShots(){
		// more than five over par
		if ( mPlayer[mCurrPlayerID].mShotNumber > cCourse.mPar[mCurrHoleID - 1] + 5 ) {
			tooManyShots();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Explodes the ball unless it already has, lets the player record progress, marks the player
	 * out when no balls remain, then starts the bad ending.
	 */
	public final static void tooManyShots(){
		if ( !cBall.mExploded ) {
			cBall.explode();
		}

		mPlayer[mCurrPlayerID].checkProgress( true );
		mPlayer[mCurrPlayerID].mGameOver = ( mPlayer[mCurrPlayerID].mBalls <= 0 );
		
		playBadHoleEnding();
	}
	
	/**
	 * Enters GL_BAD_HOLE_ENDING with the end text and score flags cleared, replaces the course
	 * music with the failure jingle, and starts the character's bored animation.
	 */
	public final static void playBadHoleEnding(){
		mGameLoopState = GL_BAD_HOLE_ENDING;
		
		_mScoreClocked = false;
		_mExitIn = false;
		
		if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 ) {
			mAudioManager.stopAudio( soundChannels.MUSIC_INTRO );
			mAudioManager.stopAudio( soundChannels.MUSIC_LOOP );
			mAudioManager.playAudio( soundChannels.FAIL, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
		}

		// bored loop
		if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_SONIC ) {
			mPlayer[mCurrPlayerID].mSprBored.playAnim( 1, false, true );
		} else if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_KNUCKLES ) {
			mPlayer[mCurrPlayerID].mSprBored.restartAnim( 0, true, false );
		} else {
			mPlayer[mCurrPlayerID].mSprBored.restartAnim( 0, true, true );
		}
		
		mPlayer[mCurrPlayerID].mBored = true;
		
		resetIntroText();
	}
	
	/**
	 * Works out the hole result for the current player. Par score is shots minus par, and the par
	 * bonus applies only at or under par as (1000 - parScore * 1000) * (difficulty + 1), so two
	 * under on Amateur gives (1000 + 2000) * 2 = 6000. Course games outside the demo also unlock
	 * the next hole, except after hole 9.
	 */
	public final static void initHoleComplete(){
		mPlayer[mCurrPlayerID].mHoleParScore = mPlayer[mCurrPlayerID].mShots[mCurrHoleID - 1] - cCourse.mPar[mCurrHoleID - 1];
		// calculate bonuses
		mPlayer[mCurrPlayerID].mBallsBonus = mPlayer[mCurrPlayerID].mBalls * BALL_BONUS;
		mPlayer[mCurrPlayerID].mParBonus = ( ( mPlayer[mCurrPlayerID].mHoleParScore <= 0 ) ? ( PAR_BONUS - ( mPlayer[mCurrPlayerID].mHoleParScore * PAR_BONUS ) ) * ( mDifficulty + 1 ) : 0 );
		mPlayer[mCurrPlayerID].mRingBonus = mPlayer[mCurrPlayerID].mRingsThisHole * RING_BONUS;
			
		_mScoreClocked = false;
		_mExitIn = false;

		// unlock the next hole
		if ( mGameType != GAME_HOLE && mCurrHoleID != 9 && !DEMO ) {
			// mCurrHoleID is 1-based, so as a hole index it points at the following hole: Novice
			// course 0 hole 3 opens index 3, the fourth hole.
			mHoleLocked[mCurrCourseID * 9 + 27 * mDifficulty + mCurrHoleID] = false;
		}
	}
	
	/*
	 * 
	 * ********************************************************************************************#
	 * RENDERS HOLE
	 * ********************************************************************************************#
	 */
	private final static void renderGame( Graphics p_Graphics ){
		
		// Nothing is drawn while a hole starts or completes, and single-hole games draw nothing at
		// game over.
		switch ( mGameLoopState ) {
			case GL_INIT_HOLE:
			case GL_HOLE_COMPLETE:
				break;
				
			case GL_GAME_OVER:
				if ( mGameType == GAME_HOLE ) {
					return;
				}
				// The game over screen shows the scorecard or the stats, depending on
				// mEndScoreCard.
				if ( mEndScoreCard ) {
					_mUI.renderScorecard( p_Graphics, 9, 0 );
				} else {
					_mUI.renderStatsScreen( p_Graphics, 9, 11 );
				}
				break;

			case GL_MP_SCORES:
				_mUI.renderMultiplayerScores( p_Graphics );
				return;

			default:
				renderGameSprites( p_Graphics );
	                
				// draw debug coords
				if ( mShowCoords ) {
					renderDebugInfo( p_Graphics );
				}
				
				// Aim aids appear only outside view mode: the crosshair while aiming or aligning,
				// the power bar background, and spin for non-putts.
				switch ( mGameLoopState ) {
					case GL_INIT_STRIKE:
					case GL_ALIGN_PLAYER:
					case GL_SHOOT_BALL:
						if ( !_mViewMode ) {
							if ( mGameLoopState != GL_SHOOT_BALL ) {
								cBall.renderCrosshair( p_Graphics );
							}
							cUI.renderPowerBarBack( p_Graphics );
							if ( !cBall.mPutting ) {
								cUI.renderSpin( p_Graphics, _mSpinUp, _mSpinDown, cBall.mAppliedSpin );
								
								// spin must be continual input from the user
								_mSpinUp = false;
								_mSpinDown = false;
							}
						}
                
						if ( mPowerUp ) {
							cUI.renderPowerBar( p_Graphics, mShotPower );
						}
						break;
				
					case GL_BAD_HOLE_ENDING:
					case GL_HOLED_FINISH:
					case GL_COURSE_END:
						renderHoleEndText( p_Graphics );
						break;
				
					default:
						break;
				}
				
				// The HUD is hidden in view mode, but its icons draw in both modes.
				if ( mGameLoopState != GL_INIT_HOLE ) {
					if ( !_mViewMode ) {
						cUI.renderHUD( p_Graphics );
					}
					cUI.renderHUDIcons( p_Graphics, _mViewMode );
				}
				return;
		}
	}
	
	/**
	 * Draws the replay values and the frame rate down the left edge, so a 50 ms frame shows 20.
	 * The clip is reset first because draws such as renderImage leave it narrowed.
	 */
	private static final void renderDebugInfo( Graphics p_Graphics ){
		p_Graphics.setClip( 0, 0, _mWidth, _mHeight );
				
		// show replay values
		_mUI.mFont[2].printChar( p_Graphics, 1, 38, (byte) 'X' );
		_mUI.drawNumber( p_Graphics, cFP.toInt( cBall.mReplayFPX ), 10, 38, 2 );
			
		_mUI.mFont[2].printChar( p_Graphics, 1, 50, (byte) 'Y' );
		_mUI.drawNumber( p_Graphics, cFP.toInt( cBall.mReplayFPY ), 10, 50, 2 );

		_mUI.mFont[2].printChar( p_Graphics, 1, 62, (byte) 'A' );
		_mUI.drawNumber( p_Graphics, cFP.toInt( cBall.mReplayFPAngle ), 10, 62, 2 );

		_mUI.mFont[2].printChar( p_Graphics, 1, 74, (byte) 'P' );
		_mUI.drawNumber( p_Graphics, cBall.mReplayPower, 10, 74, 2 );

		_mUI.mFont[2].printChar( p_Graphics, 1, 86, (byte) 'S' );
		_mUI.drawNumber( p_Graphics, cBall.mReplaySpin, 10, 86, 2 );
	
		// frames per second
		_mUI.mFont[2].printChar( p_Graphics, 1, 98, (byte) 'F' );
		_mUI.drawNumber( p_Graphics, (int) ( 1000L / _mLastFrameTime ), 10, 98, 2 );
	}


	/**
	 * Picks the end text: the unlock ending while it slides in, game over if the player is out,
	 * otherwise the three-line hole result. The text then slides in until _mExitIn is set, or
	 * slides out while mExitMovingOut is set.
	 */
	private static final void renderHoleEndText( Graphics p_Graphics ) { 
		if ( mUnlockMovingIn && !mExitMovingOut ) {
			_mUI.renderUnlockEnding( p_Graphics,
					( _mWidth - _mIntroTextMover1 ), ( _mWidth - _mIntroTextMover2 ) );
			if ( mIntroIn ) {
				moveIntroIn();
			}			
		} else if ( mPlayer[mCurrPlayerID].mGameOver ) {
			_mUI.renderGameOver( p_Graphics,
					_mWidth - _mIntroTextMover1, ( _mWidth - _mIntroTextMover2 ) );
		} else {
			_mUI.renderHoleComplete( p_Graphics, _mWidth - _mIntroTextMover1,
					( _mWidth - _mIntroTextMover2 ), _mWidth * 2 - _mIntroTextMover3 );
		}
		
		if ( !_mExitIn ) {
			moveHoleCompleteIn();
		} else if ( mExitMovingOut ) {
			moveHoleCompleteOut();
		}
	}
	
	/* 
	 * renders all animated sprites 
	 * */
	private static final void renderGameSprites( Graphics p_Graphics ) { 
		// The view offset is converted once and shared by every object draw.
		int m_viewX = cFP.toInt( cCourse.mFPX );
		int m_viewY = cFP.toInt( cCourse.mFPY );

		byte m_courseID = mCurrCourseID;

		// draw background
		p_Graphics.drawImage( _mImgGameBG, 0, 0, Graphics.TOP | Graphics.LEFT );
		
		// Power-up boxes draw beneath the course except on course 2, where they go in front
		// together with renderBobins and the spike balls.
		if ( m_courseID != 2 ) {
			cObjects.renderPowerUpBoxes( p_Graphics, m_viewX, m_viewY );
		}
		
		if ( m_courseID == 1 ) {
			cObjects.renderSpikeChains( p_Graphics, m_viewX, m_viewY );
		}
			
		cCourse.render( p_Graphics );
		
		cObjects.renderFlag( p_Graphics, m_viewX, m_viewY );
		
		cObjects.renderSprings( p_Graphics, m_viewX, m_viewY );
		
		if ( m_courseID == 2 ) {
			cObjects.renderPowerUpBoxes( p_Graphics, m_viewX, m_viewY );
			cObjects.renderBobins( p_Graphics, m_viewX, m_viewY );
			cObjects.renderSpikeBalls( p_Graphics, m_viewX, m_viewY );
		}
			
		// The player, effects, rings and enemies draw over the terrain, and the ball draws last,
		// on top of everything.
		mPlayer[mCurrPlayerID].render( p_Graphics );
			
		cObjects.renderEffects( p_Graphics, m_viewX, m_viewY );
		
		cObjects.renderRings( p_Graphics, m_viewX, m_viewY );
		
		cObjects.renderEnemies( p_Graphics, m_viewX, m_viewY );
		
		// only draw robotnik on the last hole
		if ( mCurrHoleID == 9 ) {
			cObjects.renderRobotnik( p_Graphics, m_viewX, m_viewY );
		}
		
		cObjects.renderFlagEffects( p_Graphics, m_viewX, m_viewY );
		
		cBall.render( p_Graphics );
	}
	
	private static final void moveIntroIn(){
		if ( _mWidth - _mIntroTextMover1 > 0 ) {
			_mIntroTextMover1 += INTRO_TEXT_SPEED;
		} else {
			_mIntroTextMover1 = _mWidth;
			if ( _mWidth - _mIntroTextMover2 > 0 ) {
				_mIntroTextMover2 += INTRO_TEXT_SPEED;
			} else if ( _mWidth - _mIntroTextMover2 < 0 ) {
				_mIntroTextMover2 = _mWidth;
			} else {
				if ( !mUnlockMovingIn ) {
					// then the text moves out
					_mIntroTextMover1 = 0;
					mIntroOut = true;
				}
				mIntroIn = false;
			}
		}
	}
	
	/**
	 * Holds the text still by counting mover 1 up by one, then moves it 16 per frame until the
	 * width. From 0, calls 1 to 15 return 0 and call 16 returns 16.
	 */
	private static final int moveIntroOut(){
		if ( _mIntroTextMover1 < INTRO_TEXT_SPEED ) {
			_mIntroTextMover1++;
		} else if ( _mIntroTextMover1 < _mWidth ) {
			_mIntroTextMover1 += INTRO_TEXT_SPEED;
		} else {
			_mIntroTextMover1 = _mWidth;
			mIntroOut = false;
		}
		
		// hold the text in place for the first few frames
		if ( _mIntroTextMover1 < INTRO_TEXT_SPEED ) {
			return 0;
		} else {
			return _mIntroTextMover1;
		}
	}
	
	private static final void moveHoleCompleteIn(){
		if ( _mWidth - _mIntroTextMover1 > 0 ) {
			_mIntroTextMover1 += INTRO_TEXT_SPEED;
		} else {
			_mIntroTextMover1 = _mWidth;
			if ( _mWidth - _mIntroTextMover2 > 0 ) {
				_mIntroTextMover2 += INTRO_TEXT_SPEED;
			} else {
				_mIntroTextMover2 = _mWidth;
				_mIntroTextMover3 += INTRO_TEXT_SPEED;
			}
			if ( _mWidth * 2 - _mIntroTextMover3 < 0 ) {
				_mIntroTextMover3 = _mWidth * 2;
				_mExitIn = true;
			}
		}
	}
	
	/**
	 * Moves all three lines back by 16 per frame; once every mover is at or below 0 they are
	 * zeroed and the slide-out ends.
	 */
	private static final void moveHoleCompleteOut(){
		_mIntroTextMover1 -= INTRO_TEXT_SPEED;
		_mIntroTextMover2 -= INTRO_TEXT_SPEED;
		_mIntroTextMover3 -= INTRO_TEXT_SPEED;
            
		if ( _mIntroTextMover1 <= 0 && _mIntroTextMover2 <= 0
				&& _mIntroTextMover3 <= 0 ) {
			_mIntroTextMover1 = 0;
			_mIntroTextMover2 = 0;
			_mIntroTextMover3 = 0;
			mExitMovingOut = false;
		}
	}
	
	/*
	 * LOADS GAME
	 */
	private final void initCanvas() {
		// The resource manager opens first because the audio manager and the record loads below
		// use it.
		crlCanvas.gResourceManager.open( 156333, 768, 16384, "data" );
		mGameSettings = new int[gameSettings.TOTAL_SETTINGS];
		_mUI = new cUI( this );
		_mUI.open( this, 3, cUI.uiDsgn, 15 );
		mAudioManager = new crlAudioManager();

		// The channel count is the number of ID and loop pairs in the largest bank, (2 + 6 + 4) /
		// 2 = 6, one for each soundChannels value.
		mAudioManager.open( gResourceManager, ( AUDIO_UI.length + AUDIO_GENERIC.length + AUDIO_GREEN_HILL.length ) / 2 );
		mAudioManager.setForceStop( false );
		mAudioFullyLoaded = false;
		cBall.open( this );
		cCourse.open( this );

		// create Player Objects
		mPlayer = new cPlayer[cPlayer.MAX_PLAYERS];
		// Every player slot is created up front, and each game reuses them.
		int i = cPlayer.MAX_PLAYERS;
		while ( --i >= 0 ) {
			mPlayer[i] = new cPlayer( _mWidth, _mHeight );
		}
		cObjects.open( _mWidth, _mHeight );
		mCurrPlayerID = 0;

		mRand = new Random( this, System.currentTimeMillis() );

		_mIntroTextMover1 = 0;
		_mIntroTextMover2 = 0;
		_mIntroTextMover3 = 0;
		_mSplashCount = 0;

		cUI.mCharacterSelected = new boolean[3];

		// Only index 0 starts open; loadScoresUnlocksData reads this array's length and replaces
		// the flags when saved records exist, so it must be allocated first.
		mHoleLocked = new boolean[81];
		// lock all except first hole
		for ( int j = 1; j < mHoleLocked.length; j++ ) {
			mHoleLocked[j] = true;
		}
		// A missing options record leaves both volumes at 0, and a missing records record resets
		// the tables to defaults.
		loadOptionData();
		loadScoresUnlocksData();
            
		_mGameInitialised = true;
		_mPlayReplay = false;
	}

	/**
	 * Sets mPaused and cancels any fade. On the first pause it remembers the UI mode to return to,
	 * shows the UI pause screen and sets mPausedState 1. In play the audio is only paused;
	 * elsewhere it is also stopped.
	 */
	public final void pause() {
		mPaused = true;

		cancelFade();
		
		if ( mPausedState == 0 ) {
			int m_mode = cUI.getMode();
			if ( m_mode != cUI.uiModes.UI_MENU_PAUSE ) {
				mInterruptMode = m_mode;
			}
			if ( mInterruptMode <= 0 ) {
				mInterruptMode = cUI.uiModes.UI_MAIN_MENU;
			}
			_mUI.resetMenu();
			_mUI.pause();
			mPausedState = 1;
		}

		if ( mAudioManager != null ) {
			if ( mGameState == gState.GAME ) {
				mAudioManager.pauseAudio();
			} else {
				mAudioManager.pauseAudio();
				mAudioManager.stopAllAudio();
			}
		}
	}
	
	/**
	 * Only after initialisation: a game or game load is forced into the pause menu, and a load in
	 * progress is interrupted. Single-hole games and loads get the interrupt pause mode.
	 * mPausedState 3 then tells the next update to restore audio.
	 */
	public final void resume() {
		if ( _mGameInitialised ) {
			if ( mGameState == gState.GAME || mGameState == gState.GAME_LOAD ) {
				if ( mGameState == gState.GAME_LOAD ) {
					// interrupt the loading
					mLoadBarInterrupt = true;
					gResourceManager.setStatus( crlResourceManager.STATUS_INTERRUPTED );
				}
				pause();

				if ( mGameType != GAME_HOLE && mGameState != gState.GAME_LOAD ) {
					_mUI.pushMode( cUI.uiModes.SET_PAUSE );
				} else {
					_mUI.pushMode( cUI.uiModes.UI_INTERRUPT_PAUSE_GAME );
				}
				mGameState = gState.PAUSE_MENU;
			} else if ( mGameState == gState.INTERRUPTED ) {
				mAudioManager.stopAllAudio();
				_mUI.pushMode( cUI.uiModes.UI_MENU_PAUSE );
			}
			mPausedState = 3;
		}
	}
	
	public final void reset() {
	}
	
	/**
	 * Stops the loop first, then, if initialised, closes players and subsystems and drops their
	 * references before the base class closes.
	 */
	public final void close() {
		mGameState = gState.QUIT;
		
		setPaintReady( false );
		stopThread();
			
		if ( _mGameInitialised ) {
			int i = cPlayer.MAX_PLAYERS;
			while ( --i >= 0 ) {
				if ( mPlayer[i] != null ) {
					mPlayer[i].close();
					mPlayer[i] = null;
				}
			}

			_mUI.close();
			cCourse.close();
			cBall.close();
			cObjects.close();
			_mUI = null;
			_mGameInitialised = false;
			_mImgGameBG = null;
		}

		super.close();
	}
	
	public final void quitApp() {
		mPaused = false;
		_mMidlet.quitApp();
	}
	
	/**
	 * Prepares play after a load. It either restores the saved game, or starts fresh and resets
	 * players unless only the course changed. It then loads the course graphics, background and
	 * HUD disc, and sets the pause menu type.
	 */
	private final void startGame( boolean p_NextCourse ){
		// set current hole
		if ( mGameType != GAME_HOLE && !mLoadingGame ) {
			mCurrHoleID = 1;
		}
		if ( !mLoadingGame ) {
			mCurrPlayerID = 0;
		}

		// Order matters: loadGameData must run before initHoleStart and initStrike, which use the
		// restored hole and ball while mLoadingGame stops them resetting or saving; isTooManyShots
		// then catches a save made past the shot limit.
		if ( mLoadingGame ) { // recreate everything from the saved game
			int i = cCanvas.mTotPlayers;
			while ( --i >= 0 ) {
				mPlayer[i].init( mPlayer[i].mCharacter );
			}
			 
			cObjects.init( mCurrCourseID );
			loadGameData();
			
			initHoleStart();
			initStrike();
			cCourse.removeBrokenBlocks();

			mLoadingGame = false;
			isTooManyShots();
		} else {
			// Moving to a new course keeps scores and balls; only the pars are reloaded.
			if ( p_NextCourse ) {
				cCourse.setPars( mCurrCourseID );
			} else {
				// initialise all players
				int i = cCanvas.mTotPlayers;
				while ( --i >= 0 ) {
					mPlayer[i].init( mPlayer[i].mCharacter );
				}
			}

			cObjects.init( mCurrCourseID );
			initHoleStart();
                
			// A fresh game places the ball at the course start position.
			cBall.init( cCourse.mBallStartFPX, cCourse.mBallStartFPY, true );
		}
		
		cCourse.loadGraphics( mCurrCourseID );

		// One background per course; any course other than 0 or 1 uses the third image.
		if ( mCurrCourseID == 0 ) {
			_mImgGameBG = crlCanvas.gResourceManager.getImageByID( 178432862059776L );
		} else if ( mCurrCourseID == 1 ) {
			_mImgGameBG = crlCanvas.gResourceManager.getImageByID( 264927022832985L );
		} else {
			_mImgGameBG = crlCanvas.gResourceManager.getImageByID( 353117902814954L );
		}

		_mEndFadeStarted = false;

		cUI.mImgHUDDisc = crlCanvas.gResourceManager.getImageByID( 63708204152800L );
            
		if ( mGameType == GAME_HOLE ) {
			_mUI.setPauseSingleHole();
		} else {
			_mUI.setPause();
		}
	}
	
	/**
	 * Starts the current hole. It restarts the music, picks the next active player, resets objects
	 * and wind, loads the hole map, places the player and ball, and resets the power bar and
	 * timers. Outside a restore it also starts the intro text and autosaves.
	 */
	public final static void initHoleStart(){
		if ( mGameSettings[gameSettings.VOLUME_MUSIC] > 0 && !mPaused ) {
			mAudioManager.stopAllAudio();
			mAudioManager.playAudio( soundChannels.MUSIC_INTRO, crlAudioManager.VOLUME_LEVEL[mGameSettings[gameSettings.VOLUME_MUSIC]], 1 );
		}

		// set first state of the hole
		if ( !mLoadingGame ) {
			mGameLoopState = GL_INIT_HOLE;
		}

		// skip players who are game over
		while ( mPlayer[mCurrPlayerID].mGameOver ) {
			// Skips players who are out, wrapping round to player 0.
			mCurrPlayerID++;
			if ( mCurrPlayerID >= mTotPlayers ) {
				mCurrPlayerID = 0;
			}
		}
		cObjects.reset();
			
		// wind only on pro difficulty
		if ( mDifficulty == DIFF_PRO ) {
			// Only pro difficulty has wind; otherwise both wind values are zeroed.
			cBall.setWind();
		} else {
			cBall.mWind = 0;
			cBall.mFPWind = 0;
		}

		// load the hole map
		switch ( mCurrCourseID ) {
			// The map is chosen by course and 1-based hole.
			case 0:
				switch ( mCurrHoleID ) {
					case 6: cCourse.loadMap( gResourceManager.getBinBySpongeID( 163198637234838L ) );
						break;
					case 5: cCourse.loadMap( gResourceManager.getBinBySpongeID( 159634253480157L ) );
						break;
					case 4: cCourse.loadMap( gResourceManager.getBinBySpongeID( 156587129470672L ) );
						break;
					case 3: cCourse.loadMap( gResourceManager.getBinBySpongeID( 154234542299973L ) );
						break;
					case 2: cCourse.loadMap( gResourceManager.getBinBySpongeID( 152474411360482L ) );
						break;
					case 1: cCourse.loadMap( gResourceManager.getBinBySpongeID( 151200788150487L ) );
						break;
					case 7: cCourse.loadMap( gResourceManager.getBinBySpongeID( 166403917974273L ) );
						break;
					case 8: cCourse.loadMap( gResourceManager.getBinBySpongeID( 169958046555326L ) );
						break;
					case 9: cCourse.loadMap( gResourceManager.getBinBySpongeID( 173028402213772L ) );
						break;
				}
				break;
		
			case 1:
				switch ( mCurrHoleID ) {
					case 6: cCourse.loadMap( gResourceManager.getBinBySpongeID( 243207135677491L ) );
						break;
					case 5: cCourse.loadMap( gResourceManager.getBinBySpongeID( 239155880552013L ) );
						break;
					case 4: cCourse.loadMap( gResourceManager.getBinBySpongeID( 234882096343755L ) );
						break;
					case 3: cCourse.loadMap( gResourceManager.getBinBySpongeID( 231882708987355L ) );
						break;
					case 2: cCourse.loadMap( gResourceManager.getBinBySpongeID( 225506150288639L ) );
						break;
					case 1: cCourse.loadMap( gResourceManager.getBinBySpongeID( 219142169386958L ) );
						break;
					case 7: cCourse.loadMap( gResourceManager.getBinBySpongeID( 249728366280608L ) );
						break;
					case 8: cCourse.loadMap( gResourceManager.getBinBySpongeID( 253723365675301L ) );
						break;
					case 9: cCourse.loadMap( gResourceManager.getBinBySpongeID( 256862885258218L ) );
						break;
				}
				break;

			case 2:
				switch ( mCurrHoleID ) {
					case 6: cCourse.loadMap( gResourceManager.getBinBySpongeID( 329158373592242L ) );
						break;
					case 5: cCourse.loadMap( gResourceManager.getBinBySpongeID( 322533179491805L ) );
						break;
					case 4: cCourse.loadMap( gResourceManager.getBinBySpongeID( 317668383945445L ) );
						break;
					case 3: cCourse.loadMap( gResourceManager.getBinBySpongeID( 310315486958298L ) );
						break;
					case 2: cCourse.loadMap( gResourceManager.getBinBySpongeID( 305625513495510L ) );
						break;
					case 1: cCourse.loadMap( gResourceManager.getBinBySpongeID( 301657391316622L ) );
						break;
					case 7: cCourse.loadMap( gResourceManager.getBinBySpongeID( 334284062929635L ) );
						break;
					case 8: cCourse.loadMap( gResourceManager.getBinBySpongeID( 339776319208354L ) );
						break;
					case 9: cCourse.loadMap( gResourceManager.getBinBySpongeID( 345824780168513L ) );
						break;
				}
				break;
		}

		// On restore the player stands cFP.toFP(4) below the saved ball. Otherwise the player
		// stands at the hole start with the ball the same distance above, the offset also used by
		// startPan and initStrike.
		if ( mLoadingGame ) {
			// place player at the saved ball position
			mPlayer[mCurrPlayerID].initShot( cBall.mFPX, cBall.mFPY + cFP.toFP( 4 ) );
		} else {
			// begin shot count
			mPlayer[mCurrPlayerID].mShotNumber = 1;
			mPlayer[mCurrPlayerID].initShot( cCourse.mBallStartFPX, cCourse.mBallStartFPY + cFP.toFP( 4 ) );
			cBall.init( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY - cFP.toFP( 4 ), false );
		}
				
		mPlayer[mCurrPlayerID].mSprSwing.playAnim( 0, false, false );

		if ( mPlayer[mCurrPlayerID].mCharacter == cPlayer.CHAR_SONIC ) {
			mPlayer[mCurrPlayerID].mSprJoy.playAnim( 3, false, false );
		} else {
			mPlayer[mCurrPlayerID].mSprJoy.playAnim( 0, true, true );
		}

		// reset the number of rings this hole
		mPlayer[mCurrPlayerID].mRingsThisHole = 0;
		mShotPower = 1;
		_mPowerInc = 1;
		// The power bar limit comes from the current player's stats.
		_mMaxShotPower = mPlayer[mCurrPlayerID].mShotPowerIncs;

		mFrameCount = 0;
		mDelay = 0;
		mPanBackFast = false;
			
		if ( !mLoadingGame ) {
			// Fades out between holes, except on hole 1, in single-hole games and after an
			// interrupted load.
			if ( !mLoadBarInterrupt && mCurrHoleID != 1 && mGameType != GAME_HOLE ) {
				crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
			}
			
			_mIntroTextMover1 = 0;
			_mIntroTextMover2 = 0;
			_mIntroTextMover3 = 0;

			mIntroIn = true;
			mExitMovingOut = false;
			mUnlockMovingIn = false;
			
			// autosave data
			saveGameData();
		}
	}
			
	/**
	 * Sets up the next aim. The ball goes above the player, aimed toward the hole for putts or by
	 * getAimDirection otherwise. The power bar is reset, wind applied, the view centred (without
	 * angle for putts) and sparkles hidden, with an autosave unless restoring.
	 */
	private final static void initStrike(){
		resetKeys();

		mGameLoopState = GL_INIT_STRIKE;
		// determine position of ball using player
		mPlayer[mCurrPlayerID].initShot( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY );
		cBall.init( mPlayer[mCurrPlayerID].mFPX, mPlayer[mCurrPlayerID].mFPY - cFP.toFP( 4 ), false );

		if ( cBall.mPutting ) {
			cBall.mShotDirection = (byte) ( ( mPlayer[mCurrPlayerID].mFPX < cCourse.mFPHoleX ) ? 1 : -1 );
		} else {
			cBall.mShotDirection = cBall.getAimDirection();
			cBall.mFPAngle = ( cBall.mShotDirection == 1 ) ? cBall.INIT_ANGLE_FP : cFP.FP_180 - cBall.INIT_ANGLE_FP;
		}

		mPlayer[mCurrPlayerID].mFacingLeft = cBall.initShot( cBall.mShotDirection );
		mPlayer[mCurrPlayerID].mSprSwing.playAnim( 0, false, false );

		mShotPower = 1;
		_mPowerInc = 1;
		_mStrike = false;

		mPowerUp = false;

		cBall.mApplyWind = true;
	    	
		cCourse.centreViewPoint( cBall.mFPX, cBall.mFPY, ( cBall.mPutting ) ? -1 : cBall.mFPAngle, TRUE, TRUE );

		// Hides the five power sparkles, counting down from index 4.
		for ( int i = 5; --i >= 0; ) {
			mPlayer[mCurrPlayerID].mSprPowerSparkle[i].mVisible = false;
		}

		// autosave game every shot
		if ( !mLoadingGame ) {
			saveGameData();
		}
	}

	/**
	 * Commits the shot: stops aiming, marks a power shot when the bar is at its maximum on a
	 * non-putt, and plays the putt or swing animation with a sparkle for power shots. It sets
	 * _mStrike for updateStrike.
	 */
	private final static void strike() {
		cBall.mShotDirection = 0;
		mPowerShot = ( mShotPower >= _mMaxShotPower && !cBall.mPutting );
		if ( cBall.mPutting ) {
			mPlayer[mCurrPlayerID].mSprSwing.playAnim( 3, true, false );
		} else {
			mPlayer[mCurrPlayerID].mSprSwing.playAnim( 1, true, false );	
			// activate power shot sparkle
			if ( mPowerShot ) {
				mPlayer[mCurrPlayerID].mSprPowerSparkle[0].mVisible = true;
				mPlayer[mCurrPlayerID].mSprPowerSparkle[0].playAnim( 0, true, true );
			}
		}
		_mStrike = true;
	}

	/**
	 * Chooses what follows a shot: a restart of the hole after a bad ending once its fade is over,
	 * a fade to hole complete when the player holed out, or the next aim.
	 */
	public final void nextShot() {
		if ( mGameLoopState == GL_BAD_HOLE_ENDING ) {
			// restart the hole once the fade is over
			if ( !isFading() ) {
				initHoleStart();
			}
		} else if ( mPlayer[mCurrPlayerID].mHoleFinished ) {
			// hole is completed
			mGameLoopState = GL_HOLE_COMPLETE;
			crlCanvas.startFadeOut( 8, cUI.DARK_BLUE );
		} else {
			initStrike();
		}
	}

	/**
	 * Copies both volume bytes by their settings index; with no record the current values stay.
	 */
	private final static void loadOptionData() {
		byte[] m_data = gResourceManager.loadData( RMS_OPTIONS );
		if ( m_data == null ) {
			return;
		}

		mGameSettings[gameSettings.VOLUME_MUSIC] = m_data[gameSettings.VOLUME_MUSIC];
		mGameSettings[gameSettings.VOLUME_SOUND] = m_data[gameSettings.VOLUME_SOUND];
	}

	/**
	 * Store game settings
	 */
	public final static void saveOptionData(){
		byte[] m_data = new byte[gameSettings.TOTAL_SETTINGS];
		m_data[gameSettings.VOLUME_MUSIC] = (byte) mGameSettings[gameSettings.VOLUME_MUSIC];
		m_data[gameSettings.VOLUME_SOUND] = (byte) mGameSettings[gameSettings.VOLUME_SOUND];
        
		// Nothing is written while the resource manager is not set up.
		if ( gResourceManager != null ) {
			gResourceManager.saveData( RMS_OPTIONS, m_data );
		}
	}

	/**
	 * Reads stats, the four course tables, the 27 hole tables and the 81 lock flags in the order
	 * saveScoreStatUnlockData writes them. With no record it resets to defaults; a read error
	 * stops partway and leaves later values as they were.
	 */
	private final static void loadScoresUnlocksData(){
		byte[] m_data = gResourceManager.loadData( RMS_RECORDS );

		if ( m_data == null ) {
			// first time
			resetRecordsData();
		} else {
			ByteArrayInputStream m_rmsInStream = new ByteArrayInputStream( m_data );

			DataInputStream m_inputStream = new DataInputStream( m_rmsInStream );
			try {
				mTotBirdsFreed = m_inputStream.readInt();
				mBestRingsShot = m_inputStream.readByte();
				mBestLongestDrive = m_inputStream.readInt();
				mBestLongestPutt = m_inputStream.readInt();
				mTotChipIns = m_inputStream.readInt();
				mTotHolesInOne = m_inputStream.readInt();

				for ( int i = 0; i < mScoreTable.length; i++ ) {
					for ( int j = 0; j < TABLE_ENTRIES; j++ ) {
						mScoreTable[i][j] = m_inputStream.readInt();
						mScoreTablePars[i][j] = m_inputStream.readInt();
						// Four bytes of initials per entry, matching INITIAL_CHARS + 1.
						m_inputStream.read( mInitialTable[i][j], 0, 4 );
					}
				}
				for ( int i = 0; i < mHoleScoreTable.length; i++ ) {
					mHoleScoreTable[i] = m_inputStream.readInt();
					mHoleScoreTablePars[i] = m_inputStream.readInt();	
					m_inputStream.read( mHoleInitialTable[i], 0, 4 );
				}
				for ( int i = 0; i < mHoleLocked.length; i++ ) {
					mHoleLocked[i] = m_inputStream.readBoolean();
				}
            
				m_inputStream.close();
				m_rmsInStream.close();
			} catch ( Throwable e ) {
			}
		}
	}
    
	/**
	 * Opens every hole, except in the demo.
	 */
	public final static void unlockAll(){
		if ( DEMO ) {
			return;
		}
		for ( int i = 0; i < mHoleLocked.length; i++ ) {
			mHoleLocked[i] = false;
		}
	}

	/**
	 * Removes the autosave, locks every hole but the first and resets the records in memory; the
	 * records store itself is not written here.
	 */
	public final static void resetGameData(){
		gResourceManager.deleteSaveData( RMS_GAME );
		// lock everything except first hole
		mHoleLocked[0] = false;
		for ( int i = 1; i < mHoleLocked.length; i++ ) {
			mHoleLocked[i] = true;
		}

		resetRecordsData();
	}

	// resets initials, scores, pars and stats
	public final static void resetRecordsData(){
		// Name entry state is reset together with the tables and stats.
		cUI.mInitials = new byte[INITIAL_CHARS + 1];
		cUI.mEntryCount = 0;
		cUI.mCurrChar = 0;
		for ( int i = 0; i < mScoreTable.length; i++ ) {
			for ( int j = 0; j < TABLE_ENTRIES; j++ ) {
				mScoreTable[i][j] = 0;
				mScoreTablePars[i][j] = 0;
				for ( int k = 0; k < INITIAL_CHARS + 1; k++ ) {
					mInitialTable[i][j][k] = 0;
				}
			}
		}

		mTotBirdsFreed = 0;
		mBestRingsShot = 0;
		mBestLongestDrive = 0;
		mBestLongestPutt = 0;
		mTotChipIns = 0;
		mTotHolesInOne = 0;

		// initialise hole high score table
		for ( int i = 0; i < mHoleScoreTable.length; i++ ) {
			mHoleScoreTable[i] = 0;
			mHoleScoreTablePars[i] = 0;

			for ( int j = 0; j < INITIAL_CHARS + 1; j++ ) {
				mHoleInitialTable[i][j] = 0;
			}
		}

		// default table entries
		byte[][] m_presetInitials = {
			{ 'A', 'A', 'A', 0 },
			{ 'B', 'B', 'B', 0 },
			{ 'C', 'C', 'C', 0 },
			{ 'D', 'D', 'D', 0 },
			{ 'E', 'E', 'E', 0 }
		};

		int[] m_presets = {
			50000,
			40000,
			30000,
			20000,
			10000
		};

		int[] m_presetsMP = {
			200000,
			150000,
			100000,
			50000,
			10000
		};

		// load default scores
		for ( int i = 0; i < m_presets.length; i++ ) {
			// Tables are filled from the highest preset down, so each preset lands in the next
			// row; preset pars run -10, -8, -6, -4 and -2 from top to bottom.
			setHighScore( 0, m_presets[i], -2 * ( m_presets.length - i ), m_presetInitials[i] );
			setHighScore( 1, m_presets[i], -2 * ( m_presets.length - i ), m_presetInitials[i] );
			setHighScore( 2, m_presets[i], -2 * ( m_presets.length - i ), m_presetInitials[i] );
			setHighScore( 3, m_presetsMP[i], -2 * ( m_presets.length - i ), m_presetInitials[i] );
		}

		for ( int i = 0; i < 27; i++ ) {
			// Every hole gets score 5000 and par -1 with the first preset initials, and the same
			// array is stored for all 27 holes.
			setHoleHighScore( i, 5000, -1, m_presetInitials[0] );
		}
	}
	
	/**
	 * Writes the autosave: ball position, angle and replay X; course, hole, difficulty, game type,
	 * player count and current player; each character; the shot number; per-player balls, rings,
	 * scores and nine shot counts; the extra ball box; then bit sets for rings, ring boxes and
	 * enemies. loadGameData reads the same order, so the two must change together; any failure
	 * skips the save.
	 */
	public final static void saveGameData() {
		ByteArrayOutputStream m_saveOutputStream = new ByteArrayOutputStream();
		DataOutputStream m_outputStream = new DataOutputStream( m_saveOutputStream );

		try {
			// ball position and angle
			m_outputStream.writeInt( cBall.mFPX );
			m_outputStream.writeInt( cBall.mFPY );
			m_outputStream.writeInt( cBall.mFPAngle );

			m_outputStream.writeInt( cBall.mReplayFPX );
			
			m_outputStream.writeByte( mCurrCourseID );
			m_outputStream.writeByte( mCurrHoleID );
			m_outputStream.writeByte( mDifficulty );
			m_outputStream.writeByte( mGameType );

			m_outputStream.writeByte( mTotPlayers );
			m_outputStream.writeByte( mCurrPlayerID );
			
			for ( int i = 0; i < mTotPlayers; i++ ) {
				m_outputStream.writeByte( mPlayer[i].mCharacter );
			}
	
			// current player's shot
			m_outputStream.writeByte( mPlayer[mCurrPlayerID].mShotNumber );
			
			// for each player
			for ( int i = 0; i < mTotPlayers; i++ ) {
				m_outputStream.writeByte( mPlayer[i].mBalls );

				m_outputStream.writeInt( mPlayer[i].mRingsPickedUp );
				m_outputStream.writeInt( mPlayer[i].mRingsThisHole );
				m_outputStream.writeInt( mPlayer[i].mRings );
				m_outputStream.writeInt( mPlayer[i].mPointsScore );
				m_outputStream.writeInt( mPlayer[i].mTotParScore );
	
				// shots per hole
				for ( int j = 0; j < 9; j++ ) {
					m_outputStream.writeByte( mPlayer[i].mShots[j] );
				}
			}
			
			// extra ball box
			m_outputStream.writeBoolean( cObjects.mSprExtraBallBox.getCurrAnim() == 1 );
			m_outputStream.writeInt( cObjects.mSprExtraBallBox.mY );
			
			// rings
			saveObjectData( m_outputStream, cObjects.MAX_RINGS, cObjects.mSprRings, false );

			// boxes
			saveObjectData( m_outputStream, cObjects.MAX_RING_BOXES, cObjects.mSprRingBoxes, true );
				
			// enemies
			saveObjectData( m_outputStream, cObjects.MAX_ENEMIES, cObjects.mSprEnemies, false );
				
			m_outputStream.close();
			m_saveOutputStream.close();
		
			// The array is taken after the streams close so all buffered bytes are included.
			byte m_data[] = m_saveOutputStream.toByteArray();
    		
			gResourceManager.saveData( RMS_GAME, m_data );
		} catch ( Throwable e ) {
		}
	}
	
	// packs the visibility of objects into bytes, eight per byte
	private final static void saveObjectData( DataOutputStream p_OutputStream, int p_Size, cSprite[] p_iActors, boolean p_SkipBroken ) {
		// Object k sets bit k mod 8 of byte k / 8, lowest bit first; with p_SkipBroken, visible
		// objects showing animation 1 are written as 0. For 10 objects with 0, 3 and 9 visible,
		// the bytes are 0x09 then 0x02.
		int m_bitCount = 0;
		byte m_bits = 0;
		
		for ( int k = 0; k < p_Size; k++ ) {
			if ( p_iActors[k].mVisible ) {
				// bitCount 0 gives 1, 1 gives 2, 2 gives 4, and so on, which is 1 << bitCount.
				int m_bit = m_bitCount == 0 ? 1 : 2;
				for ( int n = 0; n < m_bitCount - 1; n++ ) {
					m_bit *= 2;
				}
				// broken objects are stored as inactive
				if ( !p_SkipBroken || p_iActors[k].getCurrAnim() != 1 ) {
					m_bits |= m_bit;
				}
			}
			// Every eighth object flushes a byte, and a partial byte is written after the loop, so
			// p_Size objects take (p_Size + 7) / 8 bytes.
			if ( ++m_bitCount > 7 ) {
				try {
					p_OutputStream.writeByte( m_bits );
				} catch ( Throwable e ) {
				}
				m_bits = 0;
				m_bitCount = 0;
			}
		}
		
		if ( m_bitCount != 0 ) {
			try {
				p_OutputStream.writeByte( m_bits );
			} catch ( Throwable e ) {
			}
		}
	}
	
	/**
	 * Reverse of saveObjectData: it reads one byte per eight objects and sets each object's
	 * visibility from bit k mod 8, stopping after p_Size objects; if a read fails, the previous
	 * byte's bits are reused.
	 */
	private final static void loadObjectData( DataInputStream p_InputStream, int p_Size, cSprite[] p_iActors ) {
		byte m_bits = 0;
		int k = 0;
		
		while ( k < p_Size ) {
			try {
				m_bits = p_InputStream.readByte();
			} catch ( Throwable e ) {
			}
			
			for ( int n = 0; n < 8; n++ ) {
				int m_bit = n == 0 ? 1 : 2;
				for ( int m = 0; m < n - 1; m++ ) {
					m_bit *= 2;
				}
				
				// sets the visibility of this object
				p_iActors[k].mVisible = ( m_bits & m_bit ) != 0;
				if ( ++k >= p_Size ) {
					break;
				}
			}
		}
	}
	
	/**
	 * Restores the autosave into ball, course, player and object state in the order saveGameData
	 * wrote it. It returns false with no record or on a read error, and fields read before the
	 * error keep their new values. Players with no balls are marked out, and objects are
	 * re-initialised for the loaded course before their saved state applies.
	 */
	public final static boolean loadGameData() {
		byte[] m_data = gResourceManager.loadData( RMS_GAME );
			
		if ( m_data == null ) {
			return false;
		}
			
		ByteArrayInputStream m_rmsInStream = new ByteArrayInputStream( m_data );
    		
		DataInputStream m_inputStream = new DataInputStream( m_rmsInStream );

		try {
			cBall.mFPX = m_inputStream.readInt();
			cBall.mFPY = m_inputStream.readInt();
			cBall.mFPAngle = m_inputStream.readInt();
				
			cBall.mReplayFPX = m_inputStream.readInt();
				
			mCurrCourseID = m_inputStream.readByte();
			mCurrHoleID = m_inputStream.readByte();
			mDifficulty = m_inputStream.readByte();
			mGameType = m_inputStream.readByte();

			mTotPlayers = m_inputStream.readByte();
			mCurrPlayerID = m_inputStream.readByte();
				
			for ( int i = 0; i < mTotPlayers; i++ ) {
				mPlayer[i].mCharacter = m_inputStream.readByte();
			}
		
			// current player's shot
			mPlayer[mCurrPlayerID].mShotNumber = m_inputStream.readByte();
			
			for ( int i = 0; i < mTotPlayers; i++ ) {
				mPlayer[i].mBalls = m_inputStream.readByte();
					
				mPlayer[i].mGameOver = ( mPlayer[i].mBalls <= 0 );
					
				mPlayer[i].mRingsPickedUp = m_inputStream.readInt();
				mPlayer[i].mRingsThisHole = m_inputStream.readInt();
				mPlayer[i].mRings = m_inputStream.readInt();
				mPlayer[i].mPointsScore = m_inputStream.readInt();
				mPlayer[i].mTotParScore = m_inputStream.readInt();
			
				// shots per hole
				for ( int j = 0; j < 9; j++ ) {
					mPlayer[i].mShots[j] = m_inputStream.readByte();
				}
			}

			cObjects.init( mCurrCourseID );
	
			// extra ball box
			if ( m_inputStream.readBoolean() ) {
				// A box saved as showing animation 1 is restored visible with frame height 11 and
				// that animation; otherwise it gets frame height 22 and animation 0.
				cObjects.mSprExtraBallBox.mFrameHeight = 11;
				cObjects.mSprExtraBallBox.playAnim( 1, true, false );
				cObjects.mSprExtraBallBox.mVisible = true;
				cObjects.mSprExtraBallBox.mY = m_inputStream.readInt();
			} else {
				cObjects.mSprExtraBallBox.mFrameHeight = 22;
				cObjects.mSprExtraBallBox.playAnim( 0, true, true );
				cObjects.mSprExtraBallBox.mY = m_inputStream.readInt();
			}
	    			
			// rings
			loadObjectData( m_inputStream, cObjects.MAX_RINGS, cObjects.mSprRings );
			// boxes
			loadObjectData( m_inputStream, cObjects.MAX_RING_BOXES, cObjects.mSprRingBoxes );
			// enemies
			loadObjectData( m_inputStream, cObjects.MAX_ENEMIES, cObjects.mSprEnemies );
	                	
			m_inputStream.close();
			m_rmsInStream.close();

			return true;
		} catch ( Throwable e ) {
			return false;
		}
	}

	/**
	 * Writes stats, course tables, hole tables and lock flags in the layout loadScoresUnlocksData
	 * reads. Each initials array is written whole, so it must stay four bytes long; errors skip
	 * the save.
	 */
	public final static void saveScoreStatUnlockData(){
		ByteArrayOutputStream m_OutStream = new ByteArrayOutputStream();
		DataOutputStream m_outputStream = new DataOutputStream( m_OutStream );

		try {
			m_outputStream.writeInt( mTotBirdsFreed );
			m_outputStream.writeByte( mBestRingsShot );
			m_outputStream.writeInt( mBestLongestDrive );
			m_outputStream.writeInt( mBestLongestPutt );
			m_outputStream.writeInt( mTotChipIns );
			m_outputStream.writeInt( mTotHolesInOne );

			for ( int i = 0; i < mScoreTable.length; i++ ) {
				for ( int j = 0; j < TABLE_ENTRIES; j++ ) {
					m_outputStream.writeInt( mScoreTable[i][j] );
					m_outputStream.writeInt( mScoreTablePars[i][j] );
					m_outputStream.write( mInitialTable[i][j] );
				}
			}

			for ( int i = 0; i < mHoleScoreTable.length; i++ ) {
				m_outputStream.writeInt( mHoleScoreTable[i] );
				m_outputStream.writeInt( mHoleScoreTablePars[i] );
				m_outputStream.write( mHoleInitialTable[i] );
			}

			for ( int i = 0; i < mHoleLocked.length; i++ ) {
				m_outputStream.writeBoolean( mHoleLocked[i] );
			}

			m_outputStream.close();
			m_OutStream.close();

			byte m_data[] = m_OutStream.toByteArray();
			gResourceManager.saveData( RMS_RECORDS, m_data );
		} catch ( Throwable e ) {
		}
	}

	/**
	 * Replaces a hole's single entry, storing the given initials array itself rather than a copy.
	 */
	public final static void setHoleHighScore( int p_Hole, int p_Score, int p_Pars, byte[] p_Initials ){
		mHoleScoreTable[p_Hole] = p_Score;
		mHoleScoreTablePars[p_Hole] = p_Pars;
		mHoleInitialTable[p_Hole] = p_Initials;
	}
	
	// scores in descending order
	public final static boolean setHighScore( int p_Course, int p_Score, int p_Par, byte[] p_Initials ) {
		// find the position of the new score
		int pos = 0;
	    
		// Finds the first row whose score is not higher, so equal scores go below existing ones.
		// With 50000, 40000, 30000, 20000, 10000, a score of 35000 gets position 2, and the table
		// becomes 50000, 40000, 35000, 30000, 20000.
		while ( pos < TABLE_ENTRIES && p_Score < mScoreTable[p_Course][pos] ) {
			pos++;
		}
	    
		if ( pos < TABLE_ENTRIES ) {
			// New row arrays are built and swapped in. Rows above pos keep their existing initials
			// arrays, and the new initials are copied, so p_Initials may be at most four bytes.
			int[] m_ScoreRegister = new int[TABLE_ENTRIES];
			int[] m_ParRegister = new int[TABLE_ENTRIES];
			byte[][] m_InitialRegister = new byte[TABLE_ENTRIES][INITIAL_CHARS + 1];
		    
			// scores above the position remain untouched
			for ( int i = 0; i < pos; i++ ) {
				m_ScoreRegister[i] = mScoreTable[p_Course][i];
				m_ParRegister[i] = mScoreTablePars[p_Course][i];
				m_InitialRegister[i] = mInitialTable[p_Course][i];
			}
		    
			// scores below the position move down one, the last is dropped
			for ( int i = pos; i < TABLE_ENTRIES - 1; i++ ) {
				m_ScoreRegister[i + 1] = mScoreTable[p_Course][i];
				m_ParRegister[i + 1] = mScoreTablePars[p_Course][i];
				m_InitialRegister[i + 1] = mInitialTable[p_Course][i];
			}
		    
			// insert the new score
			m_ScoreRegister[pos] = p_Score;
			m_ParRegister[pos] = p_Par;
			System.arraycopy( p_Initials, 0, m_InitialRegister[pos], 0, p_Initials.length );
		    
			// copy back all registers to this course's score array
			mScoreTable[p_Course] = m_ScoreRegister;
			mScoreTablePars[p_Course] = m_ParRegister;
			mInitialTable[p_Course] = m_InitialRegister;
	    	
			return true;
		} else {
			return false;
		}    
	}
	
	/**
	 * A hole score must beat the stored score strictly; a tie does not count.
	 */
	private final static boolean isHoleHighScore( int p_Hole, int p_Score ) {
		return p_Score > mHoleScoreTable[p_Hole];
	}
	
	// check if score would enter the course table
	private final static boolean isHighScore( int p_Course, int p_Score ) {
		// The same scan as setHighScore, without changing anything; a score qualifies if it ranks
		// within the five rows, including a tie with the last.
		int pos = 0;
	    
		while ( pos < TABLE_ENTRIES && p_Score < mScoreTable[p_Course][pos] ) {
			pos++;
		}
	    
		return ( pos < TABLE_ENTRIES );
	}
	
	/**
	 * Game over begins with the first player's screens.
	 */
	public final static void startGameOver() {
		mCurrPlayerID = 0;
		mGameLoopState = GL_GAME_OVER;
	}

	/**
	 * Ends a single-hole game: saves records, returns to the menu and makes the best scorer
	 * current, the first on ties. If that score beats the hole record, name entry opens, with
	 * fresh initials in multiplayer; otherwise the autosave is removed and the main menu shows.
	 */
	private final static void singleHoleOver() {
		mGameState = gState.MENU;
		saveScoreStatUnlockData();
		_mUI.resetMenu();

		// find the best player
		int m_bestScore = -1;
		for ( byte i = 0; i < mTotPlayers; i++ ) {
			if ( mPlayer[i].mPointsScore > m_bestScore ) {
				m_bestScore = mPlayer[i].mPointsScore;
				mCurrPlayerID = i;
			}
		}

		// check for a high score
		if ( isHoleHighScore( mCurrHoleID - 1 + mCurrCourseID * 9, mPlayer[mCurrPlayerID].mPointsScore ) ) {
			if ( mTotPlayers > 1 ) {
				cUI.mEntryCount = 0;
				cUI.mCurrChar = 0;
				cUI.mInitials = new byte[INITIAL_CHARS + 1];
			}
            
			_mUI.pushMode( cUI.uiModes.UI_ENTER_NAME );
		} else {
			gResourceManager.deleteSaveData( RMS_GAME );
			_mUI.setMainMenu();
		}
	}

	/**
	 * Draws the p_Width by p_Height region at (p_X, p_Y) of p_Image at (p_DrawX, p_DrawY) by
	 * clipping to the target rectangle and offsetting the whole image. It skips regions fully
	 * off-screen and leaves the clip set.
	 */
	public final static void renderImage( Graphics p_Graphics, Image p_Image, int p_X, int p_Y, int p_Width, int p_Height, int p_DrawX, int p_DrawY ) {
		if ( p_DrawX + p_Width >= 0 && p_DrawX <= _mWidth && p_DrawY + p_Height >= 0 && p_DrawY <= _mHeight ) {
			p_Graphics.setClip( p_DrawX, p_DrawY, p_Width, p_Height ); 
			p_Graphics.drawImage( p_Image, -p_X + p_DrawX, -p_Y + p_DrawY, Graphics.TOP | Graphics.LEFT );
		}
	}

	/**
	 * Asks the platform to open the URL, prints any failure, and quits in either case.
	 */
	public final void exitToURL( String p_Url ) {
		try {
			_mMidlet.platformRequest( p_Url );
		} catch ( Throwable e ) {
			e.printStackTrace();
		}
		quitApp();
	}

	/**
	 * Bounded random source seeded at startup; it keeps a reference to the owning canvas.
	 */
	static class Random extends java.util.Random {

		private final cCanvas owner;

		public Random( cCanvas owner, long seed ) {
			super( seed );
			this.owner = owner;
		}

		/**
		 * Returns 0 to n - 1 from 31 random bits. For a power of two it scales and keeps the top
		 * bits, so n = 8 keeps the top three. Otherwise it uses bits mod n and redraws when bits -
		 * val + (n - 1) overflows negative, which rejects the incomplete last block so every value
		 * is equally likely.
		 */
		public int nextInt( int n ) {
			if ( n <= 0 ) {
				throw new IllegalArgumentException( "n must be positive" );
			}
			if ( ( n & -n ) == n ) {  // i.e., n is a power of 2
				return (int) ( ( n * (long) next( 31 ) ) >> 31 );
			}
			int bits, val;
			do {
				bits = next( 31 );
				val = bits % n;
			} while ( bits - val + ( n - 1 ) < 0 );
			return val;
		}
	}

	/*
	 * ********************************************************************************************#
	 * all local interfaces
	 * ********************************************************************************************#
	 */
	public interface gameSettings {
		/**
		 * Indices into mGameSettings and into the options record bytes; TOTAL_SETTINGS sizes both.
		 */
		byte
			VOLUME_MUSIC = 0,
			VOLUME_SOUND = 1,
			TOTAL_SETTINGS = 2;
	}
	
	public interface soundChannels {
		/**
		 * Channel numbers for playAudio, in the same order as the pairs in the bank built in
		 * GAME_LOAD.
		 */
		byte MUSIC_UI = 0,
			MUSIC_INTRO = 1,
			MUSIC_LOOP = 2,
			SUCCESS = 3,
			FAIL = 4,
			SCORE_CHING = 5;
	}

	public interface uiSoundChannels {
		/**
		 * Same value as soundChannels.MUSIC_UI.
		 */
		byte MUSIC_UI = 0;
	}
}
