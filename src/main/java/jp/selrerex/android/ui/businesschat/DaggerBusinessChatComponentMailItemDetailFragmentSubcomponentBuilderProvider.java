/*
 * Implements javax.inject.Provider for MailItemDetailFragmentSubcomponentBuilder; the component
 * given to the constructor is kept in a final field and handed to each builder.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMailItemDetailFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MailItemDetailFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMailItemDetailFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MailItemDetailFragmentSubcomponentBuilder get() {
        // Every call yields a distinct MailItemDetailSubcomponentBuilderImpl, with no reuse across
        // calls.
        return new MailItemDetailSubcomponentBuilderImpl(component);
    }
}
