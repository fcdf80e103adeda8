/*
 * Sets the injectable fields of ContactMenuListActivity from two providers. The support fragment
 * injector is set through BaseActivityMembersInjector, and the presenter field is set directly.
 * Each injectMembers call takes a fresh value from each provider and sets the base-class field
 * before the activity's own. create only wraps the providers.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class ContactMenuListActivityMembersInjector implements MembersInjector<ContactMenuListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<ContactMenuListPresenter> contactMenuListPresenterProvider;

  public ContactMenuListActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<ContactMenuListPresenter> contactMenuListPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.contactMenuListPresenterProvider = contactMenuListPresenterProvider;
  }

  public static MembersInjector<ContactMenuListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<ContactMenuListPresenter> contactMenuListPresenterProvider) {
    return new ContactMenuListActivityMembersInjector(
        supportFragmentInjectorProvider, contactMenuListPresenterProvider);
  }

  @Override
  public void injectMembers(ContactMenuListActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    injectContactMenuListPresenter(instance, contactMenuListPresenterProvider.get());
  }

  public static void injectContactMenuListPresenter(
      ContactMenuListActivity instance, ContactMenuListPresenter contactMenuListPresenter) {
    // This writes the field directly, so contactMenuListPresenter must stay non-private and in
    // this package.
    instance.contactMenuListPresenter = contactMenuListPresenter;
  }
}
