/*
 * Binds DetailCardPresenterContract to DetailCardPresenter. No scope is set here, so whether the
 * presenter is reused depends on how DetailCardPresenter itself is bound.
 */
package jp.selrerex.android.renew.addressbook.di;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterContract;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DetailCardPresenterModule {

    @Binds
    abstract DetailCardPresenterContract detailCardPresenter(DetailCardPresenter detailCardPresenter);
}
