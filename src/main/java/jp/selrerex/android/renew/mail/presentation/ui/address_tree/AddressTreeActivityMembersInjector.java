/*
 * Fills the injected fields of an AddressTreeActivity using Dagger's MembersInjector contract. Two
 * providers are captured at construction. On each injection, the fragment injector is set through
 * the base activity's injector and then the presenter is written straight into the field, which is
 * package-private.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;

public final class AddressTreeActivityMembersInjector implements MembersInjector<AddressTreeActivity> {

    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<AddressTreePresenter> addressTreePresenterProvider;

    public AddressTreeActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<AddressTreePresenter> addressTreePresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.addressTreePresenterProvider = addressTreePresenterProvider;
    }

    /**
     * A static factory that does the same as the constructor.
     */
    public static MembersInjector<AddressTreeActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<AddressTreePresenter> addressTreePresenterProvider) {
        return new AddressTreeActivityMembersInjector(supportFragmentInjectorProvider, addressTreePresenterProvider);
    }

    public static void injectAddressTreePresenter(AddressTreeActivity instance, AddressTreePresenter addressTreePresenter) {
        instance.addressTreePresenter = addressTreePresenter;
    }

    @Override
    public void injectMembers(AddressTreeActivity instance) {
        // Each call takes fresh values from both providers. Whether those are new instances or
        // shared ones depends on how the providers are bound.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectAddressTreePresenter(instance, addressTreePresenterProvider.get());
    }

}
