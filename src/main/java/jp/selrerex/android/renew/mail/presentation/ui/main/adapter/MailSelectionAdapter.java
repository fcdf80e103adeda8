/*
 * Backs an AdapterView list of selectable mail entries. Each row shows an item's display name,
 * with a gray background when the item is checked and white otherwise. getView reuses a recycled
 * row together with the MailSelectionViewHolder kept in its tag, and builds both only when no row
 * is passed in.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.MailSelectionItem;

public class MailSelectionAdapter extends BaseAdapter {
    private List<MailSelectionItem> items;
    private Context context;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it show up at the
     * next redraw. The context supplies the row colors in getView.
     */
    public MailSelectionAdapter(List<MailSelectionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MailSelectionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MailSelectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.item_mail_from_selection, null);
            holder = new MailSelectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, which was set when the row was
            // first inflated.
            holder = (MailSelectionViewHolder) convertView.getTag();
        }
        MailSelectionItem item = getItem(position);
        holder.tvMail.setText(item.getDisplayName());
        // The color is set in both branches, so a recycled row never keeps the background of the
        // item it showed before.
        holder.lnContainer.setBackgroundColor(context.getResources().getColor(item.isCheck() ? ColorRes.gray_slight : ColorRes.white));
        return convertView;
    }
}
