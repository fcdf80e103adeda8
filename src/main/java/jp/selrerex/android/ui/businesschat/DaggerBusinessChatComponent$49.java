package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.FilesFragmentSubcomponentBuilder;

/**
 * Hands out a new MstFilesFragmentBuilder on every call. The provider holds only the component
 * reference.
 */
class DaggerBusinessChatComponent$49 implements javax.inject.Provider<FilesFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$49(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public FilesFragmentSubcomponentBuilder get() {
        return new MstFilesFragmentBuilder(component);
    }
}
