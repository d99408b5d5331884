/*
 * Checks how crlImagePacked.open turns an array of shorts into per-frame metrics in three layouts:
 * 8-bit packed, 16-bit packed and unpacked. Each frame's six values are read back through
 * getMetrics and its width through getWidth.
 */
package Coral.Graphics2D;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class crlImagePackedTest
{
   /**
    * Frame f's metric i sits at index 1 + 6*f + i, so frame 2's first metric is at index 13; the
    * width must equal metric 2.
    */
   private static void assertFrame(crlImagePacked aImp, int aFrame, int... aExpected)
   {
      for(int i = 0; i < 6; i++)
         assertEquals("frame " + aFrame + " metric " + i, aExpected[i], aImp.getMetrics(1 + 6 * aFrame + i));
      assertEquals(aExpected[2], aImp.getWidth(aFrame));
   }

   @Test
   public void opensEightBitPackedMetricsSkippingEmptyFrames()
   {
      crlImagePacked imp = new crlImagePacked();
      // Header 0x2800 | 3 gives three frames of two metrics per short, high byte first and read
      // unsigned, so 0xC810 gives 200 and 16; the -1 frame reads as six zeros.
      imp.open(null, new short[] {
            0x2800 | 3,
            (1 << 8) | 2, (short)((200 << 8) | 16), (short)((8 << 8) | 255),
            -1,
            (10 << 8) | 20, (30 << 8) | 40, (5 << 8) | 6 });
      assertFrame(imp, 0, 1, 2, 200, 16, 8, 255);
      assertFrame(imp, 1, 0, 0, 0, 0, 0, 0);
      assertFrame(imp, 2, 10, 20, 30, 40, 5, 6);
   }

   @Test
   public void opensSixteenBitPackedMetricsAndUnpackedTables()
   {
      crlImagePacked imp = new crlImagePacked();
      // Header 0x2000 | 2 gives one short per metric, kept signed (-20), and -1 again marks an
      // empty frame.
      imp.open(null, new short[] { 0x2000 | 2, -1, 0, 300, 1000, 64, -20, 500 });
      assertFrame(imp, 0, 0, 0, 0, 0, 0, 0);
      assertFrame(imp, 1, 0, 300, 1000, 64, -20, 500);

      imp = new crlImagePacked();
      // A header with no flag bits is a plain count, followed by six shorts per frame.
      imp.open(null, new short[] { 2, 3, 4, 50, 60, 7, 8, 9, 10, 11, 12, 13, 14 });
      assertFrame(imp, 0, 3, 4, 50, 60, 7, 8);
      assertFrame(imp, 1, 9, 10, 11, 12, 13, 14);
   }
}
