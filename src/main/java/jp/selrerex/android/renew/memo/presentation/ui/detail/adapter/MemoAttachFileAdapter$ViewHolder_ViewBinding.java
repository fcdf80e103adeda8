package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Assigns the row's views to the holder's fields by id and clears them on unbind.
 */
public class MemoAttachFileAdapter$ViewHolder_ViewBinding<T extends MemoAttachFileAdapter$ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MemoAttachFileAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivThumbnail = Utils.findRequiredViewAsType(source, MemoIdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, MemoIdRes.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, MemoIdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
        // Plain View lookup, so no type check applies. The other lookups throw on a missing id or
        // a wrong type.
        target.divideLine = Utils.findRequiredView(source, MemoIdRes.divide_line, "field 'divideLine'");
        target.llContainer = Utils.findRequiredViewAsType(source, MemoIdRes.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;
        target.divideLine = null;
        target.llContainer = null;

        this.target = null;
    }
}
