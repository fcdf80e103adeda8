/*
 * Implements javax.inject.Provider for MoreFragmentSubcomponentBuilder, keeping just the component
 * received by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.MoreFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMSTMoreFragmentSubcomponentBuilderProvider implements javax.inject.Provider<MoreFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTMoreFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MoreFragmentSubcomponentBuilder get() {
        // Every call constructs a new MSTMoreFragmentSubcomponentBuilder; none is cached or
        // shared.
        return new MSTMoreFragmentSubcomponentBuilder(component);
    }
}
