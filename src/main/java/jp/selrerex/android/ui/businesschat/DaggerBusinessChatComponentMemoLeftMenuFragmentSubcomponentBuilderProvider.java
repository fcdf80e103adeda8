/*
 * Supplies memo left menu builders through the javax.inject Provider interface, building each one
 * from the stored component when requested.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder;

/**
 * Each get() creates a new MemoLeftMenuFragmentSubcomponentBuilderImpl for the captured component.
 * No instance is kept.
 */
class DaggerBusinessChatComponentMemoLeftMenuFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MemoLeftMenuFragmentSubcomponentBuilder> {
    /**
     * Final field set by the constructor and passed to every builder this provider creates.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoLeftMenuFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoLeftMenuFragmentSubcomponentBuilder get() {
        return new MemoLeftMenuFragmentSubcomponentBuilderImpl(component);
    }
}
