/*
 * Supplies the widget's list adapter, creating a PhoneListFactory seeded with the entries
 * WidgetDataStore currently returns for each factory request.
 */
package jp.selrerex.android.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import jp.selrerex.common.data.store.WidgetDataStore;

public class ListViewWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new PhoneListFactory(this, new WidgetDataStore(ListViewWidgetService.this).getDataForWidget());
    }

}
