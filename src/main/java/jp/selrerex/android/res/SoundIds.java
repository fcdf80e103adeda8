/*
 * Holds five named int constants whose values run consecutively, so sound1 plus four equals
 * sound5.
 */
package jp.selrerex.android.res;

public final class SoundIds {
    public static final int sound1=2131689959;
    public static final int sound2=2131689960;
    public static final int sound3=2131689961;
    public static final int sound4=2131689962;
    public static final int sound5=2131689963;
}
