/*
 * Keeps the widget's list of WidgetModel entries as one stored object in the private preferences
 * file "WIDGET", under a key taken from a string resource. saveData writes or removes that object
 * and then broadcasts an app-widget update to this package, so widgets redraw from it.
 * getDataForWidget reads it back and drops entries with no number or with the switch off.
 */
package jp.selrerex.common.data.store;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

/**
 * Widgetのデータの操作クラス
 */
public class WidgetDataStore {

    private String SHAREPRE_ID = "WIDGET";
    private Context context;
    private SharedPreferences preferences;

    public WidgetDataStore(Context context) {
        this.context = context;
        // Opened once per instance; every read, write and removal below goes through this handle
        // and the same resource key.
        preferences = context.getSharedPreferences(SHAREPRE_ID, Context.MODE_PRIVATE);
    }

    /**
     * Widget用の全データの取得
     */
    public List<WidgetModel> getAllData() {
        return getDataFromSharedPrefs();
    }

    /**
     * widgetに表示されるべきデータの取得
     */
    public List<WidgetModel> getDataForWidget() {
        List<WidgetModel> datas = getDataFromSharedPrefs();
        if (datas == null) {
            // No stored list gives null here, not an empty list.
            return null;
        }
        // fillter
        Iterator<WidgetModel> itr = datas.iterator();
        while (itr.hasNext()) {
            WidgetModel model = itr.next();
            // Example: a stored list of [number "110", on], [number "", on] and [number "119",
            // off] keeps only the first. Removal happens in place on the list returned by the
            // read.
            if (StringUtils.isEmpty(model.getNumber()) || !model.isOnOff()) {
                itr.remove();
            }
        }
        return datas;
    }

    /**
     * SharedPrefsからデータを取得する
     */
    public List<WidgetModel> getDataFromSharedPrefs() {
        String spKey = context.getString(StringRes2.AppSharedPref_WidgetService);
        // Unchecked cast: the stored object is assumed to be the List<WidgetModel> written by
        // saveListWidgetModel.
        return (List<WidgetModel>) PrefsObjectStore.readObj(preferences, spKey);
    }

    /**
     * Widgetのデータを保存する.
     * また、Widgetにデータの更新通知を送る
     */
    public void saveData(@Nullable List<WidgetModel> data) {
        saveListWidgetModel(data);
        // for widget
        Intent intent = new Intent();
        // Sent after saving, to this app's package and with no extras, so that widgets redraw from
        // the new data.
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void saveListWidgetModel(@Nullable List<WidgetModel> data) {
        // A null or empty list removes the key instead of storing an empty list.
        if (data == null || data.isEmpty()) {
            PrefsObjectStore.removeObj(preferences, context.getString(StringRes2.AppSharedPref_WidgetService));
            return;
        }
        PrefsObjectStore.saveObj(preferences, context.getString(StringRes2.AppSharedPref_WidgetService), data);
    }
}
