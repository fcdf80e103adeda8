package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.di.FilesPresenterModule;

/**
 * ファイル画面のSubComponent
 */
@FragmentScoped
@Subcomponent(modules = FilesPresenterModule.class)
public interface FilesFragmentSubcomponent extends AndroidInjector<MSTFilesFragment> {

}
