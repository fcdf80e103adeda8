/*
 * Reaches the multi-pointer MotionEvent methods getX(int), getY(int) and getPointerCount() through
 * reflection. The static initializer looks the methods up once and caches them in static fields.
 * Each public method invokes its cached Method and falls back to single-pointer defaults: 1
 * pointer and coordinate 0.0f. These defaults apply when the lookup was skipped or failed, or when
 * the call throws, so callers on older platforms see one pointer at 0.0f.
 */
package jp.selrerex.android.ui.compat;

import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MotionEventWrapper {
    private static String TAG = MotionEventWrapper.class.getSimpleName();

    private static Method _getPointerCount;
    private static Method _getX;
    private static Method _getY;

    static {
        initCompatibility();
    };

    private static void initCompatibility() {
        // DONUT is API level 4, so the lookup runs only on level 5 and above; below that all three
        // fields stay null.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            try {
                _getX = MotionEvent.class.getMethod("getX", Integer.TYPE);
                _getY = MotionEvent.class.getMethod("getY", Integer.TYPE);
                _getPointerCount = MotionEvent.class.getMethod("getPointerCount");
            } catch (Throwable e) {
                Log.e(TAG, "Could not initialize method", e);
            }
        }
    }

    /**
     * A method is available starting from API Level 5(Android 2.0).
     * 
     * @param motionEvent
     * @return
     */
    public static int getPointerCount(MotionEvent motionEvent) {
        if (_getPointerCount != null) {
            try {
                // invoke returns a boxed Integer, which the cast unboxes into the int result.
                return (Integer) _getPointerCount.invoke(motionEvent);
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getPointerCount", e);
                // Any exception from the call, including one thrown inside getPointerCount, is
                // reported as a single pointer.
                return 1;
            }
        }
        else {
            return 1;
        }
    }

    /**
     * A method is available starting from API Level 5(Android 2.0).
     * 
     * @param motionEvent
     * @param pointerIndex
     * @return
     */
    public static float getX(MotionEvent motionEvent, int pointerIndex) {
        if (_getX != null) {
            try {
                // The index is boxed to match the int parameter; any exception the call throws,
                // such as one for a bad index, lands in the catch below and yields 0.0f.
                return (Float) _getX.invoke(motionEvent, new Integer(pointerIndex));
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getX", e);
                return 0.0f;
            }
        } else {
            // Callers cannot tell this fallback from a real coordinate of zero.
            return 0.0f;
        }
    }

    /**
     * A method is available starting from API Level 5(Android 2.0).
     * 
     * @param motionEvent
     * @param pointerIndex
     * @return
     */
    public static float getY(MotionEvent motionEvent, int pointerIndex) {
        if (_getY != null) {
            try {
                // Same path as getX, applied to the vertical coordinate.
                return (Float) _getY.invoke(motionEvent, new Integer(pointerIndex));
            } catch (Throwable e) {
                Log.e(TAG, "Could not invoke getY", e);
                return 0.0f;
            }
        }
        else {
            return 0.0f;
        }
    }
}
