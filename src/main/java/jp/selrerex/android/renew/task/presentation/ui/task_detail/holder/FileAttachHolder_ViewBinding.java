/*
 * Fills the four view fields of a FileAttachHolder by looking each one up by id in the row view,
 * and clears them again on unbind. Each instance can be unbound only once, because the target is
 * dropped after the first call.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskIdRes;

public class FileAttachHolder_ViewBinding<T extends FileAttachHolder> implements Unbinder {
    /**
     * Null after unbind, and that null is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public FileAttachHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type. The quoted field
        // name appears in the error message.
        target.tvAttachPdf = Utils.findRequiredViewAsType(source, TaskIdRes.tv_attach_pdf, "field 'tvAttachPdf'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, TaskIdRes.tv_size, "field 'tvSize'", TextView.class);
        target.ivFile = Utils.findRequiredViewAsType(source, TaskIdRes.iv_file, "field 'ivFile'", ImageView.class);
        target.ivLine = Utils.findRequiredViewAsType(source, TaskIdRes.iv_line, "field 'ivLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvAttachPdf = null;
        target.tvSize = null;
        target.ivFile = null;
        target.ivLine = null;

        // Dropping the target releases the holder and marks this binding as cleared.
        this.target = null;
    }
}
