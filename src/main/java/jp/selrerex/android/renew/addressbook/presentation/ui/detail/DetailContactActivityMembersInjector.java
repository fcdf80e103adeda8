/*
 * Sets the dependencies of a DetailContactActivity: a support fragment injector declared on its
 * base activity and the activity's own mDetailContactPresenter field. Providers are stored at
 * construction, through the constructor or create, and are queried only when injectMembers runs,
 * once per injected instance.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class DetailContactActivityMembersInjector implements MembersInjector<DetailContactActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DetailContactPresenter> mDetailContactPresenterProvider;

  public DetailContactActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DetailContactPresenter> mDetailContactPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.mDetailContactPresenterProvider = mDetailContactPresenterProvider;
  }

  public static MembersInjector<DetailContactActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DetailContactPresenter> mDetailContactPresenterProvider) {
    return new DetailContactActivityMembersInjector(
        supportFragmentInjectorProvider, mDetailContactPresenterProvider);
  }

  @Override
  public void injectMembers(DetailContactActivity instance) {
    // The base-activity field is filled first and the subclass field second, so the presenter is
    // assigned only after the inherited fragment injector is in place.
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    injectMDetailContactPresenter(instance, mDetailContactPresenterProvider.get());
  }

  /**
   * Static and public, it assigns the given presenter without going through a provider and
   * overwrites any value the field already holds.
   */
  public static void injectMDetailContactPresenter(
      DetailContactActivity instance, DetailContactPresenter mDetailContactPresenter) {
    instance.mDetailContactPresenter = mDetailContactPresenter;
  }
}
