/*
 * Sorts the device environment into one SecurityCheckType. The checks run in a fixed order: root,
 * then USB debugging, then screen mirroring. The first hit is returned, and SAFETY when none
 * applies.
 */
package jp.selrerex.android.ui.compat;

import android.content.ContentResolver;
import android.provider.Settings;

import java.io.File;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.MirroringChecker;
import jp.selrerex.android.ui.util.SecurityCheckType;

public class SecurityChecker {

    public static SecurityCheckType checkViolation(SelrerexApplication app, boolean ignoreSecurityCheck) {
        // Called first on every call, whatever the result turns out to be.
        app.allowScreenCapture();
        // Setting ignoreSecurityCheck skips the root and USB checks but never the mirroring check.
        if (!ignoreSecurityCheck) {
            if (isRooted()) {
                return SecurityCheckType.ROOTED;
            }
            if (isUSBDebugEnabled(app.getContentResolver())) {
                return SecurityCheckType.USB_DEBUG_MODE;
            }
        }
        // Mirroring is probed only when the application's setting reports mirroring as not
        // enabled.
        if (!app.screenMirroringEnabled()) {
            if (MirroringChecker.isMirroring(app)) {
                return SecurityCheckType.SCREEN_MIRRORING_DISABLED;
            }
        }
        return SecurityCheckType.SAFETY;
    }

    /**
     * Returns true only when /system/bin/su or /system/xbin/su exists as a regular file. Any exception leaves the
     * result false.
     */
    public static boolean isRooted(){
        boolean rooted = false;
        try {
            File file1 = new File("/system/bin/su");
            File file2 = new File("/system/xbin/su");
            if ((file1.exists() && file1.isFile()) || (file2.exists() && file2.isFile())) {
                rooted = true;
            }
        } catch (Exception e) {
        }
        return rooted;
    }

    public static boolean isUSBDebugEnabled(ContentResolver cr) {
        // A missing setting defaults to 0; only the value 1 counts as enabled.
        return Settings.Secure.getInt(cr, Settings.Secure.ADB_ENABLED, 0) == 1;
    }

}
