package jp.selrerex.common.data.form;

/**
 * 追加の項目を持たないキー.
 */
public class SimpleKey extends ProviderRequest {

    /**
     * コンストラクタ.
     * @param kindCode プロバイダキーワード
     * @param version プロバイダバージョン
     */
    public SimpleKey(final String kindCode, final int version) {
        // Carries only the provider keyword and version, with no extra keys.
        super(kindCode, version);
    }
}
