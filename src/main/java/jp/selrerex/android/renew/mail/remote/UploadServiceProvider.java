/*
 * Declares one call that takes a FileEditInfo and emits an UploadInfo through an RxJava
 * Observable.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.fileedit.FileEditInfo;
import jp.selrerex.common.data.fileedit.UploadInfo;

public interface UploadServiceProvider {
    Observable<UploadInfo> getUploadServices(FileEditInfo request);
}
