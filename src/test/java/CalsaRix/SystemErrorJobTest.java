package CalsaRix;

import static CalsaRix.GameDriver.*;
import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import Coral.Audio.crlAudioManager;
import Coral.crlCanvas;

/** Job 12: an OutOfMemoryError in the game loop shows the memory error screen; a key then quits. */
public class SystemErrorJobTest
{
	@Test
	public void outOfMemoryInTheLoopShowsTheMemoryErrorAndTheLeftSoftKeyQuits() throws Exception
	{
		toMainMenu();
		MIDlet midlet = mMidlet;
		// the loop steps the audio manager every frame: this one runs out of memory once
		crlAudioManager audio = new crlAudioManager() {
			boolean mThrown;

			public void update()
			{
				if ( !mThrown ) {
					mThrown = true;
					throw new OutOfMemoryError();
				}
			}
		};
		audio.open( crlCanvas.gResourceManager, 16 );
		// The loop picks up the replacement on its next frame.
		cCanvas.mAudioManager = audio;
		waitFor( "the memory error screen", () -> crlCanvas.mGameState == 12 );
		press( DOWN, SOFT_RIGHT ); // only fire or the left soft key leave it
		// DOWN and SOFT_RIGHT leave the error screen up.
		assertEquals( 12, crlCanvas.mGameState );
		// The key is only pressed down, since the MIDlet is gone before a release could be sent.
		key( SOFT_LEFT, true ); // the MIDlet ends before the key would be let go
		waitFor( "the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet );
		// The ended MIDlet leaves the state at 1.
		assertEquals( 1, crlCanvas.mGameState );
	}
}
