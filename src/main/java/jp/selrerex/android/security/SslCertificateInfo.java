/*
 * Exposes the fields of an Android SslCertificate that has no underlying X509Certificate as a
 * read-only CertificateField map. The map is built by SslErrorHelper.toMap, with empty-string
 * values removed.
 */
package jp.selrerex.android.security;

import android.net.http.SslCertificate;

import java.util.Collections;
import java.util.Map;

import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateFields;

/**
 * Android 標準のクラスである{@link SslCertificate}の内容を
 * キーの項目で参照可能にしています．
 * <p>
 * X509Certificate を持っている場合は使用できません．
 *
 */
public class SslCertificateInfo extends CertificateFields {

  public SslCertificateInfo(final SslCertificate cert) {
    // Certificates that do carry an X509Certificate are rejected with IllegalArgumentException,
    // whose message points the caller to UnsafeX509Certificate.
    if (SslErrorHelper.getX509Certificate(cert) != null) {
      throw new IllegalArgumentException("use UnsafeX509Certificate");
    }
    this.map = toMap(cert);
  }

  /**
   * {@link SslCertificate}の中身を{@link Map}に変換します．
   * <p>
   * 空文字列の値は除かれます．
   */
  protected static Map<CertificateField, Object> toMap(final SslCertificate cert) {
    final Map<CertificateField, Object> map = SslErrorHelper.toMap(cert);
    deleteEmptyString(map);
    // Wrapped read-only after the empty strings are removed, so a later put on the stored map
    // throws UnsupportedOperationException.
    return Collections.unmodifiableMap(map);
  }
}
