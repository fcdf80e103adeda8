package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

/**
 * ***********************************************************
 * ファイル画面のSubcomponentのBuilder
 * **********************************************************
 */
@Subcomponent.Builder
public abstract class FilesFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTFilesFragment> {

}
