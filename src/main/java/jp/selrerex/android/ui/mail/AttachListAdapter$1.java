package jp.selrerex.android.ui.mail;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch listener for an attachment row. Every touch event, not only a tap, reports the row's
 * parent and position to listBtnListener.
 */
class AttachListAdapter$1 implements View.OnTouchListener {
    final AttachListAdapter adapter;
    final ViewGroup viewGroup;
    final int position;

    AttachListAdapter$1(AttachListAdapter adapter, ViewGroup viewGroup, int position) {
        this.adapter = adapter;
        this.viewGroup = viewGroup;
        this.position = position;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {

        if (this.adapter.listBtnListener != null) {
            this.adapter.listBtnListener.onUpload(this.viewGroup, this.position);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
