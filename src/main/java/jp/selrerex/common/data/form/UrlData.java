/*
 * An API response that carries one URL, overriding ApiResponse's url accessors with its own field.
 * getUrl returns "" instead of null when no URL has been set.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * URLデータ.
 */
public class UrlData extends ApiResponse implements Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * URL.
     */
    private String mUrl;

    /** {@inheritDoc} */
    @Override
    public String getUrl() {
        // A null field is reported as "", so callers never receive null from this getter.
        if (mUrl == null) {
            return "";
        }
        return mUrl;
    }

    /** {@inheritDoc} */
    @Override
    public void setUrl(final String url) {
        mUrl = url;
    }
}
