package Coral.Audio;

import Coral.Util.crlResourceManager;

public class crlAudioManager
{
   public static int[] VOLUME_LEVEL = { 0, 30, 60, 100 };

   public void open(crlResourceManager aResManager, int aChannels) { }
   public void setForceStop(boolean aForceStop) { }
   public void loadAudioBank(long[] aBank) { }
   public void playAudio(int aChannel, int aVolume, int aLoops) { }
   public void stopAudio(int aChannel) { }
   public void stopAllAudio() { }
   public void pauseAudio() { }
   public void resumeAudio() { }
   public boolean isStarted(int aChannel) { return false; }
   public void update() { }
}
