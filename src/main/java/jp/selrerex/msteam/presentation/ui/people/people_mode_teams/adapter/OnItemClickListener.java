/*
 * Callbacks from the team list adapter for taps on a user row or its more icon.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import jp.selrerex.msteam.repository.MSTUser2;

public interface OnItemClickListener {
    void itemClick(int groupPosition, int childPosition);
    void moreClick(long yPosition, MSTUser2 user2);
}
