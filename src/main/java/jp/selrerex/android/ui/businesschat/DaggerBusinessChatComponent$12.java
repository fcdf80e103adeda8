package jp.selrerex.android.ui.businesschat;

/**
 * Backs the ListContactActivity entry of the activity injector map. Each get() builds a new
 * ListContactActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponent$12 implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$12(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder get() {
        return new ListContactActivitySubcomponentBuilder(component);
    }
}
