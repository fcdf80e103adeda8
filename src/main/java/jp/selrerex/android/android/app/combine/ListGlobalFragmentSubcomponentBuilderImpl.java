/*
 * Collects the ListGlobalFragment to be injected, then creates a
 * ListGlobalFragmentSubcomponentImpl tied to the shared app component. seedInstance must be called
 * with a non-null fragment before build: a null argument throws a NullPointerException at once,
 * and building without a seed throws IllegalStateException naming the fragment class.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;

// CHECKSTYLE:OFF

/**
 * Provides AndroidInjector to ListGlobalFragment.
 */
final class ListGlobalFragmentSubcomponentBuilderImpl extends ListGlobalFragmentSubcomponentBuilder {
    final AppComponentImpl appComponent;
    private ListGlobalFragment seedInstance;

    ListGlobalFragmentSubcomponentBuilderImpl(AppComponentImpl appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ListGlobalFragmentSubcomponent build() {
        // Enforces the required call order, so a builder whose seedInstance was never called
        // cannot produce a subcomponent.
        if (seedInstance == null) {
            throw new IllegalStateException(ListGlobalFragment.class.getCanonicalName() + " must be set");
        }
        return new ListGlobalFragmentSubcomponentImpl(appComponent, this);
    }

    @Override
    public void seedInstance(ListGlobalFragment listGlobalFragment) {
        seedInstance = Preconditions.checkNotNull(listGlobalFragment);
    }
}
// CHECKSTYLE:ON
