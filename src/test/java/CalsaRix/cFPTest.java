package CalsaRix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Fixed point with 12 fraction bits: 1 is 4096.
 */
public class cFPTest
{
   /** About 1% of one in 12-bit fixed point. */
   private static final int TOLERANCE = 41;

   /** An angle in degrees as the 12-bit fixed point radians that sin and cos take. */
   private static int rad(double aDegrees)
   {
      // For example, 90 degrees is π/2 × 4096, about 6434.
      return (int)Math.round(Math.toRadians(aDegrees) * cFP.FP_1);
   }

   @Test
   public void convertsBetweenIntsStringsAndFixedPoint()
   {
      assertEquals(3 * 4096, cFP.toFP(3));
      assertEquals(cFP.FP_1_5, cFP.toFP("1.5"));
      // -0.25 × 4096 = -1024.
      assertEquals(-1024, cFP.toFP("-0.25"));
      assertEquals(cFP.FP_2, cFP.toFP("2"));
      assertEquals(cFP.FP_0_1, cFP.toFP("0.1"));
      assertEquals(7, cFP.toInt(cFP.toFP(7)));
      assertEquals(3, cFP.toInt(cFP.FP_2_5));   // rounds half up
      // 6143 / 4096 is 1.49976, just under a half.
      assertEquals(1, cFP.toInt(6143));         // 1.4998 rounds down
      assertEquals(-1, cFP.toInt(-cFP.FP_1));
      assertEquals(-3, cFP.toInt(-cFP.FP_2_5)); // rounds half away from zero, as 2.5 does
      assertEquals(-1, cFP.toInt(-6143));
   }

   @Test
   public void multipliesAndDividesWithSign()
   {
      assertEquals(cFP.FP_3, cFP.mul(cFP.FP_1_5, cFP.FP_2));
      // 1.5 × 1.5 = 2.25, and 2.25 × 4096 = 9216. The sign follows the usual rules.
      assertEquals(9216, cFP.mul(cFP.FP_1_5, cFP.FP_1_5));
      assertEquals(-9216, cFP.mul(-cFP.FP_1_5, cFP.FP_1_5));
      assertEquals(9216, cFP.mul(-cFP.FP_1_5, -cFP.FP_1_5));
      assertEquals(cFP.toFP(450), cFP.mul(cFP.toFP(300), cFP.FP_1_5));
      assertEquals(cFP.FP_1_5, cFP.div(cFP.FP_3, cFP.FP_2));
      // 1 / 1.5 = 0.6667, which is 2730.67 in fixed point, cut down to 2730.
      assertEquals(2730, cFP.div(cFP.FP_1, cFP.FP_1_5));
      assertEquals(-cFP.FP_2, cFP.div(-cFP.FP_3, cFP.FP_1_5));
   }

   @Test
   public void sineAndCosineAcrossTheQuadrants()
   {
      double[] degrees = { 0, 30, 34.4, 90, 150, 170.5, 180, 210, 270, 350.5, 360, -90 };
      for(int i = 0; i < degrees.length; i++)
      {
         double r = Math.toRadians(degrees[i]);
         assertEquals("sin " + degrees[i], Math.sin(r) * 4096, cFP.sin(rad(degrees[i])), TOLERANCE);
         // Cosine is checked only at multiples of 90 degrees.
         if(degrees[i] % 90 == 0)
            assertEquals("cos " + degrees[i], Math.cos(r) * 4096, cFP.cos(rad(degrees[i])), TOLERANCE);
      }
      //getX/getY take fixed point degrees; y grows down the screen
      assertEquals(cFP.toFP(10), cFP.getX(10, 0), 10 * TOLERANCE);
      // A length of 10 scales the error, so the tolerance is scaled by 10. At 90 degrees y is
      // negative, up the screen.
      assertEquals(-cFP.toFP(10), cFP.getX(10, cFP.FP_180), 10 * TOLERANCE);
      assertEquals(-cFP.toFP(10), cFP.getY(10, cFP.FP_90), 10 * TOLERANCE);
   }
}
