/*
 * Factory that builds the memo left-menu presenter. get constructs a presenter with a use case
 * taken from its provider, then injects a request manager into the fetcher member inherited from
 * the base presenter, returning a new wired instance on each call. create simply wraps the two
 * providers. newMemoLeftMenuPresenter only runs the constructor and skips the fetcher injection.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;

import javax.inject.Provider;

public final class MemoLeftMenuPresenterFactory implements Factory<MemoLeftMenuPresenter> {
  private final Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MemoLeftMenuPresenterFactory(Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getMemoMenuUseCaseProvider = getMemoMenuUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MemoLeftMenuPresenter get() {
    MemoLeftMenuPresenter instance = new MemoLeftMenuPresenter(getMemoMenuUseCaseProvider.get());
    // Member injection needs an existing instance, so it has to follow construction; without it
    // the inherited fetcher member stays unset.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<MemoLeftMenuPresenter> create(
      Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MemoLeftMenuPresenterFactory(getMemoMenuUseCaseProvider, fetcherProvider);
  }

  public static MemoLeftMenuPresenter newMemoLeftMenuPresenter(
      GetMemoMenuUseCase getMemoMenuUseCase) {
    return new MemoLeftMenuPresenter(getMemoMenuUseCase);
  }
}
