/*
 * Holds the views of one row in the local file list so an adapter can fill them without looking
 * them up again. The constructor hands the row view to ButterKnife, which assigns each annotated
 * public field from its id in LocalFileIds. Callers then read and write those fields directly.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.localfiles.LocalFileIds;

public class FileListHolder extends RecyclerView.ViewHolder {
    @BindView(LocalFileIds.swipe_container)
    public SwipeLayout swipeContainer;
    @BindView(LocalFileIds.tv_name_file)
    public TextView tvFileName;
    @BindView(LocalFileIds.tv_size_file)
    public TextView tvSizeFile;
    @BindView(LocalFileIds.tv_datetime_download)
    public TextView tvDtDownload;
    @BindView(LocalFileIds.tv_time_view)
    public TextView tvTimeView;
    @BindView(LocalFileIds.lnItemFile)
    public LinearLayout lnItemFile;
    @BindView(LocalFileIds.iv_checkbox_bulk_mode)
    public ImageView ivBulkMode;
    @BindView(LocalFileIds.ed_name_file)
    public EditText edNameFile;
    public FileListHolder(View itemView) {
        super(itemView);
        // Binding has to happen in the constructor, before any adapter touches the fields, or they
        // would still be null.
        ButterKnife.bind(this, itemView);
    }
}
