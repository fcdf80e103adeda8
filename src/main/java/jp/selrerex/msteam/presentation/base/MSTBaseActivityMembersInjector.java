/*
 * Dagger members injector for the base activity. It holds one provider for the support fragment
 * injector and one for the request executor. On each injection it fetches a value from both
 * providers and writes them into the activity. The static helper sets the executor field alone, so
 * other injectors can reuse it.
 */
package jp.selrerex.msteam.presentation.base;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.businesschat.network.RequestExecutor;

public final class MSTBaseActivityMembersInjector<V extends MvpView, P extends Presenter<V>> implements MembersInjector<MSTBaseActivity<V, P>> {
    private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<RequestExecutor> spiceManagerProvider;

    public MSTBaseActivityMembersInjector(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.spiceManagerProvider = spiceManagerProvider;
    }

    public static <V extends MvpView, P extends Presenter<V>> MembersInjector<MSTBaseActivity<V, P>> create(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider) {
        return new MSTBaseActivityMembersInjector<V, P>(supportFragmentInjectorProvider, spiceManagerProvider);
    }

    public static <V extends MvpView, P extends Presenter<V>> void injectSpiceManager(MSTBaseActivity<V, P> instance, RequestExecutor spiceManager) {
        instance.spiceManager = spiceManager;
    }

    /**
     * The fragment injector is set before the executor. Each call asks both providers again, so a
     * provider that does not cache gives every activity its own instance.
     */
    @Override
    public void injectMembers(MSTBaseActivity<V, P> instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectSpiceManager(instance, spiceManagerProvider.get());
    }
}
