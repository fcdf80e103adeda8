package jp.selrerex.android.ui.top;

/**
 * <pre>
 *列挙型 - ドラッグで選択状態
 */
public enum SelectMode {

    /** 非選択状態 */
    NORMAL,
    /** ドラッグ中状態 */
    SELECT
}
