package jp.selrerex.android.ui.businesschat;

/**
 * Backs the AddressTreeActivity entry of the activity injector map. Every get() makes a new
 * AddressTreeActivitySubcomponentBuilder.
 */
class DaggerBusinessChatComponentAddressTreeActivitySubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentAddressTreeActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder get() {
        return new AddressTreeActivitySubcomponentBuilder(component);
    }
}
