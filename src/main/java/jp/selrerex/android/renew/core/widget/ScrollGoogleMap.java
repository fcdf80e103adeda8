/*
 * Wraps the map view that SupportMapFragment creates in a FrameLayout, which sees every touch
 * before the map does. On each down or move event, the wrapper calls the TouchListener given to
 * setListener and then passes the event on unchanged, so the map still handles its gestures. The
 * callback is where a scrolling parent can react, for instance by not taking over the drag. The
 * listener may be set or cleared at any time; a null listener is simply not called.
 */
package jp.selrerex.android.renew.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports touches, so a scrolling parent can leave map gestures to the map.
 */
public class ScrollGoogleMap extends SupportMapFragment {

    private TouchListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        if (mapView != null) {
            wrapper.addView(mapView);
        }
        return wrapper;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onTouch();
                    }
                    break;
                default:
                    break;
            }
            // Normal dispatch goes on after the callback; the wrapper never consumes an event
            // itself, so the return value is whatever the map reports.
            return super.dispatchTouchEvent(event);
        }
    }
}
