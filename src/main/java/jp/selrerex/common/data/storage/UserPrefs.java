package jp.selrerex.common.data.storage;

import java.util.List;

/**
 * 設定
 */

public interface UserPrefs {

  /**
   * 取得
   * 
   * @return getUserId
   */
  public String getUserIdForLocalFile();

  /**
   * 取得
   * 
   * @return getAuthKey
   */
  public String getAuthKey();

  /**
   * オフラインサービスの取得
   * 
   * @return サービス
   */
  public List<OfflineService> getOfflineService();

  /**
   * オフラインファイルに使用するUSER IDの保存
   * 
   * @param userId
   *          USER ID
   */
  public void saveUserIdForLocalFile(String userId);

  /**
   * オフラインサービスの保存
   * 
   * @param services
   *          利用サービス
   */
  public void saveOfflineService(List<OfflineService> services);
}
