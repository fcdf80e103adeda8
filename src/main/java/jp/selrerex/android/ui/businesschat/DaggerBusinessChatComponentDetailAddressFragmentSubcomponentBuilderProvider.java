/*
 * Implements javax.inject.Provider for DetailAddressFragmentSubcomponentBuilder; the final
 * component field is set once and handed to every builder it creates.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentDetailAddressFragmentSubcomponentBuilderProvider implements javax.inject.Provider<DetailAddressFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentDetailAddressFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailAddressFragmentSubcomponentBuilder get() {
        // The concrete type is DetailAddressSubcomponentBuilder, newly constructed on each call
        // with no caching.
        return new DetailAddressSubcomponentBuilder(component);
    }
}
