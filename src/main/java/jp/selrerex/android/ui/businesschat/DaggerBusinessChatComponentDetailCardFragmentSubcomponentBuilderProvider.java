/*
 * Provides DetailCardFragmentSubcomponentBuilder values through javax.inject.Provider, keeping
 * only the component reference received by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentDetailCardFragmentSubcomponentBuilderProvider implements javax.inject.Provider<DetailCardFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentDetailCardFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailCardFragmentSubcomponentBuilder get() {
        // Each call builds a separate CardDetailFragmentSubcomponentBuilder from that component,
        // so builders are never shared.
        return new CardDetailFragmentSubcomponentBuilder(component);
    }
}
