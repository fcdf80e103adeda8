/*
 * Decides whether the window flag FLAG_SECURE may be used on the running device, then sets or
 * clears it on an activity's window. A static map from Build.MODEL to a regular expression on
 * Build.VERSION.RELEASE lists the pairs treated as unsupported. isSupportFlagSecure evaluates the
 * running device once under a lock and caches the answer for both public window methods. On a
 * listed device both methods do nothing.
 */
package jp.selrerex.android.ui.compat;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenCaptureControl {
    private static boolean initialized = false;

    /**
     * Holds the cached answer, which is only meaningful once initialized is true.
     */
    private static boolean supportedFlagSecure = true;

    public static final boolean DEFAULT_ALLOWSCREENCAPTURE_SETTING = false;

    public static final boolean DEFAULT_SCREENMIRRORINGENABLED_SETTING = true;

    private static final boolean useDisableScreenCaptureFunction = false;

    /** FLAG_SECUREに対応しないモデルとOSバージョンの指定 */
    private static Map<String, String> unsupportModel = new HashMap<String, String>();
    static {
        // "^.*" matches every release, so this model never gets the flag.
        unsupportModel.put("ISW11K", "^.*");
        unsupportModel.put("ISW11M", "^.*");
        unsupportModel.put("SC-02C", "^2\\.3\\.3");
        unsupportModel.put("SC-03D", "^2\\.3\\.6");
        unsupportModel.put("SC-01E", "^.*");
        unsupportModel.put("PTL21", "^.*");
        unsupportModel.put("N-08D", "^.*");
        unsupportModel.put("F-12C", "^2\\.3\\.4");
        unsupportModel.put("F-05D", "^2\\.3\\.5");
        unsupportModel.put("F-01D", "^3\\.2");
        unsupportModel.put("F-03D", "^2\\.3\\.5");
        unsupportModel.put("F-07D", "^2\\.3\\.5");
        unsupportModel.put("F-08D", "^2\\.3\\.5");
        // A repeated key replaces the earlier entry; this one stores the same pattern again.
        unsupportModel.put("F-12C", "^2\\.3\\.4");
        unsupportModel.put("L-01D", "^2\\.3\\.5");
        unsupportModel.put("L-02D", "^2\\.3\\.7");
        unsupportModel.put("L-07C", "^2\\.3\\.3");
        unsupportModel.put("P-01D", "^2\\.3\\.4");
        unsupportModel.put("P-02D", "^2\\.3\\.5");
        unsupportModel.put("P-04D", "^2\\.3\\.5");
        unsupportModel.put("P-05D", "^2\\.3\\.5");
        unsupportModel.put("P-07C", "^2\\.3\\.4");
        unsupportModel.put("SC-01C", "^2\\.3");
        unsupportModel.put("SC-02B", "^2\\.3\\.6");
        // This replaces the earlier SC-02C entry: "\\.*" allows zero dots, so any release starting
        // "2.3", such as "2.3.3" or "2.3.6", is matched.
        unsupportModel.put("SC-02C", "^2\\.3\\.*");
        unsupportModel.put("PC36100", "^2\\.3\\.4");
        unsupportModel.put("sdk", "^2\\.3\\.*");
    }

    public static void disableScreenCapture(Activity activity) {
        if (isSupportFlagSecure()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void enableScreenCapture(Activity activity) {
        if (isSupportFlagSecure()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Uses find rather than a whole-string match, so an anchored pattern acts as a prefix test:
     * "^2\\.3\\.3" matches "2.3.3" and also "2.3.30". A bad pattern or a null target throws, which
     * the caller catches.
     */
    public static boolean isMatch(String target, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(target);
        while (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Lock that guards the one-time computation of initialized and supportedFlagSecure.
     */
    private static Object syncobj = new Object();

    private static boolean isSupportFlagSecure() {
        synchronized (syncobj) {
            if (!initialized) {
                // The first call computes the answer from the running device's values; later calls
                // reuse it.
                supportedFlagSecure = isSupporttedFlagSecure(Build.MODEL, Build.VERSION.RELEASE);
                initialized = true;
            }
        }

        return supportedFlagSecure;
    }

    public static boolean isSupporttedFlagSecure(String model, String ver) {
        String pattern = unsupportModel.get(model);
        // Emulator models named "Android SDK..." fall back to the "sdk" entry when their own name
        // is not listed.
        if (pattern == null && model != null && model.startsWith("Android SDK")) {
            // エミュレータ
            pattern = unsupportModel.get("sdk");
        }

        // Models absent from the map are treated as supporting the flag.
        if (pattern == null) {
            return true;
        }

        try {
            return !isMatch(ver, pattern);
        } catch(Exception e) {
            // A null version or a bad pattern counts as supported.
            return true;
        }
    }

}
