/*
 * Pairs a raw API response with a value converted from it. Callers can use the converted data and
 * still reach the original response, and both can be replaced through the setters.
 */
package jp.selrerex.android.renew.addressbook.model.wrapper;

import android.support.annotation.NonNull;

import jp.selrerex.common.data.ApiResponse;

public class ConvertedWrapper<O extends ApiResponse, C> {
    private O origin;
    private C converted;

    public ConvertedWrapper(@NonNull O origin, C converted) {
        this.origin = origin;
        this.converted = converted;
    }

    public C getConverted() {
        return converted;
    }

    public O getOrigin() {
        return origin;
    }


    public void setConverted(C converted) {
        this.converted = converted;
    }

    public void setOrigin(O origin) {
        this.origin = origin;
    }
}
