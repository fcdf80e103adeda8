/*
 * Implements the controller by handing each call to the one LocalFileInteractor given at
 * construction. Return values of the boolean and list methods come straight from the interactor.
 * The only work done here is in writeFile, which packs its three arguments into a
 * LocalFileSaveRequest. No state is kept besides the interactor, so this class puts no order on
 * the calls.
 */
package jp.selrerex.android.app.localfile.presentation;

import java.util.List;

import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;

/**
 * Forwards every call to the interactor.
 */
public class LocalFileControllerImpl implements LocalFileController {
    /**
     * Set once in the constructor with no null check. A null interactor fails only at the first
     * forwarded call, with NullPointerException.
     */
    private final LocalFileInteractor localFileInteractor;

    public LocalFileControllerImpl(LocalFileInteractor localFileInteractor) {
        this.localFileInteractor = localFileInteractor;
    }

    @Override
    public void checkAutoDelete(String userId, String accountId) {
        // Both ids go to the interactor unchanged; nothing is checked or trimmed here.
        localFileInteractor.checkAutoDelete(userId, accountId);
    }

    @Override
    public boolean checkExistName(List<FileItem> list) {
        return localFileInteractor.checkExistName(list);
    }

    @Override
    public boolean checkLocalFileAvaiable() {
        return localFileInteractor.checkLocalFileAvaiable();
    }

    @Override
    public void deleteAll() {
        localFileInteractor.deleteAll();
    }

    @Override
    public void deleteExpired() {
        localFileInteractor.deleteExpired();
    }

    @Override
    public void deleteFile(List<String> list) {
        localFileInteractor.deleteFile(list);
    }

    @Override
    public void getFileList(int providerNo) {
        localFileInteractor.getFileList(providerNo);
    }

    @Override
    public void getLocalFile(String path) {
        localFileInteractor.getLocalFile(path);
    }

    @Override
    public List<ServiceItem> getOfflineService() {
        return localFileInteractor.getOfflineService();
    }

    @Override
    public boolean isOfflineMode() {
        return localFileInteractor.isOfflineMode();
    }

    @Override
    public boolean isSelectAllMode() {
        return localFileInteractor.isSelectAllMode();
    }

    @Override
    public void setOfflineMode(boolean status) {
        localFileInteractor.setOfflineMode(status);
    }

    @Override
    public void sort(List<FileItem> list) {
        localFileInteractor.sort(list);
    }

    @Override
    public void update(List<ServiceItem> list) {
        localFileInteractor.update(list);
    }

    @Override
    public void updateFile(List<FileItem> list, int providerNo) {
        localFileInteractor.updateFile(list, providerNo);
    }

    @Override
    public void writeFile(int providerNo, String name, byte[] data) {
        // The interactor takes a write as a single request object, so a new LocalFileSaveRequest
        // is built on each call from the provider number, the name and the data.
        localFileInteractor.writeFile(new LocalFileSaveRequest(providerNo, name, data));
    }
}
