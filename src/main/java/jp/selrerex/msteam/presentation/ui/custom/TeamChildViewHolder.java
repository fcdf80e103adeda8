package jp.selrerex.msteam.presentation.ui.custom;

import android.widget.TextView;

/**
 * Caches the channel name view of a recycled child row, stored as that row's tag.
 */
class TeamChildViewHolder {
        final TeamListAdapter adapter;
        //view type
        TextView teamChildName;

        /**
         * init view type of childGroup
         *
         * @param adapter
         * @param teamChildName
         */
        TeamChildViewHolder(TeamListAdapter adapter, TextView teamChildName) {
            this.adapter = adapter;
            this.teamChildName = teamChildName;
        }
    }
