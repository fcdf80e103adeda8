/*
 * Runs a presenter-driven dialog fragment. onCreate passes the fragment arguments and the host
 * activity's intent extras to optional hooks. onCreateView inflates and binds the subclass layout.
 * onViewCreated then gets or creates the presenter through a fragment-scoped BaseViewModel,
 * attaches it, and calls onSetMenuToolbar and then onViewReady. onDestroyView detaches the
 * presenter, and onDestroy clears the root view and unbinds. The class also runs HTML formatting
 * tasks and reads the font scale from the host activity.
 */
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

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.viewmodel.BaseViewModel;
import jp.selrerex.android.renew.core.html.HtmlCallback;
import jp.selrerex.android.renew.core.html.HtmlFormatTask;
import jp.selrerex.android.ui.util.FontScale;

/**
 * As with the activity base, the fragment passes itself to attachView cast to V.
 */
public abstract class BaseDialogFragment<V extends MvpView, P extends Presenter<V>>
    extends DaggerAppCompatDialogFragment implements Toolbar.OnMenuItemClickListener, MvpView {

  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  @Inject protected CompiledErrorDump dumpToIgnoreCompiledError;
  /**
   * Stays null when getResourceLayout returns 0; onCreateView then returns null, the framework
   * skips onViewCreated, and no presenter is ever set.
   */
  protected ViewGroup rootView;
  protected P presenter;
  private Unbinder unbinder;

  @LayoutRes
  protected abstract int getResourceLayout();

  protected abstract P initPresenter();

  protected abstract void onSetMenuToolbar();

  protected abstract void onViewReady(Bundle savedInstanceState);

  /**
   * A default of 0 means no menu resource; subclasses override it to supply one.
   */
  protected int getMenuResource() {
    return 0;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (getResourceLayout() != 0) {
      // Not attached to the container here, because the fragment manager adds the returned view
      // itself.
      rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
      unbinder = ButterKnife.bind(this, rootView);
    }
    return rootView;
  }

  @CallSuper
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The ViewModel is scoped to this fragment, so the presenter survives view recreation and
    // configuration changes, and initPresenter runs only when none is stored.
    BaseViewModel baseViewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    boolean isTheFirstCreation = false;
    // Only a missing presenter triggers creation, so a stored presenter is always reused.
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
    // The toolbar is set up before onViewReady, so subclass setup code can rely on the menu
    // already being in place.
    onSetMenuToolbar();
    onViewReady(savedInstanceState);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle arguments = getArguments();
    if (arguments != null) {
      handleArguments(arguments);
    }
    // The host intent's extras are passed on every creation, even when arguments were also
    // handled.
    if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent()
        .getExtras() != null) {
      handleExtras(getActivity().getIntent().getExtras());
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    rootView = null;
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected void handleExtras(Bundle extras) { }

  protected void handleArguments(Bundle arguments) { }

  @Override
  @CallSuper
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is null if onViewCreated never ran, for example when there is no layout.
    if (presenter != null) {
      presenter.detachLifecycle(getLifecycle());
      presenter.detachView();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returns false, reporting the click as unhandled; subclasses override it to consume items.
    return false;
  }

  @NonNull @Override public LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }

  private HtmlFormatTask task;
  protected void replaceStrToHtmlFormat (String str, HtmlCallback callback) {
    // Any previous task is cancelled before a new one starts, so only the most recent request is
    // held in task.
    if(task != null){
      task.cancel(true);
    }
    // The host activity must be a BaseActivity for this cast to succeed.
    task = new HtmlFormatTask(((BaseActivity) getActivity()), callback, str);
    task.execute();
  }

  public FontScale getScaleLevel() {
    FragmentActivity activity = getActivity();
    // SMALL is the result whenever the fragment is detached or the host is not a BaseActivity,
    // since instanceof is false for null.
    FontScale scaleLevel = FontScale.SMALL;
    if(activity instanceof BaseActivity){
      scaleLevel = ((BaseActivity) activity).getScaleLevel();
    }
    return scaleLevel;
  }
}
