/*
 * Declares six character-class constants as an enum with no behaviour attached.
 */
package jp.selrerex.android.ui.util;

/**
 * 文字をあらわすenumです。
 */
public enum CharClass {
  ASCII, Alpha, Digit, Alnum, ASdig, ANY;
}
