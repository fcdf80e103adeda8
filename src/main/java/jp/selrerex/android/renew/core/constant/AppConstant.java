/*
 * Holds a back strategy int annotation (KEEP or DESTROY) and the base URL, path and query
 * parameter names for a geocode JSON request.
 */
package jp.selrerex.android.renew.core.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppConstant {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {BackStrategy.KEEP, BackStrategy.DESTROY})
    @interface BackStrategy {
        int KEEP = 0;
        int DESTROY = 1;
    }

    /**
     * The trailing slash lets GEOCODE_API be appended directly, giving a path ending in
     * api/geocode/json.
     */
    String GOOGLE_API_URL = "https://maps.googleapis.com/maps/api/";
    String GEOCODE_API = "geocode/json";
    String GEOCODE_PARAM_ADDRESS = "address";
    String GEOCODE_PARAM_KEY = "key";
}
