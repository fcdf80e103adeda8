package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

/**
 *
 * <b>概要説明</b>
 * ファイル編集開始のためのリクエスト情報
 *
 */
public class StartEditRequest extends ApiRequest {
  /**編集方式*/
  private String fileEditMethod;
  /**プロバイダ番号*/
  private int providerNo;
  /**フォルダID*/
  private String folderId;
  /**メッセージID*/
  private String messageId;
  /**ファイル番号*/
  private int fileNo;
  
  /**zipファイル内のファイルか*/
  private boolean inZipFile;
  
  /**zip用パスワード*/
  private String zipPassword;
  
  /**企業連携ファイルの編集か*/
  private boolean editFromBusinessChat;
  /**企業連携のファイルID*/
  private String businesschatFileID;
  /**企業連携ファイルのサムネイル*/
  private String businesschatThumb;
  /**企業連携用トークン*/
  private String businesschatToken;

  /**AP用 編集方式パラメータキー*/
  public static final String KEY_EDIT_METHOD = "editMethod";
  /**AP用 プロバイダ番号パラメータキー*/
  public static final String KEY_PROVIDER_NO = "providerNo";
  /**AP用 フォルダIDパラメータキー*/
  public static final String KEY_FOLDER_ID = "folderID";
  /**AP用 メッセージIDパラメータキー*/
  public static final String KEY_MESSAGE_ID = "messageID";
  /**AP用 ファイル番号パラメータキー*/
  public static final String KEY_FILE_NO = "fileNo";
  /**AP用 zipファイル内かパラメータキー*/
  public static final String KEY_IS_ZIP_FILE = "inZipFile";
  /**AP用 zip用パスワードパラメータキー*/
  public static final String KEY_ZIP_PASSWORD = "zipPassword";
  /**AP用 企業連携 ファイルIDパラメータキー*/
  public static final String KEY_BUSINESS_CHAT_FILE_ID = "businesschatFileID";
  /**AP用 企業連携 サムネイルパラメータキー*/
  public static final String KEY_BUSINESS_CHAT_THUMB   = "businesschatThumb";
  /**AP用 企業連携 トークンパラメータキー*/
  public static final String KEY_BUSINESS_CHAT_TOKEN   = "businesschatToken";

  /**
   * Leaves providerNo and fileNo at 0, the flags false and the strings null. startEdit sends these
   * defaults as "0", "false" or null.
   */
  public StartEditRequest(String sessionId) {
    super(sessionId);
  }
  
  /**
   * Parameter order differs from field order. The business chat fields are not set here and stay
   * false or null.
   */
  public StartEditRequest(
      String sessionId, 
      int fileNo,
      String messageId,
      String folderId,
      int providerNo,
      String fileEditMethod,
      boolean inZipFile,
      String zipPassword) {
    super(sessionId);
    this.fileNo = fileNo;
    this.messageId = messageId;
    this.folderId = folderId;
    this.providerNo = providerNo;
    this.fileEditMethod = fileEditMethod;
    this.inZipFile = inZipFile;
    this.zipPassword = zipPassword;
  }

  /**
   * <b>編集方式 取得</b>
   * @return  編集方式
   */
  public String getFileEditMethod() {
    return fileEditMethod;
  }
  /**
   * <b>編集方式 設定</b>
   * @param  fileEditMethod  編集方式 を設定する
   */
  public void setFileEditMethod(String fileEditMethod) {
    this.fileEditMethod = fileEditMethod;
  }
  
  /**
   * <b>プロバイダ番号 取得</b>
   * @return  プロバイダ番号
   */
  public int getProviderNo() {
    // startEdit sends this through String.valueOf, so an unset value goes out as "0".
    return providerNo;
  }
  /**
   * <b>プロバイダ番号 設定</b>
   * @param  providerNo  プロバイダ番号 を設定する
   */
  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }
  
  /**
   * <b>フォルダID 取得</b>
   * @return  フォルダID
   */
  public String getFolderId() {
    return folderId;
  }
  /**
   * <b>フォルダID 設定</b>
   * @param  folderId  フォルダID を設定する
   */
  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }
  
  /**
   * <b>メッセージID 取得</b>
   * @return  メッセージID
   */
  public String getMessageId() {
    return messageId;
  }
  /**
   * <b>メッセージID 設定</b>
   * @param  messageId  メッセージID を設定する
   */
  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }
  
  /**
   * <b>ファイル番号 取得</b>
   * @return  ファイル番号
   */
  public int getFileNo() {
    // startEdit sends this through String.valueOf, so an unset value goes out as "0".
    return fileNo;
  }
  /**
   * <b>ファイル番号 設定</b>
   * @param  fileNo  ファイル番号 を設定する
   */
  public void setFileNo(int fileNo) {
    this.fileNo = fileNo;
  }
  
  /**
   * <b>zipファイル内か 取得</b>
   * @return  zipファイル内か
   */
  public boolean isInZipFile() {
    // Sent as the string "true" or "false".
    return inZipFile;
  }
  /**
   * <b>zipファイル内か 設定</b>
   * @param  inZipFile  zipファイル内か を設定する
   */
  public void setInZipFile(boolean inZipFile) {
    this.inZipFile = inZipFile;
  }
  
  /**
   * <b>zip用パスワード 取得</b>
   * @return  zip用パスワード
   */
  public String getZipPassword() {
    // startEdit sends this whatever inZipFile is, null included.
    return zipPassword;
  }
  /**
   * <b>zip用パスワード 設定</b>
   * @param  zipPassword  zip用パスワード を設定する
   */
  public void setZipPassword(String zipPassword) {
    this.zipPassword = zipPassword;
  }

  /**
   * <b>企業連携ファイル編集か 取得</b>
   * @return  企業連携ファイル編集か
   */
  public boolean isEditFromBusinessChat() {
    // Only when this is true does startEdit send the business chat file ID, thumbnail and token.
    return editFromBusinessChat;
  }
  /**
   * <b>企業連携ファイル編集か 設定</b>
   * @param  editFromBusinessChat  企業連携ファイル編集か を設定する
   */
  public void setEditFromBusinessChat(boolean editFromBusinessChat) {
    this.editFromBusinessChat = editFromBusinessChat;
  }

  /**
   * <b>企業連携ファイルID 取得</b>
   * @return  企業連携ファイルID
   */
  public String getBusinesschatFileID() {
    return businesschatFileID;
  }
  /**
   * <b>企業連携ファイルID 設定</b>
   * @param  businesschatFileID  企業連携ファイルID を設定する
   */
  public void setBusinesschatFileID(String businesschatFileID) {
    this.businesschatFileID = businesschatFileID;
  }

  /**
   * <b>企業連携ファイルサムネイル 取得</b>
   * @return  企業連携ファイルサムネイル
   */
  public String getBusinesschatThumb() {
    return businesschatThumb;
  }
  /**
   * <b>企業連携ファイルサムネイル 設定</b>
   * @param  businesschatThumb  企業連携ファイルサムネイル を設定する
   */
  public void setBusinesschatThumb(String businesschatThumb) {
    this.businesschatThumb = businesschatThumb;
  }

  /**
   * <b>企業連携ファイル用トークン 取得</b>
   * @return  企業連携ファイル用トークン
   */
  public String getBusinesschatToken() {
    return businesschatToken;
  }
  /**
   * <b>企業連携ファイル用トークン 設定</b>
   * @param  businesschatToken  企業連携ファイル用トークン を設定する
   */
  public void setBusinesschatToken(String businesschatToken) {
    this.businesschatToken = businesschatToken;
  }
}
