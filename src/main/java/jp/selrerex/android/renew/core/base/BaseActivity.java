/*
 * Runs a presenter-driven activity. On creation it injects dependencies, inflates and binds the
 * subclass layout, and takes the presenter from a BaseViewModel, creating one only if none is
 * stored. It then attaches the presenter to this activity's lifecycle and to the activity as its
 * view, and ends by calling onViewReady. Because the presenter lives in the ViewModel, a recreated
 * activity reuses it, and onPresenterCreated fires only for a new one. onDestroy reverses the
 * attachment. The class also handles the parent's network hooks for result code 910 and sends back
 * and home presses through the fragment back stack first.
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
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.base.viewmodel.BaseViewModel;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.exception.NetAccessException;

/**
 * The activity passes itself to attachView cast to V, so a subclass is expected to implement its
 * own view type V.
 */
public abstract class BaseActivity<V extends MvpView, P extends Presenter<V>>
    extends LinkifyBaseActivity implements HasSupportFragmentInjector, MvpView {

  /**
   * This one registry is returned by getLifecycle and handed to the presenter on attach and
   * detach, so both always refer to the same lifecycle.
   */
  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  /**
   * Filled by AndroidInjection.inject in onCreate and returned to fragments that ask this activity
   * for their injector.
   */
  @Inject
  DispatchingAndroidInjector<Fragment> supportFragmentInjector;
  protected P presenter;
  private Unbinder unbinder;

  @LayoutRes protected abstract int getResourceLayout();

  protected abstract P initPresenter();

  protected abstract void onViewReady(Bundle savedInstanceState);

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection comes before super.onCreate so the fragment injector exists when fragments
    // restored during super.onCreate request it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // A layout of 0 skips setContentView and binding, so unbinder stays null; onDestroy checks for
    // that.
    if (getResourceLayout() != 0) {
      setContentView(getResourceLayout());
      unbinder = ButterKnife.bind(this);
    }
    BaseViewModel baseViewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    boolean isTheFirstCreation = false;
    // Reuse the stored presenter unless it is missing; only a new presenter counts as a first
    // creation.
    if (baseViewModel.getPresenter() == null) {
      baseViewModel.setPresenter(initPresenter());
      isTheFirstCreation = true;
    }
    presenter = (P) baseViewModel.getPresenter();
    presenter.attachLifecycle(getLifecycle());
    presenter.attachView((V) this);

    if (isTheFirstCreation) {
      presenter.onPresenterCreated();
    }

    // set scale level
    ScaleLevelManager.getInstance().setScaleLevel(getScaleLevel());

    // Runs last, after the presenter is attached and onPresenterCreated has fired, so a subclass
    // can use presenter here.
    onViewReady(savedInstanceState);
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the attachments are dropped; the presenter itself stays in the ViewModel for the next
    // creation.
    presenter.detachLifecycle(getLifecycle());
    presenter.detachView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public AndroidInjector<Fragment> supportFragmentInjector() {
    return supportFragmentInjector;
  }

  @NonNull @Override public LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }

  @Override
  protected ApiResponse doNetAccess(int resultCode, ApiRequest apiRequest) throws NetAccessException {
    // Only result code 910 is handled here; every other code goes to the parent implementation.
    switch (resultCode) {
      case 910:{
        if(apiRequest instanceof CallHistoryRequest){
          final CallHistoryService dataAccess =
              getDataAccessInstance(CallHistoryService.class);
          if(dataAccess != null){
            return dataAccess.saveCallHistory((CallHistoryRequest)apiRequest);
          }
        }
        // Returns null when the request is not a CallHistoryRequest or no CallHistoryService
        // instance is available.
        return null;
      }
      default:
        return super.doNetAccess(resultCode, apiRequest);
    }
  }

  @Override
  protected boolean postNetAccess(int resultCode, ApiResponse apiResponse) {
    // The parent's result is kept as isPermissionDenied and returned unchanged; for code 910 a
    // true value also triggers phoneCall.
    boolean isPermissionDenied = super.postNetAccess(resultCode, apiResponse);
    switch (resultCode) {
      case 910:{
        if(isPermissionDenied){
          phoneCall();
        }
      }
      break;
      default:
        break;
    }
    return isPermissionDenied;
  }

  @Override
  public void onBackPressed() {
    // Each back press pops one fragment back stack entry; only an empty stack falls through to the
    // default back behaviour.
    if (getBaseFragmentManager().getBackStackEntryCount() > 0) {
      getBaseFragmentManager().popBackStack();
    } else {
      super.onBackPressed();
    }
  }

  public FragmentManager getBaseFragmentManager() {
    // Calls through super, so an override of getSupportFragmentManager in a subclass is bypassed.
    return super.getSupportFragmentManager();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button is handled exactly like a back press, including the back stack
      // pop.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
