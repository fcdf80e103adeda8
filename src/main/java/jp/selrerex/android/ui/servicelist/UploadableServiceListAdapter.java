/*
 * Supplies list rows for an array of ServiceItem values, each showing the item's name and an icon.
 * getView reuses a recycled row or inflates a new one. It then asks an IconResourceSetter for a
 * stored icon, and falls back to an image chosen from the item's URI when none exists. All setters
 * share one CloseableSweeper, which close() empties, and the adapter's Context must be a
 * BaseActivity because getView casts it to one.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.core.res.LayoutIds;
import jp.selrerex.core.res.ViewIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.CloseableSweeper;

public class UploadableServiceListAdapter extends ArrayAdapter<ServiceItem> {
    /**
     * Collects the closeables registered by every IconResourceSetter made in getView, so close()
     * can release them together.
     */
    private CloseableSweeper sweeper = new CloseableSweeper();
    private LayoutInflater layoutInflater_;
    private Context mContext;

    public UploadableServiceListAdapter(Context context, int textViewResourceId, ServiceItem[] objects) {
        super(context, textViewResourceId, objects);
        layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public void close() {
        sweeper.closeAll(null);
    }

    /*
     * getViewメソッドをオーバーライド
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ServiceItem item = getItem(pos);
        View view = convertView;

        // 各項目のViewが生成されていなければ生成する
        if (view == null) {
            view = layoutInflater_.inflate(LayoutIds.icontop_servicelist_item, null);
        }

        if (item != null) {
            ImageView iconImage = (ImageView)view.findViewById(ViewIds.ServiceListItem_MainImage);

            TextView description = (TextView)view.findViewById(ViewIds.ServiceListItem_Description);
            description.setText(item.getName());

            // Throws ClassCastException if the adapter was built with a Context that is not a
            // BaseActivity; the activity's saved auth key is passed to the icon lookup.
            BaseActivity activity = (BaseActivity)mContext;
            IconResourceSetter setter = new IconResourceSetter(mContext, item.getIconId(), activity.getSavedAuthKey());
            setter.setSweeper(sweeper);

            if (setter.isExistResource()) {
                setter.setServiceIconResource(iconImage);
            } else {
                iconImage.setImageResource(ImageResourceMaps.getServiceImageResouceId(item.getUri()));
            }
        } else {
            // A null item yields a null row rather than the recycled or inflated view.
            view = null;
        }

        return view;
    }
}
