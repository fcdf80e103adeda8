/*
 * Callbacks that pass lists of users: one for the chosen mentions and one that sets the mention
 * user list.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import java.util.List;

import jp.selrerex.msteam.repository.MSTUser2;

/**
 * mention user callback
 */

public interface MentionListCallback {
    void selectedMention(List<MSTUser2> users);

    void setListUserMention(List<MSTUser2> users);
}
