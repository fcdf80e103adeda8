package jp.co.syvilor.element;

/**
 * Integer helpers for the path code.
 */
final class IntMath {

    private IntMath() {
    }

    static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
