package jp.selrerex.android.ui.businesschat;

/**
 * Every call returns a new MemoSettingFragmentSubcomponentBuilderImpl tied to the enclosing
 * component. Builders are never shared.
 */
class DaggerBusinessChatComponent$47 implements javax.inject.Provider<jp.selrerex.android.renew.memo.di.module.MemoSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$47(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.memo.di.module.MemoSettingFragmentSubcomponentBuilder get() {
        return new MemoSettingFragmentSubcomponentBuilderImpl(component);
    }
}
