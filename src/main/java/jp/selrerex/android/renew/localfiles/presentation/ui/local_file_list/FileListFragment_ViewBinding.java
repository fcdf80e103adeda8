/*
 * Wires FileListFragment's views in Butter Knife style. The constructor finds the RecyclerView and
 * the bottom bar in the given root, writes them into the fragment's fields, and attaches a
 * debounced click to the bar that calls deleteFiles. unbind reverses this by clearing the fields
 * and the listener. A second unbind throws, because target is nulled at the end.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.LocalFileIds;

public class FileListFragment_ViewBinding<T extends FileListFragment> implements Unbinder {

    protected T target;

    private View lnBottomBarView;

    @UiThread
    public FileListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvFileList = Utils.findRequiredViewAsType(source, LocalFileIds.rcv_list_file, "field 'rvFileList'", RecyclerView.class);

        // The bar view is kept separately so unbind can still remove its click listener after the
        // fragment field has been cleared.
        View view = Utils.findRequiredView(source, LocalFileIds.lnBottomBar, "field 'lnBottomBar' and method 'deleteFiles'");

        target.lnBottomBar = Utils.castView(view, LocalFileIds.lnBottomBar, "field 'lnBottomBar'", LinearLayout.class);

        this.lnBottomBarView = view;

        // The debouncing listener drops repeated clicks that arrive before the next frame, so a
        // quick double tap triggers deleteFiles only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteFiles();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;

        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvFileList = null;

        target.lnBottomBar = null;

        lnBottomBarView.setOnClickListener(null);
        lnBottomBarView = null;


        this.target = null;
    }

}
