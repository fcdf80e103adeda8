/*
 * Fills the injectable fields of a LinkServiceFragment from three providers: the child fragment
 * injector, a CompiledErrorDump, and the LinkServicePresenter. The constructor and create only
 * store the providers. Each injectMembers call takes a fresh value from every provider and sets
 * the superclass fields before the fragment's own presenter field. The static
 * injectMLinkServicePresenter can set that one field on its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class LinkServiceFragmentMembersInjector implements MembersInjector<LinkServiceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<LinkServicePresenter> mLinkServicePresenterProvider;

  public LinkServiceFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<LinkServicePresenter> mLinkServicePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mLinkServicePresenterProvider = mLinkServicePresenterProvider;
  }

  public static MembersInjector<LinkServiceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<LinkServicePresenter> mLinkServicePresenterProvider) {
    return new LinkServiceFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mLinkServicePresenterProvider);
  }

  @Override
  public void injectMembers(LinkServiceFragment instance) {
    // Superclass fields go first: the DaggerFragment field, then the base fragment field, and only
    // then the subclass's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMLinkServicePresenter(instance, mLinkServicePresenterProvider.get());
  }

  public static void injectMLinkServicePresenter(
      LinkServiceFragment instance, LinkServicePresenter mLinkServicePresenter) {
    // This writes the field directly, so mLinkServicePresenter must stay non-private and the
    // fragment must stay in this package.
    instance.mLinkServicePresenter = mLinkServicePresenter;
  }
}
