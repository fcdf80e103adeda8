/*
 * Keeps one presenter in a lifecycle ViewModel and tells it to destroy itself when the ViewModel
 * is cleared.
 */
package jp.selrerex.android.renew.core.base.viewmodel;

import android.arch.lifecycle.ViewModel;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Keeps the presenter across configuration changes of its view.
 */
public final class BaseViewModel<P extends Presenter> extends ViewModel {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        // Only the first non-null presenter is kept, and later calls are ignored until onCleared
        // resets the field.
        if (this.presenter == null) {
            this.presenter = presenter;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (presenter != null) {
            presenter.onPresenterDestroy();
            presenter = null;
        }
    }
}
