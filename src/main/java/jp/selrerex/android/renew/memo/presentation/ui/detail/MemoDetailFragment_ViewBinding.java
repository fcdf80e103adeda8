/*
 * Wires the memo detail fragment's created-date text, content text and progress-bar container to
 * views looked up by id in a given root view, and nulls them again on unbind. Each lookup throws
 * with the field's name if the view is missing or of the wrong type, so the layout must hold all
 * three ids.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

public class MemoDetailFragment_ViewBinding<T extends MemoDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MemoDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCreatedDate = Utils.findRequiredViewAsType(source, MemoIdRes.tv_created_date, "field 'tvCreatedDate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, MemoIdRes.tv_content, "field 'tvContent'", TextView.class);
        target.progressBarContainer = Utils.findRequiredViewAsType(source, MemoIdRes.progress_bar_container, "field 'progressBarContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCreatedDate = null;
        target.tvContent = null;
        target.progressBarContainer = null;

        // Clearing the target makes any second unbind call throw.
        this.target = null;
    }
}
