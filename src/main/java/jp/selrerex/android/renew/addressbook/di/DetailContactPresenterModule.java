/*
 * Binds DetailContactContract to DetailContactPresenter under ActivityScope. One presenter then
 * serves every injection of the contract inside a single detail activity's component.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class DetailContactPresenterModule {
    @ActivityScope
    @Binds
    abstract DetailContactContract detailContactPresenter(DetailContactPresenter presenter);
}
