/*
 * Keeps the attachment list of a message being composed and checks sizes against a limit read from
 * the application core. Only UploadAttach entries count toward the total, and each one's size is
 * the length of its non-empty send data, or else its recorded size. filterAttachImages uses the
 * same check to drop candidates that would bring the total to or past the limit, and it never
 * checks the first candidate.
 */
package jp.selrerex.android.renew.mail.composition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.UploadAttach;

public class AttachItemManager {

    /**
     * getLocalFileMaxSize is read as kilobytes and multiplied by this to compare with sizes in
     * bytes.
     */
    private static final int KB_TO_BYTES = 1024;

    private List<AttachItem> attachItems = new ArrayList<>();

    /**
     * Positions at or past the end are ignored, and the element is replaced with the UploadAttach
     * as given.
     */
    public void editAttachItem(int position, UploadAttach newAttachItem) {
        if (position < this.attachItems.size()) {
            attachItems.set(position, newAttachItem);
        }
    }

    /**
     * 添付できる画像を絞り込む
     */
    public void filterAttachImages(List<UploadAttach> items) {
        Iterator<UploadAttach> iterator = items.iterator();
        // 先頭の要素はサイズチェックの対象外
        if (iterator.hasNext()) {
            iterator.next();
        }

        // Each candidate is compared only with the items already in attachItems; candidates that
        // passed earlier in this loop are not added to the running total.
        while (iterator.hasNext()) {
            UploadAttach item = iterator.next();
            // A non-empty sendData is used; otherwise the recorded size is used.
            boolean isValid = isValidAttachSize((item.getSendData() == null || item.getSendData().length == 0) ? item.getSize() : item.getSendData().length);
            if (!isValid) {
                // Removing through the iterator edits the caller's list in place without breaking
                // the loop.
                iterator.remove();
            }
        }
    }

    /**
     * Entries that are not UploadAttach are stored but not counted.
     */
    public int getAttachEditCount() {
        int count = 0;
        for (AttachItem item : attachItems) {
            if (item instanceof UploadAttach) {
                count++;
            }
        }
        return count;
    }

    public List<UploadAttach> getAttachEditItems() {
        List<UploadAttach> attachEditItems = new ArrayList<>();
        for (AttachItem item : attachItems) {
            if (item instanceof UploadAttach) {
                attachEditItems.add((UploadAttach) item);
            }
        }
        return attachEditItems;
    }

    /**
     * Returns the live list, so changes made by the caller change this manager's state.
     */
    public List<AttachItem> getAttachItemList() {
        return attachItems;
    }

    public void insertAttachItem(AttachItem attachItem) {
        attachItems.add(attachItem);
    }

    public boolean isValidAttachSize(int size) {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        if (attachItems == null) {
            return (size < application.getLocalFileMaxSize() * KB_TO_BYTES);
        }

        int totalSize = 0;
        for (AttachItem attachItem : attachItems) {
            if (attachItem instanceof UploadAttach) {
                UploadAttach item = (UploadAttach) attachItem;
                int itemSize = item.getSize();
                // アップロードする場合のサイズ
                if (item.getSendData() != null && item.getSendData().length > 0) {
                    itemSize = item.getSendData().length;
                }

                totalSize += itemSize;
            }
        }
        // The limit is strict. With a limit of 10 KB (10240 bytes) and 8000 bytes already
        // attached, a size of 2240 reaches 10240 and fails, while 2239 passes. The cast does the
        // limit multiplication in long.
        return totalSize + size < (long)application.getLocalFileMaxSize() * KB_TO_BYTES;
    }

    public void removeAttachItem(int position) {
        if (position < this.attachItems.size()) {
            attachItems.remove(position);
        }
    }
}
