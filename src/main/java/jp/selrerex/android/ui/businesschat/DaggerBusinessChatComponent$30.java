package jp.selrerex.android.ui.businesschat;

/**
 * Every call returns a new MailDetailRenewFragmentSubcomponentBuilder holding the captured
 * component. Nothing is kept between calls.
 */
class DaggerBusinessChatComponent$30 implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$30(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder get() {
        return new MailDetailRenewFragmentSubcomponentBuilder(component);
    }
}
