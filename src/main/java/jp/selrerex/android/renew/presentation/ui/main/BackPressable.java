/*
 * Single boolean query, canBackPressed, used for back-press handling.
 */
package jp.selrerex.android.renew.presentation.ui.main;

public interface BackPressable {
    boolean canBackPressed();
}
