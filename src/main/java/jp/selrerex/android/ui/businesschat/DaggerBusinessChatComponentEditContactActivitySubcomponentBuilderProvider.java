package jp.selrerex.android.ui.businesschat;

/**
 * Backs the EditContactActivity entry of the activity injector map. Each get() builds a new
 * EditContactActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponentEditContactActivitySubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentEditContactActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder get() {
        return new EditContactActivitySubcomponentBuilder(component);
    }
}
