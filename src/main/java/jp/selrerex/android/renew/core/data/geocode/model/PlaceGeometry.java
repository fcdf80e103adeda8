/*
 * Holds a place's geometry, meaning a location type string and its coordinates, in public mutable
 * fields.
 */
package jp.selrerex.android.renew.core.data.geocode.model;

public class PlaceGeometry {

    /**
     * ロケーションタイプ
     */
    public String locationType;
    
    /**
     * ロケーション
     */
    public PlaceLocation location;

    public PlaceGeometry() {

    }
}
