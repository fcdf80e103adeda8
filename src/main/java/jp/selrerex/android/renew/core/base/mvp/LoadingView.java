/*
 * View contract for showing and hiding a loading state and for showing an error with a title, a
 * message and a flag.
 */
package jp.selrerex.android.renew.core.base.mvp;

public interface LoadingView extends MvpView {
    void showLoading();

    void hideLoading();

    void showError(String errorStr, String message, boolean exception);
}
