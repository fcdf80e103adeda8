/*
 * Fills a MailActivity's injectable fields from three providers. The fragment injector and the
 * CompiledErrorDump go through the base-class injector helpers, and the presenter is set directly.
 * The providers are stored at construction. Every injectMembers call asks each of them for a value
 * again, so whether the activity shares instances with others depends only on how those providers
 * are scoped.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;

/**
 * The three providers are final and set once, so one injector can serve any number of MailActivity
 * instances.
 */
public final class MailActivity_Factory implements MembersInjector<MailActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MailPresenter> mPresenterProvider;

    public MailActivity_Factory(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MailPresenter> mPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(MailActivity instance) {
        // The order runs from base-class fields to the activity's own presenter. A failing
        // provider stops injection partway, leaving the later fields unset.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMPresenter(instance, mPresenterProvider.get());
    }

    /**
     * Same as calling the constructor, but typed as the MembersInjector interface so callers
     * depend only on that contract.
     */
    public static MembersInjector<MailActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MailPresenter> mPresenterProvider) {
        return new MailActivity_Factory(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mPresenterProvider);
    }

    /**
     * Static, so the presenter can be set without an injector instance. It writes the field
     * directly, so mPresenter must be reachable from this package.
     */
    public static void injectMPresenter(MailActivity instance, MailPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
