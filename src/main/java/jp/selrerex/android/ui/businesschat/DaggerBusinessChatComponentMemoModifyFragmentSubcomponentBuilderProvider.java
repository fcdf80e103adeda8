/*
 * Implements javax.inject.Provider for MemoModifyFragmentSubcomponentBuilder, holding just the
 * final component reference captured at construction.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMemoModifyFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MemoModifyFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoModifyFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoModifyFragmentSubcomponentBuilder get() {
        // Each call constructs a new MemoModifySubcomponentBuilder around that component; none is
        // cached.
        return new MemoModifySubcomponentBuilder(component);
    }
}
