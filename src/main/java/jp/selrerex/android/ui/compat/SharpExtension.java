/*
 * Sends a broadcast that asks the device to block screenshots for the given package or activity
 * name. It is sent only on devices that report a particular system feature, or always when forced.
 */
package jp.selrerex.android.ui.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class SharpExtension {
    private static final String TAG = "SharpExtension";

    public static void disableScreenCapture(Context context, String packageName, boolean forceCheckVersion) {
        boolean sharpModel;
        // Forcing skips the feature query, always sends the broadcast and also logs that it did.
        if (forceCheckVersion) {
            sharpModel = true;
        } else {
            PackageManager pm = context.getPackageManager();
            // Through the reflection wrapper, an old platform or a failed call gives false, so no
            // broadcast is sent.
            sharpModel = PackageManagerWrapper.hasSystemFeature(pm, "jp.co.sharp.android.screenshot.disable");
        }
        if (sharpModel) {
            Intent i = new Intent();
            i.setAction("jp.co.sharp.android.intent.action.DISABLE_SCREENSHOT");
            i.putExtra("jp.co.sharp.android.intent.extra.disable.PACKAGE_ACTIVITY_NAME", packageName);
            context.sendBroadcast(i);
            if (forceCheckVersion) {
                Log.v(TAG, "sendBroadcast to disable SH capture");
            }
        }
    }

}
