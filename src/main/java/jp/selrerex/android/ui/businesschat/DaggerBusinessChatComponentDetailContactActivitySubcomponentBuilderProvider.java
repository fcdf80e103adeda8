/*
 * Hands out DetailContactActivitySubcomponentBuilder objects via javax.inject.Provider; the
 * component given at construction is stored in a final field and reused for each one.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;

class DaggerBusinessChatComponentDetailContactActivitySubcomponentBuilderProvider implements javax.inject.Provider<DetailContactActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentDetailContactActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public DetailContactActivitySubcomponentBuilder get() {
        // No instance is cached: every call returns a new DetailContactActivityComponentBuilder.
        return new DetailContactActivityComponentBuilder(component);
    }
}
