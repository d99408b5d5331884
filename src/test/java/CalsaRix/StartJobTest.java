/*
 * Starts the MIDlet and drives it through language, sound choice, splashes, loading bar and title,
 * checking the game state each screen sets. It ends in the main menu.
 */
package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Coral.UI.crlUI;
import Coral.crlCanvas;

/** Job 1: language, sound choice, splashes, loading bar and title lead to the main menu. */
public class StartJobTest
{
	@Test
	public void languageSoundSplashesLoadingAndTitleLeadToTheMainMenu() throws Exception
	{
		start();
		waitFor( "the language menu", () -> crlCanvas.mGameState == 4 );
		press( DOWN, FIRE ); // Français
		// Locale 1 is the second language, one DOWN from the first.
		assertEquals( 1, crlUI.mLocale );
		waitFor( "the sound choice", () -> crlCanvas.mGameState == 3 );
		press( DOWN, FIRE ); // no sound
		assertEquals( 0, cCanvas.mGameSettings[cCanvas.gameSettings.VOLUME_MUSIC] );
		waitFor( "the splashes", () -> crlCanvas.mGameState == 6 );
		waitFor( "the loading bar", () -> crlCanvas.mGameState == 5 );
		waitFor( "the title", () -> crlCanvas.mGameState == 7 );
		pressUntil( SOFT_LEFT, () -> crlCanvas.mGameState == 8 );
		assertEquals( cUI.uiModes.UI_MAIN_MENU, cUI.getMode() );
	}
}
