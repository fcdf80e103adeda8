/*
 * Supplies ContactMenuListActivitySubcomponentBuilder instances via javax.inject.Provider, each
 * constructed with the component this provider stored when it was created.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponentBuilder;

class DaggerBusinessChatComponentContactMenuListActivitySubcomponentBuilderProvider implements javax.inject.Provider<ContactMenuListActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentContactMenuListActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ContactMenuListActivitySubcomponentBuilder get() {
        // A fresh ContactMenuListActivityComponentBuilder is made per call; repeated calls never
        // return the same object.
        return new ContactMenuListActivityComponentBuilder(component);
    }
}
