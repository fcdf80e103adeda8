/*
 * Shows every stored widget entry in a list over the lock screen and dials or opens the entry that
 * is tapped. onCreate sets the layout and calls bindView, which reads the entries, wraps them in a
 * PhoneListAdapter and installs the click listener. The window flags added in onAttachedToWindow
 * let the activity appear above the keyguard and wake the screen. start launches it from any
 * context.
 */
package jp.selrerex.android.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.ui.helper.actions.LauncherUriUtil;
import jp.selrerex.android.ui.helper.actions.UrlInfo;
import jp.selrerex.android.widget.WidgetIds;
import jp.selrerex.android.widget.WidgetLayouts;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;
import jp.selrerex.common.util.StringUtils;

public class OverScreenActivity extends Activity {
    private PhoneListAdapter adapterCall;
    private ListView lv;
    /**
     * This is the same list the adapter holds, so a click position indexes the entry shown in that
     * row.
     */
    List<WidgetModel> widgetModelList;

    private void bindView() {
        lv = findViewById(WidgetIds.listview);

        widgetModelList = new WidgetDataStore(this).getDataForWidget();
        adapterCall = new PhoneListAdapter(this, WidgetLayouts.phone_panel, widgetModelList);
        lv.setAdapter(adapterCall);

        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WidgetModel model = widgetModelList.get(i);
                // Entries with an empty number are ignored. Otherwise the Intent is built the same
                // way as in PickupNotifier, and nothing happens when no UrlInfo results.
                if (!StringUtils.isEmpty(model.getNumber())) {
                    UrlInfo urlInfo = LauncherUriUtil.createUrlInfo(model.getUrl(), null, model.getNumber(),
                            LauncherUriUtil.getPrefixKey(model.getUrl()), model.getNumber());
                    if (urlInfo != null) {
                        final String action = LauncherUriUtil.getPhoneIntentAction(urlInfo);
                        Uri data = urlInfo.getUri();
                        if (urlInfo.getBaseUri().toString().contains("tel://")) {
                            data = LauncherUriUtil.telSchemeFilter(urlInfo.getUri());
                        }
                        Intent intent = new Intent(action, data);
                        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * NEW_TASK is needed when the context is not an Activity; CLEAR_TOP finishes the activities
     * above an existing instance in its task instead of stacking another one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OverScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        // Lets the window show above the keyguard, dismiss it, turn the screen on and keep it on
        // while visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView, because bindView looks up the list view in it.
        setContentView(WidgetLayouts.new_app_widget);
        bindView();
    }
}
