/*
 * Provides ListCardFragmentSubcomponentBuilder objects on demand via javax.inject.Provider, each
 * built from the final component stored at construction.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentListCardFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ListCardFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentListCardFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ListCardFragmentSubcomponentBuilder get() {
        // A new ListCardFragmentSubcomponentBuilderImpl is made per call, so two calls never
        // return the same builder.
        return new ListCardFragmentSubcomponentBuilderImpl(component);
    }
}
