/*
 * Supplies SelectionMentionDialogSubcomponentBuilder objects via javax.inject.Provider; its only
 * field is the component captured at construction and never reassigned.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.SelectionMentionDialogSubcomponentBuilder;

class DaggerBusinessChatComponentMSTSelectionMentionDialogSubcomponentBuilderProvider implements javax.inject.Provider<SelectionMentionDialogSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTSelectionMentionDialogSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public SelectionMentionDialogSubcomponentBuilder get() {
        // Each call builds a new MentionDialogSubcomponentBuilder from that component, without
        // caching.
        return new MentionDialogSubcomponentBuilder(component);
    }
}
