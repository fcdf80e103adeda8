/*
 * Callback that receives the add-on whose row was tapped in AddOnAdapter.
 */
package jp.selrerex.msteam.presentation.ui.more.addon;

import jp.selrerex.msteam.repository.MSTAddOn;

public interface AddOnItemClickListener {
    void onItemClick(MSTAddOn addOn);
}
