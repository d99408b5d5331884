/*
 * Runs the game's menus and in-game overlay screens on a MIDP canvas. The table uiDsgn describes
 * each menu: its header, soft keys, panel type and option list. usrActionUI carries out the
 * negative action codes those options carry, by pushing a new mode, changing the game state or
 * starting a load. Each frame, update lets menuKeyEvent handle panel-specific keys first and
 * passes the rest to crlUI; drawing goes through render, drawSurround, usrDrawOptions and
 * usrDrawPanel. Static helpers draw the HUD, power and spin gauges, hole banners, scorecards,
 * stats and score tables straight from cCanvas, cCourse and cBall state. They all share static
 * fields (screen size, fonts, ring sprite, cursors), so a cUI must be built and postLoadSetup run
 * before anything is drawn or updated.
 */
package CalsaRix;

import Coral.Audio.crlAudioManager;
import Coral.Graphics2D.crlFont;
import Coral.UI.crlUI;
import Coral.Util.crlResourceManager;
import Coral.crlCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class cUI extends crlUI
{

	/**
	 * Menu codes shared by the layout table and usrActionUI. Negative SET_ values are actions that
	 * usrActionUI performs. Positive UI_ values are screen modes; each one matches the first entry
	 * of one uiDsgn row and is the value handed to pushMode.
	 */
	public interface uiModes
	{
		public static final byte			SET_GET_THE_GAME					= -30;
		public static final byte			SET_GET_MORE_GAMES					= -29;
		public static final byte			SET_SOUND							= -28;
		public static final byte			SET_MUSIC							= -27;
		public static final byte			SET_RESUME							= -26;
		public static final byte			SET_RESTART_HOLE					= -25;
		public static final byte			SET_PAUSE_SINGLE_HOLE				= -24;
		public static final byte			SET_PAUSE							= -23;
		public static final byte			SET_ENTER_NAME_DELETE				= -22;
		public static final byte			SET_ENTER_NAME						= -21;
		public static final byte			SET_EXIT_TO_MENU					= -20;
		public static final byte			SET_STATS_SCREEN					= -19;
		public static final byte			SET_SCORECARD						= -18;
		public static final byte			SET_RESUME_GAME						= -17;
		public static final byte			SET_EXIT							= -16;
		public static final byte			SET_PAUSE_MENU						= -15;
		public static final byte			SET_EXIT_GAME_AYS					= -14;
		public static final byte			SET_RESET_DATA						= -13;
		public static final byte			SET_RESET_RECORDS					= -12;
		public static final byte			SET_CONTINUE						= -11;
		public static final byte			SET_DIFFICULTY						= -10;
		public static final byte			SET_HOLE							= -9;
		public static final byte			SET_COURSE							= -8;
		public static final byte			SET_BACK_CHOOSE_COURSE				= -7;
		public static final byte			SET_BACK_CHOOSE_CHARS				= -6;
		public static final byte			SET_CHAR							= -5;
		public static final byte			SET_NUM_PLAYERS						= -4;
		public static final byte			SET_GAME_TYPE						= -3;
		public static final byte			SET_NEW_GAME_AYS					= -2;
		public static final byte			SET_MAIN_MENU						= -1;

		/**
		 * Zero is the shared "nothing" value: drawSurround skips a zero soft-key text, and many
		 * layout rows hold 0 in their action slots.
		 */
		public static final byte			UI_NULL								= 0;
		public static final byte			UI_MAIN_MENU						= 1;
		public static final byte			UI_NEW_GAME							= 2;
		public static final byte			UI_NEW_GAME_AYS						= 3;
		public static final byte			UI_RECORDS							= 4;
		public static final byte			UI_OPTIONS							= 5;
		public static final byte			UI_HELP								= 6;
		public static final byte			UI_CONTROLS							= 7;
		public static final byte			UI_HOW_TO_PLAY						= 8;
		public static final byte			UI_GAME_MODES						= 9;
		public static final byte			UI_DIFFICULTY_LEVELS				= 10;
		public static final byte			UI_TOP_TIPS							= 11;
		public static final byte			UI_ABOUT							= 12;
		public static final byte			UI_EXIT_GAME_AYS					= 13;
		public static final byte			UI_CHOOSE_NUM_PLAYERS				= 14;
		public static final byte			UI_CHOOSE_CHARS						= 15;
		public static final byte			UI_CHOOSE_COURSE					= 16;
		public static final byte			UI_CHOOSE_DIFF						= 17;
		public static final byte			UI_CHOOSE_HOLE						= 18;
		public static final byte			UI_HIGH_SCORES						= 19;
		public static final byte			UI_OVERALL_HIGH_SCORES				= 20;
		public static final byte			UI_COURSE_HIGH_SCORES				= 21;
		public static final byte			UI_HOLE_HIGH_SCORES					= 22;
		public static final byte			UI_STATS							= 23;
		public static final byte			UI_RESET_RECORDS_AYS				= 24;
		public static final byte			UI_RESET_DATA_AYS					= 25;
		public static final byte			UI_PAUSE							= 26;
		public static final byte			UI_PAUSE_SINGLE_HOLE				= 27;
		public static final byte			UI_INTERRUPT_PAUSE_GAME				= 28;
		public static final byte			UI_PAUSE_OPTIONS					= 29;
		public static final byte			UI_PAUSE_SINGLE_HOLE_OPTIONS		= 30;
		public static final byte			UI_EXIT_TO_MENU_AYS					= 31;
		public static final byte			UI_ENTER_NAME						= 32;
		public static final byte			UI_RESTART_HOLE_AYS					= 33;
		public static final byte			UI_GET_MORE_GAMES_AYS				= 34;
		public static final byte			UI_GET_THE_GAME_AYS					= 35;
		public static final byte			UI_MENU_PAUSE						= 36;

	}

	/**
	 * Panel kinds, stored at index 7 of each layout row. usrDrawPanel draws extra content by this
	 * value. menuKeyEvent gives the arrow and back keys their own meaning on the course and hole
	 * high score, character, name and hole panels.
	 */
	private interface uiPanel
	{
		public static final byte			NONE										= 0;
		public static final byte			OVERALL_HIGH_SCORES							= 1;
		public static final byte			COURSE_HIGH_SCORES							= 2;
		public static final byte			HOLE_HIGH_SCORES							= 3;
		public static final byte			HELP										= 4;
		public static final byte			ABOUT										= 5;
		public static final byte			STATS										= 6;
		public static final byte			MODE_SELECT									= 7;
		public static final byte			CHAR_SELECT									= 8;
		public static final byte			COURSE_SELECT								= 9;
		public static final byte			DIFFICULTY_SELECT							= 10;
		public static final byte			ENTER_NAME									= 11;
		public static final byte			HOLE_SELECT									= 12;
	}

	static final int							MBOOSTER_MAX_INSTANCES				= 1;

	// basic colours
	private static final int					BLACK								= 0x000000;
	public static final int						WHITE								= 0xFFFFFF;
	private static final int					BLUE								= 0x537ECB;
	/**
	 * Plain 0xRRGGBB colours for Graphics.setColor. Because DARK_BLUE has no alpha byte, it is
	 * also the fully transparent pixel of the fade strip built in postLoadSetup.
	 */
	public static final int						DARK_BLUE							= 0x10205C;
	private static final int					YELLOW								= 0xE7E300;
	private static final int					GREEN								= 0x00F500;
	private static final int					RED									= 0xF50000;

	// font colours
	public static final byte					FONT_YELLOW							= 0;
	/**
	 * Indexes into mFont, each matching the slot postLoadSetup fills: FONT_YELLOW is slot 0 and
	 * FONT_RED slot 4.
	 */
	public static final byte					FONT_BIG							= 1;
	public static final byte					FONT_WHITE							= 2;
	public static final byte					FONT_GREEN							= 3;
	public static final byte					FONT_RED							= 4;

	// logo Y position
	public static final byte					LOGO_TOP_Y							= 5;
	/**
	 * Box margins that renderScorecard passes to renderScreenBorder.
	 */
	private static final byte					SS_MARGIN_LEFT = 1;
	private static final byte					SS_MARGIN_RIGHT = 1;
	private static final byte					SS_MARGIN_TOP = 3;
	private static final byte					SS_MARGIN_BOTTOM = 2;
	/**
	 * MENU_TITLE_Y is where drawSurround starts the wrapped header. MENU_OPTIONS_Y is the top of
	 * the option list passed to crlUI.render and the base y for most panel drawing.
	 */
	private static final byte					MENU_TITLE_Y						= 54;
	private static final byte					MENU_OPTIONS_Y						= 75;

	private static final byte					TRUE								= 1;
	private static final byte					FALSE								= 0;

	/**
	 * One row per screen. Index 0 is the UI_ mode, 2 the header text ID, and 3 and 5 the left and
	 * right soft-key text IDs. Indexes 4 and 6 hold the uiModes codes paired with those keys; the
	 * name-entry row, for example, pairs them with SET_ENTER_NAME and SET_ENTER_NAME_DELETE. Index
	 * 7 is the uiPanel kind and 8 the number of visible options. Options follow as triples from
	 * index 11: a text ID, then a SET_ action or UI_ mode, then 0. Other code here rewrites rows
	 * 0, 2, 3, 22, 23 and 25 by position, so inserting or reordering rows breaks those writes. A
	 * row may hold more triples than its count; only the first count are shown.
	 */
	public static int[][]									uiDsgn								=
{
{
  1, 5, cCanvas.DEMO ? 2 : 3, 10, 0, 12, -14, 0, cCanvas.mUpsell ? 7 : 6, 5, 1,
  9, -11, 0,
  4, 2, 0,
  5, 4, 0,
  6, 5, 0,
  7, 6, 0,
  8, 12, 0,
  119, 34, 0
},
{
  2, 5, 4, 10, 0, 11, -1, 7, 3, 5, 1,
  16, -3, 0,
  17, -3, 0,
  18, -3, 0
},
{
  5, 5, 6, 10, 0, 11, -1, 0, 3, 5, 1,
  54, -27, 0,
  47, 24, 0,
  48, 25, 0
},
{
  29, 5, 6, 10, 0, 11, -15, 0, 1, 5, 1,
  54, -27, 0
},
{
  6, 5, 7, 10, 0, 11, -1, 0, 5, 5, 1,
  61, 7, 0,
  62, 8, 0,
  63, 9, 0,
  64, 10, 0,
  65, 11, 0
},
{
  7, 5, 61, 0, 0, 11, 6, 4, 0, 5, 1
},
{
  8, 5, 62, 0, 0, 11, 6, 4, 0, 5, 1
},
{
  9, 5, 63, 0, 0, 11, 6, 4, 0, 5, 1
},
{
  10, 5, 64, 0, 0, 11, 6, 4, 0, 5, 1
},
{
  11, 5, 65, 0, 0, 11, 6, 4, 0, 5, 1
},
{
  4, 5, 5, 10, 0, 11, -1, 0, 2, 5, 1,
  40, 19, 0,
  42, 23, 0
},
{
  19, 5, 40, 10, 0, 11, 4, 0, 3, 5, 1,
  41, 20, 0,
  73, 21, 0,
  74, 22, 0
},
{
  20, 5, 40, 0, 0, 11, 19, 1, 0, 5, 2
},
{
  21, 5, 40, 0, 0, 11, 19, 2, 0, 5, 2
},
{
  22, 5, 40, 0, 0, 11, 19, 3, 0, 5, 2
},
{
  32, 1, 114, 10, -21, 116, -22, 11, 0, 5, 1
},
{
  12, 5, 8, 0, 0, 11, -1, 5, 0, 5, 1
},
{
  31, 5, 13, 10, 0, 11, -1, 0, 2, 5, 1,
  15, -1, 0,
  14, -16, 0
},
{
  24, 5, 13, 10, 0, 11, 5, 0, 2, 5, 1,
  15, 5, 0,
  14, -12, 0
},
{
  25, 5, 13, 10, 0, 11, 5, 0, 2, 5, 1,
  15, 5, 0,
  14, -13, 0
},
{
  16, 5, 31, 10, 0, 11, -7, 9, 3, 5, 1,
  32, -8, 0,
  33, -8, 0,
  34, -8, 0
},
{
  17, 5, 35, 10, 0, 11, -6, 10, 3, 5, 1,
  36, -10, 0,
  37, -10, 0,
  38, -10, 0
},
{
  26, 5, 77, 10, 0, 11, -17, 0, 6, 5, 1,
  78, -17, 0,
  117, 33, 0,
  6, 29, 0,
  79, -18, 0,
  43, -19, 0,
  3, 13, 0
},
{
  27, 5, 77, 10, 0, 11, -17, 0, 4, 5, 1,
  78, -17, 0,
  117, 33, 0,
  6, 30, 0,
  3, 13, 0
},
{
  28, 5, 77, 10, 0, 11, -17, 0, 3, 5, 1,
  78, -17, 0,
  6, 29, 0,
  3, 13, 0
},
{
  30, 5, 6, 10, 0, 11, -24, 0, 1, 5, 1,
  54, -27, 0
},
{
  13, 5, 13, 10, 0, 11, -15, 0, 2, 5, 1,
  15, -15, 0,
  14, -20, 0
},
{
  18, 5, 39, 10, -9, 11, 16, 12, 0, 5, 1
},
{
  33, 5, 118, 10, 0, 11, -15, 0, 2, 5, 1,
  15, -15, 0,
  14, -25, 0
},
{
  3, 5, 13, 10, 0, 11, -1, 0, 2, 5, 1,
  15, -1, 0,
  14, 2, 0
},
{
  15, 5, 24, 10, 0, 11, 0, 8, 3, 5, 2,
  -1, -5, 0,
  -1, -5, 0,
  -1, -5, 0,
  -1, -5, 0
},
{
  14, 5, 19, 10, 0, 11, 2, 0, 3, 5, 1,
  20, -4, 0,
  21, -4, 0,
  22, -4, 0
},
{
  23, 5, 42, 0, 0, 11, 4, 6, 0, 5, 1
},
{
  34, 5, 13, 10, 0, 11, -1, 0, 2, 5, 1,
  15, -1, 0,
  14, -29, 0
},
{
  35, 5, 120, 10, 0, 0, 0, 0, 2, 5, 1,
  15, -1, 0,
  14, -30, 0
},
{
  36, 5, 77, 10, 0, 0, 0, 0, 1, 5, 1,
  9, -26, 0
}
}; // end UI layout

	/**
	 * Six key codes that, typed one after another on the About panel, unlock everything.
	 * _CheatProgress counts how many have matched in a row.
	 */
	private static int[]						_CheatKeySeq						= new int[] {Canvas.KEY_NUM2,Canvas.KEY_NUM2,Canvas.KEY_NUM0,Canvas.KEY_NUM2,Canvas.KEY_NUM8,Canvas.KEY_NUM2};
	private static byte							_CheatProgress						= 0;

	/**
	 * Index of the player now choosing a character. SET_CHAR advances it, the back key in
	 * menuKeyEvent steps it back, and it returns to 0 whenever character selection restarts.
	 */
	private static byte							_mCurrPlayer						= 0;

	/**
	 * One flag per character, three in all, set when a player takes that character so later
	 * players skip it.
	 */
	public static boolean[]								mCharacterSelected;
	/**
	 * ARGB pixels of the 18-row dither strip, built once in postLoadSetup and wrapped in
	 * _mImgFade.
	 */
	private static int[]							mHoleCompleteFade;

	/**
	 * Ring animation beside the highlighted option. Animation 0 idles; animation 1 runs once a
	 * game has been chosen, and reaching its end frame triggers the actual load.
	 */
	private static cSprite						_mSprUIRing;
	private cCanvas								_mCanvas;
	/**
	 * Set when an option has committed to starting a game. usrDrawOptions loads resources and
	 * clears it once the ring reaches the end of animation 1. The exit and back actions are
	 * ignored while it is set.
	 */
	private static boolean						_mStartGame;

	/**
	 * Disc image drawn behind the banner text of the hole intro, game over, hole complete and
	 * unlock screens; it must be non-null before those run.
	 */
	public static Image							mImgHUDDisc;
	private static Image						_mImgFade;

	/**
	 * Canvas size, copied by the constructor. Every static render helper reads these, so they only
	 * hold the right values after a cUI has been built.
	 */
	private static int							_mWidth;
	private static int							_mHeight;

	/**
	 * Snapshot of the highlighted option and its text width. It is frozen once ring animation 1
	 * starts, so the ring stays on the option that was chosen even if the cursor moves.
	 */
	private static int							_mOption;
	private static int							_mTextWidth;

	/**
	 * Name entry state. mEntryCount is the slot being edited and mInitials holds the characters,
	 * with one slot beyond INITIAL_CHARS. mCurrChar is the 0–36 letter index shown in the current
	 * slot.
	 */
	public static byte							mEntryCount;
	public static byte[]						mInitials;
	public static byte							mCurrChar;
	/**
	 * Hole number (1–9) on the hole select panel, wrapping at both ends.
	 */
	private static byte							_mHoleSelect						= 1;
	/**
	 * Arrow highlight flags. menuKeyEvent clears all four on every call and sets one when its key
	 * acts, so an arrow lights only on the frame of the press.
	 */
	private static boolean						_mUpArrow;
	private static boolean						_mDownArrow;
	private static boolean						_mRightArrow;
	private static boolean						_mLeftArrow;
	/**
	 * Counter passed to the fonts' flashing print. update adds one each frame and sets it to -1 on
	 * any input.
	 */
	private static int							_mFlashChar							= 0;
	/**
	 * Course (0–2) shown by the course and hole high score panels; left and right cycle it.
	 */
	private static byte							_mHighScoreCourse;
	private static boolean						_mHighScoresBottom;
	/**
	 * Scratch buffer that drawSurround passes to printWrapped.
	 */
	private static byte[]						_mWork								= new byte[50];
	/**
	 * "Already ranked" flags used by renderMultiplayerScores, one slot per possible player
	 * (three).
	 */
	private static boolean[]					_mPrinted							= new boolean[3];

	/**
	 * Stores the canvas and copies its size into the static width and height fields. Fonts, the
	 * ring sprite and the fade strip are not ready until postLoadSetup runs.
	 */
	public cUI ( cCanvas canvasParam )
	{
		_mCanvas = canvasParam;
		_mWidth = _mCanvas.getWidth ( );
		_mHeight = _mCanvas.getHeight ( );
	}

	/**
	 * Builds the objects that need loaded resources: the five fonts in FONT_ slot order, the ring
	 * sprite, the music option labels and the hole-complete fade strip. It must run after
	 * resources are available and before update or any render call, since those use mFont and
	 * _mSprUIRing without null checks.
	 */
	public void postLoadSetup ( )
	{

		mFont = new crlFont[5];

		mFont[0] = new crlFont ( );
		mFont[0].open ( crlCanvas.gResourceManager.getIMPByID ( 617666119648805l ), 10, 11 );
		// The clip bounds are static on crlFont and so shared by every font. Each pair here
		// overwrites the one before, so when this method ends the top is at half the height and
		// the bottom 20 pixels above the screen bottom.
		crlFont.mClipTop = _mHeight >> 1;
		crlFont.mClipBottom = _mHeight;

		mFont[1] = new crlFont ( );
		mFont[1].open ( crlCanvas.gResourceManager.getIMPByID ( 595185534338416l ), 16, 14 );
		crlFont.mClipTop = 0;
		crlFont.mClipBottom = _mHeight;

		mFont[2] = new crlFont ( );
		mFont[2].open ( crlCanvas.gResourceManager.getIMPByID ( 580308755309143l ), 10, 11 );
		crlFont.mClipTop = _mHeight >> 1;
		crlFont.mClipBottom = _mHeight;

		mFont[3] = new crlFont ( );
		mFont[3].open ( crlCanvas.gResourceManager.getIMPByID ( 632348398627345l ), 10, 11 );
		crlFont.mClipTop = _mHeight >> 1;
		crlFont.mClipBottom = _mHeight - 20;

		mFont[4] = new crlFont ( );
		mFont[4].open ( crlCanvas.gResourceManager.getIMPByID ( 635172243351512l ), 10, 11 );
		crlFont.mClipTop = _mHeight >> 1;
		crlFont.mClipBottom = _mHeight - 20;

		// Animation 0 loops frames 0–3 and animation 1 frames 4–8, both with a step value of 160.
		// The idle animation starts at once.
		_mSprUIRing = new cSprite ( _mWidth, _mHeight, 0, 0, 8, 8, 2 );
		_mSprUIRing.setAnimProps ( 0, cObjects.mFrm0to3, cObjects.mFrm0to3.length, 160 );
		_mSprUIRing.setAnimProps ( 1, cObjects.mFrm4to8, cObjects.mFrm4to8.length, 160 );
		_mSprUIRing.playAnim ( 0, true, true );

		_mHighScoreCourse = 0;
		_mStartGame = false;

		// Music labels are consecutive text IDs from TXT_MUSIC_OFF, so volume v shows text
		// TXT_MUSIC_OFF + v. The label is the first option text (index 11) of the options, pause
		// options and single-hole pause options rows, which are uiDsgn rows 2, 3 and 25.
		if ( cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] > 0 )
		{
			uiDsgn[2][11] = cUItext.TXT_MUSIC_OFF + cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC];
			uiDsgn[3][11] = cUItext.TXT_MUSIC_OFF + cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC];
			uiDsgn[25][11] = cUItext.TXT_MUSIC_OFF + cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC];
			cCanvas.mGameSettings[1] = 0;
		}
		else
		{
			uiDsgn[2][11] = cUItext.TXT_MUSIC_OFF;
			uiDsgn[3][11] = cUItext.TXT_MUSIC_OFF;
			uiDsgn[25][11] = cUItext.TXT_MUSIC_OFF;
		}

		// This is DARK_BLUE with a full alpha byte. The other pixels use DARK_BLUE with a zero
		// alpha byte, which createRGBImage treats as transparent when alpha processing is on.
		int pixel = 0xFF10205C;
		mHoleCompleteFade = new int[_mWidth * 18];

		// pixelY steps once per pixel, so the two colours alternate along a row. It steps once
		// more at each row start, which flips the phase. For an even width this gives a
		// checkerboard: row 0 starts transparent (i 0, pixelY 1, odd), and row 1 starts opaque (i
		// = width, pixelY width + 2, even).
		int pixelY = 0;
		for ( int i = 0; i < mHoleCompleteFade.length; i++ )
		{

			if ( i % _mWidth == 0 )
			{
				pixelY++;
			}

			if ( pixelY % 2 != 0 )
			{
				mHoleCompleteFade[i] = DARK_BLUE;
			}
			else
			{
				mHoleCompleteFade[i] = pixel;
			}

			pixelY++;
		}

		// 18 rows high; renderHoleComplete draws it behind each score line to half-darken what
		// lies beneath.
		_mImgFade = Image.createRGBImage ( mHoleCompleteFade, _mWidth, 18, true );

	}

	/**
	 * Returns the menu to its idle look. It stops leftover audio unless menu music is already
	 * playing or the game loop is in the holed start or finish state. It also puts the ring back
	 * on its idle animation and resets the high score panel to course 0. The null check lets it
	 * run before postLoadSetup has built the ring.
	 */
	public static void resetMenu ( )
	{

		if ( !cCanvas.mAudioManager.isStarted ( cCanvas.soundChannels.MUSIC_UI ) && cCanvas.mGameLoopState != cCanvas.GL_HOLED_START && cCanvas.mGameLoopState != cCanvas.GL_HOLED_FINISH )
		{
			cCanvas.mAudioManager.stopAllAudio ( );
		}

		if ( _mSprUIRing != null )
		{
			_mSprUIRing.playAnim ( 0, true, true );
		}

		_mHighScoreCourse = 0;

	}

	/**
	 * Rewrites row 23 (UI_PAUSE_SINGLE_HOLE) and then pushes it. "Restart hole" is offered only
	 * when no load was interrupted and the player's balls plus the value of checkProgress(false)
	 * exceed 1. With restart the row has 4 options: resume, restart (leads to
	 * UI_RESTART_HOLE_AYS), options (leads to UI_PAUSE_SINGLE_HOLE_OPTIONS) and exit (leads to
	 * UI_EXIT_GAME_AYS). Without restart, the last two move up one slot and the count drops to 3.
	 */
	public void setPauseSingleHole ( )
	{

		int rings = cCanvas.mPlayer[cCanvas.mCurrPlayerID] == null ? 0 : cCanvas.mPlayer[cCanvas.mCurrPlayerID].checkProgress ( false );

		if ( !cCanvas.mLoadBarInterrupt && ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls + rings > 1 ) )
		{
			// Options start at index 11 in steps of 3, so restart sits at 14/15, options at 17/18
			// and exit at 20/21.
			uiDsgn[23][8] = 4;
			uiDsgn[23][17] = 6;
			uiDsgn[23][18] = 30;
			uiDsgn[23][20] = 3;
			uiDsgn[23][21] = 13;
			uiDsgn[23][14] = 117;
			uiDsgn[23][15] = 33;
		}
		else
		{
			// Options move to 14/15 and exit to 17/18. Indexes 20/21 keep their old values but lie
			// beyond the count of 3, so they are not shown.
			uiDsgn[23][8] = 3;
			uiDsgn[23][14] = 6;
			uiDsgn[23][15] = 30;
			uiDsgn[23][17] = 3;
			uiDsgn[23][18] = 13;
		}

		pushMode ( uiModes.UI_PAUSE_SINGLE_HOLE );
	}

	/**
	 * Same scheme for the full-game pause row 22 (UI_PAUSE). With restart it shows 6 options:
	 * resume, restart, options (leads to UI_PAUSE_OPTIONS), scorecard, stats and exit. Without
	 * restart it shows 5, with every later triple moved up by 3.
	 */
	public void setPause ( )
	{
		int rings = cCanvas.mPlayer[cCanvas.mCurrPlayerID] == null ? 0 : cCanvas.mPlayer[cCanvas.mCurrPlayerID].checkProgress ( false );

		// Example: 3 balls and a checkProgress(false) value of 1 give 3 - 1 = 2, which is more
		// than 1, so restart is offered.
		if ( !cCanvas.mLoadBarInterrupt && ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls - rings > 1 ) )
		{
			uiDsgn[22][17] = 6;
			uiDsgn[22][18] = 29;
			uiDsgn[22][20] = 79;
			uiDsgn[22][21] = -18;
			uiDsgn[22][8] = 6;
			uiDsgn[22][23] = 43;
			uiDsgn[22][24] = -19;
			uiDsgn[22][26] = 3;
			uiDsgn[22][27] = 13;
			uiDsgn[22][14] = 117;
			uiDsgn[22][15] = 33;
		}
		else
		{
			uiDsgn[22][14] = 6;
			uiDsgn[22][15] = 29;
			uiDsgn[22][17] = 79;
			uiDsgn[22][18] = -18;
			uiDsgn[22][8] = 5;
			uiDsgn[22][20] = 43;
			uiDsgn[22][21] = -19;
			uiDsgn[22][23] = 3;
			uiDsgn[22][24] = 13;
		}

		pushMode ( uiModes.UI_PAUSE );
	}

	/**
	 * Pause entry point for outside callers. It acts only while a hole is being played or loaded.
	 * It picks the single-hole menu for single-hole games or after a load-bar interrupt, and the
	 * full pause menu otherwise.
	 */
	public void pause ( )
	{
		if ( crlCanvas.mGameState == cCanvas.gState.GAME || crlCanvas.mGameState == cCanvas.gState.GAME_LOAD )
		{

			if ( cCanvas.mGameType != cCanvas.GAME_HOLE && !cCanvas.mLoadBarInterrupt )
			{
				setPause ( );
			}
			else
			{
				setPauseSingleHole ( );
			}
		}

	}

	/**
	 * Cycles the music volume 0 → 1 → 2 → 3 → 0 and moves the three music labels in step, keeping
	 * each at TXT_MUSIC_OFF + volume. Only on the main options screen does it restart the menu
	 * music at the new level; on the pause options screens only the setting and labels change.
	 */
	private static void toggleMusic ( )
	{

		if ( cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] >= 3 )
		{
			cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] = 0;
			uiDsgn[2][11] = cUItext.TXT_MUSIC_OFF;
			uiDsgn[3][11] = cUItext.TXT_MUSIC_OFF;
			uiDsgn[25][11] = cUItext.TXT_MUSIC_OFF;
		}
		else
		{
			cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC]++;
			uiDsgn[2][11]++;
			uiDsgn[3][11]++;
			uiDsgn[25][11]++;
		}

		if ( getMode ( ) == uiModes.UI_OPTIONS )
		{
			// Music is stopped first so the new volume takes effect on replay; at volume 0 it
			// stays off.
			cCanvas.mAudioManager.stopAudio ( cCanvas.soundChannels.MUSIC_UI );

			if ( cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] > 0 )
			{
				cCanvas.mAudioManager.playAudio ( cCanvas.soundChannels.MUSIC_UI, crlAudioManager.VOLUME_LEVEL[cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC]], 1 );
			}
		}

	}

	private static void playUIRingChing ( )
	{

	}

	/**
	 * Rebuilds row 0 according to whether a saved game exists, saves settings and records, tidies
	 * up and shows the main menu. With a save the list is continue, new game, records, options,
	 * help, about and get more games, shown as 6 or 7 options depending on mUpsell. Without a
	 * save, continue is dropped, everything moves up one slot and the count is 5 or 6. Get more
	 * games always sits last, so the count alone hides it when mUpsell is off.
	 */
	public void setMainMenu ( )
	{
		// menu item selection differs if save game exists
		if ( crlCanvas.gResourceManager.saveDataExists ( cCanvas.RMS_GAME ) )
		{
			// Triples at 11, 14, 17, 20, 23, 26 and 29 hold continue through get more games, each
			// as a text ID followed by its code.
			uiDsgn[0][8] = 6+(cCanvas.mUpsell?1:0);
			uiDsgn[0][11] = 9;
			uiDsgn[0][12] = -11;
			uiDsgn[0][14] = 4;
			uiDsgn[0][15] = -2;
			uiDsgn[0][17] = 5;
			uiDsgn[0][18] = 4;
			uiDsgn[0][20] = 6;
			uiDsgn[0][21] = 5;
			uiDsgn[0][23] = 7;
			uiDsgn[0][24] = 6;
			uiDsgn[0][26] = 8;
			uiDsgn[0][27] = 12;
			uiDsgn[0][29] = 119;
			uiDsgn[0][30] = 34;
		}
		else
		{
			// Without continue, new game takes slot 11. The triple at 29/30 keeps its old values
			// but lies beyond the count.
			uiDsgn[0][8] = 5+(cCanvas.mUpsell?1:0);
			uiDsgn[0][11] = 4;
			uiDsgn[0][12] = -2;
			uiDsgn[0][14] = 5;
			uiDsgn[0][15] = 4;
			uiDsgn[0][17] = 6;
			uiDsgn[0][18] = 5;
			uiDsgn[0][20] = 7;
			uiDsgn[0][21] = 6;
			uiDsgn[0][23] = 8;
			uiDsgn[0][24] = 12;
			uiDsgn[0][26] = 119;
			uiDsgn[0][27] = 34;
		}

		cCanvas.saveOptionData ( );
		cCanvas.saveScoreStatUnlockData ( );

		// tidy up

		resetMenu ( );
		cCanvas.mTotPlayers = 1; // reset total players

		pushMode ( uiModes.UI_MAIN_MENU );

		// Cleared so that later pause and resume choices take the normal, non-interrupted paths.
		cCanvas.mLoadBarInterrupt = false;

	}

	/**
	 * Carries out one negative SET_ code from uiModes, reached when an option or soft key carrying
	 * that code is chosen. option is the highlighted index on entry. Several cases read it as a
	 * game type, player count, character, difficulty or course index, so the option order in each
	 * layout row must match those values.
	 */
	protected void usrActionUI ( int msgParam )
	{

		int i = 0;
		int option = _mUIoption;

		switch ( msgParam )
		{
			// Both upsell cases pass a URL held by cCanvas to exitToURL.
			case uiModes.SET_GET_THE_GAME:
			{
				_mCanvas.exitToURL (cCanvas.mDemoURL);
				break;
			}

			case uiModes.SET_GET_MORE_GAMES:
			{
				_mCanvas.exitToURL (cCanvas.mUpsellURL);
				break;
			}

			case uiModes.SET_MUSIC:
			{

				toggleMusic ( );
				break;
			}
			// Returns from an interrupt pause to the mode stored in cCanvas.mInterruptMode,
			// stopping all audio first if the game is paused. If the canvas was in the INTERRUPTED
			// state, menu music restarts and the state goes back to MENU.
			case uiModes.SET_RESUME:
			{
				if ( cCanvas.mPaused )
				{
					cCanvas.mAudioManager.stopAllAudio ( );
				}

				pushMode ( cCanvas.mInterruptMode );
				cCanvas.mLoadBarInterrupt = false;
				_mCanvas._mTriggerPaintUI = true;

				if ( crlCanvas.mGameState == cCanvas.gState.INTERRUPTED )
				{
					cCanvas.mAudioManager.playAudio ( cCanvas.soundChannels.MUSIC_UI, crlAudioManager.VOLUME_LEVEL[cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC]], 1 );
					crlCanvas.mGameState = cCanvas.gState.MENU;
				}

				break;
			}
			// Restarting costs one ball. The ball count drops, checkProgress(true) is called, the
			// hole is set up again and play resumes with pausedState 3. The intro music restarts
			// when music is on.
			case uiModes.SET_RESTART_HOLE:
			{
				cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls--;
				cCanvas.mPlayer[cCanvas.mCurrPlayerID].checkProgress ( true );
				cCanvas.initHoleStart ( );
				crlCanvas.mGameState = cCanvas.gState.GAME;
				cCanvas.mPaused = false;
				crlCanvas.mPausedState = 3;

				if ( cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] > 0 )
				{
					cCanvas.mAudioManager.stopAllAudio ( );
					cCanvas.mAudioManager.playAudio ( cCanvas.soundChannels.MUSIC_INTRO, crlAudioManager.VOLUME_LEVEL[cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC]], 1 );
				}

				break;
			}
			case uiModes.SET_PAUSE_SINGLE_HOLE:
			{

				setPauseSingleHole ( );
				break;
			}
			case uiModes.SET_PAUSE:
			{
				setPause ( );
				break;
			}
			// Clears the slot being edited, then steps back one slot, stopping at 0. Deleting at
			// slot 0 clears slot 0 and stays there.
			case uiModes.SET_ENTER_NAME_DELETE:
			{
				mInitials[mEntryCount--] = 0;
				mEntryCount = (byte) Math.max ( 0, mEntryCount );
				break;
			}
			// Confirms the current letter and moves to the next slot; the entry is stored only
			// when the last slot is confirmed. Full games go to table 3, course games to the
			// course's own table, and single holes to hole entry (hole - 1) + course × 9. For
			// example, course 1 hole 4 gives entry 12.
			case uiModes.SET_ENTER_NAME:
			{
				// store and reset score
				mEntryCount++;

				// Confirming slot INITIAL_CHARS - 1 takes the count to INITIAL_CHARS; the count is
				// then put back on the last slot.
				if ( mEntryCount >= cCanvas.INITIAL_CHARS )
				{
					mEntryCount = cCanvas.INITIAL_CHARS - 1;

					if ( cCanvas.mGameType == cCanvas.GAME_FULL )
					{
						cCanvas.setHighScore ( 3, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore, mInitials );
					}
					else if ( cCanvas.mGameType == cCanvas.GAME_COURSE )
					{
						cCanvas.setHighScore ( cCanvas.mCurrCourseID, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore, mInitials );
					}
					else
					{
						// single hole
						cCanvas.setHoleHighScore ( cCanvas.mCurrHoleID - 1 + ( cCanvas.mCurrCourseID * 9 ), cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore, mInitials );
					}

					cCanvas.saveScoreStatUnlockData ( );

					// the next name entry starts afresh (the hole table keeps this array)
					mInitials = null;

					// If more players still have to enter, hand over to the next player and return
					// to the game state with mEndScoreCard set. Single-hole games and the last
					// player skip this step.
					if ( cCanvas.mTotPlayers > 1 && cCanvas.mGameType != cCanvas.GAME_HOLE && cCanvas.mCurrPlayerID != ( cCanvas.mTotPlayers - 1 ) )
					{
						cCanvas.mEndScoreCard = true;
						cCanvas.mCurrPlayerID++;

						crlCanvas.mGameState = cCanvas.gState.GAME;
					}
					else
					{

						// Demo builds save and offer the full game instead of returning to the
						// main menu.
						if ( cCanvas.DEMO )
						{
							cCanvas.saveOptionData ( );
							cCanvas.saveScoreStatUnlockData ( );
							pushMode ( uiModes.UI_GET_THE_GAME_AYS );
						}
						else
						{
							setMainMenu ( );
						}

					}
				}
				break;
			}
			// Abandons the game for the main menu. If a shot is in progress, the saved game is
			// reloaded, the current player's shot count is raised by one and the game is saved
			// again before leaving.
			case uiModes.SET_EXIT_TO_MENU:
			{
				cCanvas.mIntroIn = false;
				cCanvas.mIntroOut = false;
				cCanvas.resetIntroText ( );
				cCanvas.mPaused = false;
				crlCanvas.gResourceManager.setStatus ( crlResourceManager.STATUS_LOADED );

				if ( cCanvas.mGameLoopState == cCanvas.GL_SHOOT_BALL )
				{
					cCanvas.loadGameData ( );
					cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber++;
					cCanvas.saveGameData ( );
				}

				crlCanvas.mGameState = cCanvas.gState.MENU;
				crlCanvas.mPausedState = 3;

				_mCurrPlayer = 0;
				setMainMenu ( );
				break;
			}
			// Both cases switch the canvas to an in-game info screen after cCanvas.resetKeys,
			// without pushing a new menu mode.
			case uiModes.SET_STATS_SCREEN:
			{
				cCanvas.resetKeys ( );
				crlCanvas.mGameState = cCanvas.gState.IN_GAME_STATS;
				break;
			}
			case uiModes.SET_SCORECARD:
			{
				cCanvas.resetKeys ( );
				crlCanvas.mGameState = cCanvas.gState.IN_GAME_SCORECARD;
				break;
			}
			case uiModes.SET_RESUME_GAME:
			{
				resumeGame ( );
				break;
			}
			case uiModes.SET_EXIT:
			{
				// exit game here
				crlCanvas.mGameState = cCanvas.gState.QUIT;
				break;
			}
			// Makes the same choice between the full and single-hole pause menus as pause(), but
			// without its game-state check.
			case uiModes.SET_PAUSE_MENU:
			{
				if ( cCanvas.mGameType != cCanvas.GAME_HOLE && !cCanvas.mLoadBarInterrupt )
				{
					setPause ( );
				}
				else
				{
					setPauseSingleHole ( );
				}
				break;
			}
			// Ignored while _mStartGame is set, so the exit prompt cannot appear between choosing
			// a game and the load that usrDrawOptions starts.
			case uiModes.SET_EXIT_GAME_AYS:
			{

				if ( !_mStartGame )
				{
					pushMode ( uiModes.UI_EXIT_TO_MENU_AYS );
				}

				break;
			}
			// Both reset cases wipe stored data, write the result at once and return to the
			// options screen.
			case uiModes.SET_RESET_DATA:
			{

				cCanvas.resetGameData ( );
				cCanvas.saveScoreStatUnlockData ( );
				pushMode ( uiModes.UI_OPTIONS );
				break;
			}
			case uiModes.SET_RESET_RECORDS:
			{

				cCanvas.resetRecordsData ( );
				// save score stats
				cCanvas.saveScoreStatUnlockData ( );
				pushMode ( uiModes.UI_OPTIONS );
				break;
			}
			// When the save loads, the game is not started here. Instead the ring switches to
			// animation 1 and _mStartGame is set; usrDrawOptions calls loadGameResources when that
			// animation reaches its end frame. A failed load falls back to the new game menu.
			case uiModes.SET_CONTINUE:
			{
				if ( cCanvas.loadGameData ( ) )
				{

					// Checked so that a repeated press does not restart the animation.
					if ( _mSprUIRing.getCurrAnim ( ) != 1 )
					{
						_mSprUIRing.playAnim ( 1, true, true );
					}

					cCanvas.mLoadingGame = true;
					cCourse.setPars ( cCanvas.mCurrCourseID );
					_mStartGame = true;
					cCanvas.resetIntroState ( );

				}
				else
				{
					pushMode ( uiModes.UI_NEW_GAME );
				}
				break;
			}
			// mHoleLocked holds 3 courses × 9 holes per difficulty, at index course × 9 +
			// difficulty × 27 + (hole - 1). So option × 27 is the first hole of the first course
			// at the chosen difficulty, and a locked difficulty ignores the press. Example:
			// difficulty 2 checks index 54.
			case uiModes.SET_DIFFICULTY:
			{

				if ( cCanvas.mHoleLocked[option * 9 * 3] ) {
					break;
				}

				cCanvas.mDifficulty = (byte) option;

				// A full game skips course selection and starts at course 0 through the ring
				// animation; other game types go on to pick a course.
				if ( cCanvas.mGameType == cCanvas.GAME_FULL )
				{

					if ( _mSprUIRing.getCurrAnim ( ) != 1 )
					{
						_mSprUIRing.playAnim ( 1, true, true );
					}

					// force green hill
					cCanvas.mCurrCourseID = 0;
					cCourse.setPars ( cCanvas.mCurrCourseID );
					_mStartGame = true;
					cCanvas.resetIntroState ( );
				}
				else
				{
					pushMode ( uiModes.UI_CHOOSE_COURSE );
				}
				break;
			}
			// Checks the lock for the selected hole, then loads straight away without the ring
			// animation. Example: course 1, difficulty 0, hole 4 → 9 + 0 + 3 = index 12.
			case uiModes.SET_HOLE:
			{

				if ( cCanvas.mHoleLocked[( (cCanvas.mCurrCourseID) *9)+(27*cCanvas.mDifficulty) + (_mHoleSelect-1) ] ) {
					break;
				}

				cCanvas.mCurrHoleID = _mHoleSelect;
				cCanvas.resetIntroState ( );
				loadGameResources ( );
				break;
			}
			// A course can be chosen only when its first hole at the current difficulty is
			// unlocked. Single-hole games go on to hole select, starting at hole 1; other game
			// types start through the ring animation.
			case uiModes.SET_COURSE:
			{

				if ( cCanvas.mHoleLocked[( option *9)+(27*cCanvas.mDifficulty) ] ) {
					break;
				}

				cCanvas.mCurrCourseID = (byte) option;
				cCourse.setPars ( option );

				if ( cCanvas.mGameType == cCanvas.GAME_HOLE )
				{
					_mHoleSelect = 1;
					pushMode ( uiModes.UI_CHOOSE_HOLE );
				}
				else
				{

					if ( _mSprUIRing.getCurrAnim ( ) != 1 )
					{
						_mSprUIRing.playAnim ( 1, true, true );
					}

					_mStartGame = true;

					cCanvas.resetIntroState ( );
				}
				break;
			}
			// Back from course select to difficulty select, unless a game start is pending.
			case uiModes.SET_BACK_CHOOSE_COURSE:
			{
				if ( !_mStartGame )
				{
					cCanvas.resetKeys ( );
					pushMode ( uiModes.UI_CHOOSE_DIFF );
				}
				break;
			}
			// Back from difficulty select: all character choices are cleared and selection
			// restarts at player 0. Demo builds never show character select, so they return to the
			// game type menu instead.
			case uiModes.SET_BACK_CHOOSE_CHARS:
			{
				if ( !_mStartGame )
				{
					cCanvas.resetKeys ( );

					for ( i = 0; i < 3; i++ )
					{
						mCharacterSelected[i] = false;
					}

					_mCurrPlayer = 0;

					if ( cCanvas.DEMO )
					{
						pushMode ( uiModes.UI_NEW_GAME );
					}
					else
					{
						pushMode ( uiModes.UI_CHOOSE_CHARS );
					}
				}
				break;
			}
			// Gives the highlighted character to _mCurrPlayer if nobody has taken it, then moves
			// to the next player. After the last player it goes to difficulty select, fixing
			// course 0 for a full game; otherwise it shows character select again for the next
			// player.
			case uiModes.SET_CHAR:
			{
				if ( !mCharacterSelected[option] )
				{
					cCanvas.mPlayer[_mCurrPlayer].mCharacter = (byte) option;
					mCharacterSelected[option] = true;

				}

				_mCurrPlayer++;

				if ( _mCurrPlayer > ( cCanvas.mTotPlayers - 1 ) )
				{

					if ( cCanvas.mGameType == cCanvas.GAME_FULL )
					{
						cCanvas.mCurrCourseID = 0;
					}

					pushMode ( uiModes.UI_CHOOSE_DIFF );
				}
				else
				{
					// After the mode is shown again, the cursor moves forward past taken
					// characters, wrapping at 3. Example: with three players, after picks 0 and 1
					// the cursor lands on 2.
					pushMode ( uiModes.UI_CHOOSE_CHARS );

					// skip characters already taken
					while ( mCharacterSelected[_mUIoption] )
					{
						_mUIoption = ( _mUIoption + 1 ) % 3;
					}

				}

				break;
			}
			// Option index 0–2 becomes 1–3 players, and all character choices start over.
			case uiModes.SET_NUM_PLAYERS:
			{
				cCanvas.mTotPlayers = (byte) ( option + 1 );
				_mCurrPlayer = 0;

				for ( i = 0; i < 3; i++ ) // reset character select flags
				{
					mCharacterSelected[i] = false;

				}

				pushMode ( uiModes.UI_CHOOSE_CHARS );

				break;
			}
			// Stores the highlighted option as the game type. Demo builds accept only type 0 and
			// then skip player count and character select: one player, character 0, course 0,
			// straight to difficulty.
			case uiModes.SET_GAME_TYPE:
			{
				cCanvas.mGameType = (byte) ( 0 + _mUIoption );

				if ( cCanvas.DEMO && cCanvas.mGameType != 0 )
				{
					break;
				}

				if ( cCanvas.DEMO )
				{
					cCanvas.mTotPlayers = 1;
					_mCurrPlayer = 0;
					cCanvas.mPlayer[_mCurrPlayer].mCharacter = ( 0 );
					mCharacterSelected[0] = true;

					cCanvas.mCurrCourseID = 0;
					pushMode ( uiModes.UI_CHOOSE_DIFF );
				}
				else
				{
					pushMode ( uiModes.UI_CHOOSE_NUM_PLAYERS );
				}

				break;
			}
			// A confirm step appears only when a saved game would be overwritten.
			case uiModes.SET_NEW_GAME_AYS:
			{
				pushMode ( crlCanvas.gResourceManager.saveDataExists ( cCanvas.RMS_GAME ) ? uiModes.UI_NEW_GAME_AYS : uiModes.UI_NEW_GAME );
				break;
			}
			case uiModes.SET_MAIN_MENU:
			{
				setMainMenu ( );
				break;
			}

			default:
				break;
		}

	}

	/**
	 * Starts loading a hole. It cancels any fade, switches the canvas to GAME_LOAD, and queues the
	 * graphics pack for mCurrCourseID with its sound pack inserted alongside. Course ids other
	 * than 0–2 queue nothing. Audio is stopped last.
	 */
	public static void loadGameResources ( )
	{

		// load resources
		crlCanvas.cancelFade ( );
		crlCanvas.mGameState = cCanvas.gState.GAME_LOAD;

		switch ( cCanvas.mCurrCourseID )
		{
			case 0:
			{
				crlCanvas.gResourceManager.loadPack ( cSonicGolfspng.PACK_GAMEGREENHILL );
				crlCanvas.gResourceManager.insertPack ( cSonicGolfspng.PACK_SOUNDGREENHILL );
				break;
			}
			case 1:
			{
				crlCanvas.gResourceManager.loadPack ( cSonicGolfspng.PACK_GAMEMARBLE );
				crlCanvas.gResourceManager.insertPack ( cSonicGolfspng.PACK_SOUNDMARBLE );
				break;
			}
			case 2:
			{
				crlCanvas.gResourceManager.loadPack ( cSonicGolfspng.PACK_GAMESPRINGYARD );
				crlCanvas.gResourceManager.insertPack ( cSonicGolfspng.PACK_SOUNDSPRINGYARD );
				break;
			}
			default:
				break;
		}

		cCanvas.mAudioManager.stopAllAudio ( );
	}

	// for resuming the paused game
	private static void resumeGame ( )
	{

		// Leaves the pause menu. If the pause came from interrupting a load, the load starts again
		// from scratch through loadGameResources. Otherwise menu music is stopped, game audio
		// resumes and play continues with pausedState 3. The fade is cancelled in both cases.
		cCanvas.mPaused = false;
		cCanvas.resetKeys ( );

		if ( cCanvas.mLoadBarInterrupt )
		{
			cCanvas.mLoadBarInterrupt = false;
			crlCanvas.gResourceManager.setStatus ( crlResourceManager.STATUS_LOADED );
			loadGameResources ( );
		}
		else
		{
			if ( cCanvas.mAudioManager.isStarted ( cCanvas.soundChannels.MUSIC_UI ) )
			{
				cCanvas.mAudioManager.stopAudio ( cCanvas.soundChannels.MUSIC_UI );
			}

			cCanvas.mAudioManager.resumeAudio ( );

			crlCanvas.mPausedState = 3;
			crlCanvas.mGameState = cCanvas.gState.GAME;
		}

		crlCanvas.cancelFade ( );
	}

	/**
	 * Draws the current row's option list at offsetYParam, one line every font height + 3 pixels,
	 * with the ring or lock icons on either side of the highlighted line. A pending game start
	 * also completes here: when _mStartGame is set and the ring shows the last frame of animation
	 * 1, loadGameResources runs.
	 */
	protected void usrDrawOptions ( Graphics GParam, int[] uiDsgLayoutParam, int offsetYParam )
	{

		int h = getFontHeight ( FONT_WHITE );
		int width = 0;

		// A text ID of -1 means the row has no visible list. The character select row has four
		// such entries, so only its panel is drawn.
		if ( uiDsgLayoutParam[11 + ( _mUIoption * 3 )] == -1 )
		{
			return;
		}

		width = mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[uiDsgLayoutParam[11 + ( _mUIoption * 3 )]] );

		// animate
		if ( _mStartGame && !cCanvas.mPaused && _mSprUIRing.getCurrFrame ( ) == _mSprUIRing.getEndFrame ( 1 ) )
		{
			// This runs from drawing rather than from input, so a start chosen in usrActionUI
			// waits for the ring animation to finish before the load begins.
			loadGameResources ( );
			_mStartGame = false;
		}

		// While the ring is idle it follows the cursor. Once animation 1 plays, _mOption and
		// _mTextWidth keep the chosen line, and mPaused is forced off so the start check above can
		// fire.
		if ( _mSprUIRing.getCurrAnim ( ) != 1 )
		{
			_mOption = _mUIoption;
			_mTextWidth = width;

		}
		else
		{
			cCanvas.mPaused = false;
		}

		boolean minigameLock = false;

		// Lock icons replace the ring in three cases: the highlighted course's first hole at this
		// difficulty is locked, the highlighted difficulty's first hole is locked, or a mode other
		// than 0 is highlighted in a demo build. The left icon goes at (width - textWidth)/2 - 1.5
		// × iconWidth and the right at (width + textWidth)/2 + iconWidth/2 - 1. Example: width
		// 176, text 60, icon 8 → x 46 and x 121.
		if ( _mUIdsgnLayout[_mUIdsgn][7] == uiPanel.COURSE_SELECT && cCanvas.mHoleLocked[( _mUIoption * 9 ) + ( 27 * cCanvas.mDifficulty )] ) {
			Image lock = crlCanvas.gResourceManager.getImageByID ( 61102179617121l );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth - _mTextWidth ) >> 1 ) - ( ( lock.getWidth ( ) * 3 ) / 2 ), offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth + _mTextWidth ) >> 1 ) + ( ( lock.getWidth ( ) ) / 2 ) - 1, offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

		} else if ( _mUIdsgnLayout[_mUIdsgn][7] == uiPanel.DIFFICULTY_SELECT && cCanvas.mHoleLocked[_mUIoption * 27] ) {
			Image lock = crlCanvas.gResourceManager.getImageByID ( 61102179617121l );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth - _mTextWidth ) >> 1 ) - ( ( lock.getWidth ( ) * 3 ) / 2 ), offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth + _mTextWidth ) >> 1 ) + ( ( lock.getWidth ( ) ) / 2 ) - 1, offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

		}
		else if ( cCanvas.DEMO && _mUIdsgnLayout[_mUIdsgn][7] == uiPanel.MODE_SELECT && _mOption != 0 )
		{
			// modes locked in demo only
			minigameLock = true;
			Image lock = crlCanvas.gResourceManager.getImageByID ( 61102179617121l );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth - _mTextWidth ) >> 1 ) - ( ( lock.getWidth ( ) * 3 ) / 2 ), offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth + _mTextWidth ) >> 1 ) + ( ( lock.getWidth ( ) ) / 2 ) - 1, offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );
		}
		else if ( _mSprUIRing.getCurrFrame ( ) != _mSprUIRing.getEndFrame ( 1 ) )
		{
			// render the background ring animation
			_mSprUIRing.render ( GParam, crlCanvas.gResourceManager.getImageByID ( 616623823852408l ), ( ( _mWidth - _mTextWidth ) >> 1 ) - ( ( _mSprUIRing.mFrameWidth ) * 3 / 2 ), offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );

			_mSprUIRing.render ( GParam, crlCanvas.gResourceManager.getImageByID ( 616623823852408l ), ( ( _mWidth + _mTextWidth ) >> 1 ) + ( ( _mSprUIRing.mFrameWidth ) / 2 ) - 1, offsetYParam + ( ( h + 3 ) * _mOption ) + 1 );
		}

		// Resets the clip to the whole screen before the list is printed.
		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		for ( int i = 0; i < uiDsgLayoutParam[8]; i++ )
		{
			width = mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[uiDsgLayoutParam[11 + ( i * 3 )]] );

			// The highlighted line is printed in white and then overprinted in yellow with the
			// _mFlashChar counter. Locked and demo-locked lines are printed in plain yellow like
			// the others.
			if ( !minigameLock && i == _mOption && ( _mUIdsgnLayout[_mUIdsgn][7] != uiPanel.COURSE_SELECT || !cCanvas.mHoleLocked[( _mUIoption * 9 ) + ( 27 * cCanvas.mDifficulty )] ) && ( _mUIdsgnLayout[_mUIdsgn][7] != uiPanel.DIFFICULTY_SELECT || !cCanvas.mHoleLocked[_mUIoption * 27] ) ) {
				mFont[FONT_WHITE].print ( GParam, ( ( _mWidth - width ) >> 1 ), offsetYParam + ( ( h + 3 ) * i ), crlResourceManager.mLocaleText[uiDsgLayoutParam[11 + ( i * 3 )]].get ( ) );
				mFont[FONT_YELLOW].print ( GParam, ( ( _mWidth - width ) >> 1 ), offsetYParam + ( ( h + 3 ) * i ), crlResourceManager.mLocaleText[uiDsgLayoutParam[11 + ( i * 3 )]].get ( ), _mFlashChar );
			}
			else
			{
				mFont[FONT_YELLOW].print ( GParam, ( ( _mWidth - width ) >> 1 ), offsetYParam + ( ( h + 3 ) * i ), crlResourceManager.mLocaleText[uiDsgLayoutParam[11 + ( i * 3 )]].get ( ) );
			}
		}

	}

	/**
	 * Draws the character panel for characterParam. It shows an optional player label, then the
	 * portrait: one third of a three-frame image strip, placed one portrait width left of centre.
	 * It then draws left/right arrows, the name and three stat bars from the screen centre line.
	 */
	private void renderCharSelect ( Graphics GParam, final int characterParam )
	{
		Image img = crlCanvas.gResourceManager.getImageByID ( 51163798865930l );
		int w = 0;
		int h = 0;
		int xOffset = 0;
		int yOffset = 0;

		setFontSize ( FONT_WHITE );

		// w, one portrait width, is subtracted from the portrait, arrow and name positions, so
		// they sit left of centre while the stat bars start at the middle.
		w = img.getWidth ( ) / 3;
		h = 5;

		// print player number
		if ( cCanvas.mTotPlayers > 1 )
		{
			mFont[FONT_WHITE].print ( GParam, ( ( _mWidth - 8 - mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ) ) ) >> 1, ( yOffset + h + 5 ) + ( MENU_OPTIONS_Y ), crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) );
			// The digit is the character code of _mCurrPlayer + 1 + '0', so player index 1 prints
			// '2'.
			mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth - 8 + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ) ) >> 1 ) + 5, ( yOffset + h + 5 ) + ( MENU_OPTIONS_Y ), (byte) ( _mCurrPlayer + 1 + '0' ) );
		}

		// print the character image
		cCanvas.renderImage ( GParam, img, characterParam * ( img.getWidth ( ) / 3 ), 0, img.getWidth ( ) / 3, img.getHeight ( ), ( ( ( ( _mWidth - ( img.getWidth ( ) / 3 ) ) >> 1 ) ) - w ) + xOffset, ( ( yOffset + h + 5 ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		// No arrows in demo builds or for the third of three players, who has only one character
		// left.
		if ( !cCanvas.DEMO && ( cCanvas.mTotPlayers != 3 || _mCurrPlayer != 2 ) )
		{
			renderArrowsLR ( GParam, ( ( _mWidth - ( img.getWidth ( ) / 3 ) ) >> 1 ) - 2 - w + xOffset, ( ( _mWidth + ( img.getWidth ( ) / 3 ) ) >> 1 ) + 1 - w + xOffset, ( ( yOffset + h ) + MENU_OPTIONS_Y + mFont[FONT_BIG].getHeight ( ) + ( 2 ) ) + ( img.getHeight ( ) >> 1 ), _mRightArrow, _mLeftArrow );
		}

		// print the name
		mFont[FONT_WHITE].print ( GParam, ( ( ( _mUIwidth + 1 ) - mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[characterParam + 25] ) ) >> 1 ) - w + xOffset, h + MENU_OPTIONS_Y + mFont[FONT_BIG].getHeight ( ) + mFont[FONT_WHITE].getHeight ( ) + img.getHeight ( ), crlResourceManager.mLocaleText[characterParam + 25].get ( ) );
		// The name text ID is 25 + character, the same rule the game over and hole complete
		// banners use.
		mFont[FONT_YELLOW].print ( GParam, ( ( ( _mUIwidth + 1 ) - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[characterParam + 25] ) ) >> 1 ) - w + xOffset, h + MENU_OPTIONS_Y + mFont[FONT_BIG].getHeight ( ) + mFont[FONT_WHITE].getHeight ( ) + img.getHeight ( ), crlResourceManager.mLocaleText[characterParam + 25].get ( ), _mFlashChar );

		// print the statistics
		int statH = mFont[FONT_WHITE].getHeight ( ) + 1;
		// Fixed stats per character, listed top bar to bottom: character 0 gets 95/100/86,
		// character 2 gets 100/66/73, and any other 78/83/100.
		int statSpeed = 0;
		int statWeight = 0;
		int statPower = 0;

		if ( characterParam == 0 )
		{
			statSpeed = 95;
			statPower = 100;
			statWeight = 86;
		}
		else if ( characterParam == 2 )
		{
			statSpeed = 100;
			statPower = 66;
			statWeight = 73;
		}
		else
		{
			statSpeed = 78;
			statPower = 83;
			statWeight = 100;
		}

		// Each bar has a yellow label one line below it. The first bar (statSpeed) sits above
		// TXT_POWER, the second (statPower) above TXT_SPIN and the third (statWeight) above
		// TXT_CONTROL.
		renderCharStatBar ( GParam, _mWidth >> 1, ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ), statSpeed );
		mFont[FONT_YELLOW].print ( GParam, ( _mWidth >> 1 ), ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) + statH, crlResourceManager.mLocaleText[cUItext.TXT_POWER].get ( ) );

		renderCharStatBar ( GParam, ( _mWidth >> 1 ), ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) + statH * 2, statPower );
		mFont[FONT_YELLOW].print ( GParam, ( _mWidth >> 1 ), ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) + statH * 3, crlResourceManager.mLocaleText[cUItext.TXT_SPIN].get ( ) );

		renderCharStatBar ( GParam, ( _mWidth >> 1 ), ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) + statH * 4, statWeight );
		mFont[FONT_YELLOW].print ( GParam, ( _mWidth >> 1 ), ( ( yOffset + h ) + MENU_OPTIONS_Y ) + mFont[FONT_BIG].getHeight ( ) + statH * 5, crlResourceManager.mLocaleText[cUItext.TXT_CONTROL].get ( ) );

	}

	/**
	 * Fills a bar two thirds of the stat value wide: green above 90, yellow above 70 and red
	 * otherwise. Examples: 95 → 63 px green, 66 → 44 px red. The bar starts 6 px below yParam and
	 * is 6 px shorter than a white-font line.
	 */
	private static void renderCharStatBar ( Graphics GParam, int xParam, int yParam, int statParam )
	{

		if ( statParam > 90 )
		{
			GParam.setColor ( GREEN );
		}
		else if ( statParam > 70 )
		{
			GParam.setColor ( YELLOW );
		}
		else
		{
			GParam.setColor ( RED );
		}

		GParam.fillRect ( xParam, yParam + 6, ( statParam * 2 / 3 ), mFont[FONT_WHITE].getHeight ( ) - 6 );

	}

	/**
	 * Draws the extra content for the current row's panel kind. The mode, course and difficulty
	 * select panels have no case here and show only their option list.
	 */
	protected void usrDrawPanel ( Graphics GParam, int panelParam )
	{

		int option = _mUIoption;

		setFontSize ( FONT_BIG );

		switch ( panelParam )
		{
			// Table 3 holds the overall scores; the course and hole panels show whichever course
			// left/right has picked.
			case uiPanel.OVERALL_HIGH_SCORES:
			{
				renderHighScores ( GParam, 3, false );
				break;
			}

			case uiPanel.COURSE_HIGH_SCORES:
			{
				renderHighScores ( GParam, _mHighScoreCourse, false );
				break;
			}

			case uiPanel.HOLE_HIGH_SCORES:
			{
				renderHighScores ( GParam, _mHighScoreCourse, true );
				break;
			}

			case uiPanel.HELP:
			{
				// The five help screens (UI_CONTROLS to UI_TOP_TIPS) map to consecutive title and
				// body texts by mode - UI_CONTROLS. A title longer than width/16 + 3 bytes is
				// treated as wrapping, so the body moves down one big-font line; at width 176 the
				// limit is 14.
				int progress = 0;

				// a long title wraps onto a second line
				if ( crlResourceManager.mLocaleText[cUItext.TXT_CONTROLS + ( getMode ( ) - uiModes.UI_CONTROLS )].get ( ).length > ( _mWidth / 16 ) + 3 )
				{
					progress += mFont[FONT_BIG].getHeight ( );
				}

				// The scroll position _mUIiLine and the wrap allowance are both added to the
				// body's starting y.
				drawScrollText ( GParam, crlResourceManager.mLocaleText[cUItext.TXT_HELP1 + ( getMode ( ) - uiModes.UI_CONTROLS )].get ( ), MENU_OPTIONS_Y + _mUIiLine + progress, 0, 0, MENU_OPTIONS_Y + progress );

				break;
			}

			case uiPanel.ABOUT:
			{
				drawScrollText ( GParam, crlResourceManager.mLocaleText[cUItext.TXT_ABOUT_INFO].get ( ), MENU_OPTIONS_Y + _mUIiLine, 0, 0, MENU_OPTIONS_Y );

				// cheat key sequence unlocks everything
				if ( crlCanvas.mPadCount == 1 && crlCanvas.mKey != 0 )
				{
					// A key counts only on the first frame of a press (mPadCount 1). A matching
					// key advances the count; any other key drops it to 0, so after three correct
					// keys a wrong one means starting again from the first. The key is reset after
					// being read.
					if ( crlCanvas.mKey == _CheatKeySeq[_CheatProgress] )
					{
						_CheatProgress++;
					}
					else
					{
						_CheatProgress = 0;
					}

					cCanvas.resetKeys ( );
				}

				// Once all six keys match: flash red, mark cheats active, unlock everything and
				// save at once, then set the count back to 0 so the sequence can be entered again.
				if ( _CheatProgress == _CheatKeySeq.length )
				{
					crlCanvas.startFadeIn ( 8, 0xFF0000 );
					cCanvas.mCheatsActive = true;
					cCanvas.unlockAll ( );
					cCanvas.saveScoreStatUnlockData ( );
					_CheatProgress = 0;
				}
				break;
			}

			case uiPanel.STATS:
			{
				renderStatsScreenUI ( GParam );
				break;
			}

			case uiPanel.CHAR_SELECT:
			{
				renderCharSelect ( GParam, option );
				break;
			}

			case uiPanel.ENTER_NAME:
			{
				renderNameEntry ( GParam );
				break;
			}

			case uiPanel.HOLE_SELECT:
			{
				renderHoleSelect ( GParam );
				break;
			}

			default:
				break;
		}

	}

	/**
	 * Draws the initials editor and writes the current letter into the slot being edited on every
	 * frame, so mInitials always holds the live choice. The array is created on first use, and
	 * again after SET_ENTER_NAME sets it to null, starting at slot 0 with letter index 0 ('A').
	 */
	private void renderNameEntry ( Graphics GParam )
	{
		int yOffset = 0;
		int arrowY = 0;

		// print instruction

		drawTextCentered ( GParam, crlResourceManager.mLocaleText[cUItext.TXT_ENTER_NAME], MENU_TITLE_Y + mFont[FONT_BIG].getHeight ( ) + 1, WHITE );

		if ( mInitials == null )
		{
			mInitials = new byte[cCanvas.INITIAL_CHARS + 1];
			mEntryCount = 0;
			mCurrChar = 0;
		}

		yOffset = 4;

		// print player number
		if ( cCanvas.mTotPlayers > 1 )
		{
			mFont[FONT_WHITE].print ( GParam, ( ( _mWidth - 8 - mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ) ) ) >> 1, yOffset + ( MENU_OPTIONS_Y + 5 ), crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) );
			mFont[FONT_YELLOW].print ( GParam, ( ( _mWidth - 8 - mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ) ) ) >> 1, yOffset + ( MENU_OPTIONS_Y + 5 ), crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ), _mFlashChar );
			// 49 is the code for '1', so player id 0 prints '1'.
			mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth - 8 + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ) ) >> 1 ) + 5, yOffset + ( MENU_OPTIONS_Y + 5 ), (byte) ( cCanvas.mCurrPlayerID + 49 ) );
		}

		// draw name letters
		mInitials[mEntryCount] = optionToLetter ( mCurrChar );

		// Three slots 15 px apart around the centre; the slot being edited is white and the others
		// yellow.
		mFont[ 0 == mEntryCount ? FONT_WHITE : FONT_YELLOW].printChar ( GParam, ( _mWidth >> 1 ) - 15, MENU_OPTIONS_Y + 5 + mFont[FONT_WHITE].getHeight ( ) * 2, mInitials[0] );
		mFont[1 == mEntryCount ? FONT_WHITE : FONT_YELLOW].printChar ( GParam, _mWidth >> 1, MENU_OPTIONS_Y + 5 + mFont[FONT_WHITE].getHeight ( ) * 2, mInitials[1] );
		mFont[2 == mEntryCount ? FONT_WHITE : FONT_YELLOW].printChar ( GParam, ( _mWidth >> 1 ) + 15, MENU_OPTIONS_Y + 5 + mFont[FONT_WHITE].getHeight ( ) * 2, mInitials[2] );

		arrowY = MENU_OPTIONS_Y;
		// Both arrows follow the edited slot at 15 px per slot. The up arrow's tip is at width/2 -
		// 12 + 15 × slot; the down arrow is drawn 10 px left of its x, so it lands on the same
		// column.
		renderArrowsUD ( GParam, ( _mWidth >> 1 ) - 12 + ( mEntryCount * 15 ), arrowY + mFont[FONT_WHITE].getHeight ( ) * 2, true, false, _mUpArrow );

		arrowY += 15;
		renderArrowsUD ( GParam, ( _mWidth >> 1 ) - 2 + ( mEntryCount * 15 ), arrowY + mFont[FONT_WHITE].getHeight ( ) * 2, false, true, _mDownArrow );
	}

	/**
	 * Draws the hole number (1–9) with up/down arrows. When that hole is locked at the current
	 * course and difficulty, it adds lock icons and prints the digit in yellow. h stays 0 until
	 * the last statement, so everything is placed from MENU_OPTIONS_Y: the up arrow tip 5 px above
	 * it, the digit on it, the down arrow 10 px below. It returns the font height plus printChar's
	 * result, which usrDrawPanel does not use.
	 */
	private static int renderHoleSelect ( Graphics GParam )
	{
		int h = 0;

		int yOffset = 0;
		int arrowY = 0;

		int fontIndex = FONT_WHITE;

		if ( cCanvas.mHoleLocked[( (cCanvas.mCurrCourseID) *9)+(27*cCanvas.mDifficulty) + (_mHoleSelect-1) ] ) {
			Image lock = crlCanvas.gResourceManager.getImageByID ( 61102179617121l );
			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth >> 1 ) - ( ( lock.getWidth ( ) * 3 ) / 2 ) ) - 2, ( ( h * 2 ) / 3 ) + yOffset + ( MENU_OPTIONS_Y ) );
			cCanvas.renderImage ( GParam, lock, 0, 0, lock.getWidth ( ), lock.getHeight ( ), ( ( _mWidth >> 1 ) - 1 ) + lock.getWidth ( ) / 2, ( ( h * 2 ) / 3 ) + yOffset + ( MENU_OPTIONS_Y ) );

			fontIndex = FONT_YELLOW;
		}

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		arrowY = ( h / 3 ) - 5;

		renderArrowsUD ( GParam, ( _mWidth >> 1 ) - 2, arrowY + yOffset + ( MENU_OPTIONS_Y ), true, false, _mUpArrow );

		// x + 8 because renderArrowsUD draws the down arrow 10 px left of its x; this puts both
		// tips at width/2 - 2.
		renderArrowsUD ( GParam, ( _mWidth >> 1 ) + 8, h + 10 + yOffset + ( MENU_OPTIONS_Y ), false, true, _mDownArrow );

		h = mFont[fontIndex].getHeight ( ) + mFont[fontIndex].printChar ( GParam, ( _mWidth >> 1 ) - 5, ( ( h * 2 ) / 3 ) + yOffset + ( MENU_OPTIONS_Y ), optionToNumber ( _mHoleSelect ) );

		return h;
	}

	/**
	 * Draws small filled triangles from four horizontal lines, yellow when selected and white
	 * otherwise. The up arrow has its tip at (x, y) and widens one pixel per side per row, to 7 px
	 * at y + 3. The down arrow has its tip at (x - 10, y + 4) and widens upward to y + 1.
	 */
	private static void renderArrowsUD ( Graphics GParam, int xParam, int yParam, boolean up, boolean down, boolean selected )
	{
		int i = 0;

		GParam.setColor ( selected ? YELLOW : WHITE );

		if ( up )
		{
			for ( i = 0; i < 4; i++ )
			{
				GParam.drawLine ( xParam + i, yParam + i, xParam - i, yParam + i );
			}
		}

		if ( down )
		{
			for ( i = 0; i < 4; i++ )
			{
				GParam.drawLine ( xParam - 10 + i, yParam + 4 - i, xParam - 10 - i, yParam + 4 - i );
			}
		}

	}

	/**
	 * Maps the 37 name-entry choices to characters: 0–25 → 'A'–'Z', 26–35 → '0'–'9', 36 and above
	 * → space. Example: 27 → '1'.
	 */
	private static byte optionToLetter ( int optionParam )
	{

		byte c = 0;

		if ( optionParam < 26 )
		{
			c = (byte) ( optionParam + 'A' );
		}
		else if ( optionParam < 36 )
		{
			c = (byte) ( optionParam + '0' - 26 );
		}
		else
		{
			c = ' ';
		}

		return c;
	}

	/**
	 * Clamps to a single digit character: below 0 → '0', 0–9 → that digit, 10 or more → '9'.
	 */
	private static byte optionToNumber ( int optionParam )
	{

		byte c = 0;

		if ( optionParam < 0 )
		{
			c = '0';
		}
		else if ( optionParam < 10 )
		{
			c = (byte) ( optionParam + '0' );
		}
		else
		{
			c = '9';
		}

		return c;
	}

	/**
	 * Draws blinking scroll arrows at the screen edges, taken from the second row of the HUD icon
	 * sheet (source y = sheet width / 4). One arrow is drawn for each edge whose test on cCourse's
	 * fixed-point view position holds. The offset (frameCount % 8) >> 1 runs 0, 0, 1, 1, 2, 2, 3,
	 * 3, moving each arrow up to 3 px toward its edge and back.
	 */
	public static void renderViewArrows ( Graphics GParam )
	{
		int f = 1;
		Image img = crlCanvas.gResourceManager.getImageByID ( 91686129562484l );

		if ( cCourse.mFPX < -4096 )
		{
			cCanvas.renderImage ( GParam, img, ( 22 ) * f, img.getWidth ( ) / 4, ( 14 ) * f, ( 14 ) * f, 4 - ( ( cCanvas.mFrameCount % 8 ) >> 1 ), ( _mHeight >> 1 ) - 7 );
		}

		// The right and bottom tests compare with cFP.toFP(screen size - course size). The right
		// test adds 1 to that size difference, and the bottom test subtracts 4096 from the
		// position first.
		if ( cCourse.mFPX > cFP.toFP ( cCourse.mScrWidth - cCourse.mWidth + 1 ) )
		{
			cCanvas.renderImage ( GParam, img, ( 36 ) * f, img.getWidth ( ) / 4, ( 14 ) * f, ( 14 ) * f, ( _mWidth ) - ( ( 14 ) * f ) - 4 + ( ( cCanvas.mFrameCount % 8 ) >> 1 ), ( _mHeight >> 1 ) - 7 );
		}

		if ( cCourse.mFPY < -4096 )
		{
			cCanvas.renderImage ( GParam, img, ( 0 ), img.getWidth ( ) / 4, ( 11 ) * f, ( 14 ) * f, ( _mWidth >> 1 ) - 6, 4 - ( ( cCanvas.mFrameCount % 8 ) >> 1 ) );
		}

		if ( ( cCourse.mFPY - 4096 ) > cFP.toFP ( cCourse.mScrHeight - cCourse.mHeight ) )
		{
			cCanvas.renderImage ( GParam, img, ( 11 ) * f, img.getWidth ( ) / 4, ( 11 ) * f, ( 14 ) * f, ( _mWidth >> 1 ) - 6, ( ( _mHeight ) - ( ( 14 ) * f ) - 4 + ( ( cCanvas.mFrameCount % 8 ) >> 1 ) ) );
		}
	}

	/**
	 * Centres the power bar background horizontally, one pixel above the bottom edge.
	 */
	public static void renderPowerBarBack ( Graphics GParam )
	{
		Image img = crlCanvas.gResourceManager.getImageByID ( 67952993468738l );

		cCanvas.renderImage ( GParam, img, 0, 0, img.getWidth ( ), img.getHeight ( ), ( ( _mWidth - img.getWidth ( ) ) >> 1 ), ( ( _mHeight - img.getHeight ( ) ) - 1 ) );
	}

	/**
	 * Draws the soft-key icons in the bottom corners from the HUD sheet, whose icons are width/4
	 * square. Left corner: icon 2 during the pan, course end, holed finish and bad-ending states.
	 * During init strike, view hole and align player it shows icon 2 or 0 (by mPanBackFast)
	 * outside button mode, or icon 1 plus the view arrows in button mode. Right corner: icon 3
	 * while aligning, shooting, starting a strike, viewing or panning.
	 */
	public static void renderHUDIcons ( Graphics GParam, boolean buttonModeParam )
	{
		Image img = crlCanvas.gResourceManager.getImageByID ( 91686129562484l );
		// Lifts the corner icons one pixel off the bottom edge.
		int extra = -1;

		if ( cCanvas.mGameLoopState != cCanvas.GL_INIT_STRIKE && cCanvas.mGameLoopState != cCanvas.GL_VIEW_HOLE && cCanvas.mGameLoopState != cCanvas.GL_ALIGN_PLAYER )
		{
			if ( cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE || cCanvas.mGameLoopState == cCanvas.GL_COURSE_END || cCanvas.mGameLoopState == cCanvas.GL_HOLED_FINISH || cCanvas.mGameLoopState == cCanvas.GL_BAD_HOLE_ENDING )
			{
				cCanvas.renderImage ( GParam, img, ( img.getWidth ( ) >> 1 ), 0, ( img.getWidth ( ) >> 2 ), img.getWidth ( ) / 4, 0, ( ( _mHeight ) + extra ) - ( img.getWidth ( ) / 4 ) );
			}
		}
		else if ( !buttonModeParam )
		{
			if ( cCanvas.mPanBackFast )
			{
				cCanvas.renderImage ( GParam, img, ( img.getWidth ( ) >> 1 ), 0, ( img.getWidth ( ) >> 2 ), img.getWidth ( ) / 4, 0, ( ( _mHeight ) + extra ) - ( img.getWidth ( ) / 4 ) );
			}
			else
			{
				cCanvas.renderImage ( GParam, img, 0, 0, ( img.getWidth ( ) >> 2 ), img.getWidth ( ) / 4, 0, ( ( _mHeight ) + extra ) - ( img.getWidth ( ) / 4 ) );
			}
		}
		else
		{
			cCanvas.renderImage ( GParam, img, ( img.getWidth ( ) >> 2 ), 0, ( img.getWidth ( ) >> 2 ), img.getWidth ( ) / 4, 0, ( ( _mHeight ) + extra ) - ( img.getWidth ( ) / 4 ) );
			renderViewArrows ( GParam );
		}

		if ( cCanvas.mGameLoopState == cCanvas.GL_ALIGN_PLAYER || cCanvas.mGameLoopState == cCanvas.GL_SHOOT_BALL || cCanvas.mGameLoopState == cCanvas.GL_INIT_STRIKE || cCanvas.mGameLoopState == cCanvas.GL_VIEW_HOLE || cCanvas.mGameLoopState == cCanvas.GL_PAN_HOLE )
		{
			cCanvas.renderImage ( GParam, img, ( ( img.getWidth ( ) * 3 ) >> 2 ), 0, ( img.getWidth ( ) >> 2 ), img.getWidth ( ) / 4, ( _mWidth ) - ( img.getWidth ( ) >> 2 ), ( ( _mHeight ) + extra ) - ( img.getWidth ( ) / 4 ) );
		}

		// Leaves the clip at the full UI size for whatever is drawn next.
		GParam.setClip ( 0, 0, _mUIwidth, _mUIheight );
	}

	/**
	 * Per-frame UI step. It advances the flash counter, which any input restarts at -1, and lets
	 * menuKeyEvent take panel-specific keys. Anything it does not consume goes to crlUI.update.
	 * Finally it steps the ring animation.
	 */
	public void update ( int actionsParam )
	{
		_mFlashChar++;

		if ( actionsParam != 0 )
		{
			_mFlashChar = -1;
		}

		if ( menuKeyEvent ( actionsParam ) )
		{
			// input handled.
		}
		else
		{
			try
			{
				super.update ( actionsParam );
			}
			catch ( Exception e )
			{
			}
		}

		// The ring is updated every frame, so animation 1 always reaches the end frame that
		// usrDrawOptions waits for.
		_mSprUIRing.updateAnim ( );
	}

	/**
	 * Handles keys whose meaning depends on the current row's panel kind, and returns true when it
	 * consumed one so update does not pass it on. In the tests, value 8 acts as right, 4 as left,
	 * 1 as up, 2 as down and 0x200 as back. Presses of number keys 1, 3, 7 and 9 are excluded from
	 * the arrow handling.
	 */
	protected boolean menuKeyEvent ( int actionParam )
	{

		int panel = _mUIdsgnLayout[_mUIdsgn][7];

		_mUpArrow = false;
		_mDownArrow = false;
		_mLeftArrow = false;
		_mRightArrow = false;

		switch ( panel )
		{
			// course and hole high score tables
			case uiPanel.COURSE_HIGH_SCORES:
			case uiPanel.HOLE_HIGH_SCORES:

				if ( ( actionParam & 8 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					_mRightArrow = true;
					cCanvas.resetKeys ( );

					// The course index cycles 0 → 1 → 2 → 0; left runs the other way, from 0 back
					// to 2.
					_mHighScoreCourse++;

					if ( _mHighScoreCourse >= 3 )
					{
						_mHighScoreCourse = 0;
					}

					return true;
				}

				if ( ( actionParam & 4 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					_mLeftArrow = true;
					cCanvas.resetKeys ( );

					_mHighScoreCourse--;

					if ( _mHighScoreCourse < 0 )
					{
						_mHighScoreCourse = 2;
					}

					return true;
				}

				// pause the game
				if ( ( actionParam & 0x200 ) > 0 && cCanvas.mPaused && crlCanvas.mGameState != cCanvas.gState.MENU )
				{
					pushMode ( uiModes.SET_PAUSE );
					cCanvas.resetKeys ( );
					return true;
				}

				break;

			case uiPanel.CHAR_SELECT:

				// Right moves to the next character, wrapping after 2, then skips any already
				// taken; left does the same backwards. Example: on character 1 with character 2
				// taken, right wraps to 0.
				if ( ( actionParam & 8 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					_mUIoption++;
					if ( _mUIoption > 2 )
					{
						_mUIoption = 0;
					}

					while ( mCharacterSelected[_mUIoption] )
					{
						_mUIoption = ( _mUIoption + 1 ) % 3;
					}

					cCanvas.resetKeys ( );
					_mRightArrow = true;
					return true;
				}

				if ( ( actionParam & 4 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					_mUIoption--;

					if ( _mUIoption < 0 )
					{
						_mUIoption = 2;
					}

					while ( mCharacterSelected[_mUIoption] )
					{
						_mUIoption--;

						if ( _mUIoption < 0 )
						{
							_mUIoption = 2;
						}
					}

					cCanvas.resetKeys ( );
					_mLeftArrow = true;
					return true;
				}

				// Back undoes one choice. At player 0 it frees whatever character player 0 holds
				// and returns to the previous menu: game type in demo builds, player count
				// otherwise. For later players it steps back one, frees that player's character
				// and puts the cursor on it so it can be chosen again.
				if ( ( actionParam & 0x200 ) > 0 )
				{
					cCanvas.resetKeys ( );

					if ( _mCurrPlayer == 0 )
					{

						mCharacterSelected[cCanvas.mPlayer[_mCurrPlayer].mCharacter] = false;

						if ( cCanvas.DEMO ) {
							pushMode ( uiModes.UI_NEW_GAME );
						}
						else {
							pushMode ( uiModes.UI_CHOOSE_NUM_PLAYERS );
						}

					}
					else
					{

						mCharacterSelected[cCanvas.mPlayer[--_mCurrPlayer].mCharacter] = false;

						_mUIoption = cCanvas.mPlayer[_mCurrPlayer].mCharacter;

					}

					return true;
				}
				break;

			case uiPanel.ENTER_NAME:

				// Up and down cycle the letter index through 0–36 (36 is space), wrapping at both
				// ends; renderNameEntry writes the new letter on the next draw.
				if ( ( actionParam & 1 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					cCanvas.resetKeys ( );

					mCurrChar--;

					if ( mCurrChar < 0 )
					{
						mCurrChar = 36;
					}

					_mUpArrow = true;
					return true;
				}

				if ( ( actionParam & 2 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					cCanvas.resetKeys ( );

					mCurrChar++;

					if ( mCurrChar > 36 )
					{
						mCurrChar = 0;
					}

					_mDownArrow = true;
					return true;
				}

				break;

			case uiPanel.HOLE_SELECT:

				// Up and down step the hole through 1–9, wrapping at both ends.
				if ( ( actionParam & 1 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					cCanvas.resetKeys ( );

					_mHoleSelect--;

					if ( _mHoleSelect < 1 )
					{
						_mHoleSelect = 9;
					}

					_mUpArrow = true;
					return true;
				}

				if ( ( actionParam & 2 ) > 0 && crlCanvas.mKey != Canvas.KEY_NUM1 && crlCanvas.mKey != Canvas.KEY_NUM3 && crlCanvas.mKey != Canvas.KEY_NUM7 && crlCanvas.mKey != Canvas.KEY_NUM9 )
				{
					cCanvas.resetKeys ( );

					_mHoleSelect++;

					if ( _mHoleSelect > 9 )
					{
						_mHoleSelect = 1;
					}

					_mDownArrow = true;
					return true;
				}

				break;

			default:
				break;
		}

		return false;
	}

	/**
	 * Draws the full-screen menu background image, then the crlUI layout with its options starting
	 * at MENU_OPTIONS_Y.
	 */
	public void render ( Graphics GParam )
	{
		GParam.setClip ( 0, 0, _mWidth, _mHeight );
		Image img = crlCanvas.gResourceManager.getImageByID ( 40935111964591l );

		GParam.drawImage ( img, 0, 0, 0 );

		super.render ( GParam, MENU_OPTIONS_Y );

	}

	/**
	 * Draws the in-game top bar. The left panel (first 41 px of the HUD image) shows balls and
	 * rings; the right panel (next 50 px, drawn at the right edge) shows shot and par. On Pro
	 * difficulty a wind gauge goes at the top centre. Counts print as two fixed digits, tens then
	 * units: 12 balls prints '1' at x 22 and '2' at x 30.
	 */
	public static void renderHUD ( Graphics GParam )
	{
		int digitW = 8;
		int yOffset = 0;
		int f = 1;
		Image img = crlCanvas.gResourceManager.getImageByID ( 61761866718858l );
		int height = img.getHeight ( );
		int width = 41;

		// render left
		cCanvas.renderImage ( GParam, img, 0, 0, width, height, 0, 0 );

		// render right
		cCanvas.renderImage ( GParam, img, width, 0, 50, height, ( _mWidth ) - 50, 0 );

		// Each panel's text is clipped to that panel while it is printed.
		GParam.setClip ( 0, 0, width, height );

		// balls:
		mFont[FONT_WHITE].printChar ( GParam, 22, 4, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls / 10 ) ) );
		mFont[FONT_WHITE].printChar ( GParam, 22 + digitW, 4, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBalls % 10 ) ) );

		// rings:
		mFont[FONT_WHITE].printChar ( GParam, 22, 18 + ( yOffset ), (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRings / 10 ) ) );
		mFont[FONT_WHITE].printChar ( GParam, 22 + digitW, 18 + ( yOffset ), (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRings % 10 ) ) );

		int extra = 0;
		int extra2 = 0;

		// Locale 1 moves the shot label 7 px further left.
		if ( crlUI.mLocale == 1 )
		{
			extra = -7;
		}

		GParam.setClip ( ( _mWidth ) - 50, 0, 50, height );

		// shots
		mFont[FONT_YELLOW].print ( GParam, ( ( _mWidth ) - 4 ) - digitW * 2 + extra - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_SHOT].get ( ) ), 4, crlResourceManager.mLocaleText[cUItext.TXT_SHOT].get ( ) );

		mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth ) - 2 ) - digitW - digitW + extra2, 4, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber / 10 ) ) );
		mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth ) - 2 ) - digitW + extra2, 4, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber % 10 ) ) );

		// par
		mFont[FONT_YELLOW].print ( GParam, ( ( _mWidth ) - 4 ) - digitW - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PAR].get ( ) ), ( yOffset ) + 18, crlResourceManager.mLocaleText[cUItext.TXT_PAR].get ( ) );

		// Par is a single digit, read from cCourse.mPar for hole mCurrHoleID - 1.
		mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth ) - 2 ) - digitW, ( yOffset ) + 18, (byte) ( '0' + ( cCourse.mPar[( cCanvas.mCurrHoleID - 1 )] ) ) );

		if ( cCanvas.mDifficulty == cCanvas.DIFF_PRO )
		{

			Image imgWind = crlCanvas.gResourceManager.getImageByID ( 124220845671457l );
			Image imgIcons = crlCanvas.gResourceManager.getImageByID ( 125412219445930l );

			// The wind icon is chosen by direction and strength, all icons 15 × 12 drawn at (gauge
			// x + 11, 12). Up to 15 uses the middle pair (source x 30 for negative, 45 for
			// positive), up to 30 the next pair out (15, 60), and beyond that the outer pair (0,
			// 75). colBar is 10, 6 or 0 for those bands.
			int len = Math.abs ( cBall.mWind );

			int x = ( ( _mWidth ) - imgWind.getWidth ( ) ) >> 1;
			int y = 0;
			int colBar = 0;
			int x_b = x + 11;
			int y_b = y + 12;

			cCanvas.renderImage ( GParam, imgWind, 0, 0, imgWind.getWidth ( ), imgWind.getHeight ( ), x, y );

			if ( len <= 15 )
			{

				colBar = 10;

				if ( cBall.mWind > 0 )
				{
					x += ( 24 * f );
					cCanvas.renderImage ( GParam, imgIcons, 45, 0, 15, 12, x_b, y_b );
				}
				else
				{
					x += ( -1 * f );
					cCanvas.renderImage ( GParam, imgIcons, 30, 0, 15, 12, x_b, y_b );
				}

			}
			else if ( len <= 30 )
			{

				colBar = 6;

				if ( cBall.mWind > 0 )
				{
					x += ( 28 * f );
					cCanvas.renderImage ( GParam, imgIcons, 60, 0, 15, 12, x_b, y_b );
				}
				else
				{
					x += ( -1 * f );
					cCanvas.renderImage ( GParam, imgIcons, 15, 0, 15, 12, x_b, y_b );
				}

			}
			else
			{

				if ( cBall.mWind > 0 )
				{
					x += ( 28 * f );
					cCanvas.renderImage ( GParam, imgIcons, 75, 0, 15, 12, x_b, y_b );
				}
				else
				{
					cCanvas.renderImage ( GParam, imgIcons, 0, 0, 15, 12, x_b, y_b );
				}

			}

			// Two 5 px tall bars follow in this colour: one colBar wide at the direction-shifted
			// x, and one of fixed width. Example: wind -20 → colBar 6 and x = gauge x - 1, so the
			// bars sit at gauge x + 3 (6 wide) and gauge x + 19 (15 wide).
			GParam.setColor ( 0x118D );
			GParam.setClip ( 0, 0, _mWidth, _mHeight );

			if ( cBall.mWind > 0 )
			{
				GParam.fillRect ( x, y + 3, colBar, 5 );
				GParam.fillRect ( ( ( ( ( ( ( _mWidth ) - imgWind.getWidth ( ) ) >> 1 ) ) + ( 3 ) ) ), ( y + 3 ), 14, 5 );
			}
			else
			{
				GParam.fillRect ( x + 4, y + 3, colBar, 5 );
				GParam.fillRect ( ( ( ( ( ( ( _mWidth ) - imgWind.getWidth ( ) ) >> 1 ) ) + ( 3 + 16 ) ) ), ( y + 3 ), 15, 5 );
			}

		}

	}

	/**
	 * Draws the power bar filled to a remapped percentage, plus the charged box; mShotPowerIncs
	 * must be non-zero. The raw percentage powerParam × 100 / mShotPowerIncs fills slowly at first
	 * and fast at the end. Up to 50 it becomes × 0.8 (0–40); up to 80 it becomes 40 + (p - 50)
	 * (40–70); above that 70 + (p - 80) × 1.5 (70–100). Examples: 50 → 40, 65 → 55, 90 → 85, 100 →
	 * 100.
	 */
	public static void renderPowerBar ( Graphics GParam, int powerParam )
	{
		int pwr = ( powerParam * 100 ) / cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotPowerIncs;

		if ( pwr <= 50 )
		{
			pwr = pwr * 4 / 5;
		}
		else if ( pwr <= 80 )
		{
			pwr = 40 + ( pwr - 50 );
		}
		else
		{
			pwr = 70 + ( ( pwr - 80 ) * 30 / 20 );
		}

		// draw power charged box
		if ( !cCanvas.mPowerShot && pwr == 100 && !cBall.mPutting )
		{

			// At full power on a normal, non-putt shot the charged box shows steadily.
			Image img = crlCanvas.gResourceManager.getImageByID ( 64715781201309l );

			cCanvas.renderImage ( GParam, img, 0, 0, img.getWidth ( ), img.getHeight ( ), ( ( _mWidth >> 1 ) + 36 ), ( ( _mHeight - 8 ) - img.getHeight ( ) ) );
		}

		// draw power bar
		Image img = crlCanvas.gResourceManager.getImageByID ( 81660380857699l );

		// Only pwr percent of (image width - 13) is drawn, from the left edge of the bar image.
		cCanvas.renderImage ( GParam, img, 0, 0, ( ( pwr * ( img.getWidth ( ) - 13 ) ) / 100 ), img.getHeight ( ), ( ( ( _mWidth - ( img.getWidth ( ) - 13 ) ) >> 1 ) ) - 7, ( ( _mHeight - img.getHeight ( ) ) - 14 ) );

		int spd = cFP.toInt ( cBall.mFPDX );
		int spd2 = cFP.toInt ( cBall.mFPDY );
		// During a power shot the box blinks on every (i + 1)th frame. Here i = speed coefficient
		// / (dx² + dy² + 1), clamped to 1–4, so a faster ball blinks faster: i = 1 shows every 2nd
		// frame, i = 4 every 5th.
		int i = cFP.toInt ( cBall.mFPSpeedCoeff ) / ( ( spd * spd ) + ( spd2 * spd2 ) + 1 );
		i = ( i < 1 ? 1 : i );
		i = ( i > 4 ? 4 : i );

		if ( cCanvas.mPowerShot && !cBall.mPutting && cCanvas.mFrameCount % ( i + 1 ) == 0 )
		{

			Image img2 = crlCanvas.gResourceManager.getImageByID ( 64715781201309l );

			cCanvas.renderImage ( GParam, img2, 0, 0, img2.getWidth ( ), img2.getHeight ( ), ( ( _mWidth >> 1 ) + 36 ), ( ( _mHeight - 8 ) - img2.getHeight ( ) ) );
		}
	}

	/**
	 * Draws the spin control. When active, the up and down pointers come from the power bar image.
	 * A small dial marker is raised by lineOffsetParam, and the offset is mirrored when the player
	 * faces left while shooting.
	 */
	public static void renderSpin ( Graphics GParam, boolean upBarActiveParam, boolean downBarActiveParam, int lineOffsetParam )
	{

		if ( upBarActiveParam )
		{
			// point
			cCanvas.renderImage ( GParam, crlCanvas.gResourceManager.getImageByID ( 81660380857699l ), 105, 0, 13, 13, ( _mWidth >> 1 ) + 47, _mHeight - 56 );
		}

		if ( downBarActiveParam )
		{
			// point
			cCanvas.renderImage ( GParam, crlCanvas.gResourceManager.getImageByID ( 81660380857699l ), 105, 14, 13, 13, ( _mWidth >> 1 ) + 47, _mHeight - 14 );
		}

		// render dial
		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFacingLeft && cCanvas.mGameLoopState == cCanvas.GL_SHOOT_BALL )
		{
			lineOffsetParam = -lineOffsetParam;
		}

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		GParam.setColor ( BLACK );
		// A black 4 × 3 rounded marker with a red 2 × 1 line inside, both moving up as the offset
		// grows.
		GParam.fillRoundRect ( ( _mWidth >> 1 ) + 47 + 4, _mHeight - 31 + 1 - lineOffsetParam, 4, 3, 2, 2 );
		GParam.setColor ( RED );
		GParam.fillRect ( ( _mWidth >> 1 ) + 47 + 4 + 1, _mHeight - 31 + 2 - lineOffsetParam, 2, 1 );

	}

	/**
	 * Error screen: black fill, the scrolling memory error text and an exit soft-key label.
	 */
	public void renderSystemError ( Graphics GParam )
	{

		GParam.setColor ( BLACK );
		GParam.fillRect ( 0, 0, _mUIwidth, _mUIheight );

		drawScrollText ( GParam, crlResourceManager.mLocaleText[cUItext.TXT_MEMORY_ERROR].get ( ), crlFont.mClipTop + _mUIiLine, 0, 0, MENU_OPTIONS_Y );

		mFont[FONT_WHITE].print ( GParam, getSKPositiveX ( cUItext.TXT_EXIT ), getSKfooterY ( ), crlResourceManager.mLocaleText[cUItext.TXT_EXIT].get ( ) );

	}

	/**
	 * Draws the hole intro banner: the course name (text 32 + course id) with the HUD disc behind
	 * its right end. Below it come the course label, the hole label and digit, and a player line
	 * when there are several players. The name moves by -xOffsetParam and the disc by
	 * +xOffsetParam. The course label moves by -yOffsetParam and the hole and player lines by
	 * +yOffsetParam, so each offset moves its two parts in opposite directions.
	 */
	public static void renderHoleIntro ( Graphics GParam, int xOffsetParam, int yOffsetParam )
	{
		int f = 1;
		int pad = 0;

		mFont[FONT_BIG].setAlign ( 0 );
		int courseIndex = 32 + cCanvas.mCurrCourseID;

		cCanvas.renderImage ( GParam, mImgHUDDisc, 0, 0, mImgHUDDisc.getWidth ( ), mImgHUDDisc.getHeight ( ), xOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[courseIndex].get ( ) ) >> 1 ) - mImgHUDDisc.getWidth ( ), ( _mHeight >> 1 ) - ( 14 * f ) );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		int extra = 0;

		// Locales 1 and 2 shift the lower lines left by 12 and 28 px when there are several
		// players.
		if ( crlUI.mLocale == 1 && cCanvas.mTotPlayers > 1 )
		{
			extra = -12 * f;
		}
		else if ( crlUI.mLocale == 2 && cCanvas.mTotPlayers > 1 )
		{
			extra = -28 * f;
		}

		mFont[FONT_BIG].print ( GParam, -xOffsetParam + ( _mWidth >> 1 ) - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[courseIndex].get ( ) ) >> 1 ), ( _mHeight >> 1 ) - ( 8 * f ) - pad, crlResourceManager.mLocaleText[courseIndex].get ( ) );

		mFont[FONT_BIG].print ( GParam, -( pad * 2 ) + extra - yOffsetParam + ( _mWidth >> 1 ) - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) >> 1 ) - ( 10 * f ), ( _mHeight >> 1 ) + ( 8 * f ), crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, -( pad * 2 ) + extra + ( 6 * f ) + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) >> 1 ) - ( 10 * f ), ( _mHeight >> 1 ) + ( 14 * f ) + ( pad / 2 ), crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) );

		// The hole number is one character, mCurrHoleID + '0', printed after the hole label.
		mFont[FONT_YELLOW].printChar ( GParam, -( pad * 2 ) + extra + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) >> 1 ) + mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ), ( _mHeight >> 1 ) + ( 14 * f ) + ( pad / 2 ), (byte) ( cCanvas.mCurrHoleID + '0' ) );

		if ( cCanvas.mTotPlayers > 1 )
		{

			mFont[FONT_YELLOW].print ( GParam, -( pad * 2 ) + extra + ( 6 * f ) + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) >> 1 ) - ( 10 * f ), ( _mHeight >> 1 ) + ( 25 * f ) + pad, crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) );

			mFont[FONT_YELLOW].printChar ( GParam, -( pad * 2 ) + extra + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) >> 1 ) + mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_PLAYER].get ( ) ), ( _mHeight >> 1 ) + ( 25 * f ) + pad, (byte) ( cCanvas.mCurrPlayerID + 1 + '0' ) );

		}

	}

	/**
	 * Game over banner, built like the hole intro. The title goes with the disc, then the current
	 * player's character name (text 25 + character) and the hole number. The two halves move by
	 * -yOffsetParam and +yOffsetParam.
	 */
	public void renderGameOver ( Graphics GParam, int xOffsetParam, int yOffsetParam )
	{

		int pad = 0;
		int f = 1; // force set zoom
		setFontSize ( FONT_BIG );
		mFont[FONT_BIG].setAlign ( 0 );
		int charIndex = 25 + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mCharacter;

		// Disc x is the centre + (title width + disc width) / 4 - disc width, plus the slide
		// offset.
		cCanvas.renderImage ( GParam, mImgHUDDisc, 0, 0, mImgHUDDisc.getWidth ( ), mImgHUDDisc.getHeight ( ), ( pad * 4 ) + xOffsetParam + ( _mWidth >> 1 ) + ( ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GAME_OVER].get ( ) ) + mImgHUDDisc.getWidth ( ) ) >> 2 ) - mImgHUDDisc.getWidth ( ), ( _mHeight >> 2 ) - ( mImgHUDDisc.getHeight ( ) >> 1 ) + ( 7 * f ) );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		mFont[FONT_BIG].print ( GParam, -xOffsetParam + ( _mWidth >> 1 ) - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GAME_OVER].get ( ) ) >> 1 ), ( _mHeight >> 2 ) - ( 8 * f ) - pad, crlResourceManager.mLocaleText[cUItext.TXT_GAME_OVER].get ( ) );

		mFont[FONT_BIG].print ( GParam, -( pad * 2 ) - ( 4 * f ) - yOffsetParam + ( _mWidth >> 1 ) - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) >> 1 ), ( _mHeight >> 2 ) + ( 8 * f ), crlResourceManager.mLocaleText[charIndex].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, -( pad * 2 ) + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) >> 1 ), ( _mHeight >> 2 ) + ( 14 * f ) + ( pad / 2 ), crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) );

		mFont[FONT_YELLOW].printChar ( GParam, -( pad * 2 ) + ( 4 * f ) + yOffsetParam + ( _mWidth >> 1 ) + ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) >> 1 ) + mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ), ( _mHeight >> 2 ) + ( 14 * f ) + ( pad / 2 ), (byte) ( cCanvas.mCurrHoleID + '0' ) );

	}

	/**
	 * Draws the end-of-hole banner and, unless the player went more than 5 over par, a six-line
	 * score table shifted right by staggered amounts derived from offsetParam. Line one of the
	 * banner is the character name (text 25 + character) or a replacement, optionally followed by
	 * a second text held in par. Line two names the result. At offsetParam 0 every table row is in
	 * place.
	 */
	public void renderHoleComplete ( Graphics GParam, int xOffsetParam, int yOffsetParam, int offsetParam )
	{
		int h = 0;
		int f = 1; // hardcode zoom
		int w = 0;
		int pad = 0;

		// Table layout: the first row's text sits at y 82, digits are 8 px apart and labels start
		// 20 px from the left edge.
		final int topY = 74 + ( 8 * f );
		final int incY = 8 * f;
		final int offXScoreBase = 20 * f;

		mFont[FONT_BIG].setAlign ( 0 );

		// Shots relative to par, negative meaning under par. Example: 3 shots on a par 5 → -2.
		final int shotsOverPar = cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber - cCourse.mPar[( cCanvas.mCurrHoleID - 1 )];

		setFontSize ( FONT_BIG );

		Image imgScoreBack = crlCanvas.gResourceManager.getImageByID ( 90904088854786l );

		// render character
		int charIndex = 25 + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mCharacter;
		int par = 0;
		int prefix = 0;

		// check if more than par+5
		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber > cCourse.mPar[( cCanvas.mCurrHoleID - 1 )] + 5 )
		{
			charIndex = 107;

			if ( crlUI.mLocale != 2 && crlUI.mLocale != 4 )
			{
				par = 108;
			}
			else
			{
				prefix = 10;
			}

		}
		else if ( cCanvas.mCurrHoleID == 9 && cCanvas.mGameType != cCanvas.GAME_HOLE )
		{
			// end of course message, not for single hole mode

			if ( crlUI.mLocale == 0 )
			{
				// Last hole of a course game: locale 0 appends text 110 after the character name.
				// Other locales replace the name with the course name (32 + course id), shifted 10
				// px right.
				par = 110;
			}
			else
			{
				prefix = 10;
				charIndex = 32 + cCanvas.mCurrCourseID;
			}

		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber > 1 )
		{

			// The text appended to the name depends on shots against par: ≤ -5 or ≥ 4 → 102, -3 or
			// +2 → 100, +3 → 101. Anything else gets 93 in locale 0 and no second text elsewhere.
			if ( shotsOverPar <= -5 )
			{
				par = 102;
			}
			else if ( shotsOverPar == -3 || shotsOverPar == 2 )
			{
				par = 100;
			}
			else if ( shotsOverPar == 3 )
			{
				par = 101;
			}
			else if ( shotsOverPar >= 4 )
			{
				par = 102;
			}
			else if ( crlUI.mLocale == 0 )
			{
				par = 93;
			}
			else
			{
				prefix = 10;
			}

		}
		else if ( crlUI.mLocale == 0 )
		{
			par = 93;
		}
		else
		{
			prefix = 10;
		}

		// Disc x is the centre plus half the combined width of both texts, a 10 px gap and half a
		// disc, minus one disc width. It is then limited so the disc cannot pass the right edge,
		// measured with the slide offset included.
		int startX = xOffsetParam + ( _mWidth >> 1 ) + ( ( 10 * f + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) + ( mImgHUDDisc.getWidth ( ) >> 1 ) ) >> 1 ) - mImgHUDDisc.getWidth ( );

		if ( startX > ( _mWidth ) - mImgHUDDisc.getWidth ( ) )
		{
			startX = ( xOffsetParam + _mWidth ) - mImgHUDDisc.getWidth ( );
		}

		cCanvas.renderImage ( GParam, mImgHUDDisc, 0, 0, mImgHUDDisc.getWidth ( ), mImgHUDDisc.getHeight ( ), startX, ( _mHeight >> 2 ) - ( mImgHUDDisc.getHeight ( ) >> 1 ) + ( 7 * f ) );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		mFont[FONT_BIG].print ( GParam, -xOffsetParam + ( _mWidth >> 1 ) + prefix - ( ( 10 * f + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) ) >> 1 ), ( _mHeight >> 2 ) - ( 8 * f ) - pad, crlResourceManager.mLocaleText[charIndex].get ( ) );

		// A par value of 0 means no second text.
		if ( par != 0 )
		{
			mFont[FONT_BIG].print ( GParam, -xOffsetParam + ( _mWidth >> 1 ) - ( ( 10 * f + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) ) >> 1 ) + ( 10 * f ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[charIndex].get ( ) ), ( _mHeight >> 2 ) - ( 8 * f ) - pad, crlResourceManager.mLocaleText[par].get ( ) );

		}

		// Line two: more than par + 5 → 109; last hole of a course game → course name (locale 0)
		// or 111; a hole in one → 94. Otherwise ≤ -4 → 95 (moved 12 px left), -3 or -2 → 96, -1 →
		// 97, 0 → 98, ≥ 1 → 99. Example: 4 shots on a par 5 → -1 → 97.
		par = 0;
		prefix = 0;

		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber > cCourse.mPar[( cCanvas.mCurrHoleID - 1 )] + 5 )
		{
			par = 109;

		}
		else if ( cCanvas.mCurrHoleID == 9 && cCanvas.mGameType != cCanvas.GAME_HOLE )
		{

			if ( crlUI.mLocale == 0 )
			{
				par = 32 + cCanvas.mCurrCourseID;
			}
			else
			{
				par = 111;
			}

		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber <= 1 )
		{
			par = 94;

		}
		else
		{

			if ( shotsOverPar <= -4 )
			{
				par = 95;
				prefix = -12;
			}
			else if ( shotsOverPar == -3 || shotsOverPar == -2 )
			{
				par = 96;
			}
			else if ( shotsOverPar == -1 )
			{
				par = 97;
			}
			else if ( shotsOverPar == 0 )
			{
				par = 98;
			}
			else if ( shotsOverPar >= 1 )
			{
				par = 99;
			}

		}

		mFont[FONT_BIG].print ( GParam, prefix - yOffsetParam + ( _mWidth >> 1 ) - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) >> 1 ), ( _mHeight >> 2 ) + ( 8 * f ), crlResourceManager.mLocaleText[par].get ( ) );

		// The hole label and number follow line two, except on the last hole of a course game.
		if ( cCanvas.mCurrHoleID != 9 || cCanvas.mGameType == cCanvas.GAME_HOLE )
		{
			mFont[FONT_YELLOW].print ( GParam, prefix + ( 6 * f ) + yOffsetParam + ( _mWidth + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) >> 1 ), ( _mHeight >> 2 ) + ( 14 * f ) + ( pad / 2 ), crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) );

			mFont[FONT_YELLOW].printChar ( GParam, ( prefix + 10 + yOffsetParam ) + ( _mWidth + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[par].get ( ) ) >> 1 ) + mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ), ( _mHeight >> 2 ) + ( 14 * f ) + ( pad / 2 ), (byte) ( cCanvas.mCurrHoleID + '0' ) );
		}

		// A hole played more than 5 over par shows only the banner, with no table.
		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShotNumber > cCourse.mPar[( cCanvas.mCurrHoleID - 1 )] + 5 )
		{
			return;
		}

		// each score line slides in a little after the previous one
		int offsetA = ( offsetParam - 50 < 0 ? 0 : offsetParam - 50 ) * f;
		// Row k (A to F) trails the slide by 50 - 10k pixels. With offsetParam 35, rows A to F sit
		// at 0, 0, 5, 15, 25 and 35, so upper rows arrive first and all line up once offsetParam
		// reaches 0.
		int offsetB = ( offsetParam - 40 < 0 ? 0 : offsetParam - 40 ) * f;
		int offsetC = ( offsetParam - 30 < 0 ? 0 : offsetParam - 30 ) * f;
		int offsetD = ( offsetParam - 20 < 0 ? 0 : offsetParam - 20 ) * f;
		int offsetE = ( offsetParam - 10 < 0 ? 0 : offsetParam - 10 ) * f;
		int offsetF = offsetParam * f;

		// Row pitch is the score backing image's height + 2.
		h = imgScoreBack.getHeight ( ) + ( 2 * f );

		// render background images
		GParam.drawImage ( _mImgFade, offsetA, topY - ( 2 * f ), Graphics.TOP | Graphics.LEFT );

		GParam.drawImage ( _mImgFade, offsetB, topY - ( 2 * f ) + h, Graphics.TOP | Graphics.LEFT );

		GParam.drawImage ( _mImgFade, offsetC, topY - ( 2 * f ) + h * 2, Graphics.TOP | Graphics.LEFT );

		GParam.drawImage ( _mImgFade, offsetD, topY - ( 2 * f ) + h * 3, Graphics.TOP | Graphics.LEFT );

		GParam.drawImage ( _mImgFade, offsetE, topY - ( 2 * f ) + h * 4, Graphics.TOP | Graphics.LEFT );

		GParam.drawImage ( _mImgFade, offsetF, topY - ( 2 * f ) + h * 5, Graphics.TOP | Graphics.LEFT );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetA + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetB + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) + h );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetC + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) + h * 2 );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetD + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) + h * 3 );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetE + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) + h * 4 );

		cCanvas.renderImage ( GParam, imgScoreBack, 0, 0, imgScoreBack.getWidth ( ), imgScoreBack.getHeight ( ), offsetF + _mWidth - offXScoreBase - imgScoreBack.getWidth ( ) - ( 2 * f ), topY - ( 2 * f ) + h * 5 );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		mFont[FONT_YELLOW].print ( GParam, offsetA + offXScoreBase, topY, crlResourceManager.mLocaleText[cUItext.TXT_SCORE].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, offsetB + offXScoreBase, topY + h, crlResourceManager.mLocaleText[cUItext.TXT_PAR_BONUS].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, offsetC + offXScoreBase, topY + h * 2, crlResourceManager.mLocaleText[cUItext.TXT_RING_BONUS].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, offsetD + offXScoreBase, topY + h * 3, crlResourceManager.mLocaleText[cUItext.TXT_BALLS_BONUS].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, offsetE + offXScoreBase, topY + h * 4, crlResourceManager.mLocaleText[cUItext.TXT_HOLE_PAR].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, offsetF + offXScoreBase, topY + h * 5, crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) );

		// Right alignment for the digit columns; it is set back to left at the end of the method.
		mFont[FONT_WHITE].setAlign ( 2 );

		int dg = 0;
		int incTab = offXScoreBase;
		w = imgScoreBack.getWidth ( );

		// Score
		for ( int div = 1; div <= 1000000; div *= 10 )
		{
			// Digits print from the units upward, each 8 px further left, skipping places above
			// the value's highest digit. The units digit always prints, so 0 shows '0'. Example:
			// 4050 prints 0, 5, 0, 4 leftwards. Scores get up to 7 digits here and bonuses up to
			// 6.
			if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore >= div || div == 1 )
			{
				mFont[FONT_WHITE].printChar ( GParam, offsetParam - dg + ( _mWidth ) - incTab - w, topY, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore / div % 10 ) ) );
				dg += incY;
			}
		}

		// render par bonus
		dg = 0;

		for ( int div = 1; div <= 100000; div *= 10 )
		{
			if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mParBonus >= div || div == 1 )
			{
				mFont[FONT_WHITE].printChar ( GParam, offsetParam - dg + ( _mWidth ) - incTab - w, topY + h, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mParBonus / div % 10 ) ) );
				dg += incY;
			}
		}

		// render ring bonus
		dg = 0;

		for ( int div = 1; div <= 100000; div *= 10 )
		{
			if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRingBonus >= div || div == 1 )
			{
				mFont[FONT_WHITE].printChar ( GParam, offsetParam - dg + ( _mWidth ) - incTab - w, topY + h * 2, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRingBonus / div % 10 ) ) );
				dg += incY;
			}
		}

		// render ball bonus
		dg = 0;

		for ( int div = 1; div <= 100000; div *= 10 )
		{
			if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBallsBonus >= div || div == 1 )
			{
				mFont[FONT_WHITE].printChar ( GParam, offsetParam - dg + ( _mWidth ) - incTab - w, topY + h * 3, (byte) ( '0' + ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBallsBonus / div % 10 ) ) );
				dg += incY;
			}
		}

		// Par scores are green under par, red over and white when level. They print as the units
		// digit, an optional tens digit one place left, then the sign one more place left.
		// Example: -12 → '2' at the base, '1' 8 px left, '-' 16 px left.
		int iColour = FONT_WHITE;

		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore < 0 )
		{
			iColour = FONT_GREEN;
		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore > 0 )
		{
			iColour = FONT_RED;
		}

		int g = incY;

		// render par score
		mFont[iColour].printChar ( GParam, offsetParam + ( _mWidth ) - incTab - w, topY + h * 4, (byte) ( '0' + ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore % 10 ) ) ) );

		if ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore ) >= 10 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - incY + ( _mWidth ) - incTab - w, topY + h * 4, (byte) ( '0' + ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore / 10 ) ) ) );
			g *= 2;
		}

		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore < 0 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - g + ( _mWidth ) - incTab - w, topY + h * 4, (byte) ( '-' ) );
		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHoleParScore > 0 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - g + ( _mWidth ) - incTab - w, topY + h * 4, (byte) ( '+' ) );
		}

		g = incY;
		iColour = FONT_WHITE;

		// render total score

		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore < 0 )
		{
			iColour = FONT_GREEN;
		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore > 0 )
		{
			iColour = FONT_RED;
		}

		// The running total par score uses the same colour and layout rules.
		if ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore ) >= 10 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - g + ( _mWidth ) - incTab - w, topY + h * 5, (byte) ( '0' + ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore ) / 10 ) ) );
			g *= 2;
		}

		mFont[iColour].printChar ( GParam, offsetParam + ( _mWidth ) - incTab - w, topY + h * 5, (byte) ( '0' + ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore ) % 10 ) ) );

		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore < 0 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - g + ( _mWidth ) - incTab - w, topY + h * 5, (byte) ( '-' ) );
		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore > 0 )
		{
			mFont[iColour].printChar ( GParam, offsetParam - g + ( _mWidth ) - incTab - w, topY + h * 5, (byte) ( '+' ) );
		}

		mFont[FONT_WHITE].setAlign ( 0 );

	}

	/**
	 * Draws the multiplayer scorecard: the course name, the hole number, and every player ranked
	 * by points with the leader in white and the rest in yellow, plus a continue soft key.
	 */
	public void renderMultiplayerScores ( Graphics GParam )
	{
		int f = 1;
		int yOffset = 0;
		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		mFont[FONT_BIG].setAlign ( 0 );

		// draw background

		GParam.setColor ( BLUE );
		GParam.fillRect ( 0, 0, _mWidth, _mHeight );

		GParam.setColor ( DARK_BLUE );

		renderBox ( GParam, 3 * f, ( mFont[FONT_BIG].getHeight ( ) ) + 3 * f, _mWidth - 5 * f, ( getSKfooterY ( ) ) - ( mFont[FONT_BIG].getHeight ( ) ) - 5 * f, DARK_BLUE, WHITE, WHITE );

		// The scorecard title is left out in locales 1 and 4.
		if ( crlUI.mLocale != 1 && crlUI.mLocale != 4 )
		{
			mFont[FONT_BIG].print ( GParam, getMarginX ( ), 3, crlResourceManager.mLocaleText[cUItext.TXT_SCORECARD].get ( ) );
		}

		mFont[FONT_BIG].print ( GParam, ( ( _mWidth - mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + cCanvas.mCurrCourseID].get ( ) ) ) ) >> 1, 30 * f, crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + cCanvas.mCurrCourseID].get ( ) );

		mFont[FONT_YELLOW].print ( GParam, -6 + ( ( _mWidth - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ) ) >> 1 ), ( 45 * f ) + yOffset, crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) );

		// Shows mCurrHoleID - 1 in course games and mCurrHoleID itself in single-hole games.
		int nHole = cCanvas.mCurrHoleID - 1;

		if ( cCanvas.mGameType == cCanvas.GAME_HOLE )
		{
			nHole += 1;
		}

		mFont[FONT_YELLOW].printChar ( GParam, mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ) + ( ( _mWidth - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_HOLE].get ( ) ) ) >> 1 ), ( 45 * f ) + yOffset, (byte) ( nHole + '0' ) );

		int fontIndex = FONT_WHITE;

		// rank the players by score
		for ( int i = 0; i < 3; i++ )
		{
			_mPrinted[i] = false;
		}

		// Each pass picks the unranked player with the most points, preferring the lower hole par
		// score on a tie, then marks that player as ranked. Example: points 500, 700, 700 with par
		// scores 0, -1, +2 rank player indexes 1, 2, 0.
		for ( int i = 0; i < cCanvas.mTotPlayers; i++ )
		{ // rank up through each position number of players

			int highestScore = -1;
			int playerID = 0;

			// search for highest score
			for ( int j = 0; j < cCanvas.mTotPlayers; j++ )
			{

				if ( !_mPrinted[j] )
				{

					if ( cCanvas.mPlayer[j].mPointsScore > highestScore )
					{
						highestScore = cCanvas.mPlayer[j].mPointsScore;
						playerID = j;
					}
					else if ( cCanvas.mPlayer[j].mPointsScore == highestScore && cCanvas.mPlayer[j].mHoleParScore < cCanvas.mPlayer[playerID].mHoleParScore )
					{
						// use best par score as tie-breaker
						playerID = j;
					}

				}
			}

			if ( i > 0 )
			{
				fontIndex = FONT_YELLOW;
			}

			_mPrinted[playerID] = true;

			// Every row uses the same x, centred on one fixed name text plus ten digit widths, so
			// the rank, name and score columns line up.
			int x = ( _mWidth - mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_KNUCKLES].get ( ) ) - mFont[FONT_YELLOW].getWidth ( (byte) '0' ) * 10 ) >> 1;
			// Rows start a third of the way down plus 20 px and are 18 px apart.
			int y = 20 * f + _mHeight / 3 + i * ( 18 * f + yOffset );

			mFont[fontIndex].printChar ( GParam, x, y, (byte) ( '1' + i ) );

			mFont[fontIndex].printChar ( GParam, mFont[FONT_YELLOW].getWidth ( (byte) '0' ) + x, y, (byte) ( '.' ) );

			mFont[fontIndex].print ( GParam, mFont[FONT_YELLOW].getWidth ( (byte) '0' ) * 3 + x - yOffset, y, crlResourceManager.mLocaleText[cUItext.TXT_SONIC + cCanvas.mPlayer[playerID].mCharacter].get ( ) );

			renderScore ( GParam, 12 * f + mFont[FONT_YELLOW].getWidth ( (byte) '0' ) * 3 + mFont[FONT_YELLOW].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_KNUCKLES].get ( ) ) + x, y, 8 * f, 1000000, cCanvas.mPlayer[playerID].mPointsScore, fontIndex, true );

		}

		mFont[FONT_WHITE].print ( GParam, getSKPositiveX ( cUItext.TXT_CONTINUE ), getSKfooterY ( ), crlResourceManager.mLocaleText[cUItext.TXT_CONTINUE].get ( ) );

	}

	/**
	 * Paints the shared frame for the stats and scorecard screens. It fills the blue background,
	 * draws a dark blue box inside the margins, prints the current player's character name as
	 * header and adds up to two soft-key labels (0 means none). It returns the y below the header
	 * and one white-font line, where callers start their content.
	 */
	public int renderScreenBorder ( Graphics GParam, int marginLeftParam, int marginRightParam, int marginTopParam, int marginBottomParam, int softKeyLeftParam, int softKeyRightParam )
	{

		mFont[FONT_BIG].setAlign ( 0 );

		// draw background

		GParam.setColor ( BLUE );
		GParam.fillRect ( 0, 0, _mWidth, _mHeight );

		GParam.setColor ( DARK_BLUE );

		renderBox ( GParam, marginLeftParam, ( marginTopParam + mFont[FONT_BIG].getHeight ( ) ), _mWidth - marginRightParam - marginLeftParam, ( getSKfooterY ( ) ) - ( marginBottomParam ) - mFont[FONT_BIG].getHeight ( ) - marginTopParam, DARK_BLUE, WHITE, WHITE );

		// character name header

		int charIndex = 25 + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mCharacter;

		mFont[FONT_BIG].print ( GParam, getMarginX ( ), marginTopParam, crlResourceManager.mLocaleText[charIndex].get ( ) );

		if ( softKeyLeftParam != 0 )
		{
			mFont[FONT_WHITE].print ( GParam, getSKPositiveX ( softKeyLeftParam ), ( getSKfooterY ( ) ), crlResourceManager.mLocaleText[softKeyLeftParam].get ( ) );
		}

		if ( softKeyRightParam != 0 )
		{
			mFont[FONT_WHITE].setAlign ( 0 );
			setFontSize(FONT_WHITE);
			mFont[FONT_WHITE].print ( GParam, getSKNegativeX ( softKeyRightParam ), ( getSKfooterY ( ) ), crlResourceManager.mLocaleText[softKeyRightParam].get ( ) );
		}

		return mFont[FONT_BIG].getHeight ( ) + mFont[FONT_WHITE].getHeight ( ) + marginTopParam;
	}

	/**
	 * Lists the current player's stats in five pairs, with a blank line after each pair. Distances
	 * are divided by 3 before display. The width argument is the highest digit place shown, e.g.
	 * 100 for up to three digits.
	 */
	public void renderStatsScreen ( Graphics GParam, int softKeyLeftParam, int softKeyRightParam )
	{

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		int id = 0;

		int h = renderScreenBorder ( GParam, 1, 1, ( 3 ), ( 2 ), softKeyLeftParam, softKeyRightParam );

		// render stats
		// BIRDS FREED
		id = 83;
		h = renderStatsScore ( GParam, h, id, 10, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mBirdsFreed, false, false, FONT_WHITE );

		// RINGS COLLECTED
		id = 84;
		h = renderStatsScore ( GParam, h, id, 100, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRingsPickedUp, false, false, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// BEST RINGS COLLECTED
		id = 85;
		h = renderStatsScore ( GParam, h, id, 10, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mMostRingsShot, false, false, FONT_WHITE );

		// FAIRWAYS HIT
		id = 86;
		h = renderStatsScore ( GParam, h, id, 100, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mFairwaysHit, true, false, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// AVE DRIVE
		id = 87;
		h = renderStatsScore ( GParam, h, id, 1000, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mAverageDrive / 3, false, true, FONT_WHITE );

		// LONGEST DRIVE
		id = 88;
		h = renderStatsScore ( GParam, h, id, 1000, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mLongestDrive / 3, false, true, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// PUTT SUCCESS RATE
		id = 89;
		h = renderStatsScore ( GParam, h, id, 100, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPuttSuccess, true, false, FONT_WHITE );

		// LONGEST PUTT
		id = 90;
		h = renderStatsScore ( GParam, h, id, 100, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mLongestPutt / 3, false, true, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// CHIP-INS
		id = 91;
		h = renderStatsScore ( GParam, h, id, 10, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mChipIns, false, false, FONT_WHITE );

		// HOLE IN ONES
		id = 92;
		h = renderStatsScore ( GParam, h, id, 10, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mHolesInOne, false, false, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

	}

	/**
	 * Records panel version: six lifetime values from cCanvas, starting at y 72 with no border.
	 */
	private void renderStatsScreenUI ( Graphics GParam )
	{

		int h = 72;
		int id = 0;

		// render stats
		// BIRDS FREED
		id = 83;
		h = renderStatsScore ( GParam, h, id, 10000, cCanvas.mTotBirdsFreed, false, false, FONT_WHITE );

		// BEST RINGS COLLECTED
		id = 85;
		h = renderStatsScore ( GParam, h, id, 100, cCanvas.mBestRingsShot, false, false, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// LONGEST DRIVE
		id = 88;
		h = renderStatsScore ( GParam, h, id, 10000, cCanvas.mBestLongestDrive / 3, false, true, FONT_WHITE );

		// LONGEST PUTT
		id = 90;
		h = renderStatsScore ( GParam, h, id, 1000, cCanvas.mBestLongestPutt / 3, false, true, FONT_WHITE ) + mFont[FONT_WHITE].getHeight ( );

		// CHIP-INS
		id = 91;
		h = renderStatsScore ( GParam, h, id, 10000, cCanvas.mTotChipIns, false, false, FONT_WHITE );

		// HOLE IN ONES
		id = 92;
		h = renderStatsScore ( GParam, h, id, 10000, cCanvas.mTotHolesInOne, false, false, FONT_WHITE );

	}

	/**
	 * Prints one labelled value. The label goes in yellow at the margin and the number starts one
	 * digit width past the label's end. A % or M suffix follows the last digit. It returns what
	 * print gives for the label, which callers use as the next row's y.
	 */
	private int renderStatsScore ( Graphics GParam, int y, int id, int width, int score, boolean percentage, boolean metres, int font )
	{

		// effectively sets width of digit text
		int digit = mFont[FONT_WHITE].getWidth ( (byte) '0' );

		// render score
		int x = renderScore ( GParam, ( getMarginX ( ) + 1 + mFont[FONT_WHITE].getWidth ( (byte) '0' ) + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[id].get ( ) ) ), y, digit, width, score, font, true );

		int offset = 0;

		if ( percentage )
		{
			mFont[FONT_YELLOW].printChar ( GParam, x + offset, y, (byte) '%' );
		}
		else if ( metres )
		{
			mFont[FONT_YELLOW].printChar ( GParam, x + offset, y, (byte) 'M' );
		}

		return mFont[FONT_YELLOW].print ( GParam, ( getMarginX ( ) + 1 ), y, crlResourceManager.mLocaleText[id].get ( ) );

	}

	/**
	 * Prints score using places from width down to the units, skipping leading zeros but always
	 * printing the units, so 0 shows '0'. With rightJustify true the most significant digit comes
	 * first and x moves right; with false printing starts at the units and x moves left. Digits
	 * above the width place are not printed. Returns x one step past the last digit. Example:
	 * width 1000, score 42, true → '4' at x, '2' at x + digit, returns x + 2 × digit.
	 */
	private static int renderScore ( Graphics GParam, int x, int y, int digit, int width, int score, int font, boolean rightJustify )
	{
		if ( rightJustify )
		{
			for ( int f = width; f >= 1; f /= 10 )
			{
				if ( score >= f || f == 1 )
				{
					mFont[font].printChar ( GParam, x, y, (byte) ( '0' + ( score / f % 10 ) ) );
					x += digit;
				}
			}
		}
		else
		{
			for ( int f = 1; f <= width; f *= 10 )
			{
				if ( score >= f || f == 1 )
				{
					mFont[font].printChar ( GParam, x, y, (byte) ( '0' + ( score / f % 10 ) ) );
					x -= digit;
				}
			}
		}

		return x;

	}

	/**
	 * Draws the current player's scorecard: score and rings at the top, then a 5-column grid of
	 * two blocks of hole/par/score rows with a 4 px gap between them, and the total par score at
	 * the bottom. Column width is (width - 8) / 5, e.g. 33 px at width 176.
	 */
	public void renderScorecard ( Graphics GParam, int softKeyLeftParam, int softKeyRightParam )
	{
		GParam.setClip ( 0, 0, _mWidth, _mHeight );
		int f = 1; // hardcode zoom

		// Content starts 5 px higher than the y renderScreenBorder returns.
		final int m = renderScreenBorder ( GParam, SS_MARGIN_LEFT, SS_MARGIN_RIGHT, ( SS_MARGIN_TOP ), ( SS_MARGIN_BOTTOM ), softKeyLeftParam, softKeyRightParam ) - 5 * f;
		final int rH = 16 * f;
		int ch = 15 * f;

		int cH = 0;
		// QW is the grid's side margin; the five columns share what is left of the width.
		int QW = 4;

		int w = ( _mWidth - QW * 2 ) / 5;
		int dg = 1;
		int k = 0;
		int l = 0;

		// render score and rings in top left
		mFont[FONT_YELLOW].print ( GParam, getMarginX ( ) + 1, m, crlResourceManager.mLocaleText[cUItext.TXT_SCORE].get ( ) );

		int xV = 1 + mFont[FONT_WHITE].getWidth ( (byte) '0' ) * 2 + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_SCORE].get ( ) ) + ( 10 * f );

		renderScore ( GParam, xV, m, mFont[FONT_WHITE].getWidth ( (byte) '0' ), 1000000, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mPointsScore, FONT_WHITE, true );

		int cM = m + mFont[FONT_BIG].getHeight ( );

		mFont[FONT_YELLOW].print ( GParam, getMarginX ( ) + 1, cM, crlResourceManager.mLocaleText[cUItext.TXT_RINGS].get ( ) );

		renderScore ( GParam, xV, cM, mFont[FONT_WHITE].getWidth ( (byte) '0' ), 10, cCanvas.mPlayer[cCanvas.mCurrPlayerID].mRings, FONT_WHITE, true );

		cM += mFont[FONT_BIG].getHeight ( );
		final int hP = 3;

		// render scorecard
		for ( int i = 1; i < 7; i += 1 )
		{

			// Rows 1 to 3 hold holes 1 to 4 after a label column. Rows 4 to 6 hold holes 5 to 9
			// across all five columns, which is why only rows 1 to 3 skip column 0. Counters dg, k
			// and l run through hole numbers, pars and shots in that order.
			if ( i == 4 )
			{
				cM += 4;
			}

			for ( int j = 0; j < 5; j++ )
			{

				if ( i % 3 == 1 )
				{ // hole #

					// render box
					renderBox ( GParam, QW + j * w + 1, cM + rH * i + 1, w - 2, rH, BLACK, WHITE, WHITE );

					// don't render # for left most box
					if ( i != 1 || j != 0 )
					{
						mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW + j * w, cM + cH + rH * i + ( rH >> 1 ) - hP, (byte) ( '0' + dg++ ) );

					}

				}
				else if ( i % 3 == 2 )
				{ // par

					renderBox ( GParam, QW + j * w + 1, cM + rH * i + 1, w - 2, rH, DARK_BLUE, WHITE, WHITE );

					if ( i != 2 || j != 0 )
					{
						mFont[FONT_YELLOW].printChar ( GParam, ( w >> 1 ) - hP + QW + j * w, cM + cH + rH * i + ( rH >> 1 ) - hP, (byte) ( '0' + cCourse.mPar[k++] ) );

					}

				}
				else
				{ // score

					renderBox ( GParam, QW + j * w + 1, cM + rH * i + 1, w - 2, rH, BLUE, WHITE, WHITE );

					// Zero shots means the hole is unplayed, and its box stays blank. Because l
					// advances only when a score prints, every box after the first unplayed hole
					// stays blank too. Colour is red over par, green under and white when level;
					// 10 or more shots prints two digits.
					if ( ( i != 3 || j != 0 ) && cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l] != 0 )
					{

						// font colour depends on score against par
						int tF = FONT_WHITE;
						int sc = cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l] - cCourse.mPar[l];

						if ( sc > 0 )
						{
							tF = FONT_RED;
						}
						else if ( sc < 0 )
						{
							tF = FONT_GREEN;
						}

						if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l] < 10 )
						{
							mFont[tF].printChar ( GParam, ( w >> 1 ) - hP + QW + j * w, cM + cH + rH * i + ( rH >> 1 ) - hP, (byte) ( '0' + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l++] ) );

						}
						else
						{
							mFont[tF].printChar ( GParam, ( w >> 1 ) - 7 + QW + j * w, cM + cH + rH * i + ( rH >> 1 ) - hP, (byte) ( '0' + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l] / 10 ) );

							mFont[tF].printChar ( GParam, ( w >> 1 ) + 1 + QW + j * w, cM + cH + rH * i + ( rH >> 1 ) - hP, (byte) ( '0' + cCanvas.mPlayer[cCanvas.mCurrPlayerID].mShots[l++] % 10 ) );
						}

					}

				}

			}

		}

		// Row labels for the first block depend on the locale: the hole and score rows get one or
		// two letters, and the par row is always 'P'.
		if ( crlUI.mLocale == 1 )
		{

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW - ( mFont[FONT_BIG].getWidth ( (byte) '0' ) / 2 ), cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'T' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW + ( mFont[FONT_BIG].getWidth ( (byte) '0' ) / 2 ), cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'R' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW - ( mFont[FONT_BIG].getWidth ( (byte) '0' ) / 2 ), cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'T' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW + ( mFont[FONT_BIG].getWidth ( (byte) '0' ) / 2 ), cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'I' ) );

		}
		else if ( crlUI.mLocale == 2 )
		{

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'B' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'T' ) );
		}
		else if ( crlUI.mLocale == 3 )
		{

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'L' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'S' ) );
		}
		else if ( crlUI.mLocale == 4 )
		{

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'H' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'G' ) );

		}
		else
		{

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH, (byte) ( 'H' ) );

			mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH * 3, (byte) ( 'S' ) );

		}

		mFont[FONT_WHITE].printChar ( GParam, ( w >> 1 ) - hP + QW, cM - 4 + cH + ( rH >> 1 ) - hP + rH * 2, (byte) ( 'P' ) );

		mFont[FONT_YELLOW].print ( GParam, getMarginX ( ) + 1, cM + 12 + rH * 7, crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) );

		int nColour = FONT_WHITE;

		// Total par score: the sign, an optional tens digit and the units after the label,
		// coloured like the hole scores.
		if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore > 0 )
		{
			nColour = FONT_RED;
			mFont[nColour].printChar ( GParam, ( getMarginX ( ) + ( ch ) + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) ) ), cM + 12 + rH * 7, (byte) ( '+' ) );
		}
		else if ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore < 0 )
		{
			nColour = FONT_GREEN;
			mFont[nColour].printChar ( GParam, ( getMarginX ( ) + ( ch ) + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) ) ), cM + 12 + rH * 7, (byte) ( '-' ) );
		}

		xV = 0;
		int chH = ( ch ) + ( mFont[FONT_WHITE].getWidth ( (byte) '0' ) + xV );

		if ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore ) >= 10 )
		{
			mFont[nColour].printChar ( GParam, ( getMarginX ( ) + chH + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) ) ), cM + 12 + rH * 7, (byte) ( '0' + ( Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore ) / 10 ) ) );

			chH += mFont[FONT_WHITE].getWidth ( (byte) '0' ) + xV;
		}

		mFont[nColour].printChar ( GParam, ( getMarginX ( ) + chH + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_TOTAL_PAR].get ( ) ) ), cM + 12 + rH * 7, (byte) ( '0' + Math.abs ( cCanvas.mPlayer[cCanvas.mCurrPlayerID].mTotParScore % 10 ) ) );

	}

	/**
	 * Fills a wParam × hParam rectangle, then outlines it: top and left edges in colour 2, right
	 * and bottom edges in colour 3. The lines run at x + w and y + h, so the outline is one pixel
	 * larger than the fill.
	 */
	private static void renderBox ( Graphics GParam, int xParam, int yParam, int wParam, int hParam, int colourParam1, int colourParam2, int colourParam3 )
	{

		GParam.setColor ( colourParam1 );
		GParam.fillRect ( xParam, yParam, wParam, hParam );

		GParam.setColor ( colourParam2 );
		GParam.drawLine ( xParam, yParam, xParam + wParam, yParam );
		GParam.drawLine ( xParam, yParam, xParam, yParam + hParam );

		GParam.setColor ( colourParam3 );
		GParam.drawLine ( xParam + wParam, yParam, xParam + wParam, yParam + hParam );
		GParam.drawLine ( xParam, yParam + hParam, xParam + wParam, yParam + hParam );

	}

	/**
	 * Draws the course-finished banner with the HUD disc. Normally the headline is text 33 +
	 * course id, one past the current course's name text (32 + course id). Locale 0 then shows a
	 * course/unlocked pair, and other locales show text 113. Demo builds use text 2 with 110
	 * (locale 1) or 111. The last course (2) uses 37, or 38 on amateur, or text 1 with 111 on pro.
	 */
	public void renderUnlockEnding ( Graphics GParam, int xOffsetParam, int yOffsetParam )
	{
		int f = 1;
		int pad = 0;
		mFont[FONT_BIG].setAlign ( 0 );
		setFontSize ( FONT_BIG );

		int courseString = 32 + cCanvas.mCurrCourseID + 1;
		int secondaryString = 113;

		if ( cCanvas.DEMO )
		{
			courseString = 2;
			if ( crlUI.mLocale == 1 )
			{
				secondaryString = 110;
			}
			else
			{
				secondaryString = 111;
			}
		}
		else if ( cCanvas.mCurrCourseID == 2 )
		{
			courseString = 37;

			if ( cCanvas.mDifficulty == cCanvas.DIFF_AMATEUR )
			{
				courseString = 38;
			}
			else if ( cCanvas.mDifficulty == cCanvas.DIFF_PRO )
			{
				courseString = 1;
				secondaryString = 111;
			}
		}

		cCanvas.renderImage ( GParam, mImgHUDDisc, 0, 0, mImgHUDDisc.getWidth ( ), mImgHUDDisc.getHeight ( ), xOffsetParam + ( _mWidth + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[courseString].get ( ) ) >> 1 ) - mImgHUDDisc.getWidth ( ), ( _mHeight >> 2 ) - ( mImgHUDDisc.getHeight ( ) >> 1 ) + ( 7 * f ) );

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

		mFont[FONT_BIG].print ( GParam, -xOffsetParam + ( _mWidth - mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[courseString].get ( ) ) >> 1 ), ( _mHeight >> 2 ) - ( 8 * f ) - pad, crlResourceManager.mLocaleText[courseString].get ( ) );

		if ( !cCanvas.DEMO && crlUI.mLocale == 0 && cCanvas.mCurrCourseID != 2 )
		{
			mFont[FONT_BIG].print ( GParam, -yOffsetParam - ( 3 * f ) + ( _mWidth - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_UNLOCKED].get ( ) ) ) >> 1 ), ( _mHeight >> 2 ) + ( 5 ), crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) );

			mFont[FONT_BIG].print ( GParam, -yOffsetParam + ( 3 * f ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) + ( _mWidth - ( mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_COURSE].get ( ) ) + mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_UNLOCKED].get ( ) ) ) >> 1 ), ( _mHeight >> 2 ) + ( 5 ), crlResourceManager.mLocaleText[cUItext.TXT_UNLOCKED].get ( ) );
		}
		else
		{
			mFont[FONT_BIG].print ( GParam, -yOffsetParam + ( _mWidth - mFont[FONT_BIG].getWidth ( crlResourceManager.mLocaleText[secondaryString].get ( ) ) >> 1 ), ( _mHeight >> 2 ) + ( 5 ), crlResourceManager.mLocaleText[secondaryString].get ( ) );
		}

		GParam.setClip ( 0, 0, _mWidth, _mHeight );

	}

	/**
	 * Draws left- and right-pointing triangles 7 px tall from yParam. The left one has its widest
	 * edge at xLeftParam and narrows leftwards; the right one is the mirror image at xRightParam.
	 * Each is yellow when its flag is set.
	 */
	private static void renderArrowsLR ( Graphics GParam, int xLeftParam, int xRightParam, int yParam, boolean rightSelectedParam, boolean leftSelectedParam )
	{

		int i = 0;
		for ( i = 0; i < 4; i++ )
		{

			GParam.setColor ( leftSelectedParam ? YELLOW : WHITE );
			GParam.drawLine ( xLeftParam - i, yParam + i, xLeftParam - i, yParam + 6 - i );

			GParam.setColor ( rightSelectedParam ? YELLOW : WHITE );
			GParam.drawLine ( xRightParam + i, yParam + i, xRightParam + i, yParam + 6 - i );

		}

	}

	/**
	 * Draws a score table: the course title with left/right arrows (except for the overall table
	 * 3), then nine hole lines or one line per course table entry. Each line has initials, score
	 * and a bracketed signed par. The score font is green, yellow, red or white for tables 0 to 3;
	 * it is switched to fixed digit-width spacing for the columns and restored at the end.
	 */
	private void renderHighScores ( Graphics GParam, int courseParam, boolean holeScoresParam )
	{

		// Hole tables start 3 px higher than course tables.
		int y = 75;

		if(holeScoresParam)
		{
			y-=3;
		}

		// course title with left/right arrows
		if ( courseParam != 3 )
		{
			setFontSize ( FONT_WHITE );
			mFont[mCurrentFont].setAlign ( 1 );

			mFont[mCurrentFont].print ( GParam, _mUIwidth >> 1, y, crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + courseParam].get ( ) );

			setFontSize ( FONT_YELLOW );

			mFont[mCurrentFont].print ( GParam, ( 1 + ( ( _mUIwidth - mFont[mCurrentFont].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + courseParam].get ( ) ) ) ) >> 1 ), y, crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + courseParam].get ( ), _mFlashChar );

			mFont[mCurrentFont].setAlign ( 0 );

			renderArrowsLR ( GParam, ( ( _mWidth - mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + courseParam].get ( ) ) ) >> 1 ) - 3, ( 1 + ( ( _mWidth + mFont[FONT_WHITE].getWidth ( crlResourceManager.mLocaleText[cUItext.TXT_GREEN_HILL + courseParam].get ( ) ) ) >> 1 ) ) + 1, ( ( y ) + 2 ), _mRightArrow, _mLeftArrow );

			y += mFont[FONT_WHITE].getHeight ( );

			// Course tables leave a blank line under the title.
			if ( !holeScoresParam )
			{
				y += mFont[FONT_WHITE].getHeight ( );
			}

		}

		int font = FONT_GREEN;
		if ( courseParam == 1 )
		{
			font = FONT_YELLOW;
		}
		else if ( courseParam == 2 )
		{
			font = FONT_RED;
		}
		else if ( courseParam == 3 )
		{
			font = FONT_WHITE;
		}

		final int w = mFont[font].getWidth ( );

		// The width is saved in w first so the end of the method can restore it.
		mFont[font].setWidth ( mFont[font].getWidth ( (byte) '0' ) );

		if ( holeScoresParam )
		{

			// one line per hole of the course
			for ( int i = 0; i < 9; i++ )
			{

				mFont[FONT_WHITE].setAlign ( 0 );
				mFont[FONT_WHITE].setWidth ( 10 );
				mFont[FONT_WHITE].setProportional ( true );

				// Hole entries are stored 9 per course, at entry i + course × 9.
				mFont[FONT_WHITE].print ( GParam, ( _mWidth >> 2 ) - 3, y, cCanvas.mHoleInitialTable[i + ( courseParam * 9 )] );

				mFont[FONT_WHITE].printNumber ( GParam, ( _mWidth >> 2 ) - 15, y, ( i + 1 ), 1 );

				mFont[FONT_WHITE].printChar ( GParam, ( _mWidth >> 2 ) - 9, y, (byte) ( '.' ) );

				mFont[font].setAlign ( 2 );
				mFont[font].setProportional ( false );

				// Counts digits for printNumber: 1234 → 4, 0 → 1.
				int digit = 1;
				int reducT = cCanvas.mHoleScoreTable[i + ( courseParam * 9 )];

				while ( ( reducT = reducT / 10 ) != 0 )
				{
					digit++;
				}

				mFont[font].printNumber ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 20, y, cCanvas.mHoleScoreTable[i + ( courseParam * 9 )], digit );

				mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 9, y, (byte) ( '(' ) );

				// Hole par shows the sign and only the units digit, with '+' for zero as well.
				mFont[font].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 5, y, (byte) ( ( cCanvas.mHoleScoreTablePars[i + ( courseParam * 9 )] < 0 ) ? '-' : '+' ) );

				mFont[font].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) + 3, y, (byte) ( '0' + Math.abs ( cCanvas.mHoleScoreTablePars[i + ( courseParam * 9 )] ) % 10 ) );

				mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) + 10, y, (byte) ( ')' ) );

				y += mFont[FONT_WHITE].getHeight ( );

			}

		}
		else
		{

			for ( int i = 0; i < cCanvas.mScoreTable[_mUIoption].length; i++ )
			{

				mFont[FONT_WHITE].setWidth ( 10 );
				mFont[FONT_WHITE].setProportional ( true );

				mFont[FONT_WHITE].setAlign ( 0 );

				mFont[FONT_WHITE].print ( GParam, ( _mWidth >> 2 ) - 15, y, cCanvas.mInitialTable[courseParam][i] );

				mFont[font].setAlign ( 2 );
				mFont[font].setProportional ( false );

				int digit = 1;
				int reducT = cCanvas.mScoreTable[courseParam][i];

				while ( ( reducT = reducT / 10 ) != 0 )
				{
					digit++;
				}

				mFont[font].setWidth ( mFont[font].getWidth ( (byte) '0' ) );

				mFont[font].printNumber ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 20, y, cCanvas.mScoreTable[courseParam][i], digit );

				// Course table par scores show two digits, e.g. -3 prints '-', '0', '3'.
				mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 9 - mFont[font].getWidth ( ), y, (byte) ( '(' ) );

				mFont[font].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 4 - mFont[font].getWidth ( ), y, (byte) ( ( cCanvas.mScoreTablePars[courseParam][i] < 0 ) ? '-' : '+' ) );

				mFont[font].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 4, y, (byte) ( '0' + Math.abs ( cCanvas.mScoreTablePars[courseParam][i] ) / 10 ) );

				mFont[font].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 4 + mFont[font].getWidth ( ), y, (byte) ( '0' + Math.abs ( cCanvas.mScoreTablePars[courseParam][i] ) % 10 ) );

				mFont[FONT_WHITE].printChar ( GParam, ( ( _mWidth * 3 ) >> 2 ) - 4 + mFont[font].getWidth ( ) * 2, y, (byte) ( ')' ) );

				y += mFont[FONT_WHITE].getHeight ( );

			}

		}

		mFont[FONT_WHITE].setWidth ( w );
		mFont[font].setWidth ( w );
		mFont[font].setProportional ( true );
		mFont[font].setAlign ( 0 );

	}

	// returns the extra height taken by a wrapped header
	protected int drawSurround ( Graphics G )
	{

		// Reads the header text from row index 2 and the soft-key texts from indexes 3 and 5; a 0
		// skips that piece.
		int[] uiDsgLayout = _mUIdsgnLayout[_mUIdsgn];
		int headerTextID = uiDsgLayout[2];
		int footerTextIDLeft = uiDsgLayout[3];
		int footerTextIDRight = uiDsgLayout[5];
		int headerHeight = 0;
		G.setClip ( 0, 0, _mWidth, _mHeight );

		// draw header
		if ( headerTextID != 0 )
		{
			mFont[FONT_BIG].setAlign ( 1 );
			// headerHeight is printWrapped's return minus MENU_TITLE_Y minus one big-font line
			// height.
			headerHeight = -mFont[FONT_BIG].getHeight ( ) - MENU_TITLE_Y + mFont[FONT_BIG].printWrapped ( G, ( _mWidth >> 1 ), MENU_TITLE_Y, crlResourceManager.mLocaleText[headerTextID].get ( ), _mWork, ( _mWidth ), false, MENU_TITLE_Y );
		}

		// draw footer
		setFontSize ( FONT_YELLOW );

		if ( footerTextIDLeft != 0 )
		{
			mFont[FONT_WHITE].print ( G, getSKPositiveX ( footerTextIDLeft ), getSKfooterY ( ), crlResourceManager.mLocaleText[footerTextIDLeft].get ( ) );
		}

		if ( footerTextIDRight != 0 )
		{
			mFont[FONT_WHITE].print ( G, getSKNegativeX ( footerTextIDRight ), getSKfooterY ( ), crlResourceManager.mLocaleText[footerTextIDRight].get ( ) );
		}

		return headerHeight;

	}
}
