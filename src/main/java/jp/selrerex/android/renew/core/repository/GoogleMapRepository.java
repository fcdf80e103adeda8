/*
 * Data source contract for geocoding: it takes an address and an API key and returns an Observable
 * of the geocoding reply.
 */
package jp.selrerex.android.renew.core.repository;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;

/**
 * Location of an address.
 */
public interface GoogleMapRepository {

    Observable<GeoCodeResponse> getLocationFromAddress(String address, String key);
}
