/*
 * Carries the preset phone number and the dispatch type to a dialer screen through an Intent, on
 * top of the provider number handled by IntentParams. A sender builds one with a constructor or
 * createConfigWithUncheckedPresetDialNumber and calls writeTo. The receiving side calls readFrom,
 * which reads the same extras back. The dispatch type travels as its lowercase string key, not as
 * the enum, and DispatchType.getEnum turns it back.
 */
package jp.selrerex.android.params;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * ダイアラー遷移用のintentのパラメータ
 */
public class DialerParams extends IntentParams {

    public final static String DIAL_DISPATCH__KEY = "dialer:dispatchType";

    public final static String DIAL_NO__KEY = "dialer:dialNo";

    /**
     * Matches any character other than a digit, plus, star or hash.
     */
    private static final String REGEX_DIAL_NUMBER_INVALID = "[^0-9+*#]";

    /**
     * プリセットする電話番号
     */
    public final String presetDialNumber;

    public final String dispatchType;


    /**
     * Extras that were never written come back as null for both fields, mirroring the null checks
     * in writeTo.
     */
    protected DialerParams(@NonNull Intent intent) {
        super(intent);

        this.presetDialNumber = intent.getStringExtra(DIAL_NO__KEY);
        this.dispatchType = intent.getStringExtra(DIAL_DISPATCH__KEY);

    }

    /**
     * 遷移用のintentのパラメータ
     *
     * @param providerNo       プロバイダ
     * @param presetDialNumber プリセットする電話番号
     */
    public DialerParams(Integer providerNo, String presetDialNumber) {

        this(providerNo, presetDialNumber, DispatchType.DIALER);
    }

    /**
     * 遷移用のintentのパラメータ
     *
     * @param providerNo       プロバイダ
     * @param presetDialNumber プリセットする電話番号
     * @param dispatchType     ディスパッチタイプ
     */
    public DialerParams(Integer providerNo, String presetDialNumber, DispatchType dispatchType) {
        this.providerNo = providerNo;
        this.presetDialNumber = presetDialNumber;
        // Stores the string key, not the enum; a null dispatchType throws NullPointerException
        // here.
        this.dispatchType = dispatchType.get();
    }

    /**
     * presetDialNumberのチェックを行わずにDialerParamsを生成する
     *
     * @param presetDialNumber プリセットする電話番号
     * @param dispatchType     ディスパッチタイプ
     * @return intentパラメータ
     */
    public static DialerParams createConfigWithUncheckedPresetDialNumber(String presetDialNumber, DispatchType dispatchType) {

        // Strips every character the regex rejects, for example "03-1234-5678" becomes
        // "0312345678", while "*86#" is kept as is; null passes through unchanged.
        String dialNumber = presetDialNumber == null
                ? null
                : presetDialNumber.replaceAll(REGEX_DIAL_NUMBER_INVALID, "");

        // The provider number is left null, so writeTo puts no provider extra for these params.
        return new DialerParams(null, dialNumber, dispatchType);
    }


    @NonNull
    public static DialerParams readFrom(@NonNull Intent intent) {
        return new DialerParams(intent);
    }

    @Override
    public void writeTo(@NonNull Intent intent) {
        super.writeTo(intent);

        if (presetDialNumber != null) {
            intent.putExtra(DIAL_NO__KEY, presetDialNumber);
        }

        if (dispatchType != null) {
            intent.putExtra(DIAL_DISPATCH__KEY, dispatchType);
        }
    }
}
