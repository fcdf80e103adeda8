/*
 * Shows a memo's attachments in a RecyclerView, one row per AttachItem with an extension-based
 * icon, the name and, when known, the size. The adapter keeps the list reference it was given, and
 * its setters never notify, so callers must refresh the view after changing items. ZIP contents
 * can be appended as rows, and their names re-decoded by cycling one charset index shared by every
 * ZipAttachItem in the list. Taps go to a single listener set from outside.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

import static jp.selrerex.android.ui.view.ZipAttachListAdapter.CHARSETS;

public class MemoAttachFileAdapter extends RecyclerView.Adapter<MemoAttachFileAdapter.ViewHolder> {

	private Context mContext;
	private List<AttachItem> attachItemList;
	private AttachItemClickListener<AttachItem> onRecyclerViewItemClick;
	private boolean canUpload;
	/**
	 * Index into CHARSETS used to decode ZIP entry names; starts at 0 and is advanced only by
	 * nextCharset.
	 */
	private int charsetIdx;

	public MemoAttachFileAdapter(Context context, List<AttachItem> attachItemList) {
		this.attachItemList = attachItemList;
		this.mContext = context;
	}

	/**
	 * Returns the live list, so changes made through it reach the adapter once a notify call
	 * follows.
	 */
	public List<AttachItem> getAttachItemList() {
		return attachItemList;
	}

	@Override
	public int getItemCount() {
		return this.attachItemList.size();
	}

	/**
	 * Moves to the next charset, wrapping to the first after the last; with three charsets the
	 * index goes 0, 1, 2, 0. Every ZIP row is re-decoded and all rows are rebound, while non-ZIP
	 * rows keep their names.
	 */
	public void nextCharset() {
		this.charsetIdx += 1;
		if (this.charsetIdx >= CHARSETS.length) {
			this.charsetIdx = 0;
		}

		// ZIP内ファイル名の文字種別を変更
		for (AttachItem item : this.attachItemList) {
			if (item instanceof ZipAttachItem) {
				((ZipAttachItem) item).refresh(CHARSETS[this.charsetIdx]);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holderRoot, int position) {
		final AttachItem attachItem = attachItemList.get(position);
		holderRoot.tvFileName.setText(attachItem.getFilename());
		holderRoot.ivThumbnail.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(attachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));

		// A size of 0 or less counts as unknown and hides the size line; a size of 2048 is passed
		// as the text "2048" into the file_size_byte string.
		if (attachItem.getSize() > 0){
			// a recycled holder may have hidden the size view before
			holderRoot.tvFileSize.setVisibility(View.VISIBLE);
			holderRoot.tvFileSize.setText(mContext.getString(MemoStringRes.file_size_byte, String.valueOf(attachItem.getSize())));
		} else {
			holderRoot.tvFileSize.setVisibility(View.GONE);
		}

		// The position is read when the tap happens, not at bind time, so it stays correct after
		// rows move; a listener must be set before the first tap, as it is called without a check.
		View.OnClickListener listener = view -> onRecyclerViewItemClick.onItemClick(view, attachItem, holderRoot.getAdapterPosition());
		holderRoot.llContainer.setOnClickListener(listener);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View viewRoot = layoutInflater.inflate(MemoResourceIds.item_memo_attach_file, parent, false);
		return new ViewHolder(this, viewRoot);
	}

	/**
	 * Replaces the list reference without notifying; the caller must refresh the view.
	 */
	public void setAttachItemList(List<AttachItem> attachItemList) {
		this.attachItemList = attachItemList;
	}

	/**
	 * Appends after the existing items: each non-directory entry becomes a ZipAttachItem decoded
	 * with the current charset. A null archive adds nothing, the stored list must accept add, and
	 * no notify is sent.
	 */
	public void setAttachItemListWithZipEntriesResponse(ZipInfo zipInfo) {
		if (zipInfo != null) {
			for (ZipEntry entry : zipInfo.getZipEntries()) {
				ZipAttachItem attachItem = new ZipAttachItem(zipInfo, entry);
				attachItem.refresh(CHARSETS[this.charsetIdx]);
				if (!attachItem.getZipEntry().isDir()) {
					this.attachItemList.add(attachItem);
				}
			}
		}
	}

	public void setEnableUpload(boolean canUpload) {
		this.canUpload = canUpload;
	}

	public void setOnRecyclerViewItemClick(AttachItemClickListener<AttachItem> onRecyclerViewItemClick) {
		this.onRecyclerViewItemClick = onRecyclerViewItemClick;
	}

	/**
	 * Row holder whose view fields are filled by ButterKnife.bind in the constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(MemoIdRes.iv_thumbnail) ImageView ivThumbnail;
		@BindView(MemoIdRes.tv_file_name) TextView tvFileName;
		@BindView(MemoIdRes.tv_file_size) TextView tvFileSize;

		@BindView(MemoIdRes.divide_line) View divideLine;
		@BindView(MemoIdRes.ll_container) LinearLayout llContainer;

		final MemoAttachFileAdapter memoAttachFileAdapter;

		public ViewHolder(MemoAttachFileAdapter memoAttachFileAdapter, View itemView) {
			super(itemView);
			this.memoAttachFileAdapter = memoAttachFileAdapter;
			ButterKnife.bind(this, itemView);
		}

	}

	/**
	 * Looks up each row view by id, throwing with the field name if one is missing; the divider is
	 * fetched as a plain View, and unbind may run only once.
	 */
	public static class ViewHolder_ViewBinding<T extends ViewHolder> implements Unbinder {
	    protected T target;

	    @UiThread
	    public ViewHolder_ViewBinding(T target, View source) {
	        this.target = target;

	        target.ivThumbnail = Utils.findRequiredViewAsType(source, MemoIdRes.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
	        target.tvFileName = Utils.findRequiredViewAsType(source, MemoIdRes.tv_file_name, "field 'tvFileName'", TextView.class);
	        target.tvFileSize = Utils.findRequiredViewAsType(source, MemoIdRes.tv_file_size, "field 'tvFileSize'", TextView.class);
	        target.divideLine = Utils.findRequiredView(source, MemoIdRes.divide_line, "field 'divideLine'");
	        target.llContainer = Utils.findRequiredViewAsType(source, MemoIdRes.ll_container, "field 'llContainer'", LinearLayout.class);
	    }

	    @Override
	    @CallSuper
	    public void unbind() {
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
