/*
 * Decides whether the process behind a Binder call is signed by an allowed certificate. For each
 * package sharing the caller's uid, it hashes the package's single signing certificate with SHA-1.
 * The hash is formatted as colon-separated upper-case hex pairs and looked up in the fingerprint
 * set given at construction. The first match grants access. Fingerprints passed in must use this
 * exact format to ever match.
 */
package jp.selrerex.android.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * バインダに対してリクエストを投げてきたアプリの署名を確認するクラス
 */
public class SignatureChecker {

    private static String TAG= "i";

    PackageManager pm = null;

    Set<String> fingerprintSet = null;

    /**
     * A null array leaves the set empty, so every later check fails.
     */
    public SignatureChecker(PackageManager pm, String[] fingerprints) {
        this.pm = pm;
        fingerprintSet = new HashSet<>();
        if (fingerprints != null) {
            fingerprintSet.addAll(Arrays.asList(fingerprints));
        }
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -85 gives "ffffffab" and only the last
     * two digits are kept, while 5 gives "5" and is padded to "05". A 20-byte SHA-1 thus yields 20
     * pairs and 19 colons.
     */
    private static String byte2HexFormatted(final byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    private boolean checkPackage(String packageName) {
        Log.v(TAG, "checkPackage:" + packageName);
        String fingerprint = getPackageSignatureFingerprintSHA1(packageName);
        Log.v(TAG, "checkPackage:fingerprint:" + fingerprint);
        boolean contains = fingerprintSet.contains(fingerprint);
        Log.v(TAG, "checkPackage:" + contains);
        return contains;
    }

    private String getPackageSignatureFingerprintSHA1(String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Anything other than exactly one signature returns null, as do the lookup and
            // certificate errors caught below.
            if (signatures.length != 1) return null;
            byte[] sigBytes = signatures[0].toByteArray();
            InputStream sigIs = new ByteArrayInputStream(sigBytes);
            X509Certificate cert = (X509Certificate)CertificateFactory.getInstance("X509").generateCertificate(sigIs);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] sha1 = md.digest(cert.getEncoded());
            return byte2HexFormatted(sha1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binder.getCallingUid names the remote caller only while an incoming transaction is being
     * handled on this thread; elsewhere it returns this process's own uid.
     */
    public boolean checkBinderCaller() {
        return checkBinderCaller(Binder.getCallingUid());
    }

    /**
     * Binderをリクエストしてきたpackageの署名が登録済みかを確認する
     *
     * @param uid calling uid
     * @return 登録済みの場合にtrueを返す
     */
    public boolean checkBinderCaller(int uid) {
        String[] packages = pm.getPackagesForUid(uid);
        if (packages == null) return false;
        // Several packages can share one uid; a single matching package is enough to return true.
        for (String callerPackage : packages) {
            Log.v(TAG, "callerPackage:" + callerPackage);
            boolean ok = checkPackage(callerPackage);
            if (ok) {
                Log.v(TAG, "checkBinderCaller:true");
                return true;
            }
        }
        Log.v(TAG, "checkBinderCaller:false");
        return false;
    }
}
