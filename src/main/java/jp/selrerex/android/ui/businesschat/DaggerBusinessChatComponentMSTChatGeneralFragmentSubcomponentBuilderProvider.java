/*
 * Implements javax.inject.Provider for ChatGeneralFragmentSubcomponentBuilder, holding only the
 * final component reference set by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMSTChatGeneralFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ChatGeneralFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTChatGeneralFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ChatGeneralFragmentSubcomponentBuilder get() {
        // Every call builds a separate MSTChatGeneralFragmentBuilder from that component, with no
        // caching.
        return new MSTChatGeneralFragmentBuilder(component);
    }
}
