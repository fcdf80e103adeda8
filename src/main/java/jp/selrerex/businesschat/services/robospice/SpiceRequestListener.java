package jp.selrerex.businesschat.services.robospice;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * RequestListener whose two callbacks do nothing, so a caller overrides only what it needs.
 */
public class SpiceRequestListener<T> implements RequestListener<T> {

    @Override
    public void onRequestFailure(SpiceException spiceException) {
    }

    @Override
    public void onRequestSuccess(T result) {
    }
}
