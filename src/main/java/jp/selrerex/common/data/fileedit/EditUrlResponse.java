package jp.selrerex.common.data.fileedit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.selrerex.common.data.ApiResponse;

/**
 *
 * <b>概要説明</b>
 * ファイル編集開始のためのレスポンス情報
 *
 */
public class EditUrlResponse extends ApiResponse {
  
  /**ファイル閲覧URL*/
  private String fileUrl;
  /**ファイルのパス*/
  private String filePath;
  
  /**
   * <b>ファイル閲覧用URLの構築</b>
   * @param sessionId
   * @return
   */
  public String buildUrl(String sessionId){
    final StringBuilder builder = new StringBuilder();
    // ファイル閲覧URLのセット
    builder.append(fileUrl);
    // ファイルパスのセット
    builder.append("?file_path=file://");
    builder.append(encode(filePath));
    // セッションIDのセット
    builder.append("&sessionID=");
    builder.append(encode(sessionId));
    
    // URLの編成結果を返す
    return builder.toString();
  }

  private static String encode(String value) {
    if (value == null) {
      return null;
    }
    try {
      return URLEncoder.encode(value, "UTF-8").replace("%2F", "/");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * <b>ファイルのパス 取得</b>
   * @return  ファイルのパス
   */
  public String getFilePath() {
    return filePath;
  }
  /**
   * <b>ファイルのパス 設定</b>
   * @param  filePath  ファイルのパス を設定する
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
  
  /**
   * <b>ファイル閲覧URL 取得</b>
   * @return  ファイル閲覧URL
   */
  public String getFileUrl() {
    return fileUrl;
  }
  /**
   * <b>ファイル閲覧URL 設定</b>
   * @param  fileUrl  ファイル閲覧URL を設定する
   */
  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }
}
