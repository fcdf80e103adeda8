/*
 * Builds the subcomponent for one MSTSelectionMentionDialog. The caller first supplies the dialog
 * through seedInstance, and build then hands the parent component and this builder to
 * MSTSelectionMentionDialogSubcomponentImpl.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.msteam.di.SelectionMentionDialogSubcomponent;
import jp.selrerex.msteam.di.SelectionMentionDialogSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;

final class MentionDialogSubcomponentBuilder
        extends SelectionMentionDialogSubcomponentBuilder {
    private MSTSelectionMentionDialog seedInstance;
    private final DaggerBusinessChatComponent component;

    MentionDialogSubcomponentBuilder(DaggerBusinessChatComponent component) {
        super();
        this.component = component;
    }

    @Override
    public SelectionMentionDialogSubcomponent build() {
        // Calling build before seedInstance fails here with IllegalStateException.
        if (this.seedInstance == null) {
            throw new IllegalStateException(MSTSelectionMentionDialog.class.getCanonicalName() + " must be set");
        }
        return new MSTSelectionMentionDialogSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(MSTSelectionMentionDialog mSTSelectionMentionDialog) {
        // checkNotNull throws NullPointerException on a null dialog, so a stored seed is never
        // null.
        this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTSelectionMentionDialog);
    }
}
