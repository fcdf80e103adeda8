/*
 * Builds a fixed lookup from each enum constant's key to the constant and answers key lookups,
 * returning the chosen fallback for unknown keys.
 */
package jp.selrerex.common.util.enums;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.callbacks.KeyProvider;
import jp.selrerex.common.util.callbacks.Transform;

/**
 * <p/>
 * キーからenumに変換するためのマップ。
 * <p/>
 * クラスのインスタントは事前に作っておいて、使いまわすのが良い。
 * 必要に応じて`unmatched`にマッチしなかった時の返り値を指定可能。`null`で問題なければ`null`を設定する。
 */
public class EnumKeyMap<T, E extends Enum<E> & KeyProvider<T>> implements Transform<T, E> {
    private final E unmatched;
    private final Map<T, E> key2enum;

    public EnumKeyMap(Class<E> enumCls) {
        this(EnumSet.allOf(enumCls), null);
    }

    public EnumKeyMap(EnumSet<E> enums, E unmatched) {
        this.key2enum = createMap(enums);
        this.unmatched = unmatched;
    }

    private static <T, E extends Enum<E> & KeyProvider<T>> Map<T, E> createMap(EnumSet<E> enums) {
        Map<T, E> map = new HashMap<>(enums.size());
        for (E val : enums) {
            map.put(val.get(), val);
        }
        // A shared key makes a later put replace an earlier one, so three constants with two
        // sharing a key give a map of size 2, and the check throws.
        if (enums.size() != map.size()) {
            throw new IllegalArgumentException("duplication occurred. value must unique.");
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public E apply(T key) {
        E result = key2enum.get(key);
        // Unknown keys give unmatched, which is null with the one-argument constructor.
        return result != null ? result : unmatched;
    }

    public E toEnum(T key) {
        return apply(key);
    }
}
