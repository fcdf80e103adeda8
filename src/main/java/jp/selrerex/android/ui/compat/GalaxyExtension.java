/*
 * Helpers for devices whose model name starts with "SC-": a factory for a
 * ScreenCaptureFileWatcher, a model test and a routine that stops a screen-capture process by
 * name.
 */
package jp.selrerex.android.ui.compat;

import android.app.ActivityManager;

import java.util.List;

public class GalaxyExtension {

    private static String TAG = "GalaxyExtension";

    private static String sCaptureServiceName = "com.sec.android.app.screencapture";

    public static ScreenCaptureFileWatcher getCaptureFileWather() {
        return new ScreenCaptureFileWatcher();
    }

    /**
     * A true argument skips the model test and answers true; otherwise a model such as "SC-02C"
     * gives true and any other prefix false.
     */
    public static boolean isGalaxy(boolean forceCheckVersion) {
        if (!forceCheckVersion) {
            return android.os.Build.MODEL.startsWith("SC-");
        }
        return true;
    }

    public static void killCaptureSevice(ActivityManager activityManager) {
        // Scans at most 100 running services; the first whose process equals the capture package
        // name is passed to restartPackage, and the loop then stops.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (sCaptureServiceName.equals(serviceInfo.process)) {
                activityManager.restartPackage(sCaptureServiceName);
                break;
            }
        }
    }
}
