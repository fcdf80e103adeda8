package jp.selrerex.common.util.callbacks;

/**
 * 要素の判定条件
 *
 * @param <T> 要素の型
 */
public interface ItemFilter<T> {
    boolean test(T item);
}
