/*
 * Rotation steps of 90, 180 and 270 degrees, each carrying its angle, readable inside this package
 * through getValue().
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

public enum Rotation {
    //90度回転
    ROTATE_90D(90),
    //180度回転
    ROTATE_180D(180),
    //270度回転
    ROTATE_270D(270);


    private final int VALUE;

    Rotation(int value) {
        this.VALUE = value;
    }

    // 回転角度
    int getValue() {
        return VALUE;
    }
}
