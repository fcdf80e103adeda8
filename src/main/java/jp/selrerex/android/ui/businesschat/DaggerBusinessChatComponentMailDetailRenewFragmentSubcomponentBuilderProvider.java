package jp.selrerex.android.ui.businesschat;

/**
 * Every call returns a new MailDetailRenewFragmentSubcomponentBuilder holding the captured
 * component. Nothing is kept between calls.
 */
class DaggerBusinessChatComponentMailDetailRenewFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMailDetailRenewFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder get() {
        return new MailDetailRenewFragmentSubcomponentBuilder(component);
    }
}
