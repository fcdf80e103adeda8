package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder;

/**
 * Each call returns a new CardDetailFragmentSubcomponentBuilder holding the captured component.
 * Nothing is cached between calls.
 */
class DaggerBusinessChatComponent$24 implements javax.inject.Provider<DetailCardFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$24(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailCardFragmentSubcomponentBuilder get() {
        return new CardDetailFragmentSubcomponentBuilder(component);
    }
}
