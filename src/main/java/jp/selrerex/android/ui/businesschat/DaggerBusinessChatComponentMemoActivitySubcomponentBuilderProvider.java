/*
 * Provides MemoActivitySubcomponentBuilder instances through javax.inject.Provider, keeping only
 * the component reference set by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;

class DaggerBusinessChatComponentMemoActivitySubcomponentBuilderProvider implements javax.inject.Provider<MemoActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoActivitySubcomponentBuilder get() {
        // The concrete type is MemoActivityBuilder, created anew on every call and never shared.
        return new MemoActivityBuilder(component);
    }
}
