package jp.selrerex.common.data;

/**
 * 通信を伴う認証系の画面であることを示すインターフェース
 */
public interface NetAccessListener {
}
