package jp.selrerex.android.ui.view.mail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

class AttachListAdapter$2 implements View.OnClickListener {
    final AttachListAdapter adapter;
    final ListView list;
    final int position;
    final ViewGroup parent;

    AttachListAdapter$2(AttachListAdapter attachListAdapter, ListView listView, int i, ViewGroup viewGroup) {
        this.adapter = attachListAdapter;
        this.list = listView;
        this.position = i;
        this.parent = viewGroup;
    }

    @Override
    public void onClick(View v) {
        // Forwards a click on this row's view to the list's item click listener as if the row were
        // tapped. That listener must be set.
        this.list.getOnItemClickListener().onItemClick((AdapterView<?>) this.parent, v, this.position, this.adapter.getItemId(this.position));
    }
}
