/*
 * Retrofit declaration of the geocoding call: Retrofit builds the implementation, and each
 * returned Observable issues one GET with the address and API key sent as query parameters.
 */
package jp.selrerex.android.renew.core.data.api;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Geocoding REST API under https://maps.googleapis.com/maps/api/.
 */
public interface GoogleMapApiService {

    @GET("geocode/json")
    Observable<GeoCodeResponse> getGeoCodeFromAddress(@Query("address") String address, @Query("key") String key);
}
