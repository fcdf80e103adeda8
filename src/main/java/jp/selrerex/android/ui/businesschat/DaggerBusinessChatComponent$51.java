package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponentBuilder;

/**
 * Every call creates a new MSTChatGeneralFragmentBuilder bound to the enclosing component. No
 * builder is reused between calls.
 */
class DaggerBusinessChatComponent$51 implements javax.inject.Provider<ChatGeneralFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$51(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ChatGeneralFragmentSubcomponentBuilder get() {
        return new MSTChatGeneralFragmentBuilder(component);
    }
}
