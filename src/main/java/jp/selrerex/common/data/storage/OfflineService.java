package jp.selrerex.common.data.storage;

/**
 * name and uri start as empty strings and providerNo as 0, so unset values are not null.
 * duedateService and its time zone start null, and both flags start false.
 */
public class OfflineService {

  /** サービス名 */
  private String  name          = "";

  /** プロバイダNO */
  private int     providerNo    = 0;

  /** URI */
  private String  uri           = "";

  /** サービスの有効期限チェック */
  private String duedateService;
  
  /**
   * Time zone for duedateService, kept as a separate string.
   */
  private String duedateServiceTimeZone;

  /** オフラインモード */
  private boolean offlineMode;

  /** ブラウザ上に見えるサービス */
  private boolean visibleService;

  /**
   * getDuedateService
   * 
   * @return duedateService
   */
  public String getDuedateService() {
    return duedateService;
  }

  /**
   * getDuedateServiceTimeZone
   * 
   * @return duedateServiceTimeZone
   */
  public String getDuedateServiceTimeZone() {
    return duedateServiceTimeZone;
  }

  /**
   * オフラインモードの取得
   * 
   * @return offlineMode オフラインモード
   */
  public boolean isOfflineMode() {
    return offlineMode;
  }

  /**
   * 可視性
   * 
   * @return visibleService 可視性
   */
  public boolean isVisibleService() {
    return visibleService;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the providerNo
   */
  public int getProviderNo() {
    return providerNo;
  }

  /**
   * @return the uri
   */
  public String getUri() {
    return uri;
  }

  /**
   * setDuedateService
   * 
   * @param duedateService
   *          サービスの有効期限チェック
   */
  public void setDuedateService(String duedateService) {
    this.duedateService = duedateService;
  }

  
 /**
  * setDuedateServiceTimeZone
  * 
  * @param duedateServiceTimeZone
  *        サービス有効期限タイム　ゾーン
  */
  public void setDuedateServiceTimeZone(String duedateServiceTimeZone) {
    this.duedateServiceTimeZone = duedateServiceTimeZone;
  }
  /**
   * オフラインモードの設定
   * 
   * @param offlineMode
   *          オフラインモード
   */
  public void setOfflineMode(boolean offlineMode) {
    this.offlineMode = offlineMode;
  }

  /**
   * サービス名設定
   * 
   * @param name
   *          サービス名
   */
  public void setName(String name) {
    // Accepts null, which replaces the empty-string default; setUri behaves the same way.
    this.name = name;
  }

  /**
   * プロバイダNO設定
   * 
   * @param providerNo
   *          プロバイダNO
   */
  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }

  /**
   * URI設定
   * 
   * @param uri
   *          URI
   */
  public void setUri(String uri) {
    this.uri = uri;
  }

  /**
   * 可視性設定
   * 
   * @param visibleService
   *          可視性
   */
  public void setVisibleService(boolean visibleService) {
    this.visibleService = visibleService;
  }
}
