/*
 * Three scrollbar display modes, each tagged with an integer id from 1 to 3, readable only inside
 * this package through getId().
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

public enum ScrollbarVisibility {
    /**
     * scrollbar 常に表示
     */
    SHOW_ALWAYS(1),

    /**
     * scrollbar タッチした時のみ表示
     */
    SHOW_ON_TOUCH(2),

    /**
     * scrollbar 表示しない
     */
    NOT_SHOW(3);


    private final int ID;

    ScrollbarVisibility(int id) {
        this.ID = id;
    }

    int getId() {
        return ID;
    }
}
