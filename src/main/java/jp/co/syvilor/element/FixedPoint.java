package jp.co.syvilor.element;

/**
 * Conversion between SVG number strings and 16.16 fixed-point ints (see FixedMath).
 */
public final class FixedPoint {

    private static final int FP_SHIFT = 16;
    private static final int FP_ONE = 1 << FP_SHIFT;
    /**
     * Fraction digits written by fpToString; enough to read back the same value.
     */
    private static final int FRACTION_DIGITS = 5;

    private FixedPoint() {
    }

    /**
     * Reads a number such as "12", "-0.5", ".25", "1.5e-3" or "+3". A unit after the number
     * ("10px") is ignored. Null, an empty string or a string without a leading number throws
     * NumberFormatException.
     */
    public static int toFP(String value) {
        if (value == null) {
            throw new NumberFormatException("null");
        }
        String str = value.trim();
        int end = 0;
        int len = str.length();
        if (end < len && (str.charAt(end) == '-' || str.charAt(end) == '+')) {
            end++;
        }
        boolean digits = false;
        while (end < len && Character.isDigit(str.charAt(end))) {
            end++;
            digits = true;
        }
        if (end < len && str.charAt(end) == '.') {
            end++;
            while (end < len && Character.isDigit(str.charAt(end))) {
                end++;
                digits = true;
            }
        }
        if (!digits) {
            throw new NumberFormatException(value);
        }
        // An exponent counts only if digits follow it, so "2em" reads as 2.
        if (end < len && (str.charAt(end) == 'e' || str.charAt(end) == 'E')) {
            int exp = end + 1;
            if (exp < len && (str.charAt(exp) == '-' || str.charAt(exp) == '+')) {
                exp++;
            }
            if (exp < len && Character.isDigit(str.charAt(exp))) {
                while (exp < len && Character.isDigit(str.charAt(exp))) {
                    exp++;
                }
                end = exp;
            }
        }
        double number = Double.parseDouble(str.substring(0, end));
        return (int) Math.round(number * FP_ONE);
    }

    /**
     * Like toFP, but a null value gives aDefault.
     */
    public static int getParamtoFP(String value, int aDefault) {
        if (value == null) {
            return aDefault;
        }
        return toFP(value);
    }

    /**
     * Plain decimal form without exponent, e.g. 98304 gives "1.5" and 65536 gives "1".
     */
    public static String fpToString(int fp) {
        long abs = Math.abs((long) fp);
        long integer = abs >> FP_SHIFT;
        long fraction = abs & (FP_ONE - 1);
        long scale = 1;
        for (int i = 0; i < FRACTION_DIGITS; i++) {
            scale *= 10;
        }
        long decimals = (fraction * scale + FP_ONE / 2) >> FP_SHIFT;
        if (decimals >= scale) {
            integer++;
            decimals -= scale;
        }
        StringBuilder sb = new StringBuilder();
        if (fp < 0 && (integer != 0 || decimals != 0)) {
            sb.append('-');
        }
        sb.append(integer);
        if (decimals != 0) {
            String digits = Long.toString(decimals + scale).substring(1);
            int last = digits.length();
            while (last > 0 && digits.charAt(last - 1) == '0') {
                last--;
            }
            sb.append('.').append(digits, 0, last);
        }
        return sb.toString();
    }

    public static int abs(int fp) {
        return fp < 0 ? -fp : fp;
    }
}
