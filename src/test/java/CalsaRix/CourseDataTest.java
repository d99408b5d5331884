/*
 * Loads every pack the game declares and checks the results: each resource id by its kind, each
 * text, and where the map loader puts the ball start, hole, pan marker and rings compared with a
 * decoding of the map bytes done in the test itself.
 */
package CalsaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import Coral.MicroEmuTestSupport;
import Coral.crlCanvas;
import Coral.Util.crlBinArray;
import Coral.Util.crlResourceManager;

/** The shipped game data: every pack loads, and the map loader places what each course's maps hold. */
public class CourseDataTest
{
	@BeforeClass
	public static void loadEveryPack() throws Exception
	{
		MicroEmuTestSupport.start();
		crlCanvas.gResourceManager.open( 0, 0, 0, "data" );
		crlCanvas.gResourceManager.initStrings( 121, 71, 0, 0 );
		// The empty pack resets queue and counters; then every PACK_ field is appended to that one
		// queue.
		crlCanvas.gResourceManager.loadPack( new long[0] );
		for ( Field f : cSonicGolfspng.class.getFields() ) {
			if ( f.getName().startsWith( "PACK_" ) ) {
				crlCanvas.gResourceManager.insertPack( (long[]) f.get( null ) );
			}
		}
		// Status 2 is STATUS_LOADED; the cap of 200 steps stops a stuck load from hanging the
		// suite.
		for ( int i = 0; i < 200 && crlCanvas.gResourceManager.getStatus() != 2; i++ ) {
			crlCanvas.gResourceManager.update();
		}
		cObjects.open( 176, 220 );
	}

	@Test
	public void everyIdOfEveryPackLoads() throws Exception
	{
		for ( Field f : cSonicGolfspng.class.getFields() ) {
			String name = f.getName();
			if ( name.endsWith( "_PNG" ) ) {
				assertNotNull( name, crlCanvas.gResourceManager.getImageByID( f.getLong( null ) ) );
			} else if ( name.endsWith( "_IMP" ) ) {
				assertNotNull( name, crlCanvas.gResourceManager.getIMPByID( f.getLong( null ) ) );
			} else if ( name.endsWith( "_BIN" ) ) {
				assertNotNull( name, crlCanvas.gResourceManager.getBinBySpongeID( f.getLong( null ) ) );
			} else if ( name.endsWith( "_MID" ) ) {
				assertNotNull( name, crlCanvas.gResourceManager.getDataByID( f.getLong( null ) ) );
			}
		}
		// Texts from id 1 on must hold more than one byte.
		for ( int i = 1; i < cUItext._CORAL_BABELFISH_COUNT; i++ ) {
			assertTrue( "text " + i, crlResourceManager.mLocaleText[i].get().length > 1 );
		}
	}

	@Test
	public void theLoaderPlacesBallStartHolePanMarkerAndRingsWhereTheMapsPutThem()
	{
		checkMap( cCourse.GREEN_HILL, cSonicGolfspng.GHMAP1_BIN, 7 );
		checkMap( cCourse.MARBLE, cSonicGolfspng.MMAP4_BIN, 7 );
		checkMap( cCourse.SPRING_YARD, cSonicGolfspng.SYMAP2_BIN, 0 );
	}

	/** Decodes the map's run-length bytes here and compares what cCourse.loadMap placed. */
	private static void checkMap( byte p_Course, long p_ID, int p_TopRows )
	{
		cCanvas.mCurrCourseID = p_Course;
		crlBinArray bin = crlCanvas.gResourceManager.getBinBySpongeID( p_ID );
		cCourse.loadMap( bin );
		byte[] data = bin.getArray();
		// Byte 1 is the column count and cells start at byte 2; a negative byte repeats the
		// previous tile 128 + b times, so -126 gives 2 more copies, and any other byte is one cell
		// of that tile.
		int cols = data[1] & 0xFF, cell = 0, rings = 0, prev = 0;
		boolean start = false, hole = false, pan = false;
		for ( int i = 2; i < data.length; i++ ) {
			int n = data[i] < 0 ? 128 + data[i] : 1, tile = data[i] < 0 ? prev : data[i];
			for ( ; n > 0; n--, cell++ ) {
				int row = cell / cols, col = cell % cols;
				// Rows after the first are shifted down by p_TopRows, as the loader places them.
				row += row > 0 ? p_TopRows : 0;
				if ( tile == 109 ) {
					start = true;
					assertEquals( cFP.toFP( col * 16 + 8 ), cCourse.mBallStartFPX );
					assertEquals( cFP.toFP( row * 16 + 13 ), cCourse.mBallStartFPY );
				} else if ( tile == 5 ) {
					hole = true;
					assertEquals( cFP.toFP( col * 16 + 8 ), cCourse.mFPHoleX );
				} else if ( tile == 118 ) {
					pan = true;
					assertEquals( col * 16, cCourse.mPanMarkers[0].mX );
					assertEquals( ( row + 2 ) * 16, cCourse.mPanMarkers[0].mY );
				} else if ( tile == 108 ) {
					assertEquals( col * 16, cObjects.mSprRings[rings].mX );
					assertEquals( row * 16, cObjects.mSprRings[rings++].mY );
				}
			}
			// After a run, tile already equals prev, so a run followed by another run repeats the
			// same tile.
			prev = tile;
		}
		assertTrue( start && hole && pan && rings > 0 );
		// Rings are placed in map order, and the last one placed must be shown.
		assertTrue( cObjects.mSprRings[rings - 1].mVisible );
	}
}
