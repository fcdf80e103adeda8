/*
 * Fills a ListContactActivity's injectable fields from two providers. injectMembers first hands
 * the support-fragment injector to the base activity's injector helper, then sets the presenter
 * field directly. Both providers are asked again on every injectMembers call, so their scoping
 * decides whether instances are shared.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class ListContactActivityMembersInjector
    implements MembersInjector<ListContactActivity> {

  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<ListContactPresenter> mListContactPresenterProvider;

  public ListContactActivityMembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<ListContactPresenter> mListContactPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.mListContactPresenterProvider = mListContactPresenterProvider;
  }

  public static MembersInjector<ListContactActivity> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<ListContactPresenter> mListContactPresenterProvider) {
    return new ListContactActivityMembersInjector(
        supportFragmentInjectorProvider, mListContactPresenterProvider);
  }

  @Override
  public void injectMembers(ListContactActivity instance) {
    // The base-class field is filled before the subclass's own presenter field.
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance,supportFragmentInjectorProvider.get());
    injectMListContactPresenter(instance, mListContactPresenterProvider.get());
  }

  public static void injectMListContactPresenter(
      ListContactActivity instance, ListContactPresenter mListContactPresenter) {
    // This is a plain field assignment, so mListContactPresenter must be visible from this package
    // and cannot be private.
    instance.mListContactPresenter = mListContactPresenter;
  }
}
