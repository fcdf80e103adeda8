/*
 * Builds a map of certificate policy entries from the certificateconfig element, one entry for
 * each child element, keyed by that child's tag name. Each entry keeps the child's certpolicy
 * attribute as a string and its userconfirm attribute as a boolean. parse returns an unmodifiable
 * map, or null when the element is missing or has another name.
 */
package jp.selrerex.common.data.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * グループウェア設定の&lt;certificateconfig&gt;を表すbeanクラスです。
 *
 */
public class CertificateConfig {
    /**
     * 属性:ユーザーへの確認画面表示要否
     */
    public static final String ATTR_USER_CONFIRM = "userconfirm";

    /**
     * 属性:証明書ポリシー
     */
    public static final String ATTR_CERT_POLICY = "certpolicy";

    /**
     * 要素:証明書ポリシー設定
     */
    public static final String ELEMENT_NAME = "certificateconfig";

    /**
     * ALLOW_ALL・・・すべてのクライアント証明書を許可
     */
    public static final String POLICY_ALLOW_ALL = "allowAll";

    /**
     * ALLOW_VALID_AND_LOGIN_CERT・・・有効な証明書とログイン証明書を許可
     */
    public static final String POLICY_ALLOW_VALID_AND_LOGIN_CERT  = "allowValidAndLoginCert";

    /**
     * ALLOW_VALID_ONLY・・・有効な証明書のみ許可
     */
    public static final String POLICY_ALLOW_VALID_ONLY ="allowValidOnly";

    /**
     * 名称
     */
    public final String name;
    /**
     * ユーザーへの確認画面表示の要否 <br>
     * trueの場合は、ユーザーへの確認画面を表示する
     */
    public final boolean userConfirm;
    /**
     * 証明書ポリシー
     */
    public final String certPolicy;

    private CertificateConfig(String name, String certPolicy, boolean userConfirm) {
        this.name = name;
        this.certPolicy = certPolicy;
        this.userConfirm = userConfirm;
    }

    /**
     *  XMLフラグメントから{@link CertificateConfig} オブジェクトを生成して返します。
     *
     * @param xeCertificateConfig CertificateConfigを定義する&lt;certificateconfig&gt;要素オブジェクト
     * @return CertificateConfig名前(name属性)をキーとするCertificateConfig のマップ（{@link Map}）
     *         XMLにcertificateconfig要素が定義されていない場合はnull
     */
    public static Map<String, CertificateConfig> parse(XmlElement xeCertificateConfig) {
        // tagName is null for a null argument; the equalsIgnoreCase test below then fails, so the
        // method returns null.
        String tagName = xeCertificateConfig != null ? xeCertificateConfig.getName() : null;
        Map<String, CertificateConfig> map = null;
        if (xeCertificateConfig != null && ELEMENT_NAME.equalsIgnoreCase(tagName)) {
            map = new HashMap<String, CertificateConfig>();
            int index = 0;
            // Walks the children by index 0, 1, 2 and so on until getElement returns null, so an
            // element with no children yields an empty map rather than null.
            for (;;) {
                XmlElement xeCertField = xeCertificateConfig.getElement(index++);
                if (xeCertField == null) {
                    break;
                }
                String name = xeCertField.getName();
                if (name != null) {
                    String certPolicy = xeCertField.getAttribute(ATTR_CERT_POLICY);
                    String userConfirmImpl = xeCertField.getAttribute(ATTR_USER_CONFIRM);
                    // Boolean.parseBoolean is true only for "true" in any letter case; a missing
                    // attribute or a value like "yes" gives false. certPolicy stays null when its
                    // attribute is absent.
                    boolean userConfirm = Boolean.parseBoolean(userConfirmImpl);
                    CertificateConfig config = new CertificateConfig(name, certPolicy, userConfirm);
                    // Children that share a tag name overwrite each other, so only the last one is
                    // kept.
                    map.put(name, config);
                }
            }
            // Wrapped so callers cannot change the parsed policies.
            map = Collections.unmodifiableMap(map);
        }
        return map;
    }
}
