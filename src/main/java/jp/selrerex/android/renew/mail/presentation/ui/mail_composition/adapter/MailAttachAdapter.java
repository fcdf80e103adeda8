/*
 * Shows a mail's attachment list in a RecyclerView and binds each row by the item's runtime type.
 * Upload attachments get a remove control, a size line and, for JPEG files, a resize control. Zip
 * entries show a kilobyte size and pass row taps to a callback. Any other item shows only its name
 * and icon. The adapter works on the caller's list: removeAllAttachEditItem and
 * setAttachItemListWithZipEntriesResponse change that same list. One charset index, cycled by
 * nextCharset, sets how every zip entry is decoded. Both listeners must be set before rows are
 * tapped, because the click handlers call them without a null check.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.media.FileUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.composition.MailThemeHelper;
import jp.selrerex.android.renew.mail.presentation.base.listener.AttachItemListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.listener.AttachItemCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

public class MailAttachAdapter extends RecyclerView.Adapter<MailAttachAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so changes made here or by the caller are shared.
     * The caller must tell the adapter about changes it makes to the list.
     */
    private List<AttachItem> attachEditItemList;
    /**
     * Receives taps on the remove and resize controls of upload rows.
     */
    AttachItemListener<UploadAttach> onRecyclerViewItemClick;
    /**
     * Receives row taps and upload-icon taps on zip entry rows.
     */
    AttachItemCallback<ZipAttachItem> onAttachItemAction;
    private Context mContext;
    private SelrerexApplication mApplication;

    /**
     * Index into ZipAttachListAdapter.CHARSETS. It starts at 0 and is used both when zip items are
     * created and when they are refreshed.
     */
    private int charsetIdx;

    private boolean canUpload;

    public MailAttachAdapter(Context context, List<AttachItem> attachList,
                             SelrerexApplication mApplication) {
        this.attachEditItemList = attachList;
        mContext = context;
        this.mApplication = mApplication;
    }

    @Override
    public int getItemCount() {
        return attachEditItemList.size();
    }

    /**
     * Moves to the next charset and wraps to the start after the last one. With three charsets,
     * index 2 becomes 0. Every zip item is re-read with that charset, and then all rows are
     * redrawn so the new file names appear.
     */
    public void nextCharset() {
        if (++charsetIdx >= ZipAttachListAdapter.CHARSETS.length) {
            charsetIdx = 0;
        }
        for (AttachItem attachItem : attachEditItemList) {
            if (attachItem instanceof ZipAttachItem) {
                ((ZipAttachItem) attachItem).refresh(ZipAttachListAdapter.CHARSETS[charsetIdx]);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Rows are recycled, so each branch resets the views it uses. A holder last used for
        // another item kind therefore does not keep that kind's visibility or listeners.
        final AttachItem attachItem = attachEditItemList.get(position);
        if (attachItem instanceof UploadAttach) {
            final UploadAttach uploadAttach = (UploadAttach) attachItem;
            MailThemeHelper.setMaterialTypeface(mContext, holder.tvRemoveItem,
                mContext.getString(StringRes2.ic_delete));
            holder.tvRemoveItem.setVisibility(View.VISIBLE);
            // Clears any container listener a zip row left on this recycled holder, so tapping an
            // upload row does nothing.
            holder.llContainer.setOnClickListener(null);
            holder.tvFileName.setText(attachItem.getFilename());
            Bitmap thumbnail = uploadAttach.getThumbNail();
            String fileExtension = uploadAttach.getFileType();
            if (thumbnail == null) {
                holder.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(
                    attachItem.getFilename(), mApplication));
            } else {
                holder.ivThumbnail.setImageBitmap(thumbnail);
            }
            // The test is an exact match, so only lowercase "jpg" or "jpeg" shows the resize
            // control. A type of "JPG" hides it.
            holder.ivChangeFileSize.setVisibility(("jpg".equals(fileExtension) || "jpeg"
                .equals(fileExtension)) ? View.VISIBLE : View.GONE);
            // The resize and remove controls share one listener, which gets the tapped view so the
            // receiver can tell them apart. The position is read when the tap happens, not when
            // the row is bound, so it still matches after earlier rows are removed.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewItemClick.onItemClick(v, uploadAttach,
                        holder.getAdapterPosition());
                }
            };
            holder.ivChangeFileSize.setOnClickListener(onClickListener);
            holder.tvRemoveItem.setOnClickListener(onClickListener);
            // Uses the byte length of the data to send when there is some, and falls back to the
            // item's own size otherwise. For example, 2048 bytes of send data gives 2048 even if
            // getSize reports 5000.
            int fileSize = uploadAttach.getSendData() != null && uploadAttach.getSendData().length
                > 0 ? uploadAttach.getSendData().length : attachItem.getSize();
            // When the size is 0 or less, the size view is hidden.
            if (fileSize > 0) {
                holder.tvFileSize.setVisibility(View.VISIBLE);
                holder.tvFileSize.setText(mContext.getString(StringRes2.file_size_byte, FileUtil
                    .humanReadableByteCount(fileSize)));
            } else {
                holder.tvFileSize.setVisibility(View.GONE);
            }
        } else if (attachItem instanceof ZipAttachItem) {
            final ZipAttachItem zipAttachItem = (ZipAttachItem) attachItem;
            holder.tvFileName.setText(zipAttachItem.getFilename());
            // Picks the icon from the file name's extension, using the application core instance
            // rather than mApplication.
            holder.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(
                zipAttachItem.getFilename(),
                SelrerexRenewApplicationCore
                    .getInstance()));

            holder.tvRemoveItem.setVisibility(View.GONE);
            holder.divideLine.setVisibility(View.GONE);
            holder.ivChangeFileSize.setVisibility(View.GONE);
            holder.tvFileSize.setVisibility(View.VISIBLE);
            // The raw getSize value goes into the kilobyte string without any conversion.
            holder.tvFileSize.setText(mContext.getString(StringRes2.file_size_kbyte,
                String.valueOf(zipAttachItem.getSize())));
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttachItemAction.onItemClick(zipAttachItem);
                }
            });
            holder.ivUpload.setVisibility(View.GONE);
            // Shows the done icon for an entry that is already uploaded and the upload icon
            // otherwise.
            holder.ivUpload.setImageResource(zipAttachItem.isUploaded() ? DrawableIds.ic_cloud_done
                : DrawableIds.ic_cloud_upload);
            holder.ivUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttachItemAction.onUploadViewClick(zipAttachItem);
                }
            });
        } else {
            // Other item kinds get only a name and an icon, and their remove and resize controls
            // are hidden.
            holder.tvFileName.setText(attachItem.getFilename());
            holder.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(
                attachItem.getFilename(),
                SelrerexRenewApplicationCore
                    .getInstance()));
            holder.tvRemoveItem.setVisibility(View.GONE);
            holder.ivChangeFileSize.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_attach_file,
            parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes only UploadAttach items, so zip entries and other items stay. Removing through the
     * iterator avoids the ConcurrentModificationException that removing from the list inside a
     * for-each loop would throw.
     */
    public void removeAllAttachEditItem() {
        Iterator it = attachEditItemList.iterator();
        while (it.hasNext()) {
            AttachItem attachItem = (AttachItem) it.next();
            if (attachItem instanceof UploadAttach) {
                it.remove();
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the list and does not replace it, so calling it twice adds the entries twice. A
     * null zipInfo does nothing. It does not notify the adapter, so the caller must refresh the
     * view.
     */
    public void setAttachItemListWithZipEntriesResponse(ZipInfo zipInfo) {
        if (zipInfo != null) {
            List<ZipEntry> zipEntries = zipInfo.getZipEntries();
            for (ZipEntry zipEntry : zipEntries) {
                ZipAttachItem zipAttachItem = new ZipAttachItem(zipInfo, zipEntry);
                // Decodes each new item with the current charset so it matches items already
                // changed by nextCharset.
                zipAttachItem.refresh(ZipAttachListAdapter.CHARSETS[charsetIdx]);
                // Directory entries are skipped, so only files appear as rows.
                if (!zipAttachItem.getZipEntry().isDir()) {
                    attachEditItemList.add(zipAttachItem);
                }
            }
        }
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public void setOnAttachItemAction(AttachItemCallback<ZipAttachItem> onAttachItemAction) {
        this.onAttachItemAction = onAttachItemAction;
    }

    public void setOnRecyclerViewItemClick(AttachItemListener<UploadAttach> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    /**
     * Holds one row's views, which ButterKnife binds by id when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(IdRes.iv_thumbnail) ImageView ivThumbnail;
        @BindView(IdRes.tv_remove_item) TextView tvRemoveItem;
        @BindView(IdRes.tv_file_name) TextView tvFileName;
        @BindView(IdRes.tv_file_size) TextView tvFileSize;
        @BindView(IdRes.iv_change_file_size) ImageView ivChangeFileSize;
        @BindView(IdRes.divide_line) View divideLine;
        @BindView(IdRes.ll_container) LinearLayout llContainer;
        @BindView(IdRes.iv_upload) ImageView ivUpload;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Fills a holder's view fields by resource id. Each lookup is required, so a layout missing
     * any of these ids fails at bind time and not later.
     */
    public static class ViewHolder_ViewBinding<T extends ViewHolder> implements Unbinder {
        protected T target;

        @UiThread
        public ViewHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.ivThumbnail = Utils.findRequiredViewAsType(source, IdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
            target.tvRemoveItem = Utils.findRequiredViewAsType(source, IdRes.tv_remove_item, "field 'tvRemoveItem'", TextView.class);
            target.tvFileName = Utils.findRequiredViewAsType(source, IdRes.tv_file_name, "field 'tvFileName'", TextView.class);
            target.tvFileSize = Utils.findRequiredViewAsType(source, IdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
            target.ivChangeFileSize = Utils.findRequiredViewAsType(source, IdRes.iv_change_file_size, "field 'ivChangeFileSize'", ImageView.class);
            target.divideLine = Utils.findRequiredView(source, IdRes.divide_line, "field 'divideLine'");
            target.llContainer = Utils.findRequiredViewAsType(source, IdRes.ll_container, "field 'llContainer'", LinearLayout.class);
            target.ivUpload = Utils.findRequiredViewAsType(source, IdRes.iv_upload, "field 'ivUpload'", ImageView.class);
        }

        @CallSuper
        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivThumbnail = null;
            target.tvRemoveItem = null;
            target.tvFileName = null;
            target.tvFileSize = null;
            target.ivChangeFileSize = null;
            target.divideLine = null;
            target.llContainer = null;
            target.ivUpload = null;

            this.target = null;
        }
    }
}
