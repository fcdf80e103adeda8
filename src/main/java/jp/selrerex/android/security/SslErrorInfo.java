/*
 * Carries one host's SSL problems: the host, optional certificate fields, the set of
 * CertificateError values and a flag for errors found by the socket factory. The error set is
 * copied at construction and can then be filled in place by whoever holds the object. Two infos
 * count as the same target when host and certificate match, whatever their errors.
 */
package jp.selrerex.android.security;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateFields;
import jp.selrerex.common.util.ObjectUtils;

/**
 * SSLのエラー情報です．
 */
public class SslErrorInfo {
  /** エラーを持っているホスト */
  public final String host;
  /**
   * サーバー証明書情報
   * 
   * <p>
   * nullの場合があります．
   */
  public CertificateFields certificate;
  /** SSLのエラーフラグ */
  public final EnumSet<CertificateError> errors;

  /** ソケットファクトリでエラーを検出した場合がtrue */
  public boolean isSocketFactoryError = false;

  /**
   * コンストラクタです．
   * 
   * @param host
   *          ホスト
   * @param certificate
   *          サーバー証明書情報
   * @param errors
   *          SSLのエラーのセット
   */
  public SslErrorInfo(final String host, final CertificateFields certificate,
      final EnumSet<CertificateError> errors) {
    this.host = host;
    this.certificate = certificate;
    // A null set becomes an empty one; otherwise the set is copied, so later additions through
    // this field leave the caller's set unchanged.
    this.errors = errors == null ? EnumSet.noneOf(CertificateError.class)
        : EnumSet.copyOf(errors);
  }

  private static boolean hasSameTarget(final SslErrorInfo o1, SslErrorInfo o2) {
    // Errors and isSocketFactoryError take no part in the comparison, so two infos for the same
    // host and certificate match even when their error sets differ.
    return ObjectUtils.equals(o1.host, o2.host)
        && ObjectUtils.equals(o1.certificate, o2.certificate);
  }

  /**
   * サーバー証明書情報を取得します．
   * 
   * <p>
   * nullを渡さないので，null対応は不要です．
   * 
   * @return サーバー証明書
   */
  public Map<CertificateField, Object> getCertificateInfo() {
    // Without a certificate an empty read-only map is returned instead of null, so callers can
    // iterate the result without a check.
    return Collections.unmodifiableMap(certificate != null ? certificate.getMap()
        : new HashMap<CertificateField, Object>());
  }

  /**
   * 対象がこのSSLエラー情報と同一かを返します．
   * 
   * @param other
   *          検査対象
   * @return 同一の時，true
   */
  public boolean hasSameTarget(SslErrorInfo other) {
    return hasSameTarget(this, other);
  }
}
