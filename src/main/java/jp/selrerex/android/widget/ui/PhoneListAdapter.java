/*
 * Adapts the widget entries to list rows that show a label and a number. getView inflates the row
 * layout only when no recycled view is given. It stores the looked-up views in a ViewHolder kept
 * in the view's tag, then fills them from the entry at that position.
 */
package jp.selrerex.android.widget.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.widget.WidgetIds;
import jp.selrerex.common.data.store.WidgetModel;

public class PhoneListAdapter extends ArrayAdapter<WidgetModel> {
    private Context context;
    private int resource;
    /**
     * This is the same list passed to ArrayAdapter, so the row count and the lookups by position
     * agree.
     */
    private List<WidgetModel> widgetModelList;

    public PhoneListAdapter(@NonNull Context context, int resource, @NonNull List<WidgetModel> widgetModelList) {
        super(context, resource, widgetModelList);
        this.context = context;
        this.resource = resource;
        this.widgetModelList = widgetModelList;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.rlParent = (RelativeLayout) convertView.findViewById(WidgetIds.parentView);
            viewHolder.tvPhoneName = (TextView) convertView.findViewById(WidgetIds.tv_phone_name);
            viewHolder.tvPhoneNumber = (TextView) convertView.findViewById(WidgetIds.tv_phone_number);
            // The tag lets a recycled row return its holder without calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, overwriting whatever a recycled row showed before.
        WidgetModel model = widgetModelList.get(position);
        viewHolder.tvPhoneName.setText(model.getLabel());
        viewHolder.tvPhoneNumber.setText(model.getNumber());

        return convertView;
    }
}
