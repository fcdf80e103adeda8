/*
 * Retrofit interface that fetches a contact's image as a raw response body. It POSTs to Address.do
 * and sends the session, provider, folder and address ids as query parameters.
 */
package jp.selrerex.android.renew.addressbook.model.api;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AvatarService {

    /**
     * Action name for the action query parameter of the image request.
     */
    String ACTION_GET_AVATAR = "getImage";


    @POST("Address.do")
    Observable<ResponseBody> createService(@Query("sessionID") String sessionId,
                                     @Query("action") String action,
                                     @Query("providerNo") String providerNo,
                                     @Query("folderID") String folderId,
                                     @Query("addressID") String addressId);
}
