/*
 * Declares the activity-scoped subcomponent that injects ListContactActivity from
 * ListContactPresenterModule. ListContactActivityModule binds its builder under the
 * ListContactActivity key.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Subcomponent(modules = {ListContactPresenterModule.class})
@ActivityScope
public interface ListContactActivitySubcomponent
        extends AndroidInjector<ListContactActivity> {
}
