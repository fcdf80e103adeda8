/*
 * Implements UserPrefs by passing every call to a PrefsStoreImpl created in the constructor. The
 * user id for local files, the auth key and the offline service list are all read and written
 * through that one store.
 */
package jp.selrerex.common.data.storage;

import java.util.List;

import jp.selrerex.common.data.prefs.PrefsStore;
import jp.selrerex.common.data.prefs.PrefsStoreImpl;

public class UserPrefsImpl implements UserPrefs {

  /**
   * 取得
   * 
   * @return getAuthKey
   */
  @Override
  public String getAuthKey() {
    return prefs.getAuthKey();
  }

  /**
   * オフラインサービスの取得
   * 
   * @return services
   */
  @Override
  public List<OfflineService> getOfflineService() {
    return prefs.getOfflineService();
  }


  /**
   * 取得
   * 
   * @return getUserId
   */
  @Override
  public String getUserIdForLocalFile() {
    return prefs.getUserIdForLocalFile();
  }

  /**
   * オフラインサービス保存
   * 
   * @param services
   *          利用サービス
   */
  @Override
  public void saveOfflineService(List<OfflineService> services) {
    prefs.saveOfflineService(services);
  }
  /**
   * ユーザID保存
   * 
   * @param userId
   *          USER ID
   */
  @Override
  public void saveUserIdForLocalFile(String userId) {
    prefs.saveUserIdForLocalFile(userId);
  }

  /**
   * Assigned once in the constructor and never replaced. Every method relies on it already being
   * set.
   */
  private PrefsStore prefs;

  public UserPrefsImpl() {
    prefs = new PrefsStoreImpl();
  }
}
