/*
 * Contract for presenters: attaching and detaching a view and a lifecycle, checking for an
 * attached view, a state bundle, and create and destroy hooks.
 */
package jp.selrerex.android.renew.core.base.mvp;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

public interface Presenter<V extends MvpView> {

    Bundle getStateBundle();

    void attachView(V view);

    void detachView();

    void attachLifecycle(Lifecycle lifecycle);

    void detachLifecycle(Lifecycle lifecycle);

    boolean isViewAttached();

    V getView();

    void onPresenterCreated();

    void onPresenterDestroy();
}
