package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 *
 * <b>概要説明</b>
 * ファイル編集に関するサービス
 * ファイルの編集開始、アップロード等
 *
 */
public interface FileEditService {
  /**
   * All four calls post to this one action file, and each call selects a different action name on
   * it.
   */
  static final String ACTION_FILE = "FileEdit.do";
  
  /**
   * <b>ファイル編集開始 API</b>
   * ファイルの編集を開始する
   * @param   params 
   * @throws  HttpException   HTTP通信上例外
   * @throws  ServerException サービス側例外
   */
  public EditUrlResponse startEdit(StartEditRequest params) throws HttpException, ServerException;

  
  /**
   * <b>新規ファイル作成編集開始API</b>
   * 本文を新規作成する
   * @param   params 
   * @throws  HttpException   HTTP通信上例外
   * @throws  ServerException サービス側例外
   */
  public EditUrlResponse createNewFile(NewFileRequest params) throws HttpException, ServerException;
  
  
  /**
   * <b>ファイルのアップロード</b>
   * 編集したファイルを保存する
   * @param   params 
   * @throws  HttpException   HTTP通信上例外
   * @throws  ServerException サービス側例外
   */
  public FileUploadResponse saveFile(FileRequest params) throws HttpException, ServerException;

  /**
   * <b>ドキュメント編集のファイルアップロード先リスト取得API</b>
   * ドキュメント編集のアップロード先リストを取得する
   * @param   info 
   * @throws  HttpException   HTTP通信上例外
   * @throws  ServerException サービス側例外
   */
  public UploadInfo getUploadFileServices(FileEditInfo info) throws HttpException, ServerException;
}
