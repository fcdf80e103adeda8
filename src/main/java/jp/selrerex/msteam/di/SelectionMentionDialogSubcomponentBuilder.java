/*
 * Builder that takes the MSTSelectionMentionDialog instance to create
 * SelectionMentionDialogSubcomponent. It is bound as the dialog's injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;

@Subcomponent.Builder
public abstract class SelectionMentionDialogSubcomponentBuilder
        extends AndroidInjector.Builder<MSTSelectionMentionDialog> {
}
