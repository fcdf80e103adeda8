package jp.co.syvilor.element;

/**
 * Arithmetic on 16.16 fixed-point ints: the upper 16 bits hold the integer part, the lower 16 the
 * fraction, so 1.0 is 65536. Angles are radians in the same format.
 */
public final class FixedMath {

    private static final int FP_SHIFT = 16;
    private static final int FP_ONE = 1 << FP_SHIFT;

    private FixedMath() {
    }

    public static int intToFP(int value) {
        return value << FP_SHIFT;
    }

    /**
     * Drops the fraction toward negative infinity, so -0.5 gives -1.
     */
    public static int toInt(int fp) {
        return fp >> FP_SHIFT;
    }

    public static float toFloat(int fp) {
        return fp / (float) FP_ONE;
    }

    public static int Mul(int a, int b) {
        return (int) (((long) a * (long) b) >> FP_SHIFT);
    }

    /**
     * Division by zero throws ArithmeticException, as for ints.
     */
    public static int Div(int a, int b) {
        return (int) (((long) a << FP_SHIFT) / b);
    }

    /**
     * Square root of a non-negative value; a negative value gives 0.
     */
    public static int Sqrt(int fp) {
        if (fp <= 0) {
            return 0;
        }
        // sqrt(a / 2^16) * 2^16 = sqrt(a * 2^16)
        long value = (long) fp << FP_SHIFT;
        long root = (long) Math.sqrt((double) value);
        while (root * root > value) {
            root--;
        }
        while ((root + 1) * (root + 1) <= value) {
            root++;
        }
        return (int) root;
    }

    public static int Sin(int fpRadian) {
        return toFP(Math.sin(toFloat(fpRadian)));
    }

    public static int Cos(int fpRadian) {
        return toFP(Math.cos(toFloat(fpRadian)));
    }

    public static int Tan(int fpRadian) {
        return toFP(Math.tan(toFloat(fpRadian)));
    }

    private static int toFP(double value) {
        return (int) Math.round(value * FP_ONE);
    }
}
