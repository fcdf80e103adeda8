/*
 * Supplies ContactSettingFragmentSubcomponentBuilder instances through the interface type, each
 * constructed from the DaggerBusinessChatComponent stored when this provider was created.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder;

/**
 * Not memoised: every call builds a new ContactSettingFragmentSubcomponentBuilderImpl holding the
 * same enclosing component.
 */
class DaggerBusinessChatComponentContactSettingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ContactSettingFragmentSubcomponentBuilder> {
    /**
     * Kept as passed in, without a null check, and shared by every builder get() returns.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentContactSettingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ContactSettingFragmentSubcomponentBuilder get() {
        return new ContactSettingFragmentSubcomponentBuilderImpl(component);
    }
}
