/*
 * Supplies the network executor and the two repositories. Both repository providers call
 * provideBusinessChatSpiceManager directly, so they share the one RequestExecutor this module
 * caches.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.datasource.MessageRepositoryImpl;
import jp.selrerex.msteam.datasource.TeamDataRepository;
import jp.selrerex.msteam.api.MSTChatRepository;
import jp.selrerex.msteam.api.MSTRepository;

@Module
public class RepositoryModule {

    /**
     * Created lazily on the first request. The synchronized provider makes concurrent callers
     * receive the same instance.
     */
    private RequestExecutor requestExecutor;

    @Provides
    @Singleton
    synchronized RequestExecutor provideBusinessChatSpiceManager() {
        if (requestExecutor == null) {
            requestExecutor = new RequestExecutor();
        }
        return requestExecutor;
    }

    /**
     * Unscoped: each provision builds a new MessageRepositoryImpl around the shared executor.
     */
    @Provides
    MSTChatRepository provideMSTChatRepository() {
        return new MessageRepositoryImpl(provideBusinessChatSpiceManager());
    }

    @Provides
    MSTRepository provideMSTRepository() {
        return new TeamDataRepository(provideBusinessChatSpiceManager());
    }
}
