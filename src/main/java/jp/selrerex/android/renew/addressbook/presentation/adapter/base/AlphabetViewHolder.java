/*
 * Holds the row container and text of one alphabet index entry. It registers the text for scaling
 * at the current scale level and, on Galaho devices, lets ViewHelper set up the row.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class AlphabetViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row container looked up by rl_item_search, the same id that ExpandableHeaderViewHolder sets
     * as its header's next focus to the right.
     */
    RelativeLayout mItem;
    public TextView mAlphabet;

    AlphabetViewHolder(final View itemView) {
        super(itemView);
        mItem = itemView.findViewById(AddressBookIds.rl_item_search);
        mAlphabet = itemView.findViewById(AddressBookIds.tv_search);
        ScalableViewUtil.addScaleTag(mAlphabet);
        ScalableViewUtil.setViewStyle(mAlphabet, ContactViewState.getInstance().getScaleLevel());

        if (ContactViewState.getInstance().isGalaho()) {
            ViewHelper.setViewEnableForGalaho(mItem);
        }

    }
}
