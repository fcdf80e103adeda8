/*
 * Backs a list of chat settings entries. setSettings picks one string array resource by chat type,
 * wraps each string in an ActivityStatus and stores the result in data. getView then shows each
 * entry's name in a recycled row. Because data starts empty and getCount reports its size, nothing
 * appears until setSettings has run. The isFromTalkSearch flag is fixed at construction and only
 * affects which entries setSettings keeps.
 */
package jp.selrerex.businesschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.ActivityStatus;
import jp.selrerex.resources.ArrayResourceIds;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public class ChatSettingsAdapter extends BaseAdapter {

    Context context;

    int chatType = 0;
    List<ActivityStatus> data = new ArrayList<>();
    /**
     * Defaults to false with the one-argument constructor, so every array entry is kept.
     */
    boolean isFromTalkSearch;

    public ChatSettingsAdapter(Context context){
        this.context = context;
    }

    public ChatSettingsAdapter(Context context, boolean isFromTalkSearch){
        this.context = context;
        this.isFromTalkSearch = isFromTalkSearch;
    }

    @Override
    public int getCount() {
        // Zero until setSettings has filled data for a known chat type.
        return data.size();
    }

    @Override
    public ActivityStatus getItem(int position) {
        // Position must lie within data, otherwise ArrayList.get throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatSettingsHolder holder;

        // A row is inflated, and its holder stored as the view's tag, only when no recycled view
        // is offered. A recycled view reuses its tag, so the child lookups run once per row rather
        // than on every bind.
        if (convertView == null) {
            // Passing the parent gives the row its layout params, while false leaves attaching the
            // row to the list view.
            convertView = LayoutInflater.from(context).inflate(LayoutIds.item_chat_settings, parent, false);
            holder = new ChatSettingsHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatSettingsHolder) convertView.getTag();
        }

        ActivityStatus item = getItem(position);
        holder.item.setText(item.getName());

        return convertView;
    }

    // When opened from talk search, the "search" entry is left out of the list.
    public void setSettings(int chatType){
        String[] settings;

        // Chat types 1 to 5 select the private, group, room, room admin active and room admin
        // inactive arrays. For example, type 4 with isFromTalkSearch true loads the admin active
        // array and keeps every entry whose text differs from the search string.
        switch (chatType){
            case 1:
                // Clearing first makes a repeat call replace the entries instead of appending to
                // them.
                data.clear();
                settings = context.getResources().getStringArray(ArrayResourceIds.private_chat_settings_array);

                for (String item : settings) {
                    if(isFromTalkSearch){
                        // This is an exact, case-sensitive match against the resource's search
                        // string, and every equal entry is dropped, duplicates included.
                        if(!item.equals(context.getResources().getString(StringRes2.search))){
                            data.add(new ActivityStatus(item));
                        }
                    }else {
                        data.add(new ActivityStatus(item));
                    }
                }

                break;
            case 2:
                data.clear();
                settings = context.getResources().getStringArray(ArrayResourceIds.group_chat_settings_array);

                for (String item : settings) {
                    if(isFromTalkSearch){
                        if(!item.equals(context.getResources().getString(StringRes2.search))){
                            data.add(new ActivityStatus(item));
                        }
                    }else {
                        data.add(new ActivityStatus(item));
                    }
                }

                break;
            case 3:
                data.clear();
                settings = context.getResources().getStringArray(ArrayResourceIds.room_chat_settings_array);

                for (String item : settings) {
                    if(isFromTalkSearch){
                        if(!item.equals(context.getResources().getString(StringRes2.search))){
                            data.add(new ActivityStatus(item));
                        }
                    }else {
                        data.add(new ActivityStatus(item));
                    }
                }

                break;
            case 4:
                data.clear();
                settings = context.getResources().getStringArray(ArrayResourceIds.room_chat_admin_active_settings_array);

                for (String item : settings) {
                    if(isFromTalkSearch){
                        if(!item.equals(context.getResources().getString(StringRes2.search))){
                            data.add(new ActivityStatus(item));
                        }
                    }else {
                        data.add(new ActivityStatus(item));
                    }
                }

                break;
            case 5:
                data.clear();
                settings = context.getResources().getStringArray(ArrayResourceIds.room_chat_admin_inactive_settings_array);

                for (String item : settings) {
                    if(isFromTalkSearch){
                        if(!item.equals(context.getResources().getString(StringRes2.search))){
                            data.add(new ActivityStatus(item));
                        }
                    }else {
                        data.add(new ActivityStatus(item));
                    }
                }

                break;
            default:
                // Any other chat type returns early, leaving data and the shown rows unchanged and
                // skipping the refresh.
                return;
        }

        // Makes the list rebind its rows from the rebuilt data.
        notifyDataSetChanged();

    }
}
