/*
 * Holds the three choices a list fragment accepts on entering selection mode.
 */
package jp.selrerex.android.ui.fragment;

/**
 * リスト系Fragmentの選択モードにする際、全選択（SELECT_ALL）と全選択解除（UNSELECT_ALL)を一度に
 * 選択モード入口からセットする為に用いる
 */
public enum SelectMode {
        NONE,
        SELECT_ALL,
        UNSELECT_ALL,
}
