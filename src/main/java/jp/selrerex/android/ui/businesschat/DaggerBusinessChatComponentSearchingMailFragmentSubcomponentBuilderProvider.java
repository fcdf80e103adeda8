package jp.selrerex.android.ui.businesschat;

/**
 * Each get() makes a new SearchingMailFragmentSubcomponentBuilder bound to the enclosing
 * component. Builders are never shared.
 */
class DaggerBusinessChatComponentSearchingMailFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentSearchingMailFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder get() {
        return new SearchingMailFragmentSubcomponentBuilder(component);
    }
}
