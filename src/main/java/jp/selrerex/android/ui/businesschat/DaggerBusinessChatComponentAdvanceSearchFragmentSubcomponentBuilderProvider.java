/*
 * Supplies AdvanceSearchFragmentSubcomponentBuilder instances by wrapping the one
 * DaggerBusinessChatComponent given at construction; callers see only the interface type, while
 * the concrete builder receives the component.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponentBuilder;

/**
 * Not memoised: every call yields a new AdvanceSearchFragmentSubcomponentBuilderImpl tied to the
 * captured component.
 */
class DaggerBusinessChatComponentAdvanceSearchFragmentSubcomponentBuilderProvider implements javax.inject.Provider<AdvanceSearchFragmentSubcomponentBuilder> {
    /**
     * Stored as given with no null check; every builder from get() shares this one reference.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentAdvanceSearchFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public AdvanceSearchFragmentSubcomponentBuilder get() {
        return new AdvanceSearchFragmentSubcomponentBuilderImpl(component);
    }
}
