package CalsaRix;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Coral.crlCanvas;

/**
 * Starts CalsaRix_2 in MicroEmulator in this JVM (system class loader, RMS in memory),
 * presses keys as the device sends them and waits on the game's state with a time bound.
 * Each test class runs in its own JVM (see the pom), so every class starts the game afresh.
 */
final class GameDriver
{
	/**
	 * Negative device key codes, unlike the positive number-key codes at the end of this class.
	 */
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	static MIDlet mMidlet;

	/** Starts the game; each argument pair is a JAD property name and value. */
	static void start( String... p_JadProps ) throws Exception
	{
		System.setProperty( "java.awt.headless", "true" );
		// a phone starts each run in a fresh VM: a second start in this JVM clears what the last run left
		crlCanvas.mGameState = 0;
		crlCanvas.mKey = crlCanvas.mPad = 0;
		StringBuilder jad = new StringBuilder();
		for ( int i = 0; i < p_JadProps.length; i += 2 ) {
			jad.append( p_JadProps[i] ).append( ": " ).append( p_JadProps[i + 1] ).append( '\n' );
		}
		// The JAD properties are passed to MicroEmulator as a file through --propertiesjad.
		File file = File.createTempFile( "sonicgolf", ".jad" );
		file.deleteOnExit();
		FileWriter out = new FileWriter( file );
		out.write( jad.toString() );
		out.close();
		// The system class loader lets the tests read and set the game's statics directly. With
		// in-memory RMS, saves last only as long as this JVM.
		Headless.main( new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", file.getPath(), "CalsaRix.CalsaRix_2" } );
		waitFor( "the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof CalsaRix_2 );
		mMidlet = MIDletBridge.getCurrentMIDlet();
		// Keys are sent only once the canvas is current and shown.
		waitFor( "the canvas to show", () -> MIDletBridge.getMIDletAccess( mMidlet ).getDisplayAccess().getCurrent() instanceof cCanvas
				&& MIDletBridge.getMIDletAccess( mMidlet ).getDisplayAccess().getCurrent().isShown() );
	}

	/** Starts the game and goes through language, sound, splashes, loading and title to the main menu. */
	static void toMainMenu( String... p_JadProps ) throws Exception
	{
		start( p_JadProps );
		waitFor( "the language menu", () -> crlCanvas.mGameState == 4 );
		pressUntil( FIRE, () -> crlCanvas.mGameState == 3 );
		pressUntil( FIRE, () -> crlCanvas.mGameState != 3 );
		waitFor( "the title", () -> crlCanvas.mGameState == 7 );
		pressUntil( SOFT_LEFT, () -> crlCanvas.mGameState == 8 );
		waitFor( "the main menu", () -> cUI.getMode() == cUI.uiModes.UI_MAIN_MENU );
	}

	/** Holds a key until the game has taken it (it clears the pad or key) or for three frames; key events arrive on another thread. */
	static void press( int p_Key ) throws Exception
	{
		key( p_Key, true );
		long end = System.currentTimeMillis() + 2000;
		// The first wait is until the game has registered the key; both loops share one 2-second
		// bound.
		while ( crlCanvas.mKey != p_Key && crlCanvas.mPad == 0 && System.currentTimeMillis() < end ) {
			Thread.sleep( 2 );
		}
		// The key stays held while the game still shows it, for at most 3 frames as counted by
		// mPadCount.
		while ( ( crlCanvas.mPad != 0 || crlCanvas.mKey == p_Key ) && crlCanvas.mPadCount < 3 && System.currentTimeMillis() < end ) {
			Thread.sleep( 5 );
		}
		key( p_Key, false );
		// Gives the game time to see the release before the next press.
		Thread.sleep( 120 );
	}

	/** Holds a key until the condition holds, pressing it again, as a player would, if the game cleared it without effect. */
	static void pressUntil( int p_Key, Callable<Boolean> p_Cond ) throws Exception
	{
		key( p_Key, true );
		try {
			// An array so that the lambda can move the deadline.
			long[] again = { System.currentTimeMillis() + 400 };
			waitFor( "key " + p_Key + " to take effect", () -> {
				// Re-presses only once the game has taken the key (key and pad cleared), 400 ms
				// have passed and the condition is still false.
				if ( crlCanvas.mKey == 0 && crlCanvas.mPad == 0 && System.currentTimeMillis() > again[0] && !p_Cond.call() ) {
					again[0] = System.currentTimeMillis() + 400;
					key( p_Key, false );
					key( p_Key, true );
				}
				return p_Cond.call();
			} );
		} finally {
			// The key is released even when the wait fails.
			key( p_Key, false );
		}
		Thread.sleep( 60 );
	}

	static void press( int... p_Keys ) throws Exception
	{
		for ( int k : p_Keys ) {
			press( k );
		}
	}

	static void key( int p_Key, boolean p_Down )
	{
		if ( MIDletBridge.getCurrentMIDlet() != mMidlet ) {
			// No key events reach a MIDlet that has ended.
			return; // the MIDlet has ended
		}
		if ( p_Down ) {
			MIDletBridge.getMIDletAccess( mMidlet ).getDisplayAccess().keyPressed( p_Key );
		} else {
			MIDletBridge.getMIDletAccess( mMidlet ).getDisplayAccess().keyReleased( p_Key );
		}
	}

	/** Presses down until the highlighted option shows the text id, then selects it. */
	static void choose( int p_TextID ) throws Exception
	{
		// At most 10 DOWN presses. If the text is never highlighted, FIRE still selects whatever
		// is.
		for ( int i = 0; i < 10 && cUI.uiDsgn[rowOf( cUI.getMode() )][11 + 3 * option()] != p_TextID; i++ ) {
			press( DOWN );
		}
		press( FIRE );
	}

	/** The highlighted option of the menu (crlUI._mUIoption). */
	static int option() throws Exception
	{
		// Reflection, because the field is private.
		java.lang.reflect.Field f = Coral.UI.crlUI.class.getDeclaredField( "_mUIoption" );
		f.setAccessible( true );
		return f.getInt( null );
	}

	static int rowOf( int p_Mode )
	{
		for ( int i = 0; i < cUI.uiDsgn.length; i++ ) {
			if ( cUI.uiDsgn[i][0] == p_Mode ) {
				return i;
			}
		}
		// -1 when no row has the mode; indexing uiDsgn with it then throws.
		return -1;
	}

	static void waitFor( String p_What, Callable<Boolean> p_Cond ) throws Exception
	{
		waitFor( p_What, p_Cond, 20000 );
	}

	static void waitFor( String p_What, Callable<Boolean> p_Cond, long p_Ms ) throws Exception
	{
		long end = System.currentTimeMillis() + p_Ms;
		while ( !p_Cond.call() ) {
			if ( System.currentTimeMillis() > end ) {
				fail( "timed out waiting for " + p_What + " (state " + crlCanvas.mGameState + ", mode " + cUI.getMode()
						+ ", loop " + cCanvas.mGameLoopState + ", paused " + cCanvas.mPaused + ", fading " + crlCanvas.isFading()
						+ ", key " + crlCanvas.mKey + ", pad " + crlCanvas.mPad + ")" );
			}
			Thread.sleep( 10 );
		}
	}

	static final int NUM0 = Canvas.KEY_NUM0, NUM2 = Canvas.KEY_NUM2, NUM5 = Canvas.KEY_NUM5, NUM8 = Canvas.KEY_NUM8;
}
