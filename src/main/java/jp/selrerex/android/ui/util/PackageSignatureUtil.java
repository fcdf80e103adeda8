/*
 * Computes the SHA-1 fingerprint of an installed package's signing certificate through the
 * PackageManager given to the constructor. The result is colon-separated uppercase hex.
 */
package jp.selrerex.android.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * インストール済みパッケージの署名証明書のフィンガープリントを取得する
 */
public class PackageSignatureUtil {

    private final PackageManager packageManager;

    public PackageSignatureUtil(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * 署名証明書(DER)のSHA-1フィンガープリントを「AA:BB:...」(大文字16進、コロン区切り)で返す
     *
     * @return フィンガープリント / 取得できない場合、署名が1つでない場合はnull
     */
    public String getPackageSignatureFingerprintSHA1(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // A package with no signatures, or with more than one signer, gives null rather than
            // picking one.
            if (signatures == null || signatures.length != 1) {
                return null;
            }
            // The signature bytes are parsed as an X.509 certificate and re-encoded with
            // getEncoded before hashing, so the digest covers the certificate's DER form.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert.getEncoded());
            // Three characters per byte covers two hex digits and a colon. The 20 SHA-1 bytes give
            // 59 characters, because the first byte has no colon before it.
            StringBuilder sb = new StringBuilder(sha1.length * 3);
            for (int i = 0; i < sha1.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", sha1[i] & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | GeneralSecurityException e) {
            return null;
        }
    }
}
