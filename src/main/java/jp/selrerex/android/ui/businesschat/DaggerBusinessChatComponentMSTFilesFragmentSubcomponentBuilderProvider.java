/*
 * Supplies FilesFragmentSubcomponentBuilder objects through javax.inject.Provider, each created
 * with the component this provider stores.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.FilesFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentMSTFilesFragmentSubcomponentBuilderProvider implements javax.inject.Provider<FilesFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTFilesFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public FilesFragmentSubcomponentBuilder get() {
        // The concrete type is MstFilesFragmentBuilder, constructed anew on every call without
        // reuse.
        return new MstFilesFragmentBuilder(component);
    }
}
