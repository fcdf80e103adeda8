package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

/**
 *
 * <b>概要説明</b>
 * 新規ファイル作成のためのリクエスト情報
 *
 */
public class NewFileRequest extends ApiRequest {
  /**編集方式*/
  private String fileEditMethod;
  /**拡張子*/
  private String extension;
  
  /**AP用 編集方式パラメータキー*/
  public static final String KEY_EDIT_METHOD = "editMethod";
  /**AP用 拡張子パラメータキー*/
  public static final String KEY_EXTENSION = "extension";

  /**
   * FileEditClient.createNewFile rejects a null or empty session ID. It sends editMethod and
   * extension as they are, including null.
   */
  public NewFileRequest(String sessionId) {
    super(sessionId);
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
   * <b>拡張子 取得</b>
   * @return  拡張子
   */
  public String getExtension() {
    return extension;
  }
  /**
   * <b>拡張子 設定</b>
   * @param  extension  拡張子 を設定する
   */
  public void setExtension(String extension) {
    this.extension = extension;
  }


}
