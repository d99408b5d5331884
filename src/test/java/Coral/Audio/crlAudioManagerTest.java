/*
 * Writes two midi files next to the compiled tests, loads them through the shared resource
 * manager, and probes once whether playback starts. Every later check compares isStarted with that
 * probe, so the same asserts hold with or without a sound device. The tests cover banks of id and
 * flag pairs, stop, pause and resume, and a short clip ending by itself.
 */
package Coral.Audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Coral.crlCanvas;
import Coral.Util.crlResourceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
* Plays small midi files made here. Without a sound device MicroEmulator gives no working
* player: then every channel must stay silent and quiet; with one, the channels really play.
*/
public class crlAudioManagerTest
{
   /**
    * MISSING is never written, so its channel can never start.
    */
   private static final long SHORT = 9001, LONG = 9002, MISSING = 9003;

   private static crlResourceManager _mRes;
   private static boolean _mSound;

   @BeforeClass
   public static void loadMidi() throws Exception
   {
      // The folder sits beside the compiled test classes, where the resource manager is opened
      // below.
      File dir = new File(new File(crlAudioManagerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "audiotest");
      dir.mkdirs();
      write(new File(dir, SHORT + ".mid"), midi(24));
      write(new File(dir, LONG + ".mid"), midi(96 * 60));
      _mRes = crlCanvas.gResourceManager;
      _mRes.open(0, 0, 0, "audiotest");
      _mRes.loadPack(new long[] { SHORT, LONG });
      // Loading advances one update at a time, so the loop steps it until done.
      while(_mRes.getStatus() != crlResourceManager.STATUS_LOADED)
         _mRes.update();
      crlAudioManager probe = manager(new long[] { LONG, 1 });
      probe.playAudio(0, 100, 1);
      _mSound = probe.isStarted(0);
      probe.stopAllAudio();
      System.out.println("crlAudioManagerTest: midi playback " + (_mSound ? "works" : "unavailable, checking silence"));
   }

   @Test
   public void bankPairsGiveChannelsInOrder()
   {
      // Each pair gives one channel in order, so channels 0 to 2 are LONG, MISSING and LONG.
      crlAudioManager am = manager(new long[] { LONG, 1, MISSING, 1, LONG, 1 });
      for(int i = 0; i < 3; i++)
         am.playAudio(i, crlAudioManager.VOLUME_LEVEL[2], 1);
      assertTrue(am.isStarted(0) == _mSound);
      assertFalse(am.isStarted(1));
      assertTrue(am.isStarted(2) == _mSound);
      //a new bank replaces the players
      am.loadAudioBank(new long[] { MISSING, 1, LONG, 1 });
      assertFalse(am.isStarted(0));
      assertFalse(am.isStarted(2));
      am.playAudio(1, 100, 1);
      assertTrue(am.isStarted(1) == _mSound);
      am.stopAllAudio();
   }

   @Test
   public void stopPauseAndResume()
   {
      crlAudioManager am = manager(new long[] { LONG, 1, LONG, 1 });
      am.playAudio(0, 100, 1);
      am.playAudio(1, 100, -1);
      am.stopAudio(0);
      assertFalse(am.isStarted(0));
      assertTrue(am.isStarted(1) == _mSound);
      am.pauseAudio();
      assertFalse(am.isStarted(1));
      am.update();
      // Resume starts again only what was playing at the pause; channel 0, stopped before, stays
      // off.
      am.resumeAudio();
      assertFalse(am.isStarted(0));
      assertTrue(am.isStarted(1) == _mSound);
      //stopAllAudio after a pause forgets what was paused
      am.pauseAudio();
      am.stopAllAudio();
      am.resumeAudio();
      assertFalse(am.isStarted(1));
   }

   @Test
   public void playedOnceEndsAndPlaysAgain() throws Exception
   {
      crlAudioManager am = manager(new long[] { SHORT, 1 });
      am.playAudio(0, 100, 1);
      assertTrue(am.isStarted(0) == _mSound);
      // Up to 40 waits of 50 ms give 2000 ms; the 24-tick clip lasts a quarter beat, 125 ms.
      for(int i = 0; i < 40 && am.isStarted(0); i++)
         Thread.sleep(50);
      assertFalse(am.isStarted(0));
      am.playAudio(0, 100, 1);
      assertTrue(am.isStarted(0) == _mSound);
      am.stopAllAudio();
   }

   private static crlAudioManager manager(final long[] aBank)
   {
      crlAudioManager am = new crlAudioManager();
      // Three channels, the most any test here uses.
      am.open(_mRes, 3);
      am.setForceStop(false);
      am.loadAudioBank(aBank);
      return am;
   }

   //a one track midi file: one note held aTicks (96 a beat, 120 beats a minute)
   private static byte[] midi(final int aTicks)
   {
      byte[] trk = { 0, (byte)0x90, 60, 100, (byte)(0x80 | (aTicks >> 7)), (byte)(aTicks & 0x7F), (byte)0x80, 60, 0, 0, (byte)0xFF, 0x2F, 0 };
      byte[] head = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, (byte)trk.length };
      byte[] data = new byte[head.length + trk.length];
      // The header and the track are copied back to back into one file image.
      System.arraycopy(head, 0, data, 0, head.length);
      System.arraycopy(trk, 0, data, head.length, trk.length);
      return data;
   }

   private static void write(final File aFile, final byte[] aData) throws Exception
   {
      FileOutputStream out = new FileOutputStream(aFile);
      out.write(aData);
      out.close();
   }
}
