/*
 * Supplies MemoListFragmentSubcomponentBuilder objects via javax.inject.Provider; each is built
 * with the single component this provider stores.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMemoListFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MemoListFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoListFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoListFragmentSubcomponentBuilder get() {
        // A fresh MemoListSubcomponentBuilderImpl is made per call, so repeated calls return
        // different builders.
        return new MemoListSubcomponentBuilderImpl(component);
    }
}
