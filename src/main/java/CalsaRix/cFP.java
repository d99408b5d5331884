/*
 * Signed fixed-point arithmetic on plain ints with 12 fractional bits, so a value v stands for v /
 * 4096. mul and div fold the sign out, shift both operands right until the intermediate values fit
 * in 31 bits, then shift the result back. round, toInt and FP_PI_OVER_180 reuse div. sin and cos
 * take fixed-point radians, fold them into 0 to 90 degrees and read SIN_TABLE with tenth-degree
 * interpolation, while getX and getY convert degrees through FP_PI_OVER_180 first.
 */
package CalsaRix;

/**
 * Fixed point operations with 12 fractional bits (FP_1 = 4096 represents 1.0),
 * including a table based sine and cosine.
 */
public abstract class cFP
{
    static public final int FP_0_1 = 410;
    static public final int FP_0_3 = 1229;
    static public final int FP_0_6 = 2518;
    static public final int FP_0_75 = 3072;
    static public final int FP_0_8 = 3277;
    static public final int FP_1 = 4096;
    static public final int FP_1_5 = 6144;
    static public final int FP_2 = 8192;
    static public final int FP_2_5 = 10240;
    static public final int FP_3 = 12288;
    static public final int FP_4 = 16384;
    static public final int FP_6 = toFP(6);
    static public final int FP_12 = toFP(12);
    static public final int FP_16 = toFP(16);
    static public final int FP_90 = cFP.toFP(90);
    static public final int FP_180 = cFP.toFP(180);
    static public final int FP_PI = 12868;
    /**
     * div takes its whole-number path here: 12868 / 180 truncates to 71, so one degree becomes 71,
     * about 0.0173 radians.
     */
    static public final int FP_PI_OVER_180 = cFP.div(FP_PI, FP_180);

    /**
     * round adds half a unit with the value's sign, and the integer division then truncates toward
     * zero, giving half away from zero: 6144 (1.5) becomes 8192 / 4096 = 2, and -6144 becomes -2.
     */
    public static final int toInt(int pValue)
    {
        return round(pValue, 0) / FP_1;
    }

    public static final int toFP(int pValue)
    {
        return pValue << FP_PRECISION;
    }

    public static final int toFP(String pValue)
    {
        int start = 0;
        if (pValue.charAt(0) == '-')
        {
            start = 1;
        }
        String decimalStr = "-1";
        int decimalIndex = pValue.indexOf('.');
        if (decimalIndex >= 0)
        {
            decimalStr = pValue.substring(decimalIndex + 1, pValue.length());

            while (decimalStr.length() < FP_PRECISION_DECIMAL)
            {
                decimalStr += "0";
            }

            if (decimalStr.length() > FP_PRECISION_DECIMAL)
            {
                decimalStr = decimalStr.substring(0, FP_PRECISION_DECIMAL);
            }
        }
        else
        {
            decimalIndex = pValue.length();
        }
        int intPart = 0;
        if (start != decimalIndex)
        {
            intPart = Integer.parseInt(pValue.substring(start, decimalIndex));
        }
        // Four fraction digits are raised by one ten-thousandth and scaled by 4096 / 10000: for
        // "1.5", (5001 << 12) / 10000 = 2048, and adding 1 << 12 gives 6144. With no '.', the
        // sentinel "-1" plus this 1 makes the fraction term zero. The sign is applied last to the
        // whole value, so "-1.5" gives -6144.
        int result = (intPart << FP_PRECISION) + (((Integer.parseInt(decimalStr) + 1) << FP_PRECISION) / FP_PRECISION_ACCURACY);

        if (start == 1)
        {
            result = -result;
        }

        return result;
    }

    /**
     * Returns pValue plus 5 / 10^(pDecimal+1) in fixed point, matched to pValue's sign, and leaves
     * truncation to the caller; pDecimal 0 adds 20480 / 10 = 2048 (0.5). toFP of 10^(pDecimal+1)
     * overflows an int above pDecimal 4.
     */
    public static final int round(int pValue, int pDecimal)
    {
        int round = 10;
        for (int i = 0; i < pDecimal; i++)
        {
            round *= 10;
        }
        round = cFP.div(FP_PRECISION_ROUND, cFP.toFP(round));
        if (pValue < 0)
        {
            round = -round;
        }
        return pValue + round;
    }

    /**
     * Example 1.5 × 1.5 (6144 × 6144): the integer parts give 4096, fraction times fraction gives
     * 2048·2048 >> 12 = 1024, and each cross term gives 2048, for a total of 9216 (2.25).
     */
    public static final int mul(int a, int b)
    {
        //
        //  Slightly faster
        if((a & FP_MAX_DECIMAL) == 0)
            return (a >> FP_PRECISION) * b;
        if((b & FP_MAX_DECIMAL) == 0)
            return a * (b >> FP_PRECISION);

        boolean sign = (a < 0 && b > 0) || (a > 0 && b < 0);
        if (a < 0)
        {
            a = -a; // For log2 we have to ignore sign bit, we will add it back at the end
        }
        if (b < 0)
        {
            b = -b;
        }
        int offset = FP_PRECISION;
        int mask = FP_MAX_DECIMAL;
        // Each pass drops one low bit from both operands and one bit from the fraction mask,
        // keeping the operands below 2^(31-offset) so the cross terms stay within 31 bits; the
        // shift after the sum restores the scale at the cost of precision.
        while (Math.max(a, b) >= 1 << (31 - offset))
        {
            a >>= 1;
            b >>= 1;
            offset--;
            mask >>= 1;
        }
        int result = ((a >> offset) * (b >> offset) << offset)
                + ((a & mask) * (b & mask) >> offset)
                + ((a & ~mask) * (b & mask) >> offset)
                + ((a & mask) * (b & ~mask) >> offset);

        result <<= FP_PRECISION - offset;

        if (result < 0)
        {
            throw new ArithmeticException("Overflow");
        }
        return sign ? -result : result;
    }

    /**
     * A zero b takes the whole-number path, and the integer division throws ArithmeticException;
     * that path truncates, so 1 / 3 gives 4096 / 3 = 1365.
     */
    public static final int div(int a, int b)
    {
        if (b == FP_1)
        {
            return a;
        }
        if ((b & 0xFFF) == 0)
        {
            return a / (b >> FP_PRECISION);
        }
        boolean sign = (a < 0 && b > 0) || (a > 0 && b < 0);
        if (a < 0)
        {
            a = -a; // For log2 we have to ignore sign bit, we will add it back at the end
        }
        if (b < 0)
        {
            b = -b;
        }
        int offset = FP_PRECISION;
        while (Math.max(a, b) >= 1 << (31 - offset))
        {
            a >>= 1;
            b >>= 1;
            offset--;
        }
        // The loop keeps a below 2^(31-offset), so a << offset cannot overflow; for example, 1 /
        // 1.5 gives (4096 << 12) / 6144 = 2730, about 0.6665.
        int result = ((a << offset) / b) << (FP_PRECISION - offset);

        return sign ? -result : result;
    }

    /**
     * value is in fixed-point radians where SIN_COS_360_ADJ, twice FP_PI, is a full turn; negative
     * input is lifted by whole turns, and exactly one full turn is kept and ends as 360 degrees,
     * returning 0.
     */
    public static final int sin(int value)
    {
        while (value < 0)
        {
            value += SIN_COS_360_ADJ;
        }

        if (value > SIN_COS_360_ADJ)
        {
            value %= SIN_COS_360_ADJ;
        }

        //
        //  Whole degrees, and tenths of a degree for interpolation
        int angle = (value * 10 / 714);
        // Example value 1100: angle is 11000 / 714 = 15 and adj is 154 - 150 = 4, giving 15.4
        // degrees; exact quarter turns force adj to 0.
        int adj = (value == 0 || value == SIN_COS_90_ADJ
                || value == SIN_COS_180_ADJ
                || value == SIN_COS_270_ADJ
                || value == SIN_COS_360_ADJ) ? 0 : ((value * 100 / 714) - (angle * 10));

        if (angle <= 90)
        {
            return sinLookUp(angle, adj);
        }
        if (angle <= 180)
        {
            //  Mirrored, so the tenths count back from the next whole degree
            adj = 1800 - angle * 10 - adj;
            return sinLookUp(adj / 10, adj % 10);
        }
        if (angle <= 270)
        {
            return -sinLookUp(angle - 180, adj);
        }
        adj = 3600 - angle * 10 - adj;
        return -sinLookUp(adj / 10, adj % 10);
    }

    private static final int[] SIN_TABLE =
    { 0, 71, 142, 214, 285, 357, 428, 499, 570, 641, 711, 781, 851, 921, 990, 1060, 1128, 1197, 1265,
            1333, 1400, 1468, 1534, 1600, 1665, 1730, 1795, 1859, 1922, 1985, 2048, 2109, 2170, 2230, 2290,
            2349, 2407, 2464, 2521, 2577, 2632, 2686, 2740, 2793, 2845, 2896, 2946, 2995, 3043, 3091, 3137,
            3183, 3227, 3271, 3313, 3355, 3395, 3434, 3473, 3510, 3547, 3582, 3616, 3649, 3681, 3712, 3741,
            3770, 3797, 3823, 3849, 3872, 3895, 3917, 3937, 3956, 3974, 3991, 4006, 4020, 4033, 4045, 4056,
            4065, 4073, 4080, 4086, 4090, 4093, 4095, 4096 };

    /**
     * Interpolates only for tenths 1 to 9 and only below 90, so angle 90 never reads index 91; the
     * step is divided by 10 before multiplying, so (1128 - 1060) / 10 * 4 = 24 gives 1084 for 15.4
     * degrees.
     */
    private static final int sinLookUp(int angle, int adj)
    {
        if (adj > 0 && adj < 10)
        {
            if (angle < 90)
            {
                return (SIN_TABLE[angle] + (SIN_TABLE[angle + 1] - SIN_TABLE[angle]) / 10 * adj);
            }
        }
        return SIN_TABLE[angle];
    }

    /**
     * Example cos(0): sin(6435) gets angle 90 and adj 1, and sinLookUp(90, 1) returns
     * SIN_TABLE[90], which is 4096.
     */
    public static final int cos(int value)
    {
        //  Sine shifted by a quarter turn
        return sin(value + 6435);
    }

    /**
     * angle is in fixed-point degrees and radius is a plain int; for angle 0 the cosine is 4096,
     * so the result is toFP(radius).
     */
    public static final int getX(int radius, int angle)
    {
        return mul(toFP(radius), cos(mul(angle, FP_PI_OVER_180)));
    }

    public static final int getY(int radius, int angle)
    {
        return mul(toFP(radius), -sin(mul(angle, FP_PI_OVER_180)));
    }

    private static final int SIN_COS_360_ADJ = 25736;
    private static final int SIN_COS_90_ADJ = 6434;
    private static final int SIN_COS_180_ADJ = SIN_COS_90_ADJ << 1;
    private static final int SIN_COS_270_ADJ = SIN_COS_90_ADJ * 3;

    private static final int FP_PRECISION = 12;
    private static final int FP_PRECISION_DECIMAL = 4;
    private static final int FP_PRECISION_ROUND = FP_1 * 5;
    private static final int FP_PRECISION_ACCURACY = 10000;

    /**
     * 4095 masks the fractional bits; because this is not a compile-time constant it reads 0 until
     * this initializer runs, so an initializer above that called mul would see 0.
     */
    private static final int FP_MAX_DECIMAL = cFP.toFP(1) - 1;
}
