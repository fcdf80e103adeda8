/*
 * Response DTO on top of ApiResponse. It pairs a file extension and an edit flag with the list of
 * ProviderService entries the file can be uploaded to.
 */
package jp.selrerex.common.data.fileedit;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * アップロード関連の情報を入れるDTO
 */
public class UploadInfo extends ApiResponse {
  
  /** 拡張子 */
  private String extension;
  
  /** 編集フラグ */
  private boolean isEdit;
  
  /** ファイルをアップロードできるサービスの情報 */
  private List<ProviderService> uploadFileServices = new ArrayList<ProviderService>();
  
  public String getExtension() {
    return extension;
  }
  
  /**
   * Returns the held list itself, not a copy, so a caller's changes alter this object. The list
   * starts as an empty ArrayList rather than null.
   */
  public List<ProviderService> getUploadFileServices() {
    return uploadFileServices;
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
  
  /**
   * Replaces the list reference. Passing null makes getUploadFileServices return null.
   */
  public void setUploadFileServices(List<ProviderService> uploadFileServices) {
    this.uploadFileServices = uploadFileServices;
  }
  
}
