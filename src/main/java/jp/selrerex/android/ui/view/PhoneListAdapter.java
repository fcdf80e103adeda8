/*
 * Shows phone entries as rows of label and number. getView inflates the given layout only when no
 * view is offered for recycling. It caches the looked-up children in a ViewHolder stored as the
 * view's tag. Recycled views get their holder back from the tag, and only their text is replaced.
 */
package jp.selrerex.android.ui.view;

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

import jp.selrerex.android.R.IdRes;
import jp.selrerex.common.data.store.WidgetModel;

public class PhoneListAdapter extends ArrayAdapter<WidgetModel> {
    private Context context;
    private int resource;
    /**
     * The same list handed to ArrayAdapter, read directly by position in getView.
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
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(this.resource, parent, false);
            vh = new ViewHolder(this);
            vh.rlParent = (RelativeLayout)convertView.findViewById(IdRes.parentView);
            vh.tvPhoneName = (TextView)convertView.findViewById(IdRes.tv_phone_name);
            vh.tvPhoneNumber = (TextView)convertView.findViewById(IdRes.tv_phone_number);
            // The tag lets the else branch skip findViewById; recycled views must come from this
            // adapter so that the tag is a ViewHolder.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        WidgetModel widgetModel = widgetModelList.get(position);
        vh.tvPhoneName.setText(widgetModel.getLabel());
        vh.tvPhoneNumber.setText(widgetModel.getNumber());
        return convertView;
    }
}
