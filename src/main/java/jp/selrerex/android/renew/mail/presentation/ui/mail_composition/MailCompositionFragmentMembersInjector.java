/*
 * Fills the injectable fields of a MailCompositionFragment from three providers, in the Dagger
 * members-injector pattern. The providers are captured once, through create or the constructor.
 * Each injectMembers call asks every provider for a value again, so whether fields get a shared or
 * a fresh instance depends on each provider's binding. The fields are set in a fixed order: first
 * the child-fragment injector for DaggerFragment, then the field owned by the base fragment, and
 * last the presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;

public final class MailCompositionFragmentMembersInjector implements MembersInjector<MailCompositionFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MailCompositionPresenter> compositionPresenterProvider;

    public MailCompositionFragmentMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MailCompositionPresenter> compositionPresenterProvider) {

        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.compositionPresenterProvider = compositionPresenterProvider;
    }

    /**
     * Static factory that returns the same object the constructor builds, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<MailCompositionFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MailCompositionPresenter> compositionPresenterProvider) {

        return new MailCompositionFragmentMembersInjector(
                childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, compositionPresenterProvider);
    }


    /**
     * Writes the fragment's field directly, so the field must stay visible to this package. It
     * lets a caller set only the presenter without touching the inherited fields.
     */
    public static void injectCompositionPresenter(MailCompositionFragment instance, MailCompositionPresenter compositionPresenter) {
        instance.compositionPresenter = compositionPresenter;
    }

    @Override
    public void injectMembers(MailCompositionFragment instance) {
        // Superclass members are injected before the presenter, so the base-class fields are
        // already in place when the presenter field is assigned.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());
        injectCompositionPresenter(instance, compositionPresenterProvider.get());
    }
}
