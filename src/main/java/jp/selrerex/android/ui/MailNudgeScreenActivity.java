/*
 * Hosts the nudge fragment and reports the user's choice to the caller as a RESULT_OK intent
 * carrying two boolean extras. The fragment's finish callback records the send and move-to-BCC
 * choices and then closes the screen. The back key and the back action both report false for both
 * flags. The fragment's UI state is kept in the application's instance store, keyed by this class.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import jp.selrerex.android.data.file.InstanceStateMap;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.fragment.FragmentFinishCallback;
import jp.selrerex.android.ui.fragment.MailNudgeScreenFragment;

/**
 * ナッジ画面<br>
 * 
 */



public class MailNudgeScreenActivity extends TimerBaseActivity{
    
    private static final String TAG = "MailNudgeScreenActivity";
    /**
     * Bound in onCreate and then used without null checks by the save, restore and touch methods.
     */
    private MailNudgeScreenFragment mNudgeFragment = null;


    /**
     * The result code is always RESULT_OK, so the caller tells a cancel from a confirmation only
     * by the two flags, with false/false meaning cancel.
     */
    final void setResultIntent(boolean isSend, boolean moveToBcc) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("NudgeScreenResultIsSend", isSend);
        resultIntent.putExtra("NudgeScreenResultIsMoveBcc", moveToBcc);
        setResult(RESULT_OK, resultIntent);
        
    }


    @Override
    protected boolean onBackActionFired() {
        // A back action reports "not sent, not moved" before the superclass handles it.
        setResultIntent(false,false);
        return super.onBackActionFired();
    }

    /**
     * 画面初期処理<br>
     * <br>
     */
    @Override
    protected void onCreate(final Bundle saved) {
        super.onCreate(saved);

        setContentView(LayoutIds.mail_nudgescreen);

        FragmentManager fm = null;
        
        setInstanceDataName();
        Intent intent = getIntent();
        fm = getSupportFragmentManager();

        mNudgeFragment = (MailNudgeScreenFragment)fm.findFragmentById(IdRes.MailNudgeScreen_Fragment);

        mNudgeFragment.setEnableToolbaControl(true);
        mNudgeFragment.onDataRequest(intent);

        mNudgeFragment.setMailNudgeScreenInterface(new FragmentFinishCallback() {
            @Override
            public void finishFragment(boolean isSend, boolean moveToBcc) {
                setResultIntent(isSend, moveToBcc);
                finish();
            }

            /**
             * 遷移先からのデータ受け取り
             * @param resultCode
             * @param data
             */
            @Override
            public void setActivityResult(int resultCode, Intent data) {
                // Passes the fragment's result through unchanged, replacing any result that was
                // set earlier.
                setResult(resultCode,data);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
            }
        });
    }

    /**
     * 物理戻るボタン処理<br>
     * 
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The back key reports the same false/false result, and super.onKeyDown still handles
            // the key afterwards.
            setResultIntent(false, false);
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        InstanceStateMap stateMap = (InstanceStateMap)mApplication.restoreInstance(getClass());

        if (null != stateMap) {
            // mNudgeFragmentのインスタンスが保存されていれば、
            // 過去状態のUIを復帰する
            
            mNudgeFragment.onRestoreInstance(stateMap.get(mNudgeFragment.getFragmentId()));
        }
    }

    /**
     * インスタンス保持処理<br>
     * 
     * 現在のFragmentのUI状態を保持して 過去状態を復帰出来るようにします。<br>
     * 
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        InstanceStateMap stateMap = new InstanceStateMap();

        // FragmentのUI状態を保存する
        stateMap.put(mNudgeFragment.getFragmentId(), mNudgeFragment.onSaveInstance());

        mApplication.saveInstance(getClass(), stateMap);
        
        super.onSaveInstanceState(outState);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fragment gets the first chance to consume the touch.
        if(mNudgeFragment.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
