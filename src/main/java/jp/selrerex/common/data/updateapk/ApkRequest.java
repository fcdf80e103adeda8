package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.ApiRequest;

/**
 * <p/>
 * Description: Apk Request containter
 *
 * @see ApkService
 * @see ApkUpdateHelper
 */
public class ApkRequest extends ApiRequest {


    /**
     * File name to save(name without extension)
     */
    private String mApkName;

    /**
     * Url of apk
     */
    private String mApkUrl;


    /**
     * Constructor : Initialize
     */
    public ApkRequest(String name, String url) {
        mApkName = name;
        mApkUrl = url;
    }

    /**
     * Get file name to save
     *
     * @return apk name
     */
    public String getApkName() {
        return mApkName;
    }

    /**
     * Get apk url
     *
     * @return apk url
     */
    public String getApkUrl() {
        return mApkUrl;
    }


}
