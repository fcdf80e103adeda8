package jp.selrerex.common.util.callbacks;

/**
 * キー値を提供するインターフェース
 *
 * @param <K> キーの型
 */
public interface KeyProvider<K> {
    K get();
}
