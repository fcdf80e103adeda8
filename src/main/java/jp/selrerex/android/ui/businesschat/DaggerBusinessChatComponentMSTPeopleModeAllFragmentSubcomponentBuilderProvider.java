/*
 * Provides PeopleModeAllFragmentSubcomponentBuilder instances through javax.inject.Provider, each
 * tied to the component stored once in the final field.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMSTPeopleModeAllFragmentSubcomponentBuilderProvider implements javax.inject.Provider<PeopleModeAllFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTPeopleModeAllFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public PeopleModeAllFragmentSubcomponentBuilder get() {
        // A fresh MSTPeopleModeAllSubcomponentBuilderImpl is made per call, so no two calls return
        // the same builder.
        return new MSTPeopleModeAllSubcomponentBuilderImpl(component);
    }
}
