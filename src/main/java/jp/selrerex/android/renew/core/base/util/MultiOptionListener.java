package jp.selrerex.android.renew.core.base.util;

import java.util.List;

//------------------------------------------------------------------------------------------------------
// Listener for MultiOption
//------------------------------------------------------------------------------------------------------
public interface MultiOptionListener {
    /**
     * on Click while finished choose Option
     * @param isCancel: true if click cancel button
     * @param listChosen: lists of String chosen by user
     */
    public void onClickMultiOption(boolean isCancel, List<String> listChosen);
}
