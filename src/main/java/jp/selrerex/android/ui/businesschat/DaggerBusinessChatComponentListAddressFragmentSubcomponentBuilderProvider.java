package jp.selrerex.android.ui.businesschat;

/**
 * Every get() yields a new ListAddressFragmentSubcomponentBuilder. The provider itself keeps
 * only the reference to the enclosing component.
 */
class DaggerBusinessChatComponentListAddressFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentListAddressFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder get() {
        return new ListAddressFragmentSubcomponentBuilder(component);
    }
}
