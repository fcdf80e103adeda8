package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Binds the toolbar views into the holder and attaches the click handlers. Each clickable view is
 * kept so unbind can detach its listener.
 */
public class MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding<T extends MemoModifyFragment$MemoToolBarModifyHolder> implements Unbinder
{
    protected T target;
    private View view2131493951;
    private View view2131493950;
    private View view2131493954;
    
    @UiThread
    public MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding(final T target, final View source) {
        this.target = target;
        target.tvScreenName = Utils.findRequiredViewAsType(source, MemoIdRes.tv_screen_name, "field 'tvScreenName'", TextView.class);
        // This one lookup serves both the icDelete field and the onDelete handler. A missing view
        // throws, with the quoted text naming the field and method.
        View view = Utils.findRequiredView(source, MemoIdRes.ic_delete, "field 'icDelete' and method 'onDelete'");
        target.icDelete = Utils.castView(view, MemoIdRes.ic_delete, "field 'icDelete'", ImageView.class);
        this.view2131493951 = view;
        view.setOnClickListener(new MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$1(this, target));
        target.rlContainer = Utils.findRequiredViewAsType(source, MemoIdRes.rl_container, "field 'rlContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, MemoIdRes.ic_back, "method 'onBackPress'");
        this.view2131493950 = view;
        view.setOnClickListener(new MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, MemoIdRes.ic_save, "method 'onSave'");
        this.view2131493954 = view;
        view.setOnClickListener(new MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$3(this, target));
    }
    
    /**
     * Detaches the click listeners so the views no longer hold the holder. A second call throws
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        if (target != null) {
            target.tvScreenName = null;
            target.icDelete = null;
            target.rlContainer = null;
            this.view2131493951.setOnClickListener(null);
            this.view2131493951 = null;
            this.view2131493950.setOnClickListener(null);
            this.view2131493950 = null;
            this.view2131493954.setOnClickListener(null);
            this.view2131493954 = null;
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
