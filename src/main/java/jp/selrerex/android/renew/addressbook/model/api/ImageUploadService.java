/*
 * Retrofit interface that uploads an image for one address as a multipart POST to Address.do. The
 * identifying ids go as query parameters and the image goes as a single body part.
 */
package jp.selrerex.android.renew.addressbook.model.api;

import okhttp3.MultipartBody;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ImageUploadService {

    String ACTION_UPLOAD_IMAGE = "uploadImage";

    @Multipart
    @POST("Address.do")
    Observable<Object> createService(@Query("sessionID") String sessionId,
                             @Query("action") String action,
                             @Query("providerNo") String providerNo,
                             @Query("folderID") String folderId,
                             @Query("addressID") String addressId,
                             @Part MultipartBody.Part imageBody);
}
