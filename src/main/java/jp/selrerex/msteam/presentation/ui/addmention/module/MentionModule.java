/*
 * Dagger module that binds MentionUserPresenter to MSTSelectMentionPresenter, with one instance
 * per activity scope.
 */
package jp.selrerex.msteam.presentation.ui.addmention.module;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.MentionUserPresenter;

@Module
public abstract class MentionModule {
    @Binds
    @ActivityScope
    abstract MentionUserPresenter provideMentionPresenter(MSTSelectMentionPresenter mstSelectMentionPresenter);
}
