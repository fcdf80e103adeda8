/*
 * Holds the views of one user row, so recycled rows are bound without repeated findViewById
 * lookups.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ChildViewHolder {

    /**
     * Package-visible so TeamExpandableListAdapter can read the views directly after taking the
     * holder from a row's tag.
     */
    TextView teamChildName;
    CircleImageView ivThumbnail;
    ImageView imgMore;
    LinearLayout llContainerUser;

    public ChildViewHolder(TextView teamChildName, CircleImageView ivThumbnail, ImageView imgMore, LinearLayout llContainerUser) {
        this.teamChildName = teamChildName;
        this.ivThumbnail = ivThumbnail;
        this.imgMore = imgMore;
        this.llContainerUser = llContainerUser;
    }
}
