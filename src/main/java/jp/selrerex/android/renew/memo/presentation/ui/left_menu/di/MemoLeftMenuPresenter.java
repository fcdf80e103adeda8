/*
 * Fetches the memo folder menu through a use case and moves the attached view through loading,
 * then either the folder tree or a reload button. setupMenuTree reads the stored provider number
 * when it sends the request, so setProviderNo must come first. Every callback returns early if no
 * view is attached. On success the folders are copied, the default folder is moved to the front,
 * and the list is passed to initTree. On failure or error the reload button is shown, and error
 * handling runs only when isReload is true.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuRequest;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;

/**
 * Memo Menu Presenter
 *
 */

public class MemoLeftMenuPresenter extends BaseApiPresenter<MemoLeftMenuView> implements MemoLeftMenuPresenterContract {

    private GetMemoMenuUseCase getMemoMenuUseCase;

    @Inject
    public MemoLeftMenuPresenter(GetMemoMenuUseCase getMemoMenuUseCase) {
        this.getMemoMenuUseCase = getMemoMenuUseCase;
    }

    private String actionUrl;

    private int providerNo;

    public String getActionUrl() {
        return actionUrl;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public void setupMenuTree(String url, final boolean isReload) {
        // The request carries the url argument together with the providerNo field as it is at the
        // moment of this call.
        getMemoMenuUseCase.execute(new GetMemoMenuRequest(url, providerNo), new io.reactivex.observers.DisposableObserver<MenuResponse>() {
            @Override
            public void onNext(MenuResponse response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    // The copy is reordered, so the list held by the response keeps its original
                    // order.
                    List<FolderItem> menus = new ArrayList<>(response.getMenus());
                    // Move default folder to the first
                    MailFolderUtil.moveDefaultFolderToFist(menus);
                    getView().initTree(menus);
                    getView().hideReloadButton();
                } else {
                    getView().showReloadButton();
                    // On a first load a failed response only shows the reload button; user-facing
                    // error handling runs only on reloads.
                    if (isReload) {
                        handleError(response);
                    }
                }
            }

            @Override
            protected void onStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                // Loading is hidden here as well as in onNext, because the indicator shown in
                // onStart must be cleared on either path.
                getView().showReloadButton();
                getView().hideLoading();
                if (isReload) {
                    handleError(e);
                }
            }

            // Nothing to do on completion, because onNext or onError already hid the loading
            // indicator.
            @Override
            public void onComplete() {

            }

        });
    }
}
