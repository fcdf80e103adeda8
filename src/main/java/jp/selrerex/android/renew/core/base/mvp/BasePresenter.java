/*
 * Base presenter that holds a reference to its view and a lazily created state bundle, and can
 * register itself as an observer on a lifecycle. isViewAttached and getView reflect whichever of
 * attachView or detachView ran last, so subclasses check isViewAttached before touching the view.
 */
package jp.selrerex.android.renew.core.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.CallSuper;


public abstract class BasePresenter<V extends MvpView> implements LifecycleObserver, Presenter<V> {

    private V view;

    private Bundle stateBundle;

    @Override
    public final void attachLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public final void attachView(V extra) {
        this.view = extra;
    }

    @Override
    public final void detachLifecycle(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    @Override
    public final void detachView() {
        this.view = null;
    }

    @Override
    public final Bundle getStateBundle() {
        // Created on first request; the same bundle is returned after that.
        if (stateBundle == null) {
            stateBundle = new Bundle();
        }
        return stateBundle;
    }

    @Override
    public final V getView() {
        return view;
    }

    @Override
    public final boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onPresenterCreated() {

    }

    @CallSuper
    @Override
    public void onPresenterDestroy() {
        // Only the contents are cleared; later getStateBundle calls return the same, now empty,
        // bundle.
        if (stateBundle != null && !stateBundle.isEmpty()) {
            stateBundle.clear();
        }
    }

}
