package jp.selrerex.msteam.presentation.ui.custom;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the expand indicator, team name and team image of a recycled group row, stored as that
 * row's tag.
 */
class TeamParentViewHolder {
        final TeamListAdapter adapter;
        //view type
        ImageView indicatorParent;
        TextView teamParentName;
        ImageView teamImage;
        /**
         * init view type of parent
         *
         * @param adapter
         * @param indicatorParent
         * @param teamParentName
         * @param teamImage
         */
        TeamParentViewHolder(TeamListAdapter adapter, ImageView indicatorParent, TextView teamParentName, ImageView teamImage) {
            this.adapter = adapter;
            this.indicatorParent = indicatorParent;
            this.teamParentName = teamParentName;
            this.teamImage = teamImage;
        }
    }
