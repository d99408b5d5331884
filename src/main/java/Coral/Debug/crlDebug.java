/*
 * Debug printing entry points for messages, values, float matrices and throwables. Every method
 * body is empty, so each call returns at once with no output and no kept state.
 */
package Coral.Debug;

public class crlDebug
{
   public static final void print(final String aStr, final Object aObj) { }
   public static final void print(final String aStr, final int aInt) { }
   public static final void print(final String aStr, final long aLong) { }
   public static final void print(final String aStr, final short aShort) { }
   public static final void print(final String aStr, final byte aByte) { }
   public static final void print(final String aStr, final boolean aBool) { }
   public static final void print(final String aStr) { }

   /**
    * Never reads aMatrix, so null or an array of any length is accepted.
    */
   public static final void printMatrix(float[] aMatrix) { }
   public static final void print(Throwable aEx) {}
   public static final void print(String str, Throwable aEx) {}
}
