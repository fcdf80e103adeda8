package jp.selrerex.android.ui.businesschat;

/**
 * Every call creates a new MailSettingFragmentSubcomponentBuilder bound to the enclosing
 * component. No instance is reused.
 */
class DaggerBusinessChatComponent$36 implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$36(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder get() {
        return new MailSettingFragmentSubcomponentBuilder(component);
    }
}
