package jp.selrerex.android.ui.businesschat;

/**
 * Backs the ListContactActivity entry of the activity injector map. Each get() builds a new
 * ListContactActivitySubcomponentBuilderImpl.
 */
class DaggerBusinessChatComponent$12 implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.module.ListContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$12(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.module.ListContactActivitySubcomponentBuilder get() {
        return new ListContactActivitySubcomponentBuilderImpl(component);
    }
}
