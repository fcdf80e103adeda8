/*
 * Implements the local-file operations by combining a repository, a presenter and the
 * LocalFileHelper instance. The repository stores files, file records and offline-service entries.
 * The presenter receives results, and the helper holds the offline flag and does validation and
 * date math. Repository streams are subscribed on the io scheduler, and their results are passed
 * to the presenter on the Android main thread. A file's expiry combines the record's own deadline
 * with its provider's due date, which is read from the stored offline-service entries.
 * checkAutoDelete and writeFile both start an expiry sweep, and checkAutoDelete then resyncs the
 * stored services with the helper's current list.
 */
package jp.selrerex.android.localfile.interactor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;
import jp.selrerex.android.app.localfile.repository.LocalFileRepository;
import jp.selrerex.android.localfile.util.LocalFileHelper;
import jp.selrerex.common.data.storage.LocalFileError;
import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.LocalFileRecord;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.OfflineService;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileInteractorImpl implements LocalFileInteractor {
    /**
     * Offline mode is read from and written to this helper rather than kept as a field of this
     * class.
     */
    private LocalFileHelper localFileEntity = LocalFileHelper.getInstance();
    private LocalFileRepository localFileRepository;
    private LocalFilePresenter localFilePresenter;

    @Inject
    public LocalFileInteractorImpl(LocalFilePresenter localFilePresenter, LocalFileRepository localFileRepository){
        this.localFileRepository = localFileRepository;
        this.localFilePresenter = localFilePresenter;
    }

    @Override
    public boolean checkLocalFileAvaiable() {
        // A null or empty service list means no local files are usable, whatever records exist.
        List<OfflineService> list = localFileRepository.getOfflineService();
        if (list == null || list.isEmpty()) {
            return false;
        }
        List<LocalFileRecord> listFileLocal = localFileRepository.getFileInfoAll();
        Iterator<OfflineService> it = list.iterator();
        while (it.hasNext()) {
            OfflineService offlineService = it.next();
            // True only if at least one stored service has offline mode on and at least one file
            // record exists. For example, two services with offline mode off and three records
            // give false.
            if (offlineService.isOfflineMode() && listFileLocal != null && listFileLocal.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkAutoDelete(String userId, String accountId) {
        // If either id is null, nothing runs: no expiry sweep, no save and no service resync.
        if (userId != null && accountId != null) {
            deleteExpired();
            String userSaved = localFileRepository.getUserIdForLocalFile();
            String accountSaved = localFileRepository.getAuthKey();
            // Local files of another user or auth key are wiped
            if (!(userSaved == null || accountSaved == null || (userId.equals(userSaved) && accountId.equals(accountSaved)))) {
                deleteAll();
            }
            // The user id is stored with the session's auth key (the local file store keeps both).
            localFileRepository.saveUserIdForLocalFile(userId);
            // Runs only after the user id has been saved.
            checkAutoDeleteProviderNo();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getFileList(int providerNo) {
        // The due date goes to the presenter before the file list arrives, and it is null when no
        // stored offline service matches providerNo.
        localFilePresenter.setServiceDueDate(getDueDateService(providerNo));
        localFileRepository.getFileInfoList(providerNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    localFilePresenter.getFileInfo(file);
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getLocalFile(String path) {
        // Because subscribeOn covers the whole chain, the record lookup and the expiry check run
        // on the io thread. Any error ends in presenter.isExpired(path), including one from
        // getFileInfo or getLocalFile, not just an expired record.
        Single.just(path).map(localFileRepository::getFileInfo).flatMap(fileInfo -> {
            if (localFileEntity.checkFileExpired(getExpiredDate(fileInfo))) {
                return Single.<String>error(new Throwable());
            }
            return Single.just(path);
        }).flatMapObservable(localFileRepository::getLocalFile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            localFilePresenter.getLocalFile(b);
        }, error -> localFilePresenter.isExpired(path));
    }

    @Override
    public void sort(List<FileItem> listFilter) {
        localFilePresenter.sort(listFilter);
    }

    @Override
    public List<ServiceItem> getOfflineService() {
        // The result is never null, and it is empty when the repository has no services.
        List<ServiceItem> listService = new ArrayList<>();

        List<OfflineService> list = localFileRepository.getOfflineService();
        if (list == null) {
            return listService;
        }
        for (OfflineService offlineService : list) {
            // With helper offline mode off, every stored service is returned; with it on, only
            // services flagged offline. For example, with A flagged and B not, offline mode on
            // gives [A] and off gives [A, B].
            if (!localFileEntity.isOfflineMode()) {
                listService.add(localFileEntity.convertToServices(offlineService));
            } else if (localFileEntity.isOfflineMode() && offlineService.isOfflineMode()) {
                listService.add(localFileEntity.convertToServices(offlineService));
            }
        }
        return listService;
    }

    @Override
    public void setOfflineMode(boolean status) {
        localFileEntity.setOfflineMode(status);
    }

    @Override
    public void deleteExpired() {
        List<String> listDelete = new ArrayList<>();
        List<LocalFileRecord> listFileLocal = localFileRepository.getFileInfoAll();
        // Ids are collected first so that all expired files go to a single deleteFile call, which
        // is made even when nothing expired.
        for (LocalFileRecord localFileRecord : listFileLocal) {
            if (localFileEntity.checkFileExpired(getExpiredDate(localFileRecord)))
                listDelete.add(localFileRecord.getId());
        }
        deleteFile(listDelete);
    }

    private Date getExpiredDate(LocalFileRecord fileInfo) {
        // The provider's due date may be null when no stored offline service matches, and it is
        // passed on as is.
        return LocalFileHelper.getRemainTime(fileInfo.getDeadline(), getDueDateService(fileInfo.getProviderNo()));
    }

    @Override
    @SuppressLint("CheckResult")
    public void update(List<ServiceItem> services) {
        // Each list emitted after the update is handed to del on the main thread.
        localFileRepository.updateInfo(services).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    localFileRepository.del(list);
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateFile(List<FileItem> list, int providerNo) {
        // Names are checked before any storage call, and a failure reports NAME_EMPTY without
        // touching the repository.
        if (localFileEntity.checkEmptyName(list)) {
            localFilePresenter.errFileInfo(new ErrorResult(LocalFileError.NAME_EMPTY.value));
            return;
        }
        localFileRepository.updateFileInfo(list, providerNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listFile -> {
                    // A null update result is ignored, and the presenter is not told.
                    if (listFile != null) {
                        localFilePresenter.updateFileInfo(listFile);
                    }
                });
    }

    @Override
    public boolean checkExistName(List<FileItem> list) {
        return localFileEntity.checkSameName(list);
    }

    @Override
    public boolean isSelectAllMode() {
        return localFilePresenter.isSelectAllMode();
    }

    @Override
    public boolean isOfflineMode() {
        return localFileEntity.isOfflineMode();
    }

    @Override
    @SuppressLint("CheckResult")
    public void deleteFile(List<String> list) {
        // For each emitted file number, the presenter drops the entry first, then its stored
        // record is deleted.
        localFileRepository.delLocalFile(list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileNoDel -> {
            localFilePresenter.removeFileInfo(fileNoDel);
            localFileRepository.delFileInfo(fileNoDel);
        });
    }

    @Override
    public void deleteAll() {
        // Runs synchronously, unlike deleteFile, and the presenter is not notified.
        localFileRepository.deleteAll();
    }

    private void checkAutoDeleteProviderNo() {
        // In offline mode the stored services are left untouched, so that the offline list
        // survives.
        if (localFileEntity.isOfflineMode()) {
            return;
        }
        List<ServiceItem> listService = localFileEntity.getLocalFileService();
        if (listService == null || listService.size() == 0) {
            return;
        }
        // Stored services missing from the helper's current list are deleted by provider number.
        // For example, stored 1, 2, 3 against current 1, 3 calls delService(2).
        List<ServiceItem> listOfflineService = getOfflineService();
        if (listOfflineService != null && listOfflineService.size() > 0) {
            for (ServiceItem offlineService : listOfflineService) {
                if (!isExistService(offlineService.getProviderNo(), listService)) {
                    localFileRepository.delService(offlineService.getProviderNo());
                }
            }
        }
        List<OfflineService> listSaveOffline = new ArrayList<>();
        // Each current service is rebuilt with its due date, time zone and offline flag from the
        // helper, and all are saved in one call.
        for (ServiceItem newService : listService) {
            String dueDate = localFileEntity.getServiceDuedate(newService.getProviderNo());
            String timeZoneDue = localFileEntity.getServiceDuedateTimezone(newService.getProviderNo());
            boolean offlineMode = localFileEntity.getOfflineMode(newService.getProviderNo());
            listSaveOffline.add(localFileEntity.convertToInfoModel(newService, dueDate, timeZoneDue, offlineMode));
        }

        localFileRepository.saveOfflineService(listSaveOffline);
    }

    /**
     * A null or empty list means no match.
     */
    private boolean isExistService(int providerNo, List<ServiceItem> listService) {
        if (listService != null && listService.size() > 0) {
            for (ServiceItem service : listService) {
                if (service.getProviderNo() == providerNo) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when nothing is stored or no entry matches; otherwise the first entry with that
     * provider number is used.
     */
    private Date getDueDateService(int providerNo) {
        List<OfflineService> list = localFileRepository.getOfflineService();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (OfflineService offlineService : list) {
            if (providerNo == offlineService.getProviderNo()) {
                return localFileEntity.getDueDateService(offlineService);
            }
        }
        return null;
    }

    @Override
    @SuppressLint("CheckResult")
    public void writeFile(LocalFileSaveRequest request) {
        // The expiry sweep is started before validation, but its deletions are subscribed
        // asynchronously.
        deleteExpired();
        if (request.getName() == null || request.getName().isEmpty()) {
            // The request itself is changed, so the default name is also what is validated and
            // written.
            request.setName("notitle.pdf");
        }
        Single.just(request).flatMap(localFileSaveRequest -> {
            int providerNo = request.getProviderNo();
            long totalSize = localFileRepository.getTotalSize(providerNo);
            int totalFile = localFileRepository.getTotalFile(providerNo);
            Date duedateService = getDueDateService(providerNo);
            // Size and count totals for the provider feed the helper's check; an empty error
            // string means valid. Any other string becomes an ErrorResult, which skips writing.
            String error = localFileEntity.validateRequest(request, totalSize, totalFile, duedateService);
            if (TextUtils.isEmpty(error)) {
                return Single.just(localFileSaveRequest);
            }
            return Single.<LocalFileSaveRequest>error(new ErrorResult(error));
        }).flatMapObservable(localFileRepository::fetchWriteFile)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(action -> {
                    // Because this sits after subscribeOn, startFileInfo is called on the
                    // subscribing thread when the chain is subscribed, before validation runs on
                    // io.
                    this.localFilePresenter.startFileInfo();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a response code accepted by the helper produces a record. The record is
                    // stored first and then given to the presenter.
                    if (localFileEntity.checkResponse(response.getCode())) {
                        LocalFileRecord localFileRecord = new LocalFileRecord();
                        localFileRecord.setId(response.getPath());
                        localFileRecord.setName(response.getName());
                        localFileRecord.setCreated(LocalFileHelper.getCurrentDate());
                        localFileRecord.setSize(response.getSize());
                        localFileRecord.setProviderNo(response.getProviderNo());
                        // The deadline comes from the request's provider number, not from the
                        // response's.
                        localFileRecord.setDeadline(localFileEntity.getDueDate(request.getProviderNo()));

                        localFileRepository.setFileInfo(localFileRecord);
                        localFilePresenter.insertFileInfo(localFileRecord);
                    } else {
                        // Any rejected response code is reported as the generic DEFAULT error.
                        localFilePresenter.errFileInfo(new ErrorResult(LocalFileError.DEFAULT.value));
                    }
                }, error -> {
                    // Only ErrorResult failures, such as validation errors, reach the presenter;
                    // other throwables produce no callback.
                    if (error instanceof ErrorResult) {
                        localFilePresenter.errFileInfo((ErrorResult) error);
                    }
                });
    }
};
