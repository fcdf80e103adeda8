/*
 * RecyclerView adapter that shows attachments as rows with an icon, name, size and upload button.
 * It keeps the list it was given and reads it on each bind. As a side effect, each bind writes the
 * item's convert flag from its file extension. Row taps and upload taps go to the
 * AttachItemCallback. setEnableUpload decides whether the upload button appears. The ViewHolder
 * finds its views through ButterKnife, and ViewHolder_ViewBinding assigns and clears the same five
 * views by IdRes id.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.content.Context;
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
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.listener.AttachItemCallback;
import jp.selrerex.common.data.mail.AttachItem;

public class MailDetailAttachFileAdapter extends RecyclerView.Adapter<MailDetailAttachFileAdapter.ViewHolder> {

    /**
     * Defaults to false, so upload buttons stay hidden until setEnableUpload(true) is called and
     * the rows are bound again.
     */
    private boolean canUpload;
    private List<AttachItem> attachEditItemList;
    AttachItemCallback<AttachItem> onAttachItemAction;
    private Context mContext;


    /**
     * Stores the given list reference itself, so later changes to that list show up on the next
     * count or bind.
     */
    public MailDetailAttachFileAdapter(Context context, List<AttachItem> attachEditItemList, AttachItemCallback<AttachItem> onAttachItemAction) {
        this.attachEditItemList = attachEditItemList;
        this.onAttachItemAction = onAttachItemAction;
        mContext = context;
    }

    public List<AttachItem> getAttachItemList(){
        return attachEditItemList;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, because size() is called on it directly.
        return attachEditItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MailDetailAttachFileAdapter.ViewHolder holder, int position) {

        final AttachItem attachItem = attachEditItemList.get(position);
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();

        // A null entry skips all binding for that row; a missing application instance skips only
        // the convert flag and the icon.
        if (attachItem != null) {
            if (application != null) {
                // Recomputes the item's convert flag on every bind from its extension, passing the
                // current flag in, so the stored value can change each time the row is shown.
                attachItem.setConvert(FileBrowseUtil.isBrowseable(
                        FileBrowseUtil.extractExtension(attachItem.getFilename()), application, attachItem.isConvert()));

                holder.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(
                        attachItem.getFilename(),
                        application));
            }
            holder.tvFileName.setText(attachItem.getFilename());

            // A size of zero or below hides the size line; a positive size such as 120 is inserted
            // as the text "120" into the file_size_kbyte string with no unit conversion.
            if (attachItem.getSize() > 0) {
                holder.tvFileSize.setText(mContext.getString(StringRes2.file_size_kbyte,
                        String.valueOf(attachItem.getSize())));
                holder.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                holder.tvFileSize.setVisibility(View.GONE);
            }

            // The listeners capture this bind's item, so a recycled holder gets them registered
            // again with the new item on its next bind.
            holder.attachContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttachItemAction.onItemClick(attachItem);
                }
            });
            // Visibility follows canUpload at bind time, and the icon switches between cloud-done
            // and cloud-upload according to isUploaded.
            holder.ivUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
            holder.ivUpload.setImageResource(attachItem.isUploaded() ? DrawableIds.ic_cloud_done : DrawableIds.ic_cloud_upload);

            holder.ivUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAttachItemAction.onUploadViewClick(attachItem);
                }
            });
        }
    }

    @NonNull
    @Override
    public MailDetailAttachFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_mail_detail_attach_file, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Neither this setter nor setEnableUpload notifies the RecyclerView; the visible rows change
     * only after the caller triggers a rebind.
     */
    public void setAttachItemList(List<AttachItem> attachItemList){
        attachEditItemList = attachItemList;
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131494042)
        ImageView ivThumbnail;

        @BindView(2131494319)
        TextView tvFileSize;

        @BindView(2131494331)
        TextView tvFileName;

        @BindView(2131493852)
        RelativeLayout attachContainer;

        @BindView(2131494054)
        ImageView ivUpload;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each lookup throws if its view is missing or has another type, so the row layout must
     * contain all five ids.
     */
    public static class ViewHolder_ViewBinding<T extends MailDetailAttachFileAdapter.ViewHolder> implements Unbinder {
      protected T target;

      @UiThread
      public ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivThumbnail = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvFileSize = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tvSizeFile, "field 'tvFileSize'", TextView.class);
        target.tvFileName = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
        target.attachContainer = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.attach_container, "field 'attachContainer'", RelativeLayout.class);
        target.ivUpload = butterknife.internal.Utils.findRequiredViewAsType(source, IdRes.iv_upload, "field 'ivUpload'", ImageView.class);
      }

      @Override
      @CallSuper
      public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivThumbnail = null;
        target.tvFileSize = null;
        target.tvFileName = null;
        target.attachContainer = null;
        target.ivUpload = null;

        this.target = null;
      }
    }
}
