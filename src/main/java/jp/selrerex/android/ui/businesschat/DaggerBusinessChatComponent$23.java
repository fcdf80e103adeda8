package jp.selrerex.android.ui.businesschat;

/**
 * Backs the EditContactActivity entry of the activity injector map. Each get() builds a new
 * EditContactActivitySubcomponentBuilderImpl.
 */
class DaggerBusinessChatComponent$23 implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.module.EditContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$23(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.module.EditContactActivitySubcomponentBuilder get() {
        return new EditContactActivitySubcomponentBuilderImpl(component);
    }
}
