package jp.selrerex.android.ui.businesschat;

/**
 * Every call creates a new MailSettingFragmentSubcomponentBuilder bound to the enclosing
 * component. No instance is reused.
 */
class DaggerBusinessChatComponentMailSettingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMailSettingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder get() {
        return new MailSettingFragmentSubcomponentBuilder(component);
    }
}
