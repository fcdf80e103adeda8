/*
 * Supplies geocoding results for an address by delegating to the injected map API service.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.api.GoogleMapApiService;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;
import jp.selrerex.android.renew.core.repository.GoogleMapRepository;

public class MapLocationGateway implements GoogleMapRepository {
    private GoogleMapApiService googleMapApiService;

    @Inject
    public MapLocationGateway(GoogleMapApiService googleMapApiService) {
        this.googleMapApiService = googleMapApiService;
    }

    @Override
    public Observable<GeoCodeResponse> getLocationFromAddress(String address, String key) {
        // Returns the service's Observable unchanged, with no defer, so when and on which thread
        // the request runs depends on that service.
        return googleMapApiService.getGeoCodeFromAddress(address, key);
    }
}
