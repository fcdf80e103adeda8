/*
 * Holds the DetailCardFragment to be injected and, once seeded, builds the
 * DetailCardFragmentInjector that serves as its subcomponent, passing itself and the shared app
 * component. Calling build before seedInstance throws IllegalStateException.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;

final class DetailCardFragmentSubcomponentBuilder
        extends jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder {
    final AppComponentImpl appComponentImpl;

    private DetailCardFragment seedInstance;

    DetailCardFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DetailCardFragmentSubcomponent build() {
        if (seedInstance == null) {
            // The message names the fragment by its canonical class name, so the failure shows
            // which seed is missing.
            throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailCardFragmentInjector(appComponentImpl, this);
    }

    @Override
    public void seedInstance(DetailCardFragment instance) {
        // A null instance throws NullPointerException here, so build never sees a null that was
        // passed in.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
