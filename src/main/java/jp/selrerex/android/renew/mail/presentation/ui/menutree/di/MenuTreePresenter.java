package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;

/**
 * Loads the mail menu tree and child folders, and passes results on only while a view is attached.
 */
public class MenuTreePresenter extends BaseApiPresenter<MenuTreeView> implements MenuTreePresenterContract {
    /**
     * Extra levels added to the depth asked for in child folder requests.
     */
    public final static int REQUEST_NEST_LEVEL = 2;
    private FolderListUseCase menuTreeUseCase;
    private MenuResponse folderResponse;
    private String actionUrl;
    private int providerNo;

    @Inject
    public MenuTreePresenter(FolderListUseCase menuTreeUseCase) {
        this.menuTreeUseCase = menuTreeUseCase;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public void getFolderList(FolderItem item, String sessionId) {
        // Provider number and action come from MailMenuState, not from the providerNo and
        // actionUrl fields. Depth is takeParentCount() plus REQUEST_NEST_LEVEL, e.g. 3 -> 5.
        fetch(menuTreeUseCase.getFolderList(MailMenuState.getInstance().getMenuTreeProvideNo(), sessionId, item.getFolderId(), item.takeParentCount() + REQUEST_NEST_LEVEL,
                MailMenuState.getInstance().getMenuTreeAction()), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                // Every callback returns early once the view has detached, so late responses never
                // touch a view.
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                // A response that arrives but is not a success goes to the same error handling as
                // a thrown error.
                if (isSuccess(menuResponse)) {
                    getView().onGetChildFolder(menuResponse.getMenus());
                } else {
                    handleError(menuResponse);
                }
            }
        });
    }

    public MenuResponse getFolderResponse() {
        return folderResponse;
    }

    @Override
    public void getFolderTree(FileManagerFolderItem item, String sessionId) {
        // Uses providerNo and actionUrl from the setters. Call setProviderNo and setActionUrl
        // first, or 0 and null are sent.
        fetch(menuTreeUseCase.getFolderTree(providerNo, sessionId, item.getFolderId(), item.getFolderCount(), actionUrl), new RequestResultListener<MenuResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuResponse menuResponse) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(menuResponse)) {
                    getView().onGetChildFolder(menuResponse.getMenus());
                } else {
                    handleError(menuResponse);
                }
            }
        });
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setFolderResponse(MenuResponse folderResponse) {
        this.folderResponse = folderResponse;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public void setupMenuTree(String sessionId, boolean isReload) {
        fetch(menuTreeUseCase.getMenuTree(MailMenuState.getInstance().getMenuTreeProvideNo(), sessionId, MailMenuState.getInstance().getMenuTreeAction()),
                new RequestResultListener<MenuResponse>() {
                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors are reported only on a reload. A failed first load stays quiet
                        // and just offers the reload button.
                        if (isReload) {
                            handleError(error);
                        }
                        getView().hideLoading();
                        getView().showReloadButton();
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse menuResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().hideLoading();

                        // The reload button is hidden only after a successful load; every failure
                        // path shows it.
                        if (isSuccess(menuResponse)) {
                            getView().initTree(menuResponse.getMenus());
                            getView().hideReloadButton();
                        } else {
                            if (isReload) {
                                handleError(menuResponse);
                            }
                            getView().showReloadButton();
                        }
                    }
                });
    }
}
