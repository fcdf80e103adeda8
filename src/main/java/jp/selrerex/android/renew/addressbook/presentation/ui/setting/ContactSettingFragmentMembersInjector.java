/*
 * Injects a ContactSettingFragment's fields for Dagger: the child fragment injector, the
 * CompiledErrorDump object and the ContactSettingPresenter. Each value comes from its own Provider
 * and is fetched again on every injectMembers call, so whether instances are shared depends on the
 * providers passed in. injectMembers fills the inherited fields first, the DaggerFragment one and
 * then the BaseFragment one, and sets the fragment's own presenter field last. The static
 * injectContactSettingPresenter writes the package-visible field directly and can be called on its
 * own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;

public final class ContactSettingFragmentMembersInjector
    implements MembersInjector<ContactSettingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ContactSettingPresenter> contactSettingPresenterProvider;

  public ContactSettingFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ContactSettingPresenter> contactSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.contactSettingPresenterProvider = contactSettingPresenterProvider;
  }

  public static MembersInjector<ContactSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ContactSettingPresenter> contactSettingPresenterProvider) {
    return new ContactSettingFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, contactSettingPresenterProvider);
  }

  @Override
  public void injectMembers(ContactSettingFragment instance) {
    // Inherited fields are filled before the fragment's own field, following the class hierarchy
    // from the top down.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectContactSettingPresenter(instance, contactSettingPresenterProvider.get());
  }

  public static void injectContactSettingPresenter(
      ContactSettingFragment instance, ContactSettingPresenter contactSettingPresenter) {
    // This works only because the field has package access and the injector lives in the same
    // package.
    instance.contactSettingPresenter = contactSettingPresenter;
  }
}
