package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is not served): told once the
 * map object of a SupportMapFragment is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
