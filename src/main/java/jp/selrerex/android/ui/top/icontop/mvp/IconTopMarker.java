/*
 * Declares an empty interface with no methods or constants.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

public interface IconTopMarker {
}
