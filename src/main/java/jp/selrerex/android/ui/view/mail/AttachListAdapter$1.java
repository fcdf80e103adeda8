package jp.selrerex.android.ui.view.mail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

class AttachListAdapter$1 implements View.OnClickListener {
    final AttachListAdapter adapter;
    final int position;
    final ListView list;
    final ViewGroup parent;

    AttachListAdapter$1(AttachListAdapter attachListAdapter, int i, ListView listView, ViewGroup viewGroup) {
        this.adapter = attachListAdapter;
        this.position = i;
        this.list = listView;
        this.parent = viewGroup;
    }

    @Override
    public void onClick(View v) {
        // Cancels any pending thumbnail load for this row first; execList is keyed by the position
        // as a string. Then it forwards the click as an item click.
        ThumbnailLoadTask task = (ThumbnailLoadTask) this.adapter.execList.get(this.position + "");
        if (task != null) {
            task.cancel(true);
        }
        this.list.getOnItemClickListener().onItemClick((AdapterView<?>) this.parent, v, this.position, this.adapter.getItemId(this.position));
    }
}
