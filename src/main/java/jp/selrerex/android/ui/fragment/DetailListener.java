/*
 * Callbacks that open a detail view from an Intent and report a finished deletion.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface DetailListener {
    public void showDetailView(Intent intent);
    public void deleteFinish();
}
