package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.di.MorePresenterModule;

/**
 * ***********************************************************
 * その他画面のSubComponent
 * **********************************************************
 */
@FragmentScoped
@Subcomponent(modules = MorePresenterModule.class)
public interface MoreFragmentSubcomponent extends AndroidInjector<MSTMoreFragment> {

}
