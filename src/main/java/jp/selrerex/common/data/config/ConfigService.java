package jp.selrerex.common.data.config;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * 各種設定参照のためのWebAPIを操作するインターフェースです。
 */
public interface ConfigService {
    /**
     * ConfigServiceImpl posts every operation to this action file and selects it by action name.
     * The signature action is sent as "savaSignatureData", spelled exactly as written.
     */
    public static final String ACTION_FILE = "Config.do";

    /**
     * メール内のリンクアクションのON/OFF状態を取得する<br>
     * (許可:true 禁止:false)
     * 
     * @param request パラメータが設定されたRequest
     * @return ConfigResponse
     * @throws ServerException サーバからのエラー
     * @throws HttpException HTTPエラー
     */
    public ConfigResponse getMailLinkActionFlag(ConfigRequest request)
            throws HttpException, ServerException;


    /**
     * 機能の利用可否を取得します。
     * @param request パラメータが設定されたRequest
     * @return ConfigResponse
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバからのエラー
     */
    public ConfigResponse getMcForGwSettingData(ConfigRequest request)
            throws HttpException, ServerException;


    /**
     * メールの署名設定を保存し、ステータスを返します。
     * @param request パラメータが設定されたRequest
     * @return ステータスがセットしてあるConfigResponse
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバからのエラー
     */
    public ConfigResponse saveMailSignatureData(ConfigRequest request)
            throws HttpException, ServerException;



    /**
     * ユーザー個別設定を更新します。
     * @param request パラメータが設定されたRequest
     * @return ステータスがセットしてあるConfigResponse
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバからのエラー
     */
    public ConfigResponse updateUserSetting(ConfigRequest request)
            throws HttpException, ServerException;
}
