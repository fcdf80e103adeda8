/*
 * Base for intent parameter classes, holding the provider number and writing it to an Intent under
 * PROVIDER_NO_KEY.
 */
package jp.selrerex.android.params;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

/**
 * すべてのIntentクラスのベースとなるクラス。
 * プロバイダ情報を提供する。
 *
 */
public abstract class IntentParams {

    public static final String PROVIDER_NO_KEY = "base:providerNo";
    
    /**
     * 遷移先で利用するプロバイダー番号
     */
    protected Integer providerNo;

    IntentParams(){}

    IntentParams(@NonNull Intent intent) {
        // A missing extra gives null, and an extra holding anything other than an Integer throws
        // ClassCastException.
        providerNo = (Integer) intent.getSerializableExtra(PROVIDER_NO_KEY);
    }

    public Integer getProviderNo() {
        return providerNo;
    }

    public final void setProviderNo(Integer providerNo) {
        this.providerNo = providerNo;
    }

    /**
     * Subclasses call this first. A null provider number writes no extra, so reading it back gives
     * null again.
     */
    @CallSuper
    public void writeTo(@NonNull Intent intent) {
        if (providerNo != null) {
            intent.putExtra(PROVIDER_NO_KEY, providerNo);
        }
    }

}
