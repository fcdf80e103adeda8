/*
 * Supplies MailActivitySubcomponentBuilder objects via javax.inject.Provider, each built from the
 * component captured at construction.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.MailActivitySubcomponentBuilder;

class DaggerBusinessChatComponentMailActivitySubcomponentBuilderProvider implements javax.inject.Provider<MailActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMailActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MailActivitySubcomponentBuilder get() {
        // A new MailActivitySubcomponentBuilderImpl is created per call; nothing is cached.
        return new MailActivitySubcomponentBuilderImpl(component);
    }
}
