/*
 * Holds a named certificate verification policy: whether server certificates are checked, whether
 * the system policy is copied, which CertificateError kinds may be ignored, and the
 * CertificateRuleStore that follows from the check flag. A policy is built either from explicit
 * values or from a CertificateConfig, whose policy string and user-confirm flag are translated.
 * Both paths end in init, which derives the rule store. The error set is cloned on the way in and
 * on the way out, so callers cannot change a policy's set after construction.
 */
package jp.selrerex.android.security;

import java.util.EnumSet;

import jp.selrerex.common.data.config.CertificateConfig;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateRuleStore;

/**
 * 証明書の検証ポリシーを持つクラスです．
 */
public class CertificatePolicy {
  /** システム*/
  public static final String TYPE_SYSTEM = "system";
  /** セキュアブラウザサービス*/
  public static final String TYPE_SECURE_BROWSER = "securebrowserservice";
  /** セキュアブラウザ専用*/
  public static final String TYPE_SECURE_BROWSER_DIRECT = "securebrowserdirect";
  /** 不正な場合*/
  public static final String TYPE_INVALID = "invalid";
  
  private final String type;
  private boolean checkServerTrust;
  private boolean copySystemPolicy;
  private EnumSet<CertificateError> ignorable;
  private CertificateRuleStore ignoringRuleStore;

  /**
   * コンストラクタ
   * 
   * @param keyId
   *          種別
   * @param checkServerTrust
   *          trueの時は証明書を検証する．falseなら検証しない
   * @param copySystemPolicy
   *          trueならシステム標準のセキュリティポリシーを使用する
   * @param ignorable
   *          無視可能なエラーの集合
   */
  public CertificatePolicy(final String keyId, final boolean checkServerTrust,
      final boolean copySystemPolicy,
      final EnumSet<CertificateError> ignorable) {
    this.type = keyId;
    init(checkServerTrust, copySystemPolicy, ignorable);
  }

  /**
   * 証明書ポリシーのコンフィグ情報で初期化します．
   * @param certConfig コンフィグ
   */
  public CertificatePolicy(final CertificateConfig certConfig) {
    // A null or empty name becomes TYPE_INVALID, so the rule store is always keyed by a non-empty
    // type.
    this.type = (certConfig.name != null && certConfig.name.length() > 0)? certConfig.name : TYPE_INVALID;
    // Policy strings are matched ignoring case. Example: "allowValidAndLoginCert" with name
    // "system" gives check true and copy false, and with name "securebrowserservice" gives check
    // true and copy true. "allowAll" gives check false and copy false. Any other value, null
    // included, behaves like "allowValidOnly", with check true and copy false.
    String policy = certConfig.certPolicy != null ? certConfig.certPolicy : "";
    boolean check = true;
    boolean copy = false;
    if ("allowValidOnly".equalsIgnoreCase(policy)) {
      //何もしなくていいハズ
    } else if ("allowValidAndLoginCert".equalsIgnoreCase(policy)) {
      copy = !TYPE_SYSTEM.equalsIgnoreCase(type);
    } else if ("allowAll".equalsIgnoreCase(policy)) {
      check = false;
    }
    final EnumSet<CertificateError> ignorable;
    // With user confirmation, every CertificateError except REVOKED is ignorable; without it, none
    // is.
    if (certConfig.userConfirm) {
      ignorable = EnumSet.allOf(CertificateError.class);
      ignorable.remove(CertificateError.REVOKED);
    } else {
      ignorable = EnumSet.noneOf(CertificateError.class);
    }
    init(check, copy, ignorable);
  }

  private void init(final boolean checkServerTrust, final boolean copySystemPolicy,
      final EnumSet<CertificateError> ignorable) {
    this.checkServerTrust = checkServerTrust;
    this.copySystemPolicy = copySystemPolicy;
    // Cloning keeps the caller's set and this policy's set independent.
    this.ignorable = ignorable.clone();
    // With checking on, a new store keyed by the type is created; with checking off, the store
    // comes from CertificateRuleStore.getInsecure for the type.
    this.ignoringRuleStore = checkServerTrust ? new CertificateRuleStore(type)
      : CertificateRuleStore.getInsecure(type);
  }

  /**
   * @return the checkServerTrust
   */
  public boolean checkServerTrust() {
    return checkServerTrust;
  }

  /**
   * @return the copySystemPolicy
   */
  public boolean copySystemPolicy() {
    return copySystemPolicy;
  }

  /**
   * @return the ignorable
   */
  public EnumSet<CertificateError> getIgnorable() {
    // Returns a copy, so changes made by the caller leave the policy unchanged.
    return ignorable.clone();
  }

  /**
   * @return the ignoringRuleStore
   */
  public CertificateRuleStore getIgnoringRuleStore() {
    return ignoringRuleStore;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }
}
