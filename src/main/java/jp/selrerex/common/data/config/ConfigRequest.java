/*
 * Request object that carries a session ID through ApiRequest, plus the parameter key names
 * ConfigServiceImpl uses for user-setting updates and mail signature saves.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ApiRequest;

public class ConfigRequest extends ApiRequest {
    public static final String USER_SETTING_NAME = "userSettingName";
    public static final String USER_SETTING_VALUE = "userSettingValue";

    public static final String SIGNATURE = "signature";
    public static final String INSERT_POSITION = "insertPosition";
    public static final String ENABLE_FLAG = "enableFlag";

    public ConfigRequest(String sessionId) {
        super(sessionId);
    }
}
