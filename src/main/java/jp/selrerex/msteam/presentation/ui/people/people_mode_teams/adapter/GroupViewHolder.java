/*
 * Holds the indicator, thumbnail and name views of one team header row, kept in the row's tag for
 * reuse.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView ivCollapseExpand;
    ImageView ivThumbnail;
    TextView tvDisPlayName;

    public GroupViewHolder(ImageView ivCollapseExpand, ImageView ivThumbnail, TextView tvDisPlayName) {
        this.ivCollapseExpand = ivCollapseExpand;
        this.ivThumbnail = ivThumbnail;
        this.tvDisPlayName = tvDisPlayName;
    }
}
