/*
 * Wraps a value that may be null; isPresent is true only for a non-null value.
 */
package jp.selrerex.common.util.collection;

public class OptionalValue<U> {

    private final U val;

    OptionalValue(U val) {
        this.val = val;
    }

    public U get() {
        return val;
    }

    public boolean isPresent() {
        return val != null;
    }
}
