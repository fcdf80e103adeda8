/*
 * Host callbacks a mail fragment uses to report read-state changes, request its finish, forward
 * touches and set an activity result.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.MotionEvent;

import jp.selrerex.common.data.mail.MailItem;

public interface MailFragmentCallback {

    void updateReadState(MailItem washItem);

    void finishFragment();

    void onTouchEvent(MotionEvent ev);

    void setActivityResult(int resultCode, Intent data);

}
