/*
 * Static profiler interface keyed by integer profile IDs, with setters for report colours,
 * position and range, switches for enabling and background, and a report call that takes a
 * Graphics. Every method body is empty, so no call stores timings, names or settings, and report
 * draws nothing.
 */
package Coral.Debug;

import javax.microedition.lcdui.Graphics;

public class crlProfiler
{
   //private static consts
   private static final int  MAX_PROFILES = 16;
	
   //-------------------------------
   //public static consts, enums
   //-------------------------------
   public static final int  gProfileRun         = 0;
   /**
    * Along with gProfileRun, these are the profile IDs the class defines for setName, start, pause
    * and stop.
    */
   public static final int  gProfileCnvsUpdate  = 1;
   public static final int  gProfilePaint       = 2;
   
   //-------------------------------
   //public static creators
   //-------------------------------
   public static void open() { }
   
   public static void setName(final String aName, final int aProfID) { }
   
   public static void close() { }
   
   /**
    * aProfID is never read here, so any ID is accepted and nothing is timed.
    */
   public static void start(final int aProfID) { }
   public static void pause(final int aProfID) { }
   public static void stop(final int aProfID) { }
   
   public static void setColour(final int aColour) { }
   public static void setColourError(final int aColour) { }
   public static void setXpos(final int aXpos) { }
   public static void setYpos(final int aYpos) { }
   public static void setStart(final int aStart) { }
   public static void setEnd(final int aEnd) { }
   
   public static void enable() { }
   public static void disable() { }
   public static void enableBackground() { }
   public static void disableBackground() { }
   
   public static void reset() { }
   
   //public static misc
   public static void add(final String aInfo) { }
   
   /**
    * Neither aID nor aVal is used, so no value is recorded.
    */
   public static void value(int aID, long aVal) { }

   //public static report
   public static void report(Graphics g) { }
}
