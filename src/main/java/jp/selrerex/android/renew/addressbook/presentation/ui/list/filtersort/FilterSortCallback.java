/*
 * A single callback that both filter and sort dialogs invoke when OK is pressed, just before they
 * close.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.filtersort;

public interface FilterSortCallback {
    void filterAndSortList();
}
