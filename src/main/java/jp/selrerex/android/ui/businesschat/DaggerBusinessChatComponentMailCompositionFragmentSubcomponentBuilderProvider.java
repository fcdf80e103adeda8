/*
 * Gives callers a javax.inject Provider for the mail composition builder, creating it on demand
 * from the component stored at construction.
 */
package jp.selrerex.android.ui.businesschat;

/**
 * Creates a new MailCompositionFragmentSubcomponentBuilderImpl per call, bound to the captured
 * component. No caching.
 */
class DaggerBusinessChatComponentMailCompositionFragmentSubcomponentBuilderProvider implements javax.inject.Provider<jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder> {
    /**
     * Never reassigned after the constructor, so all builders from this provider point at one
     * component.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentMailCompositionFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder get() {
        return new MailCompositionFragmentSubcomponentBuilderImpl(component);
    }
}
