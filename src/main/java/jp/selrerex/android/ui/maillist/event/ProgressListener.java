/*
 * Callback receiving progress values of a caller-chosen type, any number per call.
 */
package jp.selrerex.android.ui.maillist.event;

/**
 * 進捗通知リスナ.
 */
public interface ProgressListener<Progress> {

    void onProgressUpdate(Progress... values);

}
