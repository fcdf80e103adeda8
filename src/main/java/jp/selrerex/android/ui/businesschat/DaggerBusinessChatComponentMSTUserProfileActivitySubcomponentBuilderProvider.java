/*
 * Hands out UserProfileActivitySubcomponentBuilder instances through javax.inject.Provider; the
 * final component reference is its only state.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.UserProfileActivitySubcomponentBuilder;

class DaggerBusinessChatComponentMSTUserProfileActivitySubcomponentBuilderProvider implements javax.inject.Provider<UserProfileActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTUserProfileActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public UserProfileActivitySubcomponentBuilder get() {
        // Every call returns a newly constructed UserProfileSubcomponentBuilder, so no builder is
        // reused between calls.
        return new UserProfileSubcomponentBuilder(component);
    }
}
