package org.common.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for an app-local helper (no artifact) that gives the fingerprint of a package's signing
 * certificate.
 */
public final class SignatureUtil {

    private SignatureUtil() {
    }

    /**
     * SHA-1 of the package's signing certificate as uppercase hex pairs joined by ':' (the form
     * SignatureChecker compares). Null when the package is not installed or has not exactly one
     * signer.
     */
    public static String certificateFingerprint(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length != 1) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder result = new StringBuilder(digest.length * 3);
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    result.append(':');
                }
                result.append(String.format("%02X", digest[i] & 0xff));
            }
            return result.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
