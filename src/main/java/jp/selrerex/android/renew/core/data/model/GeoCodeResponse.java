package jp.selrerex.android.renew.core.data.model;

import java.util.List;

import jp.selrerex.android.renew.core.data.geocode.model.PlaceResult;

/**
 * Reply of the Geocoding API (geocode/json).
 */
public class GeoCodeResponse {
    public String status;
    public List<PlaceResult> results;
}
