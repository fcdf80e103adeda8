/*
 * Holds the views of one user row, looked up by id once when the row is created so that each
 * rebind reuses them. The fields are package-visible; UserAdapter sets their content and click
 * listeners.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.resources.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    CircleImageView imgUser;
    TextView userName;
    LinearLayout ln_container;
    ImageView imgMore;
    final UserAdapter adapter;

    public UserViewHolder(UserAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        imgUser = (CircleImageView) view.findViewById(R.id.iv_user);
        userName = (TextView) view.findViewById(R.id.user_name);
        ln_container = (LinearLayout) view.findViewById(R.id.ln_container);
        imgMore = (ImageView) view.findViewById(R.id.img_more);
    }
}
