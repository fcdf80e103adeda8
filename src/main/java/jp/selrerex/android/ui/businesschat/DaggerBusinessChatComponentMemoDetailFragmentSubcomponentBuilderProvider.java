/*
 * Adapts the enclosing component to a javax.inject Provider that creates a memo detail builder
 * only when get() runs.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;

/**
 * Not memoised: each call builds a new MemoDetailFragmentSubcomponentBuilderImpl holding the same
 * enclosing component.
 */
class DaggerBusinessChatComponentMemoDetailFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MemoDetailFragmentSubcomponentBuilder> {
    /**
     * Assigned once, so each builder this provider returns is constructed with this same
     * reference.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoDetailFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoDetailFragmentSubcomponentBuilder get() {
        return new MemoDetailFragmentSubcomponentBuilderImpl(component);
    }
}
