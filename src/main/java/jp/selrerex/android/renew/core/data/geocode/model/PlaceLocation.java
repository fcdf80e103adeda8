/*
 * Holds a latitude and longitude pair plus a fixed reference to the PlaceGeometry passed at
 * construction.
 */
package jp.selrerex.android.renew.core.data.geocode.model;

public class PlaceLocation {

    /**
     * latitude
     */
    public double lat;

    /**
     * longitude
     */
    public double lng;

    final PlaceGeometry geometry;

    public PlaceLocation(PlaceGeometry geometry) {
        this.geometry = geometry;
    }
}
