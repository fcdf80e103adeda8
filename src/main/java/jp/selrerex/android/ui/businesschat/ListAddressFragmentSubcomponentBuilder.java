/*
 * Holds the fragment to be injected and, once it has been set, builds a
 * BusinessChatListAddressFragmentInjector from the parent component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;

final class ListAddressFragmentSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder {
    private final DaggerBusinessChatComponent component;
    private ListAddressFragment seedInstance;

    @Override
    public void seedInstance(ListAddressFragment seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }

    @Override
    public ListAddressFragmentSubcomponent build() {
        // seedInstance already rejects null through checkNotNull, so this check fails only when
        // build is called before any seedInstance call.
        if (seedInstance == null) {
            throw new IllegalStateException(ListAddressFragment.class.getCanonicalName() + " must be set");
        }
        return new BusinessChatListAddressFragmentInjector(component, this);
    }

    ListAddressFragmentSubcomponentBuilder(DaggerBusinessChatComponent param) {
        this.component = param;
    }
}
