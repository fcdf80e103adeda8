package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Holds one attachment row's views, bound when the holder is constructed.
 */
public class MemoAttachFileAdapter$ViewHolder extends RecyclerView.ViewHolder {

	@BindView(MemoIdRes.iv_thumbnail) ImageView ivThumbnail;
	@BindView(MemoIdRes.tv_file_name) TextView tvFileName;
	@BindView(MemoIdRes.tv_file_size) TextView tvFileSize;

	@BindView(MemoIdRes.divide_line) View divideLine;
	@BindView(MemoIdRes.ll_container) LinearLayout llContainer;

	final MemoAttachFileAdapter memoAttachFileAdapter;

	public MemoAttachFileAdapter$ViewHolder(MemoAttachFileAdapter memoAttachFileAdapter, View itemView) {
		super(itemView);
		this.memoAttachFileAdapter = memoAttachFileAdapter;
		// Must run after super so the fields are filled from itemView. They stay null until this
		// call.
		ButterKnife.bind(this, itemView);
	}

}
