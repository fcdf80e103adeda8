/*
 * Declares the activity-scoped subcomponent that injects DetailContactActivity from
 * DetailContactPresenterModule. DetailContactActivityModule registers its builder so the activity
 * can be injected.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Subcomponent(modules = {DetailContactPresenterModule.class})
@ActivityScope
public interface DetailContactActivitySubcomponent
        extends AndroidInjector<DetailContactActivity> {
}
