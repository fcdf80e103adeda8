/*
 * Shows attachment file names in a RecyclerView, one row per name, each with an icon picked from
 * the file's extension. The adapter reads rows from a list it holds by reference, which callers
 * can swap with setFileNameList. The row layout it inflates has a size text that this list never
 * fills, so each bind hides it and centres the name vertically. ViewHolder gets its three views
 * through ButterKnife, and ViewHolder_ViewBinding fills those same fields and later clears them.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;

public class AttachCheckAdapter extends RecyclerView.Adapter<AttachCheckAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so a list the caller changes in place shows here, but rows
     * only refresh once the adapter is notified.
     */
    private List<String> fileNameList;

    public AttachCheckAdapter(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the row the parent's layout params.
        View view = layoutInflater.inflate(LayoutRes2.item_mail_detail_attach_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list fails here on the first layout pass.
        return fileNameList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = fileNameList.get(position);
        holder.tvFileName.setText(item);
        // The icon depends only on the extension in the name, resolved with the application-wide
        // context, not the parent's.
        holder.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(item, SelrerexRenewApplicationCore.getInstance()));

        // GONE rather than INVISIBLE, so the hidden size text takes no space and the name can
        // centre in the row.
        holder.tvFileSize.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.tvFileName.getLayoutParams();
        // Runs on every bind, including recycled holders; addRule just sets that rule again, so
        // repeated binds leave the same layout.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.tvFileName.setLayoutParams(relativeLayoutParams);
    }

    /**
     * Only swaps the reference and sends no change notice, so the caller must notify the adapter
     * for visible rows to update.
     */
    public void setFileNameList(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(IdRes.iv_thumbnail)
        ImageView ivThumbnail;

        @BindView(IdRes.tvSizeFile)
        TextView tvFileSize;

        @BindView(IdRes.tv_file_name)
        TextView tvFileName;

        public ViewHolder(View view) {
            super(view);
            // Fills the three fields below from the row view; the bind fails at once if any id is
            // missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewHolder_ViewBinding<T extends AttachCheckAdapter.ViewHolder> implements Unbinder {
      protected T target;

      @UiThread
      public ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the given text, if the id is absent or the view
        // has another type.
        target.ivThumbnail = Utils.findRequiredViewAsType(source, IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, IdRes.tvSizeFile, "field 'tvFileSize'", TextView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
      }

      @Override
      @CallSuper public void unbind() {
        T target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivThumbnail = null;
        target.tvFileSize = null;
        target.tvFileName = null;

        this.target = null;
      }
    }
}
