/*
 * Fills the injected fields of MSTChatTimeLineFragment from four providers. injectMembers hands
 * the child fragment injector and the compiled-error dump to DaggerFragment_MembersInjector and
 * BaseFragmentMembersInjector, then writes the fragment's own presenter and request executor
 * fields. It calls each provider's get() once per injection, so whether fragments share an object
 * depends on how that provider is scoped.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.businesschat.network.RequestExecutor;

public final class ChatTimeLineFragmentMembersInjector implements MembersInjector<MSTChatTimeLineFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  public ChatTimeLineFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  /**
   * Same as the constructor, but returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<MSTChatTimeLineFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    return new ChatTimeLineFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mstTeamsPresenterProvider,
        spiceManagerProvider);
  }

  @Override
  public void injectMembers(MSTChatTimeLineFragment instance) {
    // The base-type fields are set before the fragment's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building an injector; it writes the
   * package-visible field directly.
   */
  public static void injectMstTeamsPresenter(
      MSTChatTimeLineFragment instance, MSTChatTimeLinePresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }

  /**
   * Same pattern for the RequestExecutor, written to the fragment's spiceManager field.
   */
  public static void injectSpiceManager(MSTChatTimeLineFragment instance, RequestExecutor spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
