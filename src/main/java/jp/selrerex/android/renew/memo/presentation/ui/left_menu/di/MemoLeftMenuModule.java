/*
 * Dagger module that binds the presenter contract to MemoLeftMenuPresenter, giving one shared
 * instance per activity scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

/**
 * Memo Left Menu Module
 *
 */
@Module
public abstract class MemoLeftMenuModule {


    @Binds
    @ActivityScope
    abstract MemoLeftMenuPresenterContract taskPresenter(MemoLeftMenuPresenter presenter);

}
