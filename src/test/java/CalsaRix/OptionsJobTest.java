package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Coral.crlCanvas;

/** Job 8: the music option cycles off, soft, medium and loud, is saved (record store "a") and is there on the next start. */
public class OptionsJobTest
{
	@Test
	public void musicCyclesThroughItsVolumesAndIsKeptForTheNextStart() throws Exception
	{
		toMainMenu(); // sound on: medium
		choose( cUItext.TXT_OPTIONS );
		// Entry 11 of the options layout holds the text id of the music option's current volume.
		int[] row = cUI.uiDsgn[rowOf( cUI.uiModes.UI_OPTIONS )];
		// The cycle starts at medium, the level after sound on, and wraps from loud to off.
		int[] cycle = { cUItext.TXT_MUSIC_MEDIUM, cUItext.TXT_MUSIC_LOUD, cUItext.TXT_MUSIC_OFF, cUItext.TXT_MUSIC_SOFT, cUItext.TXT_MUSIC_MEDIUM,
				cUItext.TXT_MUSIC_LOUD };
		for ( int i = 0; i < cycle.length; i++ ) {
			int text = cycle[i];
			if ( i > 0 ) {
				choose( row[11] );
			}
			waitFor( "the music option to read " + text, () -> row[11] == text );
			// The music texts are consecutive from TXT_MUSIC_OFF, so the setting is the offset:
			// off 0, soft 1, medium 2, loud 3.
			assertEquals( cycle[i] - cUItext.TXT_MUSIC_OFF, cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] );
		}
		press( SOFT_RIGHT ); // back to the main menu, which saves the options
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
		// Byte 0 of record store "a" holds the music volume, 3 for loud.
		assertEquals( 3, crlCanvas.gResourceManager.loadData( "a" )[0] );

		row[11] = cUItext.TXT_MUSIC_OFF; // a new VM starts with the layout's own text
		SaveDataTest.nextStart();
		assertEquals( 3, cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] );
		choose( cUItext.TXT_OPTIONS );
		assertEquals( cUItext.TXT_MUSIC_LOUD, row[11] );
	}
}
