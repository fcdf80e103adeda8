package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponentBuilder;

/**
 * Every call yields a new MSTPeopleModeAllSubcomponentBuilderImpl bound to the captured component.
 * Builders are never shared.
 */
class DaggerBusinessChatComponent$55 implements javax.inject.Provider<PeopleModeAllFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$55(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public PeopleModeAllFragmentSubcomponentBuilder get() {
        return new MSTPeopleModeAllSubcomponentBuilderImpl(component);
    }
}
