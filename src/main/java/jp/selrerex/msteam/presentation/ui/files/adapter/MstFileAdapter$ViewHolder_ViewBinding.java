package jp.selrerex.msteam.presentation.ui.files.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

/**
 * Copies the holder's views into its fields, and unbind clears them again. One instance serves
 * exactly one target.
 */
public class MstFileAdapter$ViewHolder_ViewBinding<T extends MstFileAdapter.ViewHolder> implements Unbinder
{
    protected T target;


    @UiThread
    public MstFileAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The string names
        // the field in that error.
        target.tvFileName = Utils.findRequiredViewAsType(source, IdRes.tvFileName, "field 'tvFileName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, IdRes.tvFileDescription, "field 'tvDescription'", TextView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, IdRes.ivFileThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, IdRes.rvContainer, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;

        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvFileName = null;
        target.tvDescription = null;
        target.ivThumbnail = null;
        target.container = null;

        this.target = null;
    }
}
