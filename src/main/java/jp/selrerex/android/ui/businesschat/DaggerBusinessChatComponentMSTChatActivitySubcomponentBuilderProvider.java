/*
 * Supplies jp.selrerex.msteam.di.ChatActivitySubcomponentBuilder instances via
 * javax.inject.Provider, each bound to the stored component.
 */
package jp.selrerex.android.ui.businesschat;

class DaggerBusinessChatComponentMSTChatActivitySubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.msteam.di.ChatActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMSTChatActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.msteam.di.ChatActivitySubcomponentBuilder get() {
        // Returns a fresh MSTChatActivitySubcomponentBuilder on every call; no builder is shared
        // between callers.
        return new MSTChatActivitySubcomponentBuilder(component);
    }
}
