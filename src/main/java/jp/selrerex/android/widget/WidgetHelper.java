/*
 * Declares a final class with no members, state or methods.
 */
package jp.selrerex.android.widget;

public final class WidgetHelper {
}
