/*
 * Holds one mention row's views and handles its add button. A tap flips the user's selected flag,
 * redraws the whole list and, when selected-display mode is on and a listener is set, asks for a
 * title update.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.resources.IdRes;

public class MentionViewHolder extends RecyclerView.ViewHolder {

    ImageView imgUser;

    TextView tvUserName;

    Button btnAdd;

    private ImageView imgStatus;

    /**
     * The adapter whose listData, isShowSelected and listener the click handler reads directly.
     */
    final MentionListAdapter adapter;


    public MentionViewHolder(final MentionListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        imgUser = (ImageView) itemView.findViewById(IdRes.img_user_mention);
        tvUserName = (TextView) itemView.findViewById(IdRes.tv_user_name);
        btnAdd = (Button) itemView.findViewById(IdRes.btn_add);


        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the row is not laid out at the moment, so there is no user to
                // toggle.
                if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Flips the flag on the shared user object; notifyDataSetChanged then rebinds
                // every row, and that redraws this button's selected state.
                adapter.listData.get(getLayoutPosition()).setSelected(!adapter.listData.get(getLayoutPosition()).isSelected());
                adapter.notifyDataSetChanged();
                // Mode comes from the adapter's setMode.
                if (adapter.isShowSelected && adapter.iAdapterSearchMention != null)
                adapter.iAdapterSearchMention.updateTitle();
            }
        });

    }
}
