/*
 * Implements javax.inject.Provider for LinkServiceFragmentSubcomponentBuilder; its only state is
 * the component captured by the constructor and never changed.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentLinkServiceFragmentSubcomponentBuilderProvider implements javax.inject.Provider<LinkServiceFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentLinkServiceFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public LinkServiceFragmentSubcomponentBuilder get() {
        // Every call creates a distinct LinkServiceSubcomponentBuilderImpl around that component.
        return new LinkServiceSubcomponentBuilderImpl(component);
    }
}
