/*
 * Caches the text view and root layout of one settings row, found once by ID, so
 * ChatSettingsAdapter can rebind the row's text without searching the view tree again.
 */
package jp.selrerex.businesschat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.resources.IdRes;

class ChatSettingsHolder {

    final ChatSettingsAdapter adapter;

    public TextView item;
    public RelativeLayout rootView;

    public ChatSettingsHolder(ChatSettingsAdapter adapter, View root) {
        this.adapter = adapter;
        item = (TextView) root.findViewById(IdRes.settings_item);
        rootView = (RelativeLayout) root.findViewById(IdRes.rootView);
    }
}
