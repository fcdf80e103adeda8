/*
 * Loads the task folder tree and drives the menu view with the result. It keeps the provider
 * number and action URL that the fragment reads back. setupMenuTree sends the session id and
 * provider number to GetTaskTreeUseCase. Each observer callback checks first that the view is
 * still attached. A good response is copied, reordered with MailFolderUtil.moveDefaultFolderToFist
 * and shown. Any failure shows the reload button, and errors are reported only on a reload.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeRequest;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;

public class LeftMenuPresenter extends BaseApiPresenter<LeftMenuView> implements LeftMenuActions {

    private GetTaskTreeUseCase taskTreeUseCase;
    private String actionUrl;
    private int providerNo;

    @Inject
    public LeftMenuPresenter(GetTaskTreeUseCase taskTreeUseCase) {
        this.taskTreeUseCase = taskTreeUseCase;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public int getProviderNo() {
        return providerNo;
    }

    @Override
    public void setupMenuTree(String sessionId, final boolean isReload) {
        // providerNo is read at call time, so setProviderNo must run first, as onViewReady does.
        taskTreeUseCase.execute(new GetTaskTreeRequest(sessionId, providerNo), new DisposableObserver<MenuResponse>() {
            @Override
            protected void onStart() {
                // If the view is already detached, no loading indicator is shown; the later
                // callbacks then return early too.
                if (!isViewAttached()) {
                    return;
                }
                getView().showLoading();
            }

            @Override
            public void onNext(MenuResponse value) {
                // View is destroyed
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(value)) {
                    // Reordering works on this new list, not on the one returned by getMenus.
                    List<FolderItem> folderItemList = new ArrayList<>(value.getMenus());
                    MailFolderUtil.moveDefaultFolderToFist(folderItemList);
                    getView().initTree(folderItemList);
                    getView().hideReloadButton();
                } else {
                    getView().showReloadButton();
                    // A failed first load (isReload false) stays quiet apart from the reload
                    // button; only a user-started reload shows the error.
                    if (isReload) {
                        handleError(value);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // View is destroyed
                if (!isViewAttached()) {
                    return;
                }
                // Unlike onNext, the reload button is shown before the loading indicator is
                // hidden; a thrown error also gets handleError only on reload.
                getView().showReloadButton();
                getView().hideLoading();
                if (isReload) {
                    handleError(e);
                }
            }

            @Override
            public void onComplete() {
                // No implement
            }
        });
    }
}
