/*
 * Passes an address and API key straight to GoogleMapRepository and returns its Observable, with
 * no mapping, threading or error handling added. The repository implementation comes from Dagger
 * through the constructor.
 */
package jp.selrerex.android.renew.core.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.android.renew.core.data.model.GeoCodeResponse;
import jp.selrerex.android.renew.core.repository.GoogleMapRepository;

/**
 * Looks up the location of an address.
 */
public class GeoCodeUseCase {

    private final GoogleMapRepository googleMapRepository;

    @Inject
    public GeoCodeUseCase(GoogleMapRepository googleMapRepository) {
        this.googleMapRepository = googleMapRepository;
    }

    public Observable<GeoCodeResponse> getLocationFromAddress(String address, String key) {
        return googleMapRepository.getLocationFromAddress(address, key);
    }
}
