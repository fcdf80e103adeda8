/*
 * Puts the map fragment into a container built in code, whose generated id is saved and reused on
 * recreation so the fragment manager finds the restored fragment rather than adding a second one.
 * The location is read from the extras in onCreate before getMapAsync, so it is already set when
 * onMapReady adds the marker and centers the camera on it.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import jp.selrerex.businesschat.extendables.BaseActivity;

/**
 * Shows a location sent in a chat on a map, with a marker. Extras: "latitude" and "longitude"
 * (doubles).
 */
public class LocationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Camera zoom level used in onMapReady; higher values zoom further in.
     */
    private static final float ZOOM = 16f;

    private static final String KEY_CONTAINER_ID = "map_container_id";

    private LatLng location;

    private int containerId = View.NO_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            // After recreation the saved id is reused, so the fragment restored into that
            // container is found below.
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);

        // Missing extras default to 0, so an intent without them puts the marker at 0,0.
        location = new LatLng(getIntent().getDoubleExtra("latitude", 0),
                getIntent().getDoubleExtra("longitude", 0));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(container.getId());
        // Only a fresh start adds a fragment; after recreation one has already been restored into
        // the container.
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that the container gets the same id when the activity is rebuilt.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(location));
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(location, ZOOM)));
    }
}
