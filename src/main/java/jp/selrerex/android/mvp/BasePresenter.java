/*
 * Base for presenters: it adds itself as an observer of a lifecycle and keeps one view reference.
 * Its interactor and state bundle are created on first request. Subclasses supply the interactor
 * through initInteractor, and onPresenterDestroy must be called through super so that the bundle
 * gets cleared.
 */
package jp.selrerex.android.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.annotation.CallSuper;

/**
 * Holds the attached view, the interactor (created on first use by initInteractor) and a lazily
 * created state bundle. isViewAttached is true between attachView and detachView.
 */
public abstract class BasePresenter<V extends MvpView, I extends HasPresenter> implements LifecycleObserver, Presenter<V, I> {

    private V view;

    private I interactor;

    private Bundle stateBundle;

    @Override
    public final void attachLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public final void detachLifecycle(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    @Override
    public final void attachView(V view) {
        this.view = view;
    }

    @Override
    public final void detachView() {
        this.view = null;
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
    public final I getInteractor() {
        if (interactor == null) {
            // initInteractor runs once as long as it returns non-null; a null result makes the
            // next call try again.
            interactor = initInteractor();
        }
        return interactor;
    }

    @Override
    public final Bundle getStateBundle() {
        if (stateBundle == null) {
            stateBundle = new Bundle();
        }
        return stateBundle;
    }

    @Override
    public void onPresenterCreated() {
    }

    @CallSuper
    @Override
    public void onPresenterDestroy() {
        // Clearing drops only the saved entries; the same Bundle object stays and is handed out by
        // later getStateBundle calls.
        if (stateBundle != null && !stateBundle.isEmpty()) {
            stateBundle.clear();
        }
    }
}
