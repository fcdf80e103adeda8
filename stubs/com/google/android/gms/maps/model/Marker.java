package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (play-services-maps is not served): a marker placed on a
 * GoogleMap, with the position and title it was added with.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
