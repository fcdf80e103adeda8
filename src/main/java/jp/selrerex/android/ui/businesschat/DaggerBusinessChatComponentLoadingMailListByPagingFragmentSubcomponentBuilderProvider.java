/*
 * Wraps the enclosing DaggerBusinessChatComponent as a javax.inject Provider, so the paging mail
 * list builder is created only when someone calls get().
 */
package jp.selrerex.android.ui.businesschat;

/**
 * Each get() returns a new LoadingMailListByPagingFragmentSubcomponentBuilder. The provider
 * holds only the component reference.
 */
class DaggerBusinessChatComponentLoadingMailListByPagingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder> {
    /**
     * Final and set once, so every builder made here receives the same component instance.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentLoadingMailListByPagingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder get() {
        return new LoadingMailListByPagingFragmentSubcomponentBuilder(component);
    }
}
