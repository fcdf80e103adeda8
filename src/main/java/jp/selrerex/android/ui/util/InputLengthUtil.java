package jp.selrerex.android.ui.util;

/**
 * 入力項目の最大長の取得. 入力規則は{@link InputValidator}のものを使用します。
 */
public class InputLengthUtil extends InputValidator {
}
