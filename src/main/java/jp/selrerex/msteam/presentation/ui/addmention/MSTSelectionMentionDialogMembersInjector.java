/*
 * Fills the dependency fields of a mention dialog. Two of them, the child fragment injector and
 * the error dump, live in its base classes; the other two, the presenter and the request executor,
 * are declared on the dialog itself. injectMembers draws one value from each of the four providers
 * on every call. The static inject methods let a caller set the presenter or the executor on its
 * own.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseDialogFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.businesschat.network.RequestExecutor;

public final class MSTSelectionMentionDialogMembersInjector
    implements MembersInjector<MSTSelectionMentionDialog> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  public MSTSelectionMentionDialogMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstSelectMentionPresenterProvider = mstSelectMentionPresenterProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  @Override
  public void injectMembers(MSTSelectionMentionDialog instance) {
    // Base class fields are set first through their own injectors, then the dialog's own fields;
    // each assignment overwrites whatever the field held before.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    // These two writes reach the fields directly, so the fields must stay visible within this
    // package or this injector stops working.
    instance.mstSelectMentionPresenter = mstSelectMentionPresenterProvider.get();
    instance.spiceManager = spiceManagerProvider.get();
  }

  /**
   * Wraps the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<MSTSelectionMentionDialog> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    return new MSTSelectionMentionDialogMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mstSelectMentionPresenterProvider,
        spiceManagerProvider);
  }

  /**
   * Sets only the presenter field and leaves the other three untouched.
   */
  public static void injectMstSelectMentionPresenter(
      MSTSelectionMentionDialog instance,
      MSTSelectMentionPresenter mstSelectMentionPresenter) {
    instance.mstSelectMentionPresenter = mstSelectMentionPresenter;
  }

  public static void injectSpiceManager(
      MSTSelectionMentionDialog instance, RequestExecutor spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
