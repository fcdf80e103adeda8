/*
 * Attached to one row's name field, it copies each finished edit into the new name of the item at
 * that row's index in the adapter's display list.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the edited name of one row as the new name of its file item.
 */
public class FileNameTextWatcher implements TextWatcher {
    private final FileListAdapter adapter;
    /**
     * Fixed when the watcher is created, so it must be replaced if the row is bound to another
     * index.
     */
    private final int position;

    public FileNameTextWatcher(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits for an index past the end of the list are dropped, for example after rows were
        // removed.
        if (position < adapter.getDisplayList().size()) {
            adapter.getDisplayList().get(position).setNewName(s.toString());
        }
    }
}
