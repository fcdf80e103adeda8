package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

/**
 * ファイルDTO
 */
public class FileRequest extends ApiRequest {
  /** パラメータKey：プロバイダ番号 */
  public static final String KEY_PROVIDER_NO = "providerNo";
  
  /** パラメータKey：ファイルID */
  public static final String KEY_FILE_ID = "fileID";
  
  /** パラメータKey：フォルダID */
  public static final String KEY_FOLDER_ID = "folderID";
  
  /** パラメータKey：メッセージID */
  public static final String KEY_MESSAGE_ID = "messageID";
  
  /** ファイル内容上書きフラグ */
  public static final String KEY_IS_OVERWRITE = "overwrite";
  
  /** パラメータKey：編集メソッド */
  public static final String KEY_EDIT_METHOD = "editMethod";
  
  /** 上書きフラグ */
  private boolean isOverWrite;
  
  /** プロバイダ番号 */
  private int providerNo;
  
  /** ファイルID */
  private String fileId;
  
  /** フォルダID */
  private String folderId;
  
  /** メッセージID */
  private String messageId;
  
  /** 編集メソッド*/
  private String fileEditMethod;
  
  /**
   * @param sessionId
   */
  public FileRequest(String sessionId) {
    // The KEY_ constants are the parameter names for these fields. Until set, providerNo is 0,
    // isOverWrite is false, and the ID and method strings are null.
    super(sessionId);
  }
  
  
  /**
   * 編集メソッド取得
   *
   * @return fileEditMethod 編集メソッド
   */
  public String getFileEditMethod() {
    return fileEditMethod;
  }
  
  /**
   * ファイルID取得
   * 
   * @return fileId fileId
   */
  public String getFileId() {
    return fileId;
  }
  
  /**
   * フォルダID取得
   * 
   * @return folderId folderId
   */
  public String getFolderId() {
    return folderId;
  }
  
  /**
   * メッセージID取得
   * 
   * @return messageId messageId
   */
  public String getMessageId() {
    return messageId;
  }
  
  /**
   * プロバイダ番号取得
   * 
   * @return providerNo providerNo
   */
  public int getProviderNo() {
    // Returns 0 if setProviderNo was never called.
    return providerNo;
  }
  
  /**
   * ファイル上書きフラグ
   * 
   * @return isOverWrite 上書きフラグ
   */
  public boolean isOverWrite() {
    return isOverWrite;
  }
  
  /**
   * 編集メソッド設定
   *
   * @param fileEditMethod 編集メソッド
   */
  public void setFileEditMethod(String fileEditMethod) {
    this.fileEditMethod = fileEditMethod;
  }
  
  /**
   * ファイルID設定
   * 
   * @param fileId fileId
   */
  public void setFileId(String fileId) {
    this.fileId = fileId;
  }
  
  /**
   * フォルダID設定
   * 
   * @param folderId folderId
   */
  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }
  
  /**
   * メッセージID設定
   * 
   * @param messageId messageId
   */
  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }
  
  /**
   * ファイル上書きフラグ設定
   * 
   * @param isOverWrite ファイル上書きフラグ
   */
  public void setOverWrite(boolean isOverWrite) {
    this.isOverWrite = isOverWrite;
  }
  
  /**
   * プロバイダ番号設定
   * 
   * @param providerNo providerNo
   */
  public void setProviderNo(int providerNo) {
    // Held as an int here, while ProviderService holds the provider number as a string and parses
    // it on read.
    this.providerNo = providerNo;
  }
  
}
