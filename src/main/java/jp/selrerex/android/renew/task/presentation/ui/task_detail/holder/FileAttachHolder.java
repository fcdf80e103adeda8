/*
 * Holds the four views of one attachment row in a RecyclerView list. ButterKnife fills them when
 * the holder is built, so an adapter can set them directly.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.task.R;

public class FileAttachHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_attach_pdf)
    public TextView tvAttachPdf;

    @BindView(R.id.tv_size)
    public TextView tvSize;

    @BindView(R.id.iv_file)
    public ImageView ivFile;

    @BindView(R.id.iv_line)
    public LinearLayout ivLine;

    public FileAttachHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the public fields are ready before any adapter code
        // sees the holder.
        ButterKnife.bind(this, itemView);
    }
}
