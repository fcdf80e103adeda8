/*
 * Lists anchor positions: outside the area, the center, and the four corners.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

/**
 * アンカー位置
 */
enum AnchorPosition {
    //領域外
    OUT_OF_BOUNDS,
    //中央
    CENTER,

    /**
     * 四隅のアンカー位置
     */

    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM;

}
