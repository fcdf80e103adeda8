/*
 * Lists the kinds of page supported; Web is the only one.
 */
package jp.selrerex.android.ui.view.container;

/**
 * サポートするページの種類です。
 *
 */
public enum PageType
{
    Web,
}
