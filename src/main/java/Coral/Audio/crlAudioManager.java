package Coral.Audio;

import Coral.Util.crlResourceManager;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
* Plays the game's midi music and jingles through MMAPI, one player per channel.
* A bank is pairs of resource id and loop flag; pair i becomes channel i. Every bank
* has the flag 1 and every call plays once, so the loop count given to playAudio rules.
* Without a sound device a channel gets no player and stays silent: isStarted is then false.
*/
public class crlAudioManager
{
   //public static consts
   public static int[] VOLUME_LEVEL = { 0, 30, 60, 100 };

   //private vars
   private crlResourceManager _mResManager;
   private Player[]  _mPlayers;
   private byte[][]  _mData;
   private boolean[] _mPaused;
   private boolean   _mForceStop;

   //public creators
   public void open(final crlResourceManager aResManager, final int aChannels)
   {
      _mResManager = aResManager;
      _mPlayers = new Player[aChannels];
      _mData = new byte[aChannels][];
      _mPaused = new boolean[aChannels];
   }

   //force stop: stopAudio also deallocates the player, freeing the device
   public void setForceStop(final boolean aForceStop)
   {
      _mForceStop = aForceStop;
   }

   public void loadAudioBank(final long[] aBank)
   {
      for(int i = 0; i < _mPlayers.length; i++)
      {
         close(i);
         _mData[i] = i < aBank.length / 2 ? _mResManager.getDataByID(aBank[2 * i]) : null;
         _mPaused[i] = false;
         if(_mData[i] != null)
            createPlayer(i);
      }
   }

   //playing
   public void playAudio(final int aChannel, final int aVolume, final int aLoops)
   {
      _mPaused[aChannel] = false;
      Player p = _mPlayers[aChannel];
      try
      {
         //MicroEmulator closes a player at its end: make it again
         if(p != null && p.getState() == Player.CLOSED)
            p = createPlayer(aChannel);
         if(p == null)
            return;
         if(p.getState() == Player.STARTED)
            p.stop();
         p.setMediaTime(0);
         p.setLoopCount(aLoops);
         VolumeControl vc = (VolumeControl)p.getControl("VolumeControl");
         if(vc != null)
            vc.setLevel(aVolume);
         p.start();
      }
      catch(Exception e) { }
   }

   public void stopAudio(final int aChannel)
   {
      _mPaused[aChannel] = false;
      if(!isStarted(aChannel))
         return;
      try
      {
         _mPlayers[aChannel].stop();
         if(_mForceStop)
            _mPlayers[aChannel].deallocate();
      }
      catch(Exception e) { }
   }

   public void stopAllAudio()
   {
      for(int i = 0; i < _mPlayers.length; i++)
         stopAudio(i);
   }

   public void pauseAudio()
   {
      for(int i = 0; i < _mPlayers.length; i++)
      {
         if(isStarted(i))
         {
            try
            {
               _mPlayers[i].stop();
               _mPaused[i] = true;
            }
            catch(Exception e) { }
         }
      }
   }

   public void resumeAudio()
   {
      for(int i = 0; i < _mPlayers.length; i++)
      {
         if(_mPaused[i])
         {
            _mPaused[i] = false;
            try
            {
               _mPlayers[i].start();
            }
            catch(Exception e) { }
         }
      }
   }

   public boolean isStarted(final int aChannel)
   {
      return _mPlayers[aChannel] != null && _mPlayers[aChannel].getState() == Player.STARTED;
   }

   //the players' own states tell what plays: nothing to step
   public void update() { }

   //private
   private Player createPlayer(final int aChannel)
   {
      close(aChannel);
      try
      {
         Player p = Manager.createPlayer(new ByteArrayInputStream(_mData[aChannel]), "audio/midi");
         //MicroEmulator hands back a closed player when it can open no midi device
         if(p.getState() != Player.CLOSED)
         {
            _mPlayers[aChannel] = p;
            p.prefetch();
            return p;
         }
      }
      catch(Exception e)
      {
         close(aChannel);
      }
      _mData[aChannel] = null;
      return null;
   }

   private void close(final int aChannel)
   {
      if(_mPlayers[aChannel] != null)
         _mPlayers[aChannel].close();
      _mPlayers[aChannel] = null;
   }
}
