/*
 * Declares the activity-scoped subcomponent that injects ContactMenuListActivity. Objects marked
 * @ActivityScope in ContactMenuListActivityModule live as long as one instance of this
 * subcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Subcomponent(modules = {ContactMenuListActivityModule.class})
@ActivityScope
public interface ContactMenuListActivitySubcomponent
        extends AndroidInjector<ContactMenuListActivity> {
}
