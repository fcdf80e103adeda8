package jp.selrerex.android.ui.businesschat;

/**
 * Backs the ListContactActivity entry of the activity injector map. Each get() builds a new
 * ListContactActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponentListContactActivitySubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentListContactActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder get() {
        return new ListContactActivitySubcomponentBuilder(component);
    }
}
