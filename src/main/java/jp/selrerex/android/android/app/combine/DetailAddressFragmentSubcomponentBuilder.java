/*
 * Holds the DetailAddressFragment to be injected and builds a
 * DetailAddressFragmentSubcomponentImpl around the shared app component. seedInstance must be
 * called with a non-null fragment before build, or build throws IllegalStateException.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;

final class DetailAddressFragmentSubcomponentBuilder
        extends jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponentBuilder {
    final AppComponentImpl appComponentImpl;

    private DetailAddressFragment seedInstance;

    DetailAddressFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DetailAddressFragmentSubcomponent build() {
        if (seedInstance == null) {
            throw new IllegalStateException(DetailAddressFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailAddressFragmentSubcomponentImpl(appComponentImpl, this);
    }

    @Override
    public void seedInstance(DetailAddressFragment instance) {
        // checkNotNull throws NullPointerException on null, so a null seed fails here rather than
        // later at build.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
