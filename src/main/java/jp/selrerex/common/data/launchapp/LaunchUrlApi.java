package jp.selrerex.common.data.launchapp;

import jp.selrerex.common.data.config.LaunchAppRequest;
import jp.selrerex.common.data.config.LaunchAppResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/** アプリのLaunchUrl取得 */
public interface LaunchUrlApi {
  
  /**
   * Action file name that LaunchUrlClient sets on the HTTP request. Interface fields are
   * implicitly public static final.
   */
  String ACTION_FILE = "LaunchApp.do";
  
  /** アプリのLaunchUrl
   * @param request
   *          リクエスト
   * @return アプリのLaunchUrl
   * @throws HttpException
   *           通信時に何らかの問題が発生した場合
   * @throws ServerException
   *           サーバーからのレスポンスが異常な場合 */
  LaunchAppResponse getLaunchUrl(LaunchAppRequest request)
      throws HttpException, ServerException;
  
}
