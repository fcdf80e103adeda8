/*
 * Contract for fetching URL access control rules and for turning a raw reply string into a
 * response. ACTION_FILE is the action file that the implementation sends its request to.
 */
package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.exception.ServerException;

public interface UrlAccessControlApi {

    public static final String ACTION_FILE = "UrlAccessControl.do";

    public UrlAccessControlResponse getUrlAccessControl(UrlAccessControlRequest request);

    public UrlAccessControlResponse convertTo(String data) throws ServerException;
}
