/*
 * Implements javax.inject.Provider for ThreadReplyChatActivitySubcomponentBuilder, passing the
 * component stored by the constructor to every builder it creates.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.ThreadReplyChatActivitySubcomponentBuilder;

class DaggerBusinessChatComponentMSTThreadReplyChatActivitySubcomponentBuilderProvider implements javax.inject.Provider<ThreadReplyChatActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTThreadReplyChatActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ThreadReplyChatActivitySubcomponentBuilder get() {
        // The concrete type is MSTThreadReplyChatActivitySubcomponentBuilderImpl; a distinct one
        // is made on each call.
        return new MSTThreadReplyChatActivitySubcomponentBuilderImpl(component);
    }
}
