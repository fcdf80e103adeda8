/*
 * Dagger module that binds the thread-reply presenter contract to MSTThreadReplyChatPresenter.
 * Under @ActivityScope, code that injects the contract within one activity component gets the same
 * instance.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterContract;

@Module
public abstract class ThreadReplyChatModule {
    @Binds
    @ActivityScope
    abstract MSTThreadReplyChatPresenterContract provideThreadReplyPresenter(MSTThreadReplyChatPresenter presenter);
}
