package jp.selrerex.android.ui.util;

/**
 * 入力文字列のバイト長による切り詰め. 入力規則は{@link InputValidator}のものを使用します。
 */
public class ByteLengthUtil extends InputValidator {
}
