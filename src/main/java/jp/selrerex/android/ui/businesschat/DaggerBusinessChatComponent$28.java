package jp.selrerex.android.ui.businesschat;

/**
 * Each get() returns a new LoadingMailListByPagingFragmentSubcomponentBuilder. The provider
 * holds only the component reference.
 */
class DaggerBusinessChatComponent$28 implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$28(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder get() {
        return new LoadingMailListByPagingFragmentSubcomponentBuilder(component);
    }
}
