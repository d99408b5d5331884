/*
 * Runs the game on its own thread at about 50 ms a frame. Each frame counts how long a key has
 * been held, steps the resource manager, calls cnvsUpdate, then repaints and waits for the paint
 * when painting is enabled. paint draws render, a full-screen colour fade, then renderOverFade on
 * top. Key events turn into a pad bit mask in static fields that the UI reads and clears. The loop
 * ends when _mRunning is cleared or _mQuitApp is set, and only the second case calls quitApp.
 */
package Coral;

import Coral.Util.crlResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
* The engine's base canvas: runs the game thread, reads the keys into a pad mask,
* steps the resource loading and draws the game with a colour fade over it.
*/
public abstract class crlCanvas extends Canvas implements Runnable
{
   //public static consts, enums
   public interface gGameStates
   {
      /**
       * These are the values held in mGameState; run and paint set SYSTEM_ERROR when an
       * OutOfMemoryError is caught.
       */
      public static final int
            START          = 0,
            QUIT           = 1,
            INIT           = 2,
            SOUND_CHOICE   = 3,
            LANGUAGE       = 4,
            LOADING        = 5,
            SPLASHES       = 6,
            TITLE          = 7,
            MENU           = 8,
            GAME           = 9,
            PAUSE_MENU     = 10,
            INTERRUPTED    = 11,
            SYSTEM_ERROR   = 12;
   }

   //private static consts
   private static final int FRAME_TIME = 50;

   //public static vars
   public static crlResourceManager gResourceManager = new crlResourceManager();

   public static int mGameState;
   public static int mPausedState;
   public static int mKey;
   public static int mGameAction;
   /**
    * Bits are 1 up, 2 down, 4 left, 8 right, 0x10 fire, 0x100 and 0x200 the soft keys; keys 1, 3,
    * 7 and 9 set two bits for diagonals. A release clears the mask.
    */
   public static int mPad;
   /**
    * Counts frames while a key is held: each press and release resets it, and run adds one each
    * frame while mKey is nonzero.
    */
   public static int mPadCount;
   public static int _mWidth, _mHeight;
   public static boolean _mQuitApp;
   /**
    * Length of the last frame in ms, including the sleep, never below 1.
    */
   public static long _mLastFrameTime = FRAME_TIME;
   public static boolean mLoadInterrupted;

   public boolean _mTriggerPaintUI;

   //private static vars
   private static int _mFadeFrames, _mFadeCount, _mFadeColour;
   private static boolean _mFadeIn;

   //private vars
   private Thread _mThread;
   private volatile boolean _mRunning;
   /**
    * While false, the loop keeps updating but skips repaint.
    */
   private volatile boolean _mPaintReady = true;

   //public creators
   public crlCanvas()
   {
      setFullScreenMode(true);
      _mWidth = getWidth();
      _mHeight = getHeight();
   }

   public void start()
   {
      _mQuitApp = false;
      _mRunning = true;
      _mThread = new Thread(this);
      _mThread.start();
   }

   public void stopThread()
   {
      _mRunning = false;
      // The game thread cannot wait for itself, so the join is skipped there; otherwise it waits
      // up to one second.
      if(_mThread != null && _mThread != Thread.currentThread())
      {
         try { _mThread.join(1000); } catch(InterruptedException e) { }
      }
      _mThread = null;
   }

   public void close()
   {
      _mRunning = false;
      gResourceManager.close();
   }

   //the game loop
   public void run()
   {
      while(_mRunning && !_mQuitApp)
      {
         long start = System.currentTimeMillis();
         try
         {
            if(mKey != 0)
               mPadCount++;
            gResourceManager.update();
            cnvsUpdate();
            if(_mPaintReady)
            {
               repaint();
               // Blocks until paint has run, so the next update never overlaps a paint.
               serviceRepaints();
            }
         }
         catch(OutOfMemoryError e)
         {
            mGameState = gGameStates.SYSTEM_ERROR;
         }
         long used = System.currentTimeMillis() - start;
         // Sleeps out the rest of the 50 ms frame but at least 5 ms: 30 ms of work sleeps 20, 70
         // ms sleeps 5.
         try { Thread.sleep(Math.max(5, FRAME_TIME - used)); } catch(InterruptedException e) { }
         _mLastFrameTime = Math.max(1, System.currentTimeMillis() - start);
      }
      if(_mQuitApp)
         quitApp();
   }

   protected void paint(Graphics g)
   {
      try
      {
         render(g);
         // Resets the clip so the fade covers the whole screen, whatever clip render left behind.
         g.setClip(0, 0, _mWidth, _mHeight);
         drawFade(g);
         renderOverFade(g);
      }
      catch(OutOfMemoryError e)
      {
         mGameState = gGameStates.SYSTEM_ERROR;
      }
   }

   public void triggerPaint()
   {
      repaint();
   }

   public void setPaintReady(final boolean aReady)
   {
      _mPaintReady = aReady;
   }

   //keys
   protected void keyPressed(int aKey)
   {
      mKey = aKey;
      mGameAction = 0;
      // Key codes with no game action throw here, and mGameAction then stays 0.
      try { mGameAction = getGameAction(aKey); } catch(IllegalArgumentException e) { }
      mPad = padBits(aKey, mGameAction);
      mPadCount = 0;
   }

   protected void keyReleased(int aKey)
   {
      mKey = 0;
      mGameAction = 0;
      mPad = 0;
      mPadCount = 0;
   }

   private static int padBits(final int aKey, final int aAction)
   {
      switch(aKey)
      {
         case -6:         return 0x100;
         case -7:         return 0x200;
         case KEY_NUM1:   return 1 | 4;
         case KEY_NUM2:   return 1;
         case KEY_NUM3:   return 1 | 8;
         case KEY_NUM4:   return 4;
         case KEY_NUM5:   return 0x10;
         case KEY_NUM6:   return 8;
         case KEY_NUM7:   return 2 | 4;
         case KEY_NUM8:   return 2;
         case KEY_NUM9:   return 2 | 8;
      }
      // Used only when the key code matched none of the cases above.
      switch(aAction)
      {
         case UP:    return 1;
         case DOWN:  return 2;
         case LEFT:  return 4;
         case RIGHT: return 8;
         case FIRE:  return 0x10;
      }
      return 0;
   }

   protected void hideNotify()
   {
      //a closed canvas (the MIDlet ending) has nothing left to pause
      if(_mRunning)
         pause();
   }

   protected void showNotify()
   {
      resume();
   }

   //fades
   public static void startFadeIn(final int aFrames, final int aColour)
   {
      startFade(aFrames, aColour, true);
   }

   public static void startFadeOut(final int aFrames, final int aColour)
   {
      startFade(aFrames, aColour, false);
   }

   private static void startFade(final int aFrames, final int aColour, final boolean aIn)
   {
      _mFadeFrames = aFrames;
      _mFadeCount = aFrames;
      _mFadeColour = aColour;
      _mFadeIn = aIn;
   }

   public static boolean isFading()
   {
      return _mFadeCount > 0;
   }

   public static void cancelFade()
   {
      _mFadeCount = 0;
   }

   private static void drawFade(Graphics g)
   {
      if(_mFadeCount <= 0)
         return;
      //alpha of the colour: falls during a fade in, rises during a fade out
      int step = _mFadeIn ? _mFadeCount : _mFadeFrames - _mFadeCount + 1;
      int alpha = (255 * step) / _mFadeFrames;
      // Builds one row of the translucent colour and blends it over each scanline with drawRGB
      // alpha processing.
      int[] line = new int[_mWidth];
      int argb = (alpha << 24) | (_mFadeColour & 0xFFFFFF);
      for(int i = _mWidth; --i >= 0;)
         line[i] = argb;
      for(int y = 0; y < _mHeight; y++)
         g.drawRGB(line, 0, _mWidth, 0, y, _mWidth, 1, true);
      // Uses up one step for each painted frame, so a fade's length is counted in paints.
      _mFadeCount--;
   }

   //the hooks the game implements
   protected abstract void cnvsUpdate();
   protected abstract void render(Graphics g);
   protected abstract void renderOverFade(Graphics g);
   public abstract void pause();
   public abstract void resume();
   public abstract void reset();
   public abstract void quitApp();
}
