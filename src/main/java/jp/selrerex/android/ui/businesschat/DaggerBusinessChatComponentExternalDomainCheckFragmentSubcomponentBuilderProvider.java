/*
 * Supplies ExternalDomainCheckFragmentSubcomponentBuilder instances through javax.inject.Provider,
 * binding each to the single component reference this provider keeps.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentExternalDomainCheckFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ExternalDomainCheckFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentExternalDomainCheckFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ExternalDomainCheckFragmentSubcomponentBuilder get() {
        // The concrete class is ExternalDomainCheckFragmentBuilder; a new one is built on every
        // call and none is reused.
        return new ExternalDomainCheckFragmentBuilder(component);
    }
}
