/*
 * Downloads contact avatar images into a local directory and uploads new avatars, keeping each
 * downloaded file path in the shared MemoryCache under PREFIX_KEY_CACHE_AVATAR plus the contact
 * id. getAvatarInfo answers from that cache when it can. Otherwise it fetches the stream through
 * the AddressService from the application's data access controller, writes it to a file and caches
 * the path. mListCacheAva records the keys this instance put into the cache, so clearAllAvaCache
 * can evict them later. getResultsUpload sends the upload request and then drops that contact's
 * cached path, so the next getAvatarInfo call downloads again.
 */
package jp.selrerex.android.renew.addressbook.cardlist;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.addressbook.model.api.AvatarService;
import jp.selrerex.android.renew.addressbook.model.api.ImageUploadService;
import jp.selrerex.android.renew.addressbook.repository.AvatarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.UploadAvatarRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class AddressAvatarRepository implements AvatarRepository {
    /**
     * Prefix for MemoryCache keys, so contact id "42" maps to key_cache_list_avatar_42;
     * getResultsUpload builds the same key to evict the entry after an upload.
     */
    public static final String PREFIX_KEY_CACHE_AVATAR = "key_cache_list_avatar_";
    private ImageUploadService mUploadService;
    /**
     * Keys this instance has written into MemoryCache, with the cached path as value, in insertion
     * order; clearAllAvaCache walks it to know what to evict.
     */
    Map<String, String> mListCacheAva;
    private AvatarService mGetService;

    @Inject
    public AddressAvatarRepository(ImageUploadService uploadService, AvatarService getService) {
        mUploadService = uploadService;
        mGetService = getService;
        mListCacheAva = new LinkedHashMap<>();
    }

    /**
     * Resolves the AddressService from the application-wide data access controller on each call
     * instead of keeping one in a field.
     */
    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController()
                .getInstance(AddressService.class);
    }

    /**
     * Returns the raw avatar stream, or null when the service throws NetAccessException; the
     * caller owns the returned stream and has to close it.
     */
    final InputStream getImageAction(AddressRequest request) {
        final AddressService addressService = createListAddressAction();
        InputStream addressImageResponse;
        try {
            addressImageResponse = addressService.getAvatarImage(request);
        } catch (NetAccessException e) {
            e.printStackTrace();
            return null;
        }
        return addressImageResponse;
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, @NonNull String fileUri) {
        final File file = new File(fileUri);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @Override
    public void clearAllAvaCache() {
        // Evicts every key this instance recorded, checking hasCacheFor first so keys already
        // removed elsewhere, for example by getResultsUpload, are skipped.
        final MemoryCache instance = MemoryCache.getInstance();
        for (Map.Entry<String, String> entry : mListCacheAva.entrySet()) {
            if (instance.hasCacheFor(entry.getKey())) {
                MemoryCache.getInstance().clearCacheForKey(entry.getKey());
            }
        }
    }

    @Override
    public Observable<String> getAvatarInfo(final AddressRequest request, final String
            cachePath) {
        // The cache check below runs when getAvatarInfo is called, not at subscription, so a path
        // cached later is not seen by an Observable already returned for the download branch.
        final String addressId = request.getContactId();
        final String keyCache = PREFIX_KEY_CACHE_AVATAR + addressId;
        if (MemoryCache.getInstance().hasCacheFor(keyCache)) {
            // Cache hit: emits the stored path without network or file access; doOnNext is not
            // attached on this branch, so mListCacheAva is left unchanged.
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    return (String) MemoryCache.getInstance().getCacheForKey(keyCache);
                }
            });
        }
        // Download the avatar into the cache directory as <addressId>.png
        return Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws IOException, NetAccessException {
                // Runs only on subscription, so each subscriber triggers its own download;
                // IOException or NetAccessException thrown here reaches the subscriber as onError
                // through defer.
                InputStream inputStream = createListAddressAction().getAvatarImage(request);
                if (inputStream == null) {
                    return null;
                }
                // cachePath is concatenated as is, so it must end with a separator: "/data/cache/"
                // and id "42" give /data/cache/42.png, and an existing file there is overwritten.
                String path = cachePath + addressId + ".png";
                File file = new File(path);
                try {
                    OutputStream outputStream = new FileOutputStream(file);
                    try {
                        // Copies in 1024-byte chunks until read returns -1; the nested finally
                        // blocks close the output file and then the input stream even when a read
                        // or write throws.
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                if (!StringUtils.isEmpty(file.getPath())) {
                    return Observable.just(file.getPath());
                } else {
                    return null;
                }
            }
        }).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Records the key for clearAllAvaCache and stores the path in MemoryCache, so
                // later getAvatarInfo calls for this contact take the cache branch.
                mListCacheAva.put(keyCache, s);
                MemoryCache.getInstance().put(keyCache, s);
            }
        });
    }

    @Override
    public Observable<AddressResponse> getResultsUpload(final String sessionId, final int providerNo, final String folderId, final String addressId, final String imagePath) {
        // The controller is taken when getResultsUpload is called, while the AddressService itself
        // is looked up inside defer at subscription time.
        final DataServiceLocator controller = SelrerexRenewApplicationCore.getInstance()
                .getDataAccessController();
        return Observable.defer(new Callable<ObservableSource<? extends AddressResponse>>() {
            @Override
            public ObservableSource<? extends AddressResponse> call() throws HttpException, ConnectionException2, ServerException {
                final AddressService imageUploadService = controller.getInstance(AddressService.class);
                UploadAvatarRequest request = new UploadAvatarRequest(sessionId, providerNo, folderId, addressId, imagePath);
                // HttpException, ConnectionException2 or ServerException thrown by uploadAvatar is
                // delivered to the subscriber as onError.
                AddressResponse response = imageUploadService.uploadAvatar(request);
                if (response != null) {
                    return Observable.just(response);
                }
                return null;
            }
        }).doOnNext(new Consumer<AddressResponse>() {
            @Override
            public void accept(AddressResponse pojo) {
                if (pojo != null) {
                    // Evicts this contact's cached path so the next getAvatarInfo downloads the
                    // new image; the key stays in mListCacheAva, which clearAllAvaCache tolerates
                    // through its hasCacheFor check.
                    String key = PREFIX_KEY_CACHE_AVATAR + addressId;
                    MemoryCache.getInstance().remove(key);
                }
            }
        });
    }
}
