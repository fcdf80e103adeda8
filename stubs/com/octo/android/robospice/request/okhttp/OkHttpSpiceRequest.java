package com.octo.android.robospice.request.okhttp;

import com.octo.android.robospice.request.SpiceRequest;
import com.squareup.okhttp.OkHttpClient;

/**
 * Stand-in for robospice-okhttp's OkHttpSpiceRequest (robospice-okhttp is not served): a
 * SpiceRequest that carries the OkHttp 2 client it loads its data with.
 */
public abstract class OkHttpSpiceRequest<RESULT> extends SpiceRequest<RESULT> {

    private OkHttpClient okHttpClient;

    public OkHttpSpiceRequest(Class<RESULT> clazz) {
        super(clazz);
    }

    /**
     * The client is made on first use, with OkHttp's default settings.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
