/*
 * Provides ChatTimeLineSubcomponentBuilder values via javax.inject.Provider; its single field is
 * the component captured at construction.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.ChatTimeLineSubcomponentBuilder;

class DaggerBusinessChatComponentMSTChatTimeLineFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ChatTimeLineSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTChatTimeLineFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ChatTimeLineSubcomponentBuilder get() {
        // A new TimeLineSubcomponentBuilder is made per call, so repeated calls never share one.
        return new TimeLineSubcomponentBuilder(component);
    }
}
