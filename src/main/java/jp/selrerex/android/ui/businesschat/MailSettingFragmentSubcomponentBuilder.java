/*
 * Collects the MailSettingFragment that a subcomponent is built for and creates a
 * MailSettingFragmentInjector tied to the parent DaggerBusinessChatComponent. seedInstance must be
 * called with a non-null fragment before build, or build throws IllegalStateException.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;

final class MailSettingFragmentSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder {
    private MailSettingFragment seedInstance;

    final DaggerBusinessChatComponent component;

    MailSettingFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public MailSettingFragmentSubcomponent build() {
        if (seedInstance == null) {
            throw new IllegalStateException(
                MailSettingFragment.class.getCanonicalName() + " must be set");
        }
        return new MailSettingFragmentInjector(component, this);
    }

    @Override
    public void seedInstance(MailSettingFragment instance) {
        // checkNotNull throws NullPointerException on null, so the field is either unset or a real
        // fragment.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
