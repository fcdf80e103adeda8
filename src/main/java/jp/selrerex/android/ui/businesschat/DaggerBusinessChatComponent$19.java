package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder;

/**
 * Returns a new LinkServiceSubcomponentBuilderImpl per call, tied to the captured component.
 * Builders are never shared between calls.
 */
class DaggerBusinessChatComponent$19 implements javax.inject.Provider<LinkServiceFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$19(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public LinkServiceFragmentSubcomponentBuilder get() {
        return new LinkServiceSubcomponentBuilderImpl(component);
    }
}
