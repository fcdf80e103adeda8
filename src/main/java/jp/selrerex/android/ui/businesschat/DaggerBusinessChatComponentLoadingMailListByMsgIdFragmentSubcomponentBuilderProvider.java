/*
 * Supplies LoadingMailListByMsgIdFragmentSubcomponentBuilder instances; get() needs no prior call
 * beyond the constructor and hands the stored DaggerBusinessChatComponent to each concrete builder
 * it returns.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponentBuilder;

/**
 * Not memoised: each call builds a new LoadingMailListByMsgIdSubcomponentBuilderImpl tied to the
 * enclosing component.
 */
class DaggerBusinessChatComponentLoadingMailListByMsgIdFragmentSubcomponentBuilderProvider implements javax.inject.Provider<LoadingMailListByMsgIdFragmentSubcomponentBuilder> {
    /**
     * Set only in the constructor, so every builder from this provider sees the same component.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentLoadingMailListByMsgIdFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public LoadingMailListByMsgIdFragmentSubcomponentBuilder get() {
        return new LoadingMailListByMsgIdSubcomponentBuilderImpl(component);
    }
}
