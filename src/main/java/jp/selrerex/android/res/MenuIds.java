/*
 * Holds one named int constant, 2131558412, above every value in LayoutIds.
 */
package jp.selrerex.android.res;

public final class MenuIds {
    public static final int context_menu=2131558412;
}
