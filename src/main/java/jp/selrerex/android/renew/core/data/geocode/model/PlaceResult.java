/*
 * Holds one place result: its formatted address, geometry and place id.
 */
package jp.selrerex.android.renew.core.data.geocode.model;

public class PlaceResult {
    public PlaceResult() {

    }

    public String formattedAddress;
    public PlaceGeometry geometry;
    public String placeId;
}
