package jp.co.syvilor.element;

/**
 * Array helpers for the path code.
 */
final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A new array one longer than array (null counts as empty) with item in the last slot.
     */
    static Object[] addArray(Object[] array, Object item) {
        int length = array == null ? 0 : array.length;
        Object[] result = new Object[length + 1];
        if (length > 0) {
            System.arraycopy(array, 0, result, 0, length);
        }
        result[length] = item;
        return result;
    }
}
