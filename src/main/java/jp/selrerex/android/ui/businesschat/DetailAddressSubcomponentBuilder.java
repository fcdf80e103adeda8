/*
 * Holds a DetailAddressFragment seed and, once one is set, builds an AddressDetailFragmentInjector
 * from the parent component and this builder; seedInstance must be called first.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;

final class DetailAddressSubcomponentBuilder
        extends DetailAddressFragmentSubcomponentBuilder {
    private final DaggerBusinessChatComponent component;
    private DetailAddressFragment seedInstance;

    DetailAddressSubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailAddressFragmentSubcomponent build() {
        // Without a seed, build throws an IllegalStateException naming DetailAddressFragment's
        // canonical class name.
        if (seedInstance == null) {
            throw new IllegalStateException(DetailAddressFragment.class.getCanonicalName() + " must be set");
        }
        return new AddressDetailFragmentInjector(component, this);
    }

    @Override
    public void seedInstance(DetailAddressFragment instance) {
        // A null argument is rejected by checkNotNull. A later call replaces the earlier seed.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
