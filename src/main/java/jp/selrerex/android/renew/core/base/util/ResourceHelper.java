package jp.selrerex.android.renew.core.base.util;

import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

//------------------------------------------------------------------------------------------------------
// resource helper for access to resource in res folder
//------------------------------------------------------------------------------------------------------
public class ResourceHelper {
    /**
     * get Color with colorId
     */
    public static int getColor(int colorId) {
        // A null theme means the colour is resolved without any theme.
        return ResourcesCompat.getColor(SelrerexRenewApplicationCore.getInstance().getResources(), colorId, null);
    }

    /**
     * get int array from resourceId
     */
    public static int[] getIntArray(int id) {
        // Lookups use the application's resources, so these helpers need no Activity context.
        return SelrerexRenewApplicationCore.getInstance().getResources().getIntArray(id);
    }

    /**
     * get TypedArray from resourceId
     */
    public static TypedArray getResourcesArray(int id) {
        // The caller owns the returned TypedArray and must recycle it after reading.
        return SelrerexRenewApplicationCore.getInstance().getResources().obtainTypedArray(id);
    }

    /**
     * get string from resourceId
     */
    public static String getString(int id) {
        return SelrerexRenewApplicationCore.getInstance().getResources().getString(id);
    }

    /**
     * get Array of String from string in resId
     */
    public static String[] getStringArray(int id) {
        return SelrerexRenewApplicationCore.getInstance().getResources().getStringArray(id);
    }
}
