/*
 * Runs a presenter-driven fragment with ButterKnife binding. onCreate passes the fragment
 * arguments and the host intent's extras to overridable hooks. onCreateView inflates and binds the
 * layout. onViewCreated then takes the presenter from a fragment-scoped BaseViewModel, creating it
 * only when none is stored, attaches it to this fragment's lifecycle and view, and calls
 * onSetMenuToolbar and then onViewReady. onDestroyView detaches the presenter, while onDestroy
 * drops the root view and unbinds. The class also runs HTML formatting tasks, reads the host's
 * font scale, and turns HTML links into callbacks to a LoadingView.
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
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.viewmodel.BaseViewModel;
import jp.selrerex.android.renew.core.listener.LoadingView;
import jp.selrerex.android.renew.core.html.HtmlCallback;
import jp.selrerex.android.renew.core.html.HtmlFormatTask;
import jp.selrerex.android.ui.util.FontScale;

/**
 * A base fragment class that attaches that fragment to the view and allows for binding with
 * Butterknife.
 */
public abstract class BaseFragment<V extends MvpView, P extends Presenter<V>>
    extends DaggerFragment implements Toolbar.OnMenuItemClickListener, MvpView {

  /**
   * The same registry is returned by getLifecycle and given to the presenter on attach and detach.
   */
  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  @Inject protected CompiledErrorDump dumpToIgnoreCompiledError;
  protected ViewGroup rootView;
  /**
   * Public, so code outside the fragment can reach the presenter; it is null until onViewCreated
   * runs.
   */
  public P presenter;
  private Unbinder unbinder;

  /**
   * A value of 0 means no menu; subclasses that need one override it.
   */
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
      // The host activity's intent extras are passed on every onCreate, whether or not arguments
      // were present.
      handleExtras(getActivity().getIntent().getExtras());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onDestroy comes after onDestroyView, so the view is released here only once the presenter
    // has already been detached.
    rootView = null;

    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected void handleExtras(Bundle extras) { }

  protected void handleArguments(Bundle arguments) { }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // With a layout of 0 nothing is inflated and null is returned, so the framework skips
    // onViewCreated and no presenter is created.
    if (getResourceLayout() != 0) {
      rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
      // Binding targets the inflated root, not the activity; unbinder is released in onDestroy.
      unbinder = ButterKnife.bind(this, rootView);
    }
    return rootView;
  }

  /**
   * Represents an abstract method to be implemented by all class extending {@link BaseFragment}
   * that delivers a {@link Presenter} implementation to be used by the fragment.
   *
   * @return {@link Presenter} implementation to be used by all fragment.
   */
  protected abstract P initPresenter();

  /**
   * Called last in onViewCreated, after the presenter is attached and the toolbar set, with the
   * saved state passed through unchanged.
   */
  protected abstract void onViewReady(@Nullable Bundle state);

  /**
   * Represents the action to be performed in order to set and inflate the menu resource for the
   * fragment.
   */
  protected abstract void onSetMenuToolbar();

  @CallSuper
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    BaseViewModel baseViewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
    boolean isTheFirstCreation = false;
    // A presenter already stored in the ViewModel, for example after the view is recreated, is
    // reused; onPresenterCreated fires only when initPresenter supplied a new one.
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
    onSetMenuToolbar();

    onViewReady(savedInstanceState);
  }

  @CallSuper
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter can be null when no view was ever created, so detaching is skipped in that
    // case.
    if (presenter != null) {
      presenter.detachLifecycle(getLifecycle());
      presenter.detachView();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Returns false, leaving the click unhandled unless a subclass overrides it.
    return false;
  }

  @NonNull @Override public LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }

  private HtmlFormatTask task;
  protected void replaceStrToHtmlFormat (String str, HtmlCallback callback) {
    // The previous task is cancelled first, so only the latest request is held in task.
    if(task != null){
      task.cancel(true);
    }
    // The host activity must be a BaseActivity for this cast.
    task = new HtmlFormatTask((BaseActivity)getActivity(), callback, str);
    task.execute();
  }

  public FontScale getScaleLevel() {
    FragmentActivity activity = getActivity();
    // SMALL is kept when the fragment is detached or the host is not a BaseActivity.
    FontScale scaleLevel = FontScale.SMALL;
    if(activity instanceof BaseActivity){
      scaleLevel = ((BaseActivity) activity).getScaleLevel();
    }
    return scaleLevel;
  }

  /**
   * Converts HTML to styled text and swaps every link span for one that reports its URL to the
   * listener. For example, an anchor whose href is page around the text Go gives "Go" with a
   * URLSpan over 0..2, which becomes a ClickableSpan over 0..2.
   */
  public SpannableStringBuilder getSpannableStringBuilder(@NonNull String htmlData, @NonNull final LoadingView listener){
    final CharSequence htmlSpanned = Html.fromHtml(htmlData);

    final SpannableStringBuilder spannableString = new SpannableStringBuilder(htmlSpanned);
    // Spans are collected across the whole text length, so every link in the input is replaced.
    final URLSpan[] urlSpans = spannableString.getSpans(0, htmlSpanned.length(), URLSpan.class);
    final int length = urlSpans.length;
    for (int i = 0; i < length; i++) {
      final URLSpan span = urlSpans[i];
      makeLinkClickable(spannableString, span, listener);
    }
    return spannableString;
  }

  public void makeLinkClickable(@NonNull SpannableStringBuilder spannableStringBuilder, @NonNull final URLSpan span, @NonNull final LoadingView listener)
  {
    // Start, end and flags are read before removeSpan, because a removed span no longer has a
    // position in the builder.
    final int start = spannableStringBuilder.getSpanStart(span);
    final int end = spannableStringBuilder.getSpanEnd(span);
    final int flags = spannableStringBuilder.getSpanFlags(span);
    final ClickableSpan clickable = new ClickableSpan()
    {
      @Override
      public void onClick(View view)
      {
        listener.onClickAbleLink(span.getURL());
      }
    };
    // The new span reuses the old range and flags, then the original URLSpan is removed so only
    // the listener callback handles the click.
    spannableStringBuilder.setSpan(clickable, start, end, flags);
    spannableStringBuilder.removeSpan(span);
  }
}
