/*
 * Certificate helpers: getting the platform's default X509 trust manager, computing SHA-1
 * fingerprints, hex-formatting byte arrays, and flattening a certificate's issuer, subject and
 * validity dates into a map keyed by CertificateField, with distinguished names split into
 * attribute/value pairs.
 */
package jp.selrerex.common.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class CertificateUtil {
    public static X509TrustManager createDefaultX509TrustManager() {
        return createDefaultX509TrustManager(null);
    }
    /**
     * A null keyStore makes TrustManagerFactory use its default trust store. Only the first
     * manager is examined; the result is null when it is not an X509TrustManager or when the
     * factory cannot be created or initialised.
     */
    static X509TrustManager createDefaultX509TrustManager(KeyStore keyStore) {
        try {
            String tmfAlgo = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgo);
            tmf.init(keyStore);
            TrustManager[] tms = tmf.getTrustManagers();
            if(tms[0] instanceof X509TrustManager) {
                return (X509TrustManager)tms[0];
            } else {
                return null;
            }
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            return null;
        }
    }
    /**
     * SHA-1 over the DER encoding, so 20 bytes; null if the digest is unavailable or the
     * certificate cannot be encoded.
     */
    public static byte[] getFingerprint(X509Certificate cert) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(cert.getEncoded());
            return md.digest();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            return null;
        }
    }

    /**
     * Null when cert or its wrapped X509Certificate is absent.
     */
    public static byte[] getFingerprint(CertificateFields cert) {
        if (cert != null && cert.x509Certificate != null) {
            return getFingerprint(cert.x509Certificate);
        }
        return null;
    }

    /**
     * data must be non-null. The separator is appended after every byte and the trailing one
     * removed, e.g. {0x0A, 0xFF}, upper case, ":" gives "0A:FF:" and then "0A:FF"; empty data
     * gives "".
     */
    public static String hexify(byte[] data, boolean isUpper, String separator) {
        final char[] hextableUpperCase =
                new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        final char[] hextableLowerCase =
                new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] hextable = (isUpper) ? hextableUpperCase : hextableLowerCase;
        int sepLen = (separator != null) ? separator.length() : 0;
        StringBuilder str = new StringBuilder(data.length * (2 + sepLen));
        for (byte b : data) {
            // Masking before shifting keeps the sign-extended bits of a negative byte out of the
            // index, so 0xFF yields 15, not -1.
            str.append(hextable[(b & 0xF0) >> 4]);// 上1桁
            str.append(hextable[(b & 0x0F)]);// 下1桁
            if (separator != null) {
                str.append(separator);
            }
        }
        int len = str.length();
        // With a null separator, sepLen is 0 and nothing is deleted.
        if (len > sepLen) {
            str.delete(len - sepLen, len);
        }
        return str.toString();
    }
    /**
     * Attributes missing from a name are stored as null values; DN strings are in the RFC 2253
     * form that getName produces.
     */
    public static Map<CertificateField,Object> toMap(X509Certificate cert) {
        Map<CertificateField,Object> certMap = new HashMap<CertificateField,Object>();
        // issuerのフィールドをマップに格納
        final X500Principal issuer = cert.getIssuerX500Principal();
        if (issuer != null) {
            certMap.put(CertificateField.IssuerDN, issuer.getName());
            Map<String,String> parsedIssuer = CertificateUtil.toMap(issuer);
            certMap.put(CertificateField.IssuerCN, parsedIssuer.get("CN"));
            certMap.put(CertificateField.IssuerO, parsedIssuer.get("O"));
            certMap.put(CertificateField.IssuerOU, parsedIssuer.get("OU"));
        }
        // subjectのフィールドをマップに格納
        final X500Principal subject = cert.getSubjectX500Principal();
        if (subject != null) {
            certMap.put(CertificateField.SubjectDN, subject.getName());
            Map<String,String> parsedSubject = CertificateUtil.toMap(subject);
            certMap.put(CertificateField.SubjectCN, parsedSubject.get("CN"));
            certMap.put(CertificateField.SubjectO, parsedSubject.get("O"));
            certMap.put(CertificateField.SubjectOU, parsedSubject.get("OU"));
        }
        // 証明書有効期限をマップに格納
        certMap.put(CertificateField.NotBefore, cert.getNotBefore());
        certMap.put(CertificateField.NotAfter, cert.getNotAfter());
        return certMap;
    }
    public static Map<String,String> toMap(X500Principal principal) {
        final String nameStr = principal.getName();
        // The key is any run of characters other than '=' and ',' that does not end in a
        // backslash. The value is plain characters or backslash-escaped pairs. So CN=a\,b,O=X
        // gives CN to a\,b and O to X, with escapes left in place.
        final Pattern pat = Pattern.compile("([^=,]*[^=,\\\\])=((?:[^=,\\\\]|\\\\.)*)");
        final Matcher m = pat.matcher(nameStr);
        Map<String,String> rdnList = new HashMap<String,String>();
        while (m.find()) {
            // Keys are upper-cased; a repeated attribute, such as two OU values, keeps only the
            // last match.
            rdnList.put(m.group(1).trim().toUpperCase(), m.group(2).trim());
        }
        return rdnList;
    }
}
