package jp.selrerex.android.ui.businesschat;

/**
 * Every call returns a new MemoSettingFragmentSubcomponentBuilder tied to the enclosing
 * component. Builders are never shared.
 */
class DaggerBusinessChatComponentMemoSettingFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMemoSettingFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder get() {
        return new MemoSettingFragmentSubcomponentBuilder(component);
    }
}
