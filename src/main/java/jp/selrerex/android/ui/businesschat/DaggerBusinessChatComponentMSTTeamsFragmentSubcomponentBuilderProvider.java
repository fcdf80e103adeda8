/*
 * Turns the captured component into a javax.inject Provider whose get() builds a teams fragment
 * builder on demand.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.TeamsFragmentSubcomponentBuilder;

/**
 * Each get() yields a new MSTTeamsFragmentSubcomponentBuilder for the captured component. Nothing
 * is cached.
 */
class DaggerBusinessChatComponentMSTTeamsFragmentSubcomponentBuilderProvider implements javax.inject.Provider<TeamsFragmentSubcomponentBuilder> {
    /**
     * Final reference fixed by the constructor, so every builder produced shares this component.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTTeamsFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public TeamsFragmentSubcomponentBuilder get() {
        return new MSTTeamsFragmentSubcomponentBuilder(component);
    }
}
