/*
 * Backs a spinner-style action menu. getView draws the closed control as a single overflow icon.
 * getDropDownView draws each ActionMenuItem with its name, icon and a divider, and runs the item's
 * action when it is tapped. Items are read from the list given to the constructor, not from
 * ArrayAdapter's own storage, which is why getCount and getItem are overridden.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menu;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.DimenResources;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class ActionMenuAdapter extends ArrayAdapter<ActionMenuItem> {

    private List<ActionMenuItem> items;
    private Activity context;

    public ActionMenuAdapter(Activity context, List<ActionMenuItem> items) {
        // Resource 0 and no items are given to ArrayAdapter because every view is built in this
        // class and the count and items come from the list field.
        super(context, 0);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so the count is whatever the list holds at the moment of
        // the call.
        return items.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View v;
        // Each call inflates a fresh row from spinner_item and does not use convertView.
        v = LayoutInflater.from(getContext()).inflate(LayoutResources.spinner_item, parent, false);
        TextView txtItem = v.findViewById(AddressBookIds.tv_menu);
        ImageView imgItem = v.findViewById(AddressBookIds.img_menu);
        final ActionMenuItem menuItem = items.get(position);

        txtItem.setTextColor(Color.BLACK);
        txtItem.setText((menuItem.name != null) ? menuItem.name : "");
        imgItem.setImageResource(menuItem.resId);
        // The divider is hidden only under the last row; with three items, positions 0 and 1 show
        // it and position 2 does not.
        boolean lastItem = position == getCount() - 1;
        v.findViewById(AddressBookIds.action_divider).setVisibility(lastItem ? View.GONE : View.VISIBLE);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click calls actionItemMenu directly, so each ActionMenuItem given to this
                // adapter needs a non-null action.
                menuItem.actionItemMenu.clickMenuItem();
            }
        });

        ScalableViewUtil.addScaleTag(txtItem);
        ScalableViewUtil.setViewStyle(txtItem, ContactViewState.getInstance().getScaleLevel());

        return v;
    }

    @Override
    public ActionMenuItem getItem(int i) {
        return items.get(i);
    }

    public List<ActionMenuItem> getItems() {
        return items;
    }

    @Override
    public View getView(int i, View cp, ViewGroup viewGroup) {
        final ImageView img = new ImageView(getContext());
        int iconSize = context.getResources().getDimensionPixelSize(
                DimenResources.option_menu_icon_size);
        final int padRightLeft = context.getResources().getDimensionPixelOffset(DimenResources.dimen_5);
        final int padTop = context.getResources().getDimensionPixelOffset(DimenResources.dimen_10);
        final int padBottom = context.getResources().getDimensionPixelOffset(DimenResources.dimen_10);
        boolean isGalaho = ContactViewState.getInstance().isGalaho();
        // Width is the icon size plus the dimen_10 offset. Height is the icon size, or wraps the
        // content on Galaho devices, which also get dimen_10 top and bottom padding. Left padding
        // is dimen_5 and right padding is the dimen_10 offset.
        img.setLayoutParams(new ViewGroup.LayoutParams(iconSize
                + padTop, isGalaho ? ViewGroup.LayoutParams.WRAP_CONTENT : iconSize));
        img.setPadding(padRightLeft, isGalaho ? padBottom : 0, padTop, isGalaho ? padBottom : 0);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageResource(DrawableResources.ic_more_white_2);
        return img;
    }
}
