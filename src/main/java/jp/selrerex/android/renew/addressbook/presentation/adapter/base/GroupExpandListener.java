/*
 * Callback pair for collapsing and expanding a group, held by BaseGroupItem.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

public interface GroupExpandListener {
    void collapseGroup();
    void expandGroup();
}
