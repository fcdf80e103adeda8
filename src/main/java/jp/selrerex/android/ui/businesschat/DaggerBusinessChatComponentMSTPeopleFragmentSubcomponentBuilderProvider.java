/*
 * Exposes the enclosing component through the javax.inject Provider interface, so a people
 * fragment builder is made only when get() is called.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.PeopleFragmentSubcomponentBuilder;

/**
 * Not memoised: each call builds a new MSTPeopleFragmentSubcomponentBuilder for the same enclosing
 * component.
 */
class DaggerBusinessChatComponentMSTPeopleFragmentSubcomponentBuilderProvider implements javax.inject.Provider<PeopleFragmentSubcomponentBuilder> {
    /**
     * The provider's one piece of state, handed unchanged to each builder.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTPeopleFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public PeopleFragmentSubcomponentBuilder get() {
        return new MSTPeopleFragmentSubcomponentBuilder(component);
    }
}
