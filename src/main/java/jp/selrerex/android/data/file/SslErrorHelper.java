/*
 * Turns an Android SslError into data and text that the app can show. createSSLErrorInfo gets the
 * X.509 certificate out of the SslCertificate's saved-state bundle, converts the platform error
 * bits into a CertificateError set with getErrors, and pairs these with the host of the failing
 * URL. createErrorMessage builds a localized message from a field map such as toMap returns, and
 * logCertificateEqual logs a field-by-field comparison of two such maps.
 */
package jp.selrerex.android.data.file;

import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.security.SslCertificateInfo;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateFields;
import jp.selrerex.common.util.ObjectUtils;

public class SslErrorHelper {
    /**
     * Class.toString yields "class " followed by the fully qualified name, and that string is the
     * log tag.
     */
    private static final String TAG = SslErrorHelper.class.toString();

    /**
     * Appends "\n(start - end)" using the given pattern in the default locale; both NotBefore and
     * NotAfter must hold non-null Date values, since the entries are cast and passed to format.
     */
    private static void addPeriod(StringBuilder sb, Map<CertificateField, Object> certificate, String format) {
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        sb.append("\n(");
        sb.append(df.format((Date) certificate.get(CertificateField.NotBefore)));
        sb.append(" - ");
        sb.append(df.format((Date) certificate.get(CertificateField.NotAfter)));
        sb.append(")");
    }

    /**
     * The block is added when at least one DN is present, and a missing one leaves its label
     * empty; subject "CN=a,O=b" with no issuer gives "\n(SubjectDN:CN=a, O=b\n IssuerDN:)".
     */
    private static void addSubjectAndIssuer(StringBuilder sb, Map<CertificateField, Object> certificate) {
        String subjectDN = dnameSpacing((String) certificate.get(CertificateField.SubjectDN));
        String issuerDN = dnameSpacing((String) certificate.get(CertificateField.IssuerDN));
        if (subjectDN != null || issuerDN != null) {
            sb.append("\n(SubjectDN:");
            if (subjectDN != null)
                sb.append(subjectDN);
            sb.append("\n IssuerDN:");
            if (issuerDN != null)
                sb.append(issuerDN);
            sb.append(")");
        }
    }

    /**
     * Each branch starts the message with a localized error text and then adds the certificate
     * detail that fits the error: the validity period, the subject CN, or the subject and issuer
     * DNs.
     */
    public static String createErrorMessage(Resources res, Map<CertificateField, Object> certificate, CertificateError error) {
        StringBuilder sb = new StringBuilder();
        String errorMsg = null;
        switch (error) {
            // The missing breaks are deliberate: the three date errors fall through to one shared
            // append, and each later case fetches its own text only when errorMsg is still null,
            // so EXPIRED gets the Expired text and still skips the DateInvalid lookup.
            case NOT_YET_VALID:
                errorMsg = res.getString(StringRes2.Certificate_ErrorText_NotYetValid);
            case EXPIRED:
                if (errorMsg == null) {
                    errorMsg = res.getString(StringRes2.Certificate_ErrorText_Expired);
                }
            case DATE_INVALID:
                if (errorMsg == null) {
                    errorMsg = res.getString(StringRes2.Certificate_ErrorText_DateInvalid);
                }
                sb.append(errorMsg);
                addPeriod(sb, certificate, res.getString(StringRes2.Certificate_DateFormat));
                break;

            case ID_MISMATCH:
                sb.append(res.getString(StringRes2.Certificate_ErrorText_IdMismatch));
                String subjectCN = (String) certificate.get(CertificateField.SubjectCN);
                // The CN is shown only when it is non-null and non-empty; otherwise just the
                // mismatch text appears.
                if (subjectCN != null && subjectCN.length() > 0) {
                    sb.append("\n(CN:");
                    sb.append(subjectCN);
                    sb.append(")");
                }
                break;

            case UNTRUSTED:
                errorMsg = res.getString(StringRes2.Certificate_ErrorText_Untrusted);
                sb.append(errorMsg);
                addSubjectAndIssuer(sb, certificate);
                break;

            // Covers UNKNOWN, NOT_EXPECTED and any other enum value; NOT_EXPECTED is shown as code
            // NOT_SUPPORTED and the rest by enum name, as in "(code=UNKNOWN)".
            default:
                String errorCode;
                if (error == CertificateError.NOT_EXPECTED) {
                    errorCode = "NOT_SUPPORTED";
                } else {
                    errorCode = error.name();
                }
                sb.append(res.getString(StringRes2.Certificate_ErrorText_Unknown));
                sb.append("(code=");
                sb.append(errorCode);
                sb.append(")");
                addSubjectAndIssuer(sb, certificate);
                break;
        }
        return sb.toString();
    }

    public static SslErrorInfo createSSLErrorInfo(SslError error) {
        SslCertificate certificate = error.getCertificate();
        X509Certificate x509 = getX509Certificate(certificate);
        EnumSet<CertificateError> errorSet = getErrors(error);
        // Prefers fields read from the parsed X.509 certificate and falls back to
        // SslCertificateInfo built from the platform certificate when no bytes were found or they
        // did not parse.
        CertificateFields fields = (x509 != null) ? new CertificateFields(x509) : new SslCertificateInfo(certificate);
        String hostCN = null;
        // SslError.getUrl exists only from API 14, so on older devices hostCN stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String sslErrorUrl = error.getUrl();
            try {
                URL url = new URL(sslErrorUrl);
                hostCN = url.getHost();
            } catch (MalformedURLException e) {
            }
        }
        return new SslErrorInfo(hostCN, fields, errorSet);
    }

    /**
     * Adds a space after each comma not already followed by whitespace, so "CN=a,O=b, C=c" becomes
     * "CN=a, O=b, C=c"; null comes back as null.
     */
    private static String dnameSpacing(String dname) {
        if (dname == null)
            return null;
        return Pattern.compile(",(?=\\S)").matcher(dname).replaceAll(", ");
    }

    /**
     * Tests each of six platform error codes with hasError, so the result can hold several errors
     * at once; the iteration order of the HashMap does not matter, since the EnumSet keeps enum
     * order.
     */
    public static EnumSet<CertificateError> getErrors(SslError error) {
        Map<CertificateError, Integer> errorList = new HashMap<CertificateError, Integer>();
        errorList.put(CertificateError.NOT_YET_VALID, SslError.SSL_NOTYETVALID);
        errorList.put(CertificateError.EXPIRED, SslError.SSL_EXPIRED);
        errorList.put(CertificateError.ID_MISMATCH, SslError.SSL_IDMISMATCH);
        errorList.put(CertificateError.UNTRUSTED, SslError.SSL_UNTRUSTED);
        int sdkInt = Build.VERSION.SDK_INT;
        errorList.put(CertificateError.DATE_INVALID, SslError.SSL_DATE_INVALID);
        errorList.put(CertificateError.UNKNOWN, SslError.SSL_INVALID);
        EnumSet<CertificateError> result = EnumSet.noneOf(CertificateError.class);
        for (Map.Entry<CertificateError, Integer> entry : errorList.entrySet()) {
            CertificateError key = entry.getKey();
            int sslErrorType = entry.getValue();
            if (error.hasError(sslErrorType))
                result.add(key);
        }
        // NOT_EXPECTED is added when no listed code matched, so the returned set is never empty.
        if (result.size() == 0) {
            result.add(CertificateError.NOT_EXPECTED);
        }
        return result;
    }

    public static X509Certificate getX509Certificate(SslCertificate certificate) {
        // SslCertificate 証明書からBundle領域を取得
        // x509-certificateキー：属性値が格納されています。
        Bundle bundle = SslCertificate.saveState(certificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        X509Certificate x509 = null;
        // Returns null when the bundle has no certificate bytes, when parsing throws
        // CertificateException, or when the result is not an X509Certificate.
        if (bytes == null)
            return x509;
        byte[] newbytes = bytes;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream(newbytes);
            Certificate cert = factory.generateCertificate(in);
            if (cert instanceof X509Certificate) {
                x509 = (X509Certificate) cert;
            }
        } catch (CertificateException e) {
        }
        return x509;
    }

    /**
     * Checks every CertificateField, including those absent from both maps, and logs matches at
     * debug level and differences at error level.
     */
    public static void logCertificateEqual(Map<CertificateField, Object> map1, Map<CertificateField, Object> map2) {
        Set<CertificateField> allKeys = EnumSet.allOf(CertificateField.class);
        for (CertificateField key : allKeys) {
            Object s1 = map1.get(key);
            Object s2 = map2.get(key);
            // A missing value is replaced with the string "null", so two missing entries count as
            // equal and toString never sees null; a real value of "null" then also matches a
            // missing one.
            if (s1 == null)
                s1 = "null";
            if (s2 == null)
                s2 = "null";
            if (ObjectUtils.equals(s1, s2)) {
                Log.d(TAG, key.name() + " OK: \"" + s1.toString() + "\" eq \"" + s2.toString() + "\"");
            } else {
                Log.e(TAG, key.name() + " NG: \"" + s1.toString() + "\" ne \"" + s2.toString() + "\"");

            }
        }
    }

    /**
     * Fills the map from the platform certificate's issuer and subject names and its validity
     * dates.
     */
    public static Map<CertificateField, Object> toMap(SslCertificate certificate) {
        Map<CertificateField, Object> certificateMap = new HashMap<CertificateField, Object>();
        // Issuer Distinguished Nameの略で、証明書の発行者を表す識別名
        SslCertificate.DName issuedBy = certificate.getIssuedBy();
        // When issuedBy is null, the four issuer keys are left out rather than set to null.
        if (issuedBy != null) {
            certificateMap.put(CertificateField.IssuerDN, issuedBy.getDName());
            certificateMap.put(CertificateField.IssuerCN, issuedBy.getCName());
            certificateMap.put(CertificateField.IssuerO, issuedBy.getOName());
            certificateMap.put(CertificateField.IssuerOU, issuedBy.getUName());
        }

        // Subject Distinguished Nameの略で、証明書の所有者を表す識別名
        SslCertificate.DName issuedTo = certificate.getIssuedTo();
        if (issuedTo != null) {
            certificateMap.put(CertificateField.SubjectDN, issuedTo.getDName());
            certificateMap.put(CertificateField.SubjectCN, issuedTo.getCName());
            certificateMap.put(CertificateField.SubjectO, issuedTo.getOName());
            certificateMap.put(CertificateField.SubjectOU, issuedTo.getUName());
            // The validity dates are put only inside the issuedTo branch, so a certificate without
            // a subject yields no NotBefore or NotAfter, and such a map cannot be passed to
            // addPeriod.
            certificateMap.put(CertificateField.NotBefore, certificate.getValidNotBeforeDate());
            certificateMap.put(CertificateField.NotAfter, certificate.getValidNotAfterDate());
        }
        return certificateMap;
    }

}
