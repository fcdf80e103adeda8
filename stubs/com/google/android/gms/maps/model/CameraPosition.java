package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition (play-services-maps is not served): a target point and a
 * zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("target must not be null");
        }
        return new CameraPosition(target, zoom);
    }
}
