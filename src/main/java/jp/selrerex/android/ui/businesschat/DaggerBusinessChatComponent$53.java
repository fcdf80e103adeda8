package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.PeopleFragmentSubcomponentBuilder;

/**
 * Not memoised: each call builds a new MSTPeopleFragmentSubcomponentBuilder for the same enclosing
 * component.
 */
class DaggerBusinessChatComponent$53 implements javax.inject.Provider<PeopleFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$53(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public PeopleFragmentSubcomponentBuilder get() {
        return new MSTPeopleFragmentSubcomponentBuilder(component);
    }
}
