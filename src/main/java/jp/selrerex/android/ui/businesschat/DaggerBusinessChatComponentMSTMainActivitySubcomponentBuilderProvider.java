/*
 * Hands out MainActivitySubcomponentBuilder instances via javax.inject.Provider; the only state is
 * the final component reference.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.MainActivitySubcomponentBuilder;

class DaggerBusinessChatComponentMSTMainActivitySubcomponentBuilderProvider implements javax.inject.Provider<MainActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTMainActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MainActivitySubcomponentBuilder get() {
        // Each call returns a distinct MSTMainActivitySubcomponentBuilder built around that
        // component.
        return new MSTMainActivitySubcomponentBuilder(component);
    }
}
