/*
 * Maps each constant's toInt value back to the constant and rejects enums where two constants
 * share a value.
 */
package jp.selrerex.common.util.enums;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * `IntConvertible`を持つenumから整数をキーに含むマップにする。
 * クラスのインスタントは事前に作っておいて、使いまわすのが良い。
 * 対応するenumが見つからない場合は`null`を返す。
 */
public class IntEnumMap<E extends Enum<E> & IntConvertible> {
    private final Map<Integer, E> intToEnum;

    @SuppressLint("UseSparseArrays")
    public IntEnumMap(Class<E> enumCls) {
        E[] enums = enumCls.getEnumConstants();
        intToEnum = new HashMap<>(enums.length);
        for (E val : enums) {
            intToEnum.put(val.toInt(), val);
        }
        // A shared int overwrites an earlier entry, so the map ends up smaller than the constant
        // count.
        if (enums.length != intToEnum.size()) {
            throw new IllegalArgumentException("duplication occurred. value must unique.");
        }
    }

    public E getEnum(int val) {
        return intToEnum.get(val);
    }

    public Set<Integer> keySet() {
        // Read-only view of the known ints, backed by the map.
        return Collections.unmodifiableSet(intToEnum.keySet());
    }
}
