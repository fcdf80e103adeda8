/*
 * Fragment-scoped injector for MSTSelectionMentionDialog, configured by MentionModule from the
 * addmention.module package. FragmentScoped objects are shared within one instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.module.MentionModule;

@FragmentScoped
@Subcomponent(modules = MentionModule.class)
public interface SelectionMentionDialogSubcomponent extends AndroidInjector<MSTSelectionMentionDialog> {
}
