/*
 * Dagger members injector for GetUserOfTeamUseCase. injectMembers pulls an MSTRepository from the
 * provider and hands it to the static injectMstRepository, which assigns it to the instance's
 * mstRepository field. GetUserOfTeamUseCaseFactory calls that static method directly after
 * constructing each instance.
 */
package jp.selrerex.msteam.domain.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MSTRepository;

/**
 * Sets the injected repository field of an existing GetUserOfTeamUseCase.
 */
public final class GetUserOfTeamUseCaseMembersInjector implements MembersInjector<GetUserOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetUserOfTeamUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetUserOfTeamUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetUserOfTeamUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetUserOfTeamUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    public static void injectMstRepository(GetUserOfTeamUseCase instance, MSTRepository mstRepository) {
        // Overwrites any repository the constructor already stored.
        instance.mstRepository = mstRepository;
    }
}
