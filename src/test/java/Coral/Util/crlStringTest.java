/*
 * Checks crlString's placeholder insertion and byte-pattern search on strings built from whole
 * byte arrays.
 */
package Coral.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class crlStringTest
{
   private static final byte[] PLACEHOLDER = "{0}".getBytes();

   private static crlString of(String aText)
   {
      byte[] b = aText.getBytes();
      return new crlString(b, 0, b.length);
   }

   /** The text with the terminating zero byte that crlString keeps. */
   private static byte[] zeroEnded(String aText)
   {
      byte[] b = aText.getBytes();
      // The extra byte keeps its default zero, matching the terminator that get() returns.
      byte[] z = new byte[b.length + 1];
      System.arraycopy(b, 0, z, 0, b.length);
      return z;
   }

   @Test
   public void insertReplacesThePlaceholderWhereverItIs()
   {
      crlString s = of("{0} pts");
      s.insert("120".getBytes(), PLACEHOLDER);
      assertArrayEquals(zeroEnded("120 pts"), s.get());

      s = of("Par {0} strokes");
      s.insert("3".getBytes(), PLACEHOLDER);
      assertArrayEquals(zeroEnded("Par 3 strokes"), s.get());

      // A lone "{" only partly matches the placeholder, so insert leaves the text unchanged.
      s = of("Hole {");
      s.insert("9".getBytes(), PLACEHOLDER);
      assertArrayEquals(zeroEnded("Hole {"), s.get());
   }

   @Test
   public void findStringRestartsAfterAPartialMatch()
   {
      // In "{{0}" the try at 0 fails on the second byte and a match is found at 1; starting at 1
      // in "{0}a{0}" skips index 0 and finds 4.
      assertEquals(1, of("{{0}").findString(PLACEHOLDER, 0));
      assertEquals(4, of("{0}a{0}").findString(PLACEHOLDER, 1));
      assertEquals(-1, of("ab{0").findString(PLACEHOLDER, 0));
      // "aab" fails at 0 and at 1 on the third byte and matches at 2, while an unfinished "{0"
      // gives -1.
      assertEquals(2, of("aaaab").findString("aab".getBytes(), 0));
   }
}
