package CalsaRix;

import Coral.Util.crlBinArray;
import Coral.crlCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class cCourse {

	static final int MBOOSTER_MAX_INSTANCES = 1;

	// Max course instances
	public static final byte MAX_COURSES = 3;
	// Max holes for each course instance
	public static final byte MAX_HOLES = 9;
	// Max shots
	public static final byte MAX_SHOTS_ALLOWED = 5;
	// Max pan effects
	private static final byte MAX_PAN_MARKERS = 9;
	// Hole Radius
	public static final byte HOLE_RADIUS = 4;
	// Size of one tile
	public static final byte TILE_SIZE = 16;
	public static final byte TILE_SIZE_RBS = (byte) (TILE_SIZE >> 2);
	// Margins used when centring the viewpoint on the ball
	public static final byte CENTRE_X_MARGIN = 20;
	public static final byte CENTRE_BOT_MARGIN = 60;
	public static final byte CENTRE_TOP_MARGIN = 80;
	// Extra rows added at top of level, filled with the first row
	private static final byte EXTRA_TOP_ROWS = 7;
	// Extra rows added at bottom of level, filled with the last row
	private static final byte EXTRA_BOTTOM_ROWS = 4;
	// Collision types
	public static final byte TILE_EMPTY = 0;
	public static final byte TILE_BLOCK = 1;
	public static final byte TILE_ROLL_RIGHT_1_1 = 2;
	public static final byte TILE_ROLL_LEFT_1_1 = 3;
	public static final byte TILE_WATER = 4;
	public static final byte TILE_BUNKER = 5;
	public static final byte TILE_HOLE = 6;
	public static final byte TILE_GREEN = 7;
	public static final byte TILE_ROLL_LEFT_1_2 = 8;
	public static final byte TILE_ROLL_LEFT_2_2 = 9;
	public static final byte TILE_ROLL_RIGHT_1_2 = 10;
	public static final byte TILE_ROLL_RIGHT_2_2 = 11;
	public static final byte TILE_ROLL_LEFT_1_3 = 12;
	public static final byte TILE_ROLL_LEFT_2_3 = 13;
	public static final byte TILE_ROLL_LEFT_3_3 = 14;
	public static final byte TILE_ROLL_RIGHT_1_3 = 15;
	public static final byte TILE_ROLL_RIGHT_2_3 = 16;
	public static final byte TILE_ROLL_RIGHT_3_3 = 17;
	public static final byte TILE_CEIL_LEFT_SLOPE = 18;
	public static final byte TILE_CEIL_RIGHT_SLOPE = 19;
	public static final byte TILE_ROLL_LEFT_STEEP_1 = 20;
	public static final byte TILE_ROLL_LEFT_STEEP_2 = 21;
	public static final byte TILE_ROLL_RIGHT_STEEP_1 = 22;
	public static final byte TILE_ROLL_RIGHT_STEEP_2 = 23;
	public static final byte TILE_SPIKES = 24;
	public static final byte TILE_BREAKABLE = 25;
	public static final byte TILE_BRIDGE = 26;
	// Course IDs
	public static final byte GREEN_HILL = 0;
	public static final byte MARBLE = 1;
	public static final byte SPRING_YARD = 2;
	// Static variables
	private static cCanvas _mCanvas;
	// Width and Height of Screen
	public static int mScrWidth, mScrHeight;
	// Fixed point values for current viewpoint position
	public static int mFPX, mFPY;
	// Fixed point values for viewpoint movement direction
	public static int mFPDX, mFPDY;
	// Total rows and columns
	public static int mTotRows, mTotCols;
	// Starting Row and Column
	private static int _mStartRow, _mStartCol;
	// Number of tiles visible on the screen
	private static byte _mVisibleRows;
	private static byte _mVisibleCols;
	// Total number of tiles per row in image
	private static byte _mTotColsInImage;
	// Width and Height of course
	public static int mWidth, mHeight;
	private static int _mFPXLeftEnd, _mFPYTopEnd;
	private static int _mFPXLeft, _mFPXRight, _mFPYTop, _mFPYBottom;
	// Storage variables
	// Tile indices
	public static byte[][] mTiles;
	// Collision info
	public static byte[][] mCollisionInfo;
	// Ball Start position of each hole
	public static int mBallStartFPX, mBallStartFPY;
	// Hole position
	public static int mFPHoleX, mFPHoleY;
	// Course Pars
	public static byte[] mPar;

	// Marker objects to support offset for pan effects
	public static cObjects.cMarker mPanMarkers[];
	// Images
	private static Image _mImgTiles;

	/**
	 * Initialises the class
	 */
	public static void open(cCanvas pCanvas) {
		// Call this before loadMap and centreViewPoint. They read the canvas, screen size and
		// margins set here.
		_mCanvas = pCanvas;
		mScrHeight = _mCanvas.getHeight();
		mScrWidth = _mCanvas.getWidth();

		// Two extra tiles cover tiles that show only partly at each edge when the view is not
		// tile-aligned.
		_mVisibleRows = (byte) ((mScrHeight / TILE_SIZE) + 2);
		_mVisibleCols = (byte) ((mScrWidth / TILE_SIZE) + 2);

		_mFPXLeft = cFP.toFP(CENTRE_X_MARGIN);
		_mFPXRight = cFP.toFP(mScrWidth - CENTRE_X_MARGIN);
		_mFPYTop = cFP.toFP(CENTRE_TOP_MARGIN);
		_mFPYBottom = cFP.toFP(mScrHeight - CENTRE_BOT_MARGIN);
	}

	public static void loadGraphics(int pCourseID) {
		// Load tiles
		switch (pCourseID) {
		case GREEN_HILL:
			_mImgTiles = crlCanvas.gResourceManager.getImageByID(128220884283733L);
			break;
		case MARBLE:
			_mImgTiles = crlCanvas.gResourceManager.getImageByID(198441409289030L);
			break;
		case SPRING_YARD:
			_mImgTiles = crlCanvas.gResourceManager.getImageByID(281304441329745L);
			break;
		}
		// The sheet holds 64 tiles per row, so tile v is at sheet column v % 64, row v / 64.
		_mTotColsInImage = 64;

	}

	/**
	 * This applies only on SPRING_YARD, where tile 76 is copied into this cell when the left or
	 * upper neighbour holds it. It reads col - 1 and row - 1, so both must be at least 1.
	 */
	private static void replaceBGTile(int row, int col) {
		if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
			if (mTiles[row][col - 1] == 76 || mTiles[row - 1][col] == 76) {
				mTiles[row][col] = 76;
			}
		}
	}

	/**
	 * Clears the broken block tile out
	 */
	public static void removeBrokenBlocks() {

		// The ball position is converted to tile indices. The column is cleared upward from the
		// ball's tile while it stays breakable. Then the next column in the ball's direction of
		// travel is tried, as long as the ball's own row there is breakable.
		int tRow = (cFP.toInt(cBall.mFPY) / cCourse.TILE_SIZE);
		int tCol = (cFP.toInt(cBall.mFPX) / cCourse.TILE_SIZE);

		if (mCollisionInfo[tRow][tCol] == TILE_BREAKABLE) {
			int tCol1 = tCol;
			do {
				int tRow1 = tRow;
				while (mCollisionInfo[tRow1][tCol1] == TILE_BREAKABLE) {
					mCollisionInfo[tRow1][tCol1] = cCourse.TILE_EMPTY;
					mTiles[tRow1--][tCol1] = cCourse.TILE_EMPTY;
				}

				// This steps right when mReplayFPX is at or beyond mFPX, otherwise left.
				tCol1 += (cBall.mReplayFPX >= cBall.mFPX ? +1 : -1);
			} while (mCollisionInfo[tRow][tCol1] == TILE_BREAKABLE);
		}
	}

	/**
	 * Loads the hole map from binary data
	 */
	public static void loadMap(crlBinArray binArray) {
		// Number of extra rows at top and bottom of course
		int toprows = EXTRA_TOP_ROWS;
		int bottomrows = EXTRA_BOTTOM_ROWS;

		if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
			// SPRING_YARD maps get no padding rows.
			toprows = bottomrows = 0;
		}

		try {
			// Creating the ByteArrayInputStream instance
			ByteArrayInputStream lByteArrayInputStream = new ByteArrayInputStream(binArray.getArray(), binArray.getOffset(), binArray.getLength());
			// Creating the DataInputStream object
			DataInputStream lDataInputStream = new DataInputStream(lByteArrayInputStream);

			// Hole data
			mTotRows = lDataInputStream.readByte(); // Total rows
			mTotCols = lDataInputStream.readByte(); // Total columns

			// The size bytes are read signed, so a negative value is lifted by 256 to give 0 to
			// 255; the padding rows are then added. For example, a row byte read as -56 becomes
			// 200, plus 7 top and 4 bottom rows gives 211 rows.
			mTotRows = (mTotRows < 0 ? mTotRows + 256 + toprows + bottomrows : mTotRows + toprows + bottomrows);
			mTotCols = (mTotCols < 0 ? mTotCols + 256 : mTotCols);

			// Map data
			mTiles = new byte[mTotRows][mTotCols];
			mCollisionInfo = new byte[mTotRows][mTotCols];

			// Temporary indices for the objects placed while loading the map
			int ringIndex = 0;
			byte bobinIndex = 0;
			byte springIndex = 0;
			byte blockSpikeIndex = 0;
			byte aimMarkerIndex = 0;
			byte waterMarkerIndex = 0;
			byte spikeMarkerIndex = 0;
			byte enemyIndex = 0;
			byte springL45Index = 0;
			byte springR45Index = 0;
			byte ringBoxIndex = 0;

			// Creating Marker objects for pan effects
			mPanMarkers = new cObjects.cMarker[MAX_PAN_MARKERS];
			// All pan markers are recreated inactive on every load; only the markers the map
			// places are switched on.
			for (int index = mPanMarkers.length; --index >= 0;) {
				mPanMarkers[index] = new cObjects.cMarker();
				mPanMarkers[index].mActive = false;
			}

			int row = 0, col = 0;
			byte tileValue = lDataInputStream.readByte(); // Read the 1st byte
			// Set the 1st tile as block
			mTiles[row][col] = tileValue;
			// The first byte always gets block collision and never goes through the switch, so an
			// object code there places nothing.
			mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
			byte prevCollInfo = mCollisionInfo[row][col];
			col++;
			byte prevTileValue = tileValue;
			boolean loadMap = true;
			// Robotnik stays hidden unless the map places him
			cObjects.mSprRobotnik.mVisible = false;
			// The loop ends only when the last row has been filled. If the data runs out first,
			// readByte throws EOFException, and the IOException handler below catches it.
			while (loadMap) {
				// A byte with the top bit set reads negative and marks a run. It repeats the
				// previous tile and collision value 128 + byte times, so -125 adds 3 copies and
				// -128 adds none. Any other byte is one tile that goes through the switch below.
				tileValue = lDataInputStream.readByte(); // Read the next byte

				// If MSB==1
				if (tileValue < 0) {
					// Handle repetition
					for (int index = 0; index < 128 + tileValue; index++) {
						// Set the same value in the map
						mTiles[row][col] = prevTileValue;
						mCollisionInfo[row][col] = prevCollInfo;

						// Runs repeat the byte as it was read (prevTileValue), not a tile the
						// switch rewrote. So each copy in a run after a ring places another ring.
						if (prevTileValue == 108) {
							// Adding ring object
							cObjects.mSprRings[ringIndex].mX = col * TILE_SIZE;
							cObjects.mSprRings[ringIndex].mY = row * TILE_SIZE;
							// When loading a saved game, visibility comes from the saved state
							if (!_mCanvas.mLoadingGame) {
								cObjects.mSprRings[ringIndex].mVisible = true;
							}
							ringIndex++;
							// Clear the ring tile
							replaceBGTile(row, col);
						}

						// Move to the next column
						col++;

						// Row completed, move to the next row
						if (col >= mTotCols) {
							col = 0;// Start from 1st column again
							// If very first row, fill top rows with 1st row values
							if (row == 0) {
								// After row 0 is read, rows 1 to toprows copy it, and reading
								// resumes at row toprows + 1. That is row 8 with 7 padding rows,
								// or row 1 on SPRING_YARD.
								++row;
								while ((row <= toprows)) {
									for (int idx = 0; idx < mTotCols; idx++) {
										mTiles[row][idx] = mTiles[0][idx];
										mCollisionInfo[row][idx] = mCollisionInfo[0][idx];
									}
									++row;
								}
							} else {
								// If it's the last row, fill the bottom with last row data
								++row;
								// Once row reaches mTotRows - bottomrows, the rest copy the last
								// data row. With 211 rows and 4 bottom rows, rows 207 to 210 copy
								// row 206.
								if (row >= mTotRows - bottomrows) {
									while(row < mTotRows) {
										for (int idx = 0; idx < mTotCols; idx++) {
											mTiles[row][idx] = mTiles[mTotRows - bottomrows - 1][idx];
											mCollisionInfo[row][idx] = mCollisionInfo[mTotRows - bottomrows - 1][idx];
										}
										++row;
									}
									// End the loading level when reach the last row
									loadMap = false;
									// This leaves only the run loop, dropping any run count that
									// is left. The cleared loadMap then ends the outer loop.
									break;
								}
							}
						}
					}
				} else // If MSB==0, simply copy the data to map
				{
					// Set array content
					mTiles[row][col] = tileValue;
					mCollisionInfo[row][col] = cCourse.TILE_EMPTY;

					// Finally, compute collision info
					switch (tileValue) {

					case 1:
					case 96:
					case 98:
						mCollisionInfo[row][col] = cCourse.TILE_WATER;
						break;

					case 2:
					case 3:
					case 4:
						mCollisionInfo[row][col] = cCourse.TILE_BUNKER;
						break;

					case 5:
						mCollisionInfo[row][col] = cCourse.TILE_HOLE;
						// The hole point is centred across its tile and 2 pixels below the tile
						// top.
						mFPHoleX = (col * cFP.toFP(TILE_SIZE)) + cFP.toFP(TILE_SIZE >> 1);
						mFPHoleY = (row * cFP.toFP(TILE_SIZE)) + cFP.toFP(2);
						cObjects.mSprHoleFlag.mX = cFP.toInt(mFPHoleX) - 24;
						cObjects.mSprHoleFlag.mY = cFP.toInt(mFPHoleY) - 52 - 2;
						break;

					case 6:
					case 8:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_GREEN;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						}
						break;

					case 7:
						mCollisionInfo[row][col] = cCourse.TILE_GREEN;
						break;

					case 9:
					case 10:
					case 12:
					case 13:
					case 16:
					case 17:
					case 19:
					case 26:
					case 27:
					case 30:
					case 36:
					case 37:
					case 40:
						mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						break;

					case 14:
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						} else if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_1;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_STEEP_2;
						}
						break;

					case 15:
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
							break;
						}
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_1;
							break;
						}
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_STEEP_2;
						break;

					case 18:
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_STEEP_1;
						}
						break;

					case 20:
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_EMPTY;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_STEEP_1;
						}
						break;

					case 21:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_1;
						break;

					case 22:
					case 24:
					case 39:
						if (_mCanvas.mCurrCourseID != cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						}
						break;

					case 23:
						if (_mCanvas.mCurrCourseID != cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_LEFT_SLOPE;
						}
						break;

					case 25:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_1;
						break;

					case 28:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_2;
						break;

					case 29:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_2_2;
						break;

					case 31:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_2_2;
						break;

					case 32:
						mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_2;
						break;

					case 33:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_LEFT_SLOPE;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_3;
						}
						break;

					case 34:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_LEFT_SLOPE;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_2_3;
						}
						break;

					case 35:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_3_3;
						}
						break;

					case 38:
						if (_mCanvas.mCurrCourseID != cCourse.MARBLE) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_RIGHT_SLOPE;
						}
						break;

					case 41:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_RIGHT_SLOPE;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_3_3;
						}
						break;

					case 42:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_CEIL_RIGHT_SLOPE;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_2_3;
						}
						break;

					case 43:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						} else {
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_3;
						}
						break;

					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
					case 90:
					case 91:
						mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						break;

					case 94:
						if (_mCanvas.mCurrCourseID == cCourse.GREEN_HILL) {
							mCollisionInfo[row][col] = (cCourse.TILE_BRIDGE);
							break;
						}
						// Falls through for the other courses
					case 81:
					case 82:
					case 83:
					case 84:
					case 85:
					case 86:
					case 87:
					case 88:
					case 89:
					case 92:
					case 93:
					case 95:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mCollisionInfo[row][col] = cCourse.TILE_BLOCK;
						}
						break;

					case 99:
					case 100:
						mCollisionInfo[row][col] = cCourse.TILE_SPIKES;
						break;

					case 101:
					case 102:
					case 103:
					case 104:
					case 105:
						mCollisionInfo[row][col] = cCourse.TILE_BREAKABLE;
						break;

					case 106:
						cObjects.mWaterMarker[waterMarkerIndex].mX = col * TILE_SIZE + (TILE_SIZE >> 1);
						cObjects.mWaterMarker[waterMarkerIndex].mY = (row + 2) * TILE_SIZE - 2;
						cObjects.mWaterMarker[waterMarkerIndex++].mActive = true;
						replaceBGTile(row, col);
						break;

					case 107:
						cObjects.mSpikeMarker[spikeMarkerIndex].mX = col * TILE_SIZE + (TILE_SIZE >> 1);
						cObjects.mSpikeMarker[spikeMarkerIndex].mY = (row + 1) * TILE_SIZE - 2;
						cObjects.mSpikeMarker[spikeMarkerIndex++].mActive = true;
						replaceBGTile(row, col);
						break;

					case 108:

						// Adding ring object
						cObjects.mSprRings[ringIndex].mX = col * TILE_SIZE;
						cObjects.mSprRings[ringIndex].mY = row * TILE_SIZE;
						// When loading a saved game, visibility comes from the saved state
						if (!_mCanvas.mLoadingGame) {
							cObjects.mSprRings[ringIndex].mVisible = true;
						}

						ringIndex++;
						replaceBGTile(row, col);

						break;

					case 109:
						// The ball starts centred across the tile and 3 pixels above its bottom.
						mBallStartFPX = (col * cFP.toFP(TILE_SIZE)) + cFP.toFP(TILE_SIZE >> 1);
						mBallStartFPY = ((row + 1) * cFP.toFP(TILE_SIZE)) - cFP.toFP(3);
						replaceBGTile(row, col);
						break;

					case 110:

						// Enemies are not placed when difficulty is 0
						if (_mCanvas.mDifficulty == cCanvas.DIFF_NOVICE) {
							if (_mCanvas.mCurrCourseID == cCourse.GREEN_HILL) {
								mTiles[row][col] = 1;
								mCollisionInfo[row][col] = cCourse.TILE_WATER;
								break;
							}
							replaceBGTile(row, col);
							break;
						}

						cObjects.mSprEnemies[enemyIndex].mX = (col * TILE_SIZE);
						cObjects.mSprEnemies[enemyIndex].mY = (row * TILE_SIZE);
						// When loading a saved game, visibility comes from the saved state
						if (!_mCanvas.mLoadingGame) {
							cObjects.mSprEnemies[enemyIndex].mVisible = true;
						}

						// GREEN_HILL enemies sit in water: the cell becomes water, and their start
						// Y is kept in mFishY.
						if (_mCanvas.mCurrCourseID == cCourse.GREEN_HILL) {
							cObjects.mSprEnemies[enemyIndex].mX -= 8;
							mTiles[row][col] = 1;
							mCollisionInfo[row][col] = cCourse.TILE_WATER;
							cObjects.mFishY[enemyIndex] = cObjects.mSprEnemies[enemyIndex++].mY;
							break;
						}
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							cObjects.mSprEnemies[enemyIndex].mX -= 10;
							cObjects.mEnemyY[enemyIndex] = cObjects.mSprEnemies[enemyIndex].mY;
						} else {
							cObjects.mEnemyY[enemyIndex] = 0;
						}
						cObjects.mEnemyX[enemyIndex] = cObjects.mSprEnemies[enemyIndex++].mX;
						replaceBGTile(row, col);

						break;

					case 111:

						cObjects.mSprSprings[springIndex].mX = (col * TILE_SIZE);
						cObjects.mSprSprings[springIndex].mY = (row * TILE_SIZE);
						cObjects.mSprSprings[springIndex++].mVisible = true;
						mCollisionInfo[row][col] = cCourse.TILE_BLOCK;

						// The spring cell is drawn as the course's solid tile and collides as a
						// block.
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							mTiles[row][col] = 9;
						} else {
							mTiles[row][col] = 6;
						}
						break;

					case 112:
						cObjects.mSprSprings45L[springL45Index].mX = (col * TILE_SIZE) - 10;
						cObjects.mSprSprings45L[springL45Index].mY = (row * TILE_SIZE);
						cObjects.mSprSprings45L[springL45Index++].mVisible = true;
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD && (mTiles[row][col - 1] == 76 || mTiles[row - 1][col] == 76)) {
							mTiles[row][col] = 14;
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_1;
							break;
						} else {
							mTiles[row][col] = 21;
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_LEFT_1_1;
						}
						break;

					case 113:
						cObjects.mSprSprings45R[springR45Index].mX = (col * TILE_SIZE) - 11;
						cObjects.mSprSprings45R[springR45Index].mY = (row * TILE_SIZE);
						cObjects.mSprSprings45R[springR45Index++].mVisible = true;
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD && (mTiles[row][col - 1] == 76 || mTiles[row - 1][col] == 76)) {
							mTiles[row][col] = 15;
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_1;
							break;
						} else {
							mTiles[row][col] = 25;
							mCollisionInfo[row][col] = cCourse.TILE_ROLL_RIGHT_1_1;
						}

						break;

					case 114:
						cObjects.mSprRingBoxes[ringBoxIndex].mX = (col * TILE_SIZE) - 4;
						cObjects.mSprRingBoxes[ringBoxIndex].mY = (((row + 1) * TILE_SIZE) - 6);
						// A box already emptied in the saved game is shown in its empty state
						if (_mCanvas.mLoadingGame) {
							if (!cObjects.mSprRingBoxes[ringBoxIndex].mVisible) {
								cObjects.mSprRingBoxes[ringBoxIndex].mY += 11;
								cObjects.mSprRingBoxes[ringBoxIndex].mFrameHeight = 11;
								cObjects.mSprRingBoxes[ringBoxIndex].playAnim(1, true, false);
							}
						}
						cObjects.mSprRingBoxes[ringBoxIndex++].mVisible = true;
						replaceBGTile(row, col);

						break;

					case 115:
						// On hole 9 this code places Robotnik instead of a block spike.
						if (_mCanvas.mCurrHoleID == 9) {
							cObjects.mSprRobotnik.mX = col * TILE_SIZE;
							cObjects.mSprRobotnik.mY = row * TILE_SIZE;
							cObjects.mRobotnikMinY = (row + 2) * TILE_SIZE;
							cObjects.mRobotnikMaxY = (row - 3) * TILE_SIZE - 8;
							cObjects.mSprRobotnik.mVisible = true;
							break;
						}

						// Block spikes are not placed when difficulty is 0
						if (_mCanvas.mDifficulty == cCanvas.DIFF_NOVICE) {
							replaceBGTile(row, col);
							break;
						}
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							cObjects.mBlockSpikeMove[blockSpikeIndex] = 0;
							cObjects.mBlockSpikeX[blockSpikeIndex] = col * TILE_SIZE;
							cObjects.mBlockSpikeY[blockSpikeIndex++] = row * TILE_SIZE;
							replaceBGTile(row, col);
							break;
						}
						if (_mCanvas.mCurrCourseID == cCourse.MARBLE) {
							cObjects.mBlockSpikeMove[blockSpikeIndex] = 0;
							cObjects.mBlockSpikeX[blockSpikeIndex] = col * TILE_SIZE;
							cObjects.mBlockSpikeY[blockSpikeIndex++] = row * TILE_SIZE;
						}

						break;

					case 116:
						if (_mCanvas.mCurrCourseID == cCourse.SPRING_YARD) {
							cObjects.mBobinX[bobinIndex] = col * TILE_SIZE;
							cObjects.mBobinY[bobinIndex++] = row * TILE_SIZE;
							mCollisionInfo[row][col] = cCourse.TILE_EMPTY;
							replaceBGTile(row, col);
							break;
						}

						mCollisionInfo[row][col] = cCourse.TILE_BLOCK;

						break;

					case 117:
						cObjects.mAimMarker[aimMarkerIndex].mActive = true;
						cObjects.mAimMarker[aimMarkerIndex].mX = col * TILE_SIZE + (TILE_SIZE >> 1);
						cObjects.mAimMarker[aimMarkerIndex++].mY = row * TILE_SIZE + (TILE_SIZE >> 1);
						replaceBGTile(row, col);
						break;

					case 118:
					case 119:
					case 120:
					case 121:
					case 122:
					case 123:
					case 124:
					case 125:
					case 126:
						// Codes 118 to 126 map to pan markers 0 to 8, matching MAX_PAN_MARKERS;
						// 121 selects marker 3. The tile itself is cleared to empty.
						mPanMarkers[Math.abs(tileValue) - 118].mActive = true;
						mPanMarkers[Math.abs(tileValue) - 118].mX = col * TILE_SIZE;

						mPanMarkers[Math.abs(tileValue) - 118].mY = (row + 2) * TILE_SIZE;
						mTiles[row][col] = cCourse.TILE_EMPTY;
						replaceBGTile(row, col);

						break;

					case 127:

						cObjects.mSprExtraBallBox.mX = (col * TILE_SIZE) - 4;

						// When a saved game is loading, Y keeps its saved value.
						if (!_mCanvas.mLoadingGame) {
							cObjects.mSprExtraBallBox.mY = ((row + 1) * TILE_SIZE) - 6;

						}
						cObjects.mSprExtraBallBox.mVisible = true;
						replaceBGTile(row, col);

						break;
					}

					// Store collision info of current position for using for the next position
					prevCollInfo = mCollisionInfo[row][col];
					prevTileValue = tileValue;
					// Move to the next col
					col++;

					// Has ended row, move to next row
					if (col < mTotCols) {
						continue;
					}
					col = 0;
					// On very first row, store row data into top rows
					if (row == 0) {
						++row;
						while ((row <= toprows)) {
							for (int idx = 0; idx < mTotCols; idx++) {
								mTiles[row][idx] = mTiles[0][idx];
								mCollisionInfo[row][idx] = mCollisionInfo[0][idx];
							}
							++row;
						}
					} else {
						// If it's the last row, fill the bottom with last row data
						++row;
						// Same bottom padding as in the run branch. This break leaves the outer
						// while loop.
						if (row >= mTotRows - bottomrows) {
							while(row < mTotRows) {
								for (int idx = 0; idx < mTotCols; idx++) {
									mTiles[row][idx] = mTiles[mTotRows - bottomrows - 1][idx];
									mCollisionInfo[row][idx] = mCollisionInfo[mTotRows - bottomrows - 1][idx];
								}
								++row;
							}
							// End the loading level when reach the last row
							loadMap = false;
							break;
						}
					}

				} // endif tileValue

			} // endwhile

			mWidth = mTotCols * TILE_SIZE;
			mHeight = mTotRows * TILE_SIZE;

			// This is the most negative X offset, which still shows the right edge of the course.
			// A 176-pixel screen over 40 columns (640 pixels) gives 176 - 640 + 16 = -448 pixels.
			// It is set here, so loadMap must run before centreViewPoint or alignPlayer.
			_mFPXLeftEnd = cFP.toFP(mScrWidth - mWidth + TILE_SIZE);
			_mFPYTopEnd = cFP.toFP(mScrHeight - mHeight + TILE_SIZE);

			mFPDY = mFPDX = 0;
			mFPY = mFPX = 0;

			lDataInputStream.close();
			lDataInputStream = null;
			// Deactivate the marker objects that were not filled (in case less markers than maximum markers)
			for (int index = aimMarkerIndex; index < cObjects.MAX_AIM_MARKERS; index++) {
				cObjects.mAimMarker[index].mActive = false;
			}

			for (int index = waterMarkerIndex; index < cObjects.MAX_DROP_MARKERS; index++) {
				cObjects.mWaterMarker[index].mActive = false;
			}

			for (int index = spikeMarkerIndex; index < cObjects.MAX_DROP_MARKERS; index++) {
				cObjects.mSpikeMarker[index].mActive = false;
			}

		} catch (IOException ex) {
			// Read errors are ignored; the map stays as far as it was loaded
		}
	}

	/**
	 * Updates viewpoint values based on current viewpoint position. Call only if viewpoint position has been updated.
	 */
	public static void updateViewPoint() {
		// The viewpoint offsets are 0 or negative, so the absolute value gives the first visible
		// tile. An offset of -40 pixels gives -40 / 16 = -2, so column 2.
		_mStartCol = Math.abs(cFP.toInt(mFPX) / TILE_SIZE);
		_mStartRow = Math.abs(cFP.toInt(mFPY) / TILE_SIZE);

	}

	/**
	 * Moves viewpoint by current direction.
	 */
	public static void moveViewPoint() {
		// This keeps the offset between 0 (left edge) and screen minus course width plus 1.
		if ((mFPX += mFPDX) > 0) {
			mFPX = 0;
		} else {
			if (mFPX < cFP.toFP(mScrWidth - mWidth + 1)) {
				mFPX = cFP.toFP(mScrWidth - mWidth + 1);
			}
		}

		if ((mFPY += mFPDY) > 0) {
			mFPY = 0;
		} else {
			if (mFPY < cFP.toFP(mScrHeight - mHeight + 1)) {
				mFPY = cFP.toFP(mScrHeight - mHeight + 1);
			}
		}

		updateViewPoint();
	}

	// This method moves the level to a particular viewpoint
	public static boolean alignPlayer(int pViewpointFPX, int pBallX, byte pDirection) {
		// Set once the viewpoint has reached its target
		boolean aligned = false;
		int viewpointFPX = pViewpointFPX;
		int distance = 40;
		int speed = 10;

		// Scroll the viewpoint left towards its target
		if (pDirection == 1) {
			// The target offset moves by (screen - 40) minus the ball's gap to the right margin.
			// With a 176-pixel screen and the ball at 100, the view moves 136 - 56 = 80 pixels
			// left. The view steps 10 pixels per call, and true is returned once the target is
			// reached.
			viewpointFPX -= cFP.toFP(mScrWidth - distance) - cFP.toFP(mScrWidth - CENTRE_X_MARGIN - pBallX);
			if (viewpointFPX < _mFPXLeftEnd) {
				viewpointFPX = _mFPXLeftEnd;
			}

			mFPX -= cFP.toFP(speed);
			if (mFPX <= viewpointFPX) {
				mFPX = viewpointFPX;
				aligned = true;
			}

		} else // Scroll the viewpoint right towards its target
		{
			// Same target for the right direction, using the ball's gap to the left margin,
			// clamped at 0.
			viewpointFPX += cFP.toFP(mScrWidth - distance) - cFP.toFP(pBallX - CENTRE_X_MARGIN);
			if (viewpointFPX > 0) {
				viewpointFPX = 0;
			}

			mFPX += cFP.toFP(speed);
			if (mFPX >= viewpointFPX) {
				mFPX = viewpointFPX;
				aligned = true;
			}
		}
		updateViewPoint();

		return aligned;
	}

	/**
	 * Calculates new viewpoint coordinates to centre the given object.
	 * The absolute fixed point values <pFPX>, <pFPY> are converted to relative viewpoint position.
	 */
	public static void centreViewPoint(int pBallFPX, int pBallFPY, int pFPAngle, byte pBallMoving, byte pLevelSlopeStatus) {
		int viewpointFPY;

		// Set new viewpoint position
		if (pBallMoving == 1) {
			// Place the ball at a fixed horizontal focus point
			int focusPointFPX = 0;
			if (pFPAngle == -1) {
				focusPointFPX = cFP.toFP(mScrWidth >> 1);
			} else {
				if (pFPAngle <= cFP.FP_90) {
					focusPointFPX = cFP.toFP(CENTRE_X_MARGIN);
				} else {
					focusPointFPX = cFP.toFP(mScrWidth - CENTRE_X_MARGIN);
				}
			}

			// This shifts the view so the ball's screen X (mFPX + ball X) equals the focus point,
			// then clamps to _mFPXLeftEnd..0. Angle -1 centres the ball. An angle up to FP_90 puts
			// it at the left margin, otherwise at the right margin.
			if ((mFPX -= (mFPX + pBallFPX) - focusPointFPX) < _mFPXLeftEnd) {
				mFPX = _mFPXLeftEnd;
			} else {
				if (mFPX > 0) {
					mFPX = 0;
				}
			}
		} else // Check if the ball is outside the border of the screen on the right side
		{
			// When the ball is at rest, the view scrolls only once the ball passes a side margin.
			// The && makes the shift happen only when the first test holds.
			if (((mFPX + pBallFPX) > _mFPXRight) && ((mFPX -= (mFPX + pBallFPX) - _mFPXRight) < _mFPXLeftEnd)) {
				mFPX = _mFPXLeftEnd;
			} else {
				if (((mFPX + pBallFPX) < _mFPXLeft) && ((mFPX += (_mFPXLeft - (pBallFPX + mFPX))) > 0)) {
					mFPX = 0;
				}
			}
		}
		// Place the ball at a fixed height above the bottom margin
		if (pLevelSlopeStatus == 1) {
			// On a level slope status of 1, the ball is held CENTRE_BOT_MARGIN pixels above the
			// screen bottom.
			viewpointFPY = cFP.toFP(mScrHeight - CENTRE_BOT_MARGIN);
			if ((mFPY -= (mFPY + pBallFPY) - viewpointFPY) < _mFPYTopEnd) {
				mFPY = _mFPYTopEnd;
			} else if (mFPY > 0) {
				mFPY = 0;
			}
		} else {
			// Check if the ball is below the bottom side of the screen
			if ((mFPY + pBallFPY) > _mFPYBottom) {
				// This puts the ball exactly on the bottom margin, no lower than _mFPYTopEnd.
				mFPY = (-pBallFPY + _mFPYBottom);
				if (mFPY < _mFPYTopEnd) {
					mFPY = _mFPYTopEnd;
				}
			} else {
				// Check if the ball is above the top border of the screen
				if (((mFPY + pBallFPY) < _mFPYTop)) {
					mFPY = _mFPYTop - pBallFPY;
					if (mFPY > 0) {
						mFPY = 0;
					}
				}
			}
		}
		updateViewPoint();
	}

	/**
	 * Render hole on graphics, at desired fixed point coordinates.
	 */
	public static void render(Graphics g) {

		// Convert to integer for rendering
		int viewpointX = cFP.toInt(mFPX);
		int viewpointY = cFP.toInt(mFPY);

		// The end is clamped so the loops never index past the map.
		int endRow = _mStartRow + _mVisibleRows > mTotRows ? mTotRows : _mStartRow + _mVisibleRows;
		int endCol = _mStartCol + _mVisibleCols > mTotCols ? mTotCols : _mStartCol + _mVisibleCols;

		// The shifts by 4 multiply by TILE_SIZE (16); they must change if TILE_SIZE does.
		int posX = viewpointX + ((_mStartCol) << 4);

		for (int cols = _mStartCol; cols < endCol; cols++) {
			// Render all the useful columns present from the start column
			int posY = viewpointY + ((_mStartRow) << 4);

			for (int rows = _mStartRow; rows < endRow; rows++) {
				// Breaking tiles advance one frame every third frame and vanish after the last one
				if (mTiles[rows][cols] >= 102 && cCanvas.mFrameCount % 3 == 0 && ++mTiles[rows][cols] > 105) {
					mTiles[rows][cols] = 0;
				} else if (mTiles[rows][cols] == 1) // water animation
				{
					// Print the particular tile from tile image string
					int columnNumber = 0, rowNumber = 0;
					// Water tile 1 cycles through sheet tiles 1, 96 and 98, two frames each. 96
					// and 98 also load as water collision.
					switch (cCanvas.mFrameCount % 6) {
					case 0:
					case 1:
					default:
						columnNumber = (mTiles[rows][cols]) % _mTotColsInImage;
						rowNumber = (mTiles[rows][cols]) / _mTotColsInImage;
						break;
					case 2:
					case 3:
						columnNumber = 96 % _mTotColsInImage;
						rowNumber = 96 / _mTotColsInImage;
						break;
					case 4:
					case 5:
						columnNumber = 98 % _mTotColsInImage;
						rowNumber = 98 / _mTotColsInImage;
						break;
					}

					// Compute coordinates of top-left corner of tile to draw.
					int col = columnNumber << 4;
					int row = rowNumber << 4;

					// The clip holds one tile, and the whole sheet is drawn offset so the wanted
					// tile lands at posX, posY. Tile 70 sits at sheet column 6, row 1, so the
					// sheet is shifted by 96 and 16 pixels.
					g.setClip(posX, posY, TILE_SIZE, TILE_SIZE);
					g.drawImage(_mImgTiles, posX - col, posY - row, Graphics.LEFT | Graphics.TOP);
				} else if (mTiles[rows][cols] == 11) // animated tile
				{
					// Print the particular tile from tile image string
					int columnNumber = 0, rowNumber = 0;
					// Tile 11 shows itself for three frames, then sheet tile 97 for three.
					switch (cCanvas.mFrameCount % 6) {
					case 0:
					case 1:
					case 2:
					default:
						columnNumber = (mTiles[rows][cols]) % _mTotColsInImage;
						rowNumber = (mTiles[rows][cols]) / _mTotColsInImage;
						break;

					case 3:
					case 4:
					case 5:
						columnNumber = 97 % _mTotColsInImage;
						rowNumber = 97 / _mTotColsInImage;
						break;
					}

					// Compute coordinates of top-left corner of tile to draw.
					int col = columnNumber << 4;
					int row = rowNumber << 4;

					g.setClip(posX, posY, TILE_SIZE, TILE_SIZE);
					g.drawImage(_mImgTiles, posX - col, posY - row, Graphics.LEFT | Graphics.TOP);
				} else if ((mTiles[rows][cols]) != 0) {
					// Print the particular tile from tile image string

					// Compute coordinates of top-left corner of tile to draw.
					int col = ((mTiles[rows][cols]) % _mTotColsInImage) << 4;
					int row = ((mTiles[rows][cols]) / _mTotColsInImage) << 4;

					g.setClip(posX, posY, TILE_SIZE, TILE_SIZE);
					g.drawImage(_mImgTiles, posX - col, posY - row, Graphics.LEFT | Graphics.TOP);
				}

				posY += TILE_SIZE;
			}

			posX += TILE_SIZE;

		}

	}

	/**
	 * There is one par per hole, 9 entries matching MAX_HOLES. Other IDs leave mPar unchanged.
	 */
	public static void setPars(int pID) {
		switch (pID) {
		//Green Hill
		case GREEN_HILL:
			mPar = new byte[] { 3, 4, 4, 5, 5, 5, 5, 5, 6 };
			break;

		//Marble
		case MARBLE:
			mPar = new byte[] { 5, 5, 4, 6, 5, 7, 5, 6, 8 };
			break;

		//Spring Yard
		case SPRING_YARD:
			mPar = new byte[] { 4, 5, 6, 7, 5, 5, 7, 6, 8 };
			break;
		}
	}

	public static void close() {
		_mImgTiles = null;

	}

}
