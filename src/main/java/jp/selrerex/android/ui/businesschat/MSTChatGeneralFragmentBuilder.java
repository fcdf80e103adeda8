/*
 * Builds the chat-general fragment's subcomponent. The caller seeds the fragment through
 * seedInstance and then calls build, which hands the parent component and this builder to the
 * subcomponent implementation.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponent;
import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;

final class MSTChatGeneralFragmentBuilder extends ChatGeneralFragmentSubcomponentBuilder {
    final DaggerBusinessChatComponent component;

    /**
     * Fragment to be injected; it stays null until seeded, and build checks exactly that.
     */
    private MSTChatGeneralFragment seedInstance;

    MSTChatGeneralFragmentBuilder(DaggerBusinessChatComponent component) {
        super();
        this.component = component;
    }

    @Override
    public ChatGeneralFragmentSubcomponent build() {
        // This only catches a builder that was never seeded. A null argument is already rejected
        // in seedInstance. The message reads
        // "jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(
                MSTChatGeneralFragment.class.getCanonicalName() + " must be set"
            );
        }
        return new ChatGeneralSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(MSTChatGeneralFragment instance) {
        // Seeding again replaces the earlier fragment, so only the last one seeded is used when
        // build runs.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
