package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;

/**
 * Every get() yields a new MemoListSubcomponentBuilderImpl tied to the captured component. No
 * builder is cached.
 */
class DaggerBusinessChatComponent$42 implements javax.inject.Provider<MemoListFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$42(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MemoListFragmentSubcomponentBuilder get() {
        return new MemoListSubcomponentBuilderImpl(component);
    }
}
