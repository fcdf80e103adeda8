/*
 * Holds an edit request's data on top of ApiRequest. The session id goes to the superclass, and
 * this class keeps the edit method, a file extension and an edit flag, changed through plain
 * accessors.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

/**
 * 編集用ファイル情報のDTO
 */
public class FileEditInfo extends ApiRequest {
  
  /** 編集フラグ */
  private boolean isEdit;
  
  /** 取得ファイル拡張子 */
  private String  extension;
  
  /** 取得編集メソッド */
  private String fileEditMethod;
  
  /**
   * Leaves the edit method null until setFileEditMethod is called. The flag starts false and the
   * extension starts null.
   */
  public FileEditInfo(String sessionId) {
    super(sessionId);
  }
  
  public FileEditInfo(String sessionId, String fileEditMethod) {
    super(sessionId);
    this.fileEditMethod = fileEditMethod;
  }
  
  public String getExtension() {
    return extension;
  }
  
  public String getFileEditMethod() {
    return fileEditMethod;
  }
  
  public boolean isEdit() {
    return isEdit;
  }
  
  public void setEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }
  
  public void setExtension(String extension) {
    this.extension = extension;
  }
  
  public void setFileEditMethod(String fileEditMethod) {
    this.fileEditMethod = fileEditMethod;
  }
}
