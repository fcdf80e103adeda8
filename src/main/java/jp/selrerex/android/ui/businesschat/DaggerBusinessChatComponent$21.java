package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder;

/**
 * Not memoised: every call builds a new ContactSettingFragmentSubcomponentBuilderImpl holding the
 * same enclosing component.
 */
class DaggerBusinessChatComponent$21 implements javax.inject.Provider<ContactSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$21(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ContactSettingFragmentSubcomponentBuilder get() {
        return new ContactSettingFragmentSubcomponentBuilderImpl(component);
    }
}
