/*
 * Declares the activity-scoped subcomponent that injects EditContactActivity from
 * EditContactPresenterModule, so @ActivityScope bindings last as long as one such subcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Subcomponent(modules = {EditContactPresenterModule.class})
@ActivityScope
public interface EditContactActivitySubcomponent
        extends AndroidInjector<EditContactActivity> {
}
