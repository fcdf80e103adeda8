/*
 * Callbacks UserAdapter raises for a tapped row, and for a tapped more button with that button's
 * window y.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import jp.selrerex.msteam.repository.MSTUser2;

public interface ItemClickListener {
    void onClickItem(MSTUser2 channel);
    void onClickMore(float y, MSTUser2 channel);
}
