/*
 * Shows attachment items in a RecyclerView, each row with file name, an icon chosen from the file
 * extension, and a size line shown only for positive sizes. The list can be replaced, or extended
 * with the files of a zip listing; these become ZipAttachItem entries whose names are decoded with
 * the charset picked by charsetIdx. nextCharset moves that index through
 * ZipAttachListAdapter.CHARSETS, re-decodes every zip item and redraws. Row clicks go to the
 * listener set through setOnRecyclerViewItemClick. The nested binding class fills and clears the
 * holder's view fields.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.content.Context;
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

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

public class TaskAttachFileAdapter extends RecyclerView.Adapter<TaskAttachFileAdapter.ViewHolder> {

  /**
   * Shared with whoever passed it in or reads it through getAttachItemList;
   * setAttachItemListWithZipEntriesResponse adds to it, so it must be a list that supports add.
   */
  private List<AttachItem> attachItemList;
  private ItemClickListener<AttachItem> onRecyclerViewItemClick;
  private boolean canUpload;
  private Context mContext;
  /**
   * Index into ZipAttachListAdapter.CHARSETS, starting at 0; nextCharset and the zip loader both
   * read it, so newly added zip items use the charset chosen last.
   */
  private int charsetIdx;

  public TaskAttachFileAdapter(Context context, List<AttachItem> attachItemList) {
    this.attachItemList = attachItemList;
    this.mContext = context;
  }

  @Override public int getItemCount() {
    return attachItemList.size();
  }

  /**
   * Cycles the charset and wraps to the first one after the last; with three charsets the index
   * goes 0, 1, 2, 0. Items that are not ZipAttachItem are skipped, and the whole list is redrawn
   * because any row's name may change.
   */
  public void nextCharset() {
    charsetIdx++;
    if (charsetIdx >= ZipAttachListAdapter.CHARSETS.length) charsetIdx = 0;
    for (final AttachItem attachItem : attachItemList) {
      if (!(attachItem instanceof ZipAttachItem)) {
        continue;
      }
      final ZipAttachItem zipAttachItem = (ZipAttachItem) attachItem;
      zipAttachItem.refresh(ZipAttachListAdapter.CHARSETS[charsetIdx]);
    }
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    final AttachItem attachItem = attachItemList.get(position);
    holder.tvFileName.setText(attachItem.getFilename());
    final int imageRes =
        FileIconUtil.getImageResourceIdFromFileExtension(attachItem.getFilename(), SelrerexRenewApplicationCore.getInstance());
    holder.ivThumbnail.setImageResource(imageRes);
    // A size of 0 or below hides the size line entirely instead of showing "0" bytes.
    if (attachItem.getSize() > 0) {
      holder.tvFileSize.setVisibility(View.VISIBLE);
      holder.tvFileSize.setText(mContext.getString(TaskStringRes.file_size_byte, String.valueOf(attachItem.getSize())));
    } else {
      holder.tvFileSize.setVisibility(View.GONE);
    }
    // The position is read through getAdapterPosition when the click happens, not taken from the
    // bind argument, so the listener gets the row's current place even if items moved after
    // binding.
    final View.OnClickListener onClickListener = (view) ->
        onRecyclerViewItemClick.onItemClick(view, attachItem, holder.getAdapterPosition());
    holder.llContainer.setOnClickListener(onClickListener);
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_task_attach_file, parent, false);
    return new ViewHolder(view);
  }

  public void setAttachItemList(List<AttachItem> attachItemList) {
    this.attachItemList = attachItemList;
  }

  /**
   * Adds one item per non-directory entry of zipInfo to the end of the current list; a null
   * zipInfo changes nothing. Each item is decoded with the current charset before the directory
   * check.
   */
  public void setAttachItemListWithZipEntriesResponse(ZipInfo zipInfo) {
    //展開zipinfo違加到adapter內
    if (zipInfo == null) return;
    for (final ZipEntry zipEntry : zipInfo.getZipEntries()) {
      final ZipAttachItem zipAttachItem = new ZipAttachItem(zipInfo, zipEntry);
      zipAttachItem.refresh(ZipAttachListAdapter.CHARSETS[charsetIdx]);
      if (!zipAttachItem.getZipEntry().isDir()) attachItemList.add(zipAttachItem);
    }
  }

  public void setEnableUpload(boolean canUpload) {
    this.canUpload = canUpload;
  }

  public void setOnRecyclerViewItemClick(ItemClickListener<AttachItem> onRecyclerViewItemClick) {
    this.onRecyclerViewItemClick = onRecyclerViewItemClick;
  }

  public List<AttachItem> getAttachItemList() {
    return attachItemList;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(TaskIdRes.iv_thumbnail) ImageView ivThumbnail;

    @BindView(TaskIdRes.tv_file_name) TextView tvFileName;

    @BindView(TaskIdRes.tv_file_size) TextView tvFileSize;

    @BindView(TaskIdRes.divide_line) View divideLine;

    @BindView(TaskIdRes.ll_container) LinearLayout llContainer;

    /**
     * ButterKnife.bind looks up a binding class named after this holder plus _ViewBinding, which
     * the nested ViewHolder_ViewBinding matches, so renaming either breaks binding.
     */
    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public static class ViewHolder_ViewBinding<T extends TaskAttachFileAdapter.ViewHolder>
      implements Unbinder {
    protected T target;

    /**
     * Looks up each view in source by its id, checks its type, and stores it in the matching field
     * of the target holder.
     */
    @UiThread
    public ViewHolder_ViewBinding(T target, View source) {
      this.target = target;

      target.ivThumbnail = Utils.findRequiredViewAsType(source, TaskIdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
      target.tvFileName = Utils.findRequiredViewAsType(source, TaskIdRes.tv_file_name, "field 'tvFileName'", TextView.class);
      target.tvFileSize = Utils.findRequiredViewAsType(source, TaskIdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
      target.divideLine = Utils.findRequiredView(source, TaskIdRes.divide_line, "field 'divideLine'");
      target.llContainer = Utils.findRequiredViewAsType(source, TaskIdRes.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    /**
     * Nulls every view field and drops the target, so a second call finds no target and throws.
     */
    @Override @CallSuper public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivThumbnail = null;
      target.tvFileName = null;
      target.tvFileSize = null;
      target.divideLine = null;
      target.llContainer = null;

      this.target = null;
    }
  }
}
