/*
 * Runs an MVP top screen. onCreate injects Dagger members before super, then inflates and binds an
 * optional layout. It then takes the presenter from a BaseViewModel, creating it with
 * initPresenter only when the model holds none, so the presenter outlives configuration changes.
 * On every creation the presenter is attached to this activity's LifecycleRegistry and to the
 * view, and it is detached in onDestroy; onPresenterCreated fires only for a new presenter. Back
 * presses, including the toolbar home item, pop fragments first.
 */
package jp.selrerex.android.renew.core.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.viewmodel.BaseViewModel;
import jp.selrerex.android.ui.BaseTopActivity;

public abstract class SmartBaseTopActivity<V extends MvpView, P extends Presenter<V>>
        extends BaseTopActivity implements HasSupportFragmentInjector, MvpView {


    /**
     * Package-visible so the members injector can assign it.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;
    /**
     * Returned by getLifecycle and passed to the presenter on attach and detach.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private Unbinder unbinder;

    protected P presenter;

    @LayoutRes
    protected abstract int getResourceLayout();

    public FragmentManager getBaseFragmentManager(){
        return super.getSupportFragmentManager();
    };

    @Override
    @NonNull
    public LifecycleRegistry getLifecycle(){
        return lifecycleRegistry;
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment at a time; the activity's own back handling runs only once the stack
        // is empty.
        if (getBaseFragmentManager().getBackStackEntryCount() > 0) {
            getBaseFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
        }
    }

    protected abstract P initPresenter();

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate, so that fragments restored there find
        // supportFragmentInjector already set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getResourceLayout() != 0) {
            setContentView(getResourceLayout());
            unbinder = ButterKnife.bind(this);
        }
        boolean isNew = false;
        final BaseViewModel model =
                ViewModelProviders.of(this).get(BaseViewModel.class);
        // A model kept across recreation already holds a presenter, so initPresenter runs only on
        // the first creation.
        if (model.getPresenter() == null) {
            model.setPresenter(initPresenter());
            isNew = true;
        }
        // Both casts are unchecked, so the subclass must implement V and initPresenter must return
        // a P.
        presenter = (P)model.getPresenter();
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView((V) this);
        if(isNew){
            presenter.onPresenterCreated();
        }
        // Runs last, after the presenter is attached.
        onViewReady(savedInstanceState);
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter outlives this activity in the model, so it is detached here to drop its
        // reference to the old view.
        presenter.detachLifecycle(getLifecycle());
        presenter.detachView();
        // unbinder stays null when no layout resource was set
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item takes the same path as a hardware back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onViewReady(Bundle savedInstanceState);

}
