/*
 * One-shot timer entry. setActivationTime arms it with a deadline, a TaskTimer tick calls execute
 * once the deadline passes, and execute disarms it before notifying the listener.
 */
package jp.selrerex.android.ui.util;

/**
 * タイマータスク
 * 
 */
public class TimedTask {
    /** 通知先 */
    private TimeListener mListener = null;

    /** 有効判定 */
    private boolean mValid = false;

    /** タイマ動作時刻 */
    private long mActivationTime;

    /** 時刻到達時の処理。{@link TimeListener#onTimeArrived()} を呼び出す。 */
    public synchronized void execute() {
        // Cleared before the callback, so the listener can re-arm the task through
        // setActivationTime and later ticks skip it until then. The listener runs while this
        // object's lock is held.
        mValid = false;
        if (mListener != null) {
            mListener.onTimeArrived();
        }
    }

    /**
     * {@link TimedTask#setActivationTime(long)} でセットされた時刻を取得する
     * 
     * @return long mActivationTime タイマ動作時刻
     */
    public synchronized long getActivationTime() {
        return mActivationTime;
    }

    /**
     * タイマが有効かどうかを判定する
     * 
     * @return boolean mValid 有効
     */
    public synchronized boolean isValid() {
        return mValid;
    }

    /** 通知先のインターフェースを破棄する。終了時に使うべし */
    public synchronized void removeNotifyListener() {
        mListener = null;
    }

    /**
     * タイマ動作時刻を設定する
     * 
     * @param activationTime 現在時刻からの経過ミリ秒。0以下の場合は即時実行する
     */
    public synchronized void setActivationTime(long activationTime) {
        // Converts a relative delay to an absolute time. Example: called at 1000 ms with 500, the
        // deadline is 1500, and the first tick at or after 1500 fires the task.
        if (activationTime > 0) {
            mActivationTime = System.currentTimeMillis() + activationTime;
            mValid = true;
        }
        else {
            execute();
        }
    }

    /** 通知先のインターフェースを設定する */
    public synchronized void setNotifyLisetener(TimeListener listener) {
        mListener = listener;
    }

    /**
     * 有効判定を設定する
     * 
     * @param b 有効
     */
    public synchronized void setValid(boolean b) {
        mValid = b;
    }
}
