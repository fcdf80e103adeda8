package jp.selrerex.android.renew.core.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.viewmodel.BaseViewModel;
import jp.selrerex.android.ui.util.FontScale;

/**
 * The base class for Fragment objects that keep their root view and refrain from reinflating it
 * when the view is created again.
 */
public abstract class BaseStateFragment<V extends MvpView, P extends Presenter<V>>
    extends DaggerFragment implements Toolbar.OnMenuItemClickListener, MvpView {

  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  protected ViewGroup rootView;
  protected P presenter;
  private Unbinder unbinder;

  protected int getMenuResource() {
    return 0;
  }

  /**
   * Required for setting the default layout resource for a fragment.
   *
   * @return layout resource to be used by the fragment as a {@link ViewGroup}
   */
  @LayoutRes
  protected abstract int getResourceLayout();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle arguments = getArguments();
    if (arguments != null) {
      handleArguments(arguments);
    }
    if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent()
        .getExtras() != null) {
      handleExtras(getActivity().getIntent().getExtras());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    rootView = null;
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected void handleExtras(Bundle extras) {
  }

  protected void handleArguments(Bundle arguments) {
  }

  private View createRootView(
      LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

    // getResourceLayout must not be 0 here; there is no check before inflating.
    rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
    unbinder = ButterKnife.bind(this, rootView);

    BaseViewModel baseViewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    boolean isTheFirstCreation = false;
    // Only a missing presenter is created anew; a stored one is reused.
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
    // onViewReady runs only when rootView is null, that is, on the first view creation after
    // onCreate.
    onViewReady(savedInstanceState);
    return rootView;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);

    // The cached view is returned with the presenter attached again; no rebinding or onViewReady
    // happens on this path.
    if (rootView != null) {
      // Re-attach the presenter and return out
      presenter.attachLifecycle(getLifecycle());
      presenter.attachView((V) this);
      return rootView;
    }
    return createRootView(inflater, container, savedInstanceState);
  }

  /**
   * Represents an abstract method to be implemented by all class extending {@link
   * BaseStateFragment} that delivers a {@link Presenter} implementation to be used by the
   * fragment.
   *
   * @return {@link Presenter} implementation to be used by all fragment.
   */
  protected abstract P initPresenter();

  protected abstract void onViewReady(@Nullable Bundle state);

  @CallSuper
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.detachLifecycle(getLifecycle());
    presenter.detachView();
    ViewGroup parent;
    // The cached view must leave its old container before it can be added to a new one, since
    // adding a view that still has a parent throws IllegalStateException. This clears every child
    // of that parent, not only rootView.
    if (rootView != null && (parent = (ViewGroup) rootView.getParent()) != null) {
      parent.removeAllViews();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return false;
  }

  @NonNull @Override public LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }

  /**
   * Falls back to SMALL when detached or hosted by an activity that is not a BaseActivity.
   */
  public FontScale getScaleLevel() {
    FragmentActivity activity = getActivity();
    FontScale scaleLevel = FontScale.SMALL;
    if(activity instanceof BaseActivity){
      scaleLevel = ((BaseActivity) activity).getScaleLevel();
    }
    return scaleLevel;
  }
}
