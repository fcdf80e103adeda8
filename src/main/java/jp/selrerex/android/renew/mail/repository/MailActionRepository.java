/*
 * Wraps mail-composition work in lazily run RxJava observables: sizing a picked file, building
 * compression choices for an image attachment, sending and forwarding mail, and fetching address
 * and contact menus. Each method returns Observable.defer, so nothing runs until subscription, and
 * an exception thrown inside the callable reaches the subscriber as an error. Network calls get
 * their API object from the DataServiceLocator in controller, which the constructor takes from the
 * application core.
 */
package jp.selrerex.android.renew.mail.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.data.media.FileUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.mail.composition.MailCompressSettings;
import jp.selrerex.android.renew.mail.remote.MailSendService;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.NewMailApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class MailActionRepository implements MailSendService {

    /**
     * Assigned once in the constructor; each network method asks it for an API class inside its
     * callable, at subscription time.
     */
    DataServiceLocator controller;

    public MailActionRepository() {
        controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }

    @Override
    public Observable<List<UploadAttach>> compressFile(final Context context, final UploadAttach item) {
        // Builds the attachment choices: the original item first, then a size label entry, then
        // one compressed JPEG per rate. Returning null from this callable, when the image cannot
        // be decoded or the stream fails to close, makes RxJava end the stream with an error
        // instead of emitting a list.
        return Observable.defer(new Callable<ObservableSource<? extends List<UploadAttach>>>() {
            @Override
            public ObservableSource<? extends List<UploadAttach>> call() {
                List<UploadAttach> mFiles = new ArrayList<>();
                mFiles.add(item);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap = FileUploadHelper.getBitmapData(context, item.getUri());
                if (bitmap == null) {
                    return null;
                }
                String type = item.getFileType().toLowerCase();
                // This entry carries no data or Uri, only the original size and a label showing
                // it, so it stands for the uncompressed option.
                UploadAttach oriSize = new UploadAttach();
                oriSize.setFilename(ResourceHelper.getString(StringRes2.MailEdit_CompressOrg) + " " + FileUtil.humanReadableByteCount(item.getSize()) + "B");
                oriSize.setSize(item.getSize());
                mFiles.add(oriSize);
                // Lower-casing lets JPG or JPEG take this branch, and any other type gets no
                // compressed entries. The swap below always has two entries to work on: without
                // compression, [original, size label] becomes [size label, original]; with two
                // rates, [original, size label, small, middle] becomes [original, size label,
                // middle, small].
                if ("jpg".equals(type) || "jpeg".equals(type)) {
                    // Every compress call must run before the bitmap is recycled below, since a
                    // recycled bitmap can no longer be encoded.
                    for (int i = 0; i < MailCompressSettings.RATE.length; i++) {
                        UploadAttach newItem = new UploadAttach();
                        // Resetting reuses one buffer, so each item's bytes hold only this rate's
                        // output. The first rate is labelled small and every later one middle,
                        // each followed by the size of its own output.
                        stream.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, MailCompressSettings.RATE[i], stream);
                        newItem.setSendData(stream.toByteArray());
                        newItem.setFilename(ResourceHelper.getString(0 == i ? StringRes2.MailEdit_CompressSmall : StringRes2.MailEdit_CompressMiddle) + " " + FileUtil.humanReadableByteCount(newItem.getSendData().length) + "B");
                        mFiles.add(newItem);
                    }
                }

                //末尾の2件を入れ替え
                Collections.swap(mFiles, mFiles.size() - 1, mFiles.size() - 2);
                //リソースを解放
                bitmap.recycle();
                try {
                    stream.close();
                } catch (IOException e) {
                    return null;
                }

                return Observable.just(mFiles);
            }
        });
    }

    @Override
    public Observable<ApiResponse> forwardMail(final SendMailRequest request) {
        // The forward request goes out only when subscribed, and the response is emitted as a
        // single item.
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException {
                NewMailApi service4 = controller.getInstance(NewMailApi.class);
                ApiResponse data = service4.forwardMail(request);
                return Observable.just(data);
            }
        });
    }

    @Override
    public Observable<MenuResponse> getContactList(final FolderSearchRequest request, final ServiceItem service) {
        // A contact menu is emitted only when a service is given, the locator exists and the
        // service Uri is Exchange.do or Notes.do; otherwise, or when the API returns null, the
        // callable returns null and the stream ends with an error.
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                if (service != null) {
                    if (controller == null) {
                        return null;
                    }

                    MenuResponse data = null;
                    String uri = service.getUri();
                    if ("Exchange.do".equals(uri)) {
                        ExchangeApi service0 = controller.getInstance(ExchangeApi.class);
                        data = service0.getContactMenu(request);
                    } else if ("Notes.do".equals(uri)) {
                        NotesApi service1 = controller.getInstance(NotesApi.class);
                        data = service1.getContactMenu(request);
                    }

                    return data != null ? Observable.just(data) : null;
                } else {
                    return null;
                }
            }
        });
    }

    @Override
    public Observable<UploadAttach> getFileInfor(final Context context, final Uri uri, final String extension) {
        return Observable.defer(new Callable<ObservableSource<? extends UploadAttach>>() {
            @Override
            public ObservableSource<? extends UploadAttach> call() {
                // The extension and Uri are stored as given; only the size and file name are
                // worked out here.
                UploadAttach file = new UploadAttach();
                file.setFileType(extension);
                int size = 0;
                file.setUri(uri);
                // The size is the number of bytes read from the opened stream. If opening or
                // reading fails, or no stream is returned, the size is 0.
                InputStream inputStream = null;
                try {
                    inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        // The whole content is read just to count bytes, so time grows with file
                        // size; with full reads, a 20,000-byte file takes reads of 8192, 8192 and
                        // 3616 bytes.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            size += read;
                        }
                    }
                } catch (IOException e) {
                    size = 0;
                } finally {
                    // Closing in finally releases the stream on both success and failure; a close
                    // error is ignored because the size is already settled.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                file.setSize(size);
                file.setFilename(FileUploadHelper.getFileName(context, uri));
                return Observable.just(file);
            }
        });
    }

    @Override
    public Observable<MenuResponse> getMenuTreeForAddress(final String sessionId, final int provideNumber) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuResponse>>() {
            @Override
            public ObservableSource<? extends MenuResponse> call() throws HttpException, ConnectionException2, ServerException {
                AddressService service5 = controller.getInstance(AddressService.class);
                // The session id and provider number are wrapped in a new FolderSearchRequest for
                // the address service.
                MenuResponse data = service5.getMenuTree(new FolderSearchRequest(sessionId, provideNumber));
                return Observable.just(data);
            }
        });
    }

    @Override
    public Observable<ApiResponse> sendMail(final SendMailRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws HttpException, ConnectionException2, ServerException {
                // Same lazy pattern as forwardMail, calling the send endpoint instead.
                NewMailApi service1 = controller.getInstance(NewMailApi.class);
                ApiResponse data = service1.sendMail(request);
                return Observable.just(data);
            }
        });
    }
}
