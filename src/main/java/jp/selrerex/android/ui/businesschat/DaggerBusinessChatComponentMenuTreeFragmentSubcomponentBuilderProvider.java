package jp.selrerex.android.ui.businesschat;

/**
 * Every get() yields a new MenuTreeFragmentSubcomponentBuilder bound to the captured
 * component. No builder is reused.
 */
class DaggerBusinessChatComponentMenuTreeFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMenuTreeFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder get() {
        return new MenuTreeFragmentSubcomponentBuilder(component);
    }
}
