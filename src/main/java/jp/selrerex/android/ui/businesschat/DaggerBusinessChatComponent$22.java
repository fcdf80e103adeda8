package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;

/**
 * Hands out a new ListCardFragmentSubcomponentBuilderImpl on every get(), bound to the component
 * given at construction.
 */
class DaggerBusinessChatComponent$22 implements javax.inject.Provider<ListCardFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$22(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ListCardFragmentSubcomponentBuilder get() {
        return new ListCardFragmentSubcomponentBuilderImpl(component);
    }
}
