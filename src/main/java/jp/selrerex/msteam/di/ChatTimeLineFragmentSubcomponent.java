/*
 * Fragment-scoped injector for MSTChatTimeLineFragment. Its FilesPresenterModule is the one in the
 * chattimeline.di package, not the files.di module of the same name.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.di.FilesPresenterModule;

@FragmentScoped
@Subcomponent(modules = FilesPresenterModule.class)
public interface ChatTimeLineFragmentSubcomponent extends AndroidInjector<MSTChatTimeLineFragment> {

}
