/*
 * Finds the created-date label and the content field in the fragment's view by id and stores them
 * in its fields. unbind clears both fields, and a second call to unbind throws.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

public class MemoModifyFragment_ViewBinding<T extends MemoModifyFragment> implements Unbinder
{
    protected T target;
    
    @UiThread
    public MemoModifyFragment_ViewBinding(final T target, final View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has a
        // different type.
        target.tvCreatedDate = Utils.findRequiredViewAsType(source, MemoIdRes.tv_created_date, "field 'tvCreatedDate'", TextView.class);
        target.editTextContent = Utils.findRequiredViewAsType(source, MemoIdRes.edit_content, "field 'editTextContent'", EditText.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A null target means the bindings were already released, so the exception is thrown
        // instead.
        if (target != null) {
            target.tvCreatedDate = null;
            target.editTextContent = null;
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
