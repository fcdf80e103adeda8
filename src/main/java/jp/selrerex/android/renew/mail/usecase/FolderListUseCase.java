/*
 * Builds folder and menu-tree requests for a provider and session and hands them to FolderService,
 * returning its Observables as they are. It uses two request shapes. FolderCount is keyed by
 * context, provider, folder and menu id. FolderSearchRequest is keyed by user and provider, with
 * an optional root, nest level and recursion flag. Only getMenuTree reads the stored
 * service-account settings, through isGetFolderTypeALL, to decide whether the tree is fetched
 * recursively.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.FolderService;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.preference.ServiceAccount;

public class FolderListUseCase {

    private final FolderService mRepository;

    @Inject
    public FolderListUseCase (final FolderService repository) {
        mRepository = repository;
    }
    /**
     * Wraps context, provider, folder and menu id in a FolderCount and sends it with the session
     * id to the file-folder endpoint.
     */
    public Observable<MenuResponse> getFileFolderList(final int providerNo, final String contextId, final String folderId, final int menuId,final int flg, final String sessionId) {
        final FolderCount count = new FolderCount(contextId,providerNo,folderId,menuId);
        return mRepository.getFileFolderList(count,sessionId);
    }

    /**
     * folderId becomes the search root and level the nest level of the FolderSearchRequest.
     */
    public Observable<MenuResponse> getFolderList (final int providerNo, final String userId, final String folderId, final int level, final String sessionId) {
        FolderSearchRequest request = new FolderSearchRequest(userId, providerNo);
        request.setSearchRoot(folderId);
        request.setNestLevel(level);
        return mRepository.getFolderList(request, sessionId);
    }
        /**
         * Uses the same FolderCount shape as getFileFolderList, sent to the folder-tree endpoint
         * instead.
         */
        public Observable<MenuResponse> getFolderTree(final int providerNo, final String contextId, final String folderId, final int menuId, final String sessionId) {
            final FolderCount count = new FolderCount(contextId,providerNo,folderId,menuId);
            return mRepository.getFolderTree(count,sessionId);
        }
    public Observable<MenuResponse> getMenuTree (final int providerNo, final String userId, final String sessionId) {
        final FolderSearchRequest folderSearchRequest = new FolderSearchRequest(userId, providerNo);
        // The recursion flag comes from the current service-account settings, so the same call
        // returns a recursive or non-recursive request depending on configuration.
        folderSearchRequest.setIsRecursive(isGetFolderTypeALL(providerNo, SelrerexRenewApplicationCore.getInstance()));
        return mRepository.getMenuTree(folderSearchRequest, sessionId);
    }
    /**
     * Returns true unless the provider's "menuFolderGettingType" setting equals "step". Example:
     * "step" gives false; any other value gives true, and so does null, because the comparison
     * starts from the literal.
     */
    public boolean isGetFolderTypeALL(final int providerNo,
                                         final SelrerexApplication app) {
        final List<ServiceAccount> accountList =
                ServiceAccountUtil.getServiceAccountList(app);
        // Without an account list there is no setting to read, so the non-recursive mode is
        // chosen.
        if (accountList == null) {
            return false;
        }
        final String radio =
                ServiceAccountUtil.getRadio(
                        accountList, providerNo, "menuFolderGettingType");

        return !"step".equals(radio);
    }
}
