/*
 * Lets a fragment ask its host to finish it, forward touches and set a result.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;

public interface FragmentFinishCallback {

    void finishFragment(boolean onlyOverlay, boolean refreshData);

    void onTouchEvent(MotionEvent event);

    void setActivityResult(int resultCode, Intent data);

}
