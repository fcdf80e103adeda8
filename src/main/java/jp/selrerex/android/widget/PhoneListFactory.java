/*
 * Adapts the stored widget entries into rows for a home-screen collection widget. The host calls
 * getCount and getViewAt against dataList, which the constructor sets first and onDataSetChanged
 * replaces on each refresh. Each row shows a number and a label. When a launch URI can be built
 * from the entry, the row also carries a fill-in intent that is merged into the provider's
 * pending-intent template on tap.
 */
package jp.selrerex.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;

import jp.selrerex.android.ui.helper.actions.LauncherUriUtil;
import jp.selrerex.android.ui.helper.actions.UrlInfo;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;
import jp.selrerex.common.util.StringUtils;

class PhoneListFactory implements RemoteViewsService.RemoteViewsFactory {
    private List<WidgetModel> dataList;
    private Context context;
    public PhoneListFactory(Context context, List<WidgetModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows instead of failing on size().
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than entry identity.
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading row.
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews panel = new RemoteViews(context.getPackageName(), WidgetLayouts.phone_panel);
        WidgetModel data = dataList.get(position);
        panel.setTextViewText(WidgetIds.tv_phone_number, data.getNumber());
        panel.setTextViewText(WidgetIds.tv_phone_name, data.getLabel());

        // Rows without a number get no click intent, so tapping them does nothing.
        if(StringUtils.isEmpty(data.getNumber())){
            return panel;
        }

        UrlInfo uriInfo = LauncherUriUtil
                .createUrlInfo(
                        data.getUrl(),
                        null,
                        data.getNumber(),
                        LauncherUriUtil.getPrefixKey(data.getUrl()),
                        data.getNumber());
        // An entry whose URL yields no UrlInfo is shown but not clickable.
        if(uriInfo == null){
            return panel;
        }

        String action = LauncherUriUtil.getPhoneIntentAction(uriInfo);
        Uri uri;

        if(uriInfo.getBaseUri().toString().contains("tel://")){
            uri = LauncherUriUtil.telSchemeFilter(uriInfo.getUri());
        }
        else{
            uri = uriInfo.getUri();
        }

        Intent intent = new Intent(action, uri);
        // Only ACTION_VIEW intents get the browsable category, and other actions are sent
        // unchanged.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        panel.setOnClickFillInIntent(WidgetIds.parentView, intent);

        return panel;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        // do nothing
    }

    @Override
    public void onDataSetChanged() {
        // Reloads from the store on every refresh, which the provider triggers through
        // notifyAppWidgetViewDataChanged.
        dataList = new WidgetDataStore(context).getDataForWidget();

    }

    @Override
    public void onDestroy() {
        // do nothing
    }

}
