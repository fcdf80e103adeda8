/*
 * Registers SelectionMentionDialogSubcomponentBuilder under MSTSelectionMentionDialog in the
 * support-fragment injector map. The mention dialog is then injected through
 * SelectionMentionDialogSubcomponent with MentionModule bindings.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;

@Module(subcomponents = SelectionMentionDialogSubcomponent.class)
public abstract class SelectionMentionDialogBindingModule {

    /**
     * Private constructor; Dagger uses only the abstract binding, never an instance.
     */
    private SelectionMentionDialogBindingModule() {

    }

    @Binds
    @IntoMap
    @FragmentKey(MSTSelectionMentionDialog.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SelectionMentionDialogSubcomponentBuilder builder);
}
