/*
 * Turns stored LocalFileRecord results into FileItem lists for one attached LocalFileListView, and
 * forwards errors, file bytes and start signals to it. Every forwarding method checks the view
 * field first, so a call made before attachView or after detachView does nothing. serviceDueDate
 * is shared state: setServiceDueDate must run before getFileInfo, insertFileInfo or updateFileInfo
 * if the due date is to count in the deadlines they build.
 */
package jp.selrerex.android.app.localfile.presentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.localfile.callback.LocalFileListView;
import jp.selrerex.android.localfile.util.LocalFileHelper;
import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.LocalFileRecord;

/**
 * Holds one view at a time. Results that arrive while no view is attached are dropped.
 */
public class LocalFilePresenterImpl implements LocalFilePresenter {
    /**
     * Only one view is held. attachView replaces any earlier view without notice.
     */
    private LocalFileListView view;

    /**
     * Due date of the service whose files were last requested; null when not stored.
     */
    private Date serviceDueDate;

    @Override
    public void attachView(LocalFileListView view) {
        this.view = view;
    }

    @Override
    public void detachView(LocalFileListView view) {
        // The comparison is by reference. Detaching a view that was already replaced leaves the
        // newer view attached.
        if (this.view == view) {
            this.view = null;
        }
    }

    /**
     * The shown deadline is the earlier of the file's own deadline and the service due date.
     */
    private FileItem convert(LocalFileRecord record) {
        FileItem fileItem = new FileItem();
        fileItem.setId(record.getId());
        fileItem.setName(record.getName());
        // The new name starts out equal to the stored name.
        fileItem.setNewName(record.getName());
        // Size goes to the item as its decimal string; for example, a size of 2048 becomes "2048".
        fileItem.setSize(String.valueOf(record.getSize()));
        fileItem.setCreated(record.getCreated());
        // Uses whatever serviceDueDate holds at conversion time, which may be null if it was never
        // set.
        fileItem.setDeadline(LocalFileHelper.getRemainTime(record.getDeadline(), serviceDueDate));
        return fileItem;
    }

    private List<FileItem> convert(List<LocalFileRecord> records) {
        // A null list stays null rather than becoming empty, so the view receives null from
        // getFileInfo or updateFileInfo.
        if (records == null) {
            return null;
        }
        List<FileItem> files = new ArrayList<>();
        for (LocalFileRecord record : records) {
            files.add(convert(record));
        }
        return files;
    }

    @Override
    public void errFileInfo(ErrorResult error) {
        if (view != null) {
            view.err(error);
        }
    }

    @Override
    public void getFileInfo(List<LocalFileRecord> records) {
        if (view != null) {
            view.reload(convert(records));
        }
    }

    @Override
    public void getLocalFile(byte[] fileData) {
        if (view != null) {
            view.getLocalFile(fileData);
        }
    }

    @Override
    public void insertFileInfo(LocalFileRecord record) {
        if (view != null) {
            view.insert(convert(record));
        }
    }

    @Override
    public void isExpired(String path) {
        if (view != null) {
            view.isExpired(path);
        }
    }

    @Override
    public boolean isSelectAllMode() {
        // Answers false when no view is attached.
        return view != null && view.isSelectAllMode();
    }

    @Override
    public void removeFileInfo(HashMap<String, Boolean> idDelete) {
        if (view != null) {
            view.remove(idDelete);
        }
    }

    @Override
    public void setServiceDueDate(Date dueDate) {
        // The date is only stored. Deadlines already sent to the view are not recomputed.
        this.serviceDueDate = dueDate;
    }

    @Override
    public void sort(List<FileItem> files) {
        if (view != null) {
            view.onGetFileListToSort(files);
        }
    }

    @Override
    public void startFileInfo() {
        if (view != null) {
            view.start();
        }
    }

    @Override
    public void updateFileInfo(List<LocalFileRecord> records) {
        if (view != null) {
            view.update(convert(records));
        }
    }
}
