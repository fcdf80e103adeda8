package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;

/**
 * Backs the DetailContactActivity entry of the activity injector map, handing out a new builder
 * each time.
 */
class DaggerBusinessChatComponent$34 implements javax.inject.Provider<DetailContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$34(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailContactActivitySubcomponentBuilder get() {
        return new DetailContactActivityComponentBuilder(component);
    }
}
