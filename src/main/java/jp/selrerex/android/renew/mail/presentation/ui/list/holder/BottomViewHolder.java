/*
 * Holds the footer row of a list: a progress bar, its container and a next-page text view, all
 * bound when the holder is created.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.mail.R;

public class BottomViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.container)
    public RelativeLayout container;
    @BindView(R.id.tv_maillist_next)
    public TextView tvNext;

    public BottomViewHolder(View view) {
        super(view);
        // Binding in the constructor makes sure the public view fields are set before any code
        // that uses the holder reads them.
        ButterKnife.bind(this, view);
    }
}
