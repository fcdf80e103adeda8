/*
 * Callback handed one result of a caller-chosen type on each refresh.
 */
package jp.selrerex.android.ui.maillist.event;

/**
 * 更新通知リスナ.
 */
public interface RefreshListener<Result> {

    void onRefresh(Result result);

}
