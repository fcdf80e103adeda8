/*
 * Sends the four file-edit actions (startEdit, newFile, saveFile, getUploadFileServices) to
 * ACTION_FILE as POST requests and turns each XML reply into a response object. Every public
 * method checks the request and session ID, configures the shared ApiHttpRequest, clears and
 * refills its parameters, and executes. When no body comes back, it throws HttpException carrying
 * the HTTP status. Replies are parsed through XmlRootParser with the shared XmlPullParser,
 * ResponseParser fills the common result code, and detail elements are read only when that code
 * has the expected value. Both collaborators are instance state reused by each call, so calls on
 * one client must not overlap.
 */
package jp.selrerex.common.data.fileedit;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 * <b>概要説明</b>
 * ファイル編集に関するクライアントの実装
 * 呼び出し、レスポンス内容の展開をおこなう
 *
 */
public class FileEditClient implements Cancelable, FileEditService {
  /**XMLパーサ*/
  private XmlPullParser mParser;
  /**API実行*/
  private ApiHttpRequest mAccess;

  /**ファイルURL用*/
  private static final String KEY_LOLEAFLET = "loleaflet";
  /**
   * Names read from the reply: the loleaflet element under response carries the url and file_path
   * attributes that parseConvertResponse copies into EditUrlResponse.
   */
  private static final String KEY_ATTR_URL = "url";
  private static final String KEY_ATTR_FILE_PATH = "file_path";
  private static final String KEY_RESPONSE = "response";
  
  /**アップロード先リスト*/
  private static final String KEY_UPLOAD_FILE_SERVICES = "uploadFileServices";
  

  /**
   * Guice injects both collaborators; the same parser and access object serve every later request,
   * so settings from one call stay on mAccess until overwritten.
   */
  @Inject
  public
  FileEditClient(final XmlPullParser f_Parser, ApiHttpRequest f_access) {
    mParser = f_Parser;
    mAccess = f_access;
  }
  
  /**
   * Parser shared by startEdit and createNewFile: after the common fields are filled, any code
   * other than 200 returns at once with fileUrl and filePath left null; on 200 the two attributes
   * of response/loleaflet are copied, ready for buildUrl.
   */
  private EditUrlResponse parseConvertResponse(final String f_sResponse) throws ServerException {
    final EditUrlResponse result = new EditUrlResponse();
    final XmlElement root = XmlRootParser.getRoot(mParser, f_sResponse);
    ResponseParser.xmlObject2Respose(root, result);
    if(result.getCode() != 200)
    	return result;
    
    final XmlElement response = root.getElement(KEY_RESPONSE);
    final XmlElement loleaflet = response.getElement(KEY_LOLEAFLET);
    // A 200 reply with no loleaflet element still returns normally, with both fields null.
    if(loleaflet != null){
      result.setFileUrl(loleaflet.getAttribute(KEY_ATTR_URL));
      result.setFilePath(loleaflet.getAttribute(KEY_ATTR_FILE_PATH));
    }
    return result;
  }
  
  /**
   * saveFileのレスポンス生成
   * 
   * @param f_sResponse
   * @return
   * @throws ServerException
   */
  private FileUploadResponse parseConvertSaveFileResponse(final String f_sResponse) throws ServerException {
    final XmlElement root = XmlRootParser.getRoot(mParser, f_sResponse);
    final FileUploadResponse result = new FileUploadResponse();
    // Only code 639 continues; every other code, success included, returns with just the common
    // fields set.
    ResponseParser.xmlObject2Respose(root, result);
    // 639: アップロードエラー
    if(result.getCode() != 639)
    	return result;

    final XmlElement response = root.getElement(KEY_RESPONSE);
    
    // With code 639 the reply must contain response/errorList; without it a ServerException is
    // thrown instead of a partial result.
    XmlElement errorList = response.getElement("errorList");
    if (errorList != null) {
      // The count attribute goes through StringUtils.toInt with 0 as the fallback value.
      result.setErrorCount(StringUtils.toInt(errorList.getAttribute("count"), 0));
    }
    else {
      throw new ServerException("cannot find mails tag.");
    }
    final List<FileItem> errorFileList = new ArrayList<FileItem>();
    // This test always holds here, since other codes returned earlier, so the list gets exactly
    // one FileItem built from the name, size and date children directly under errorList, whatever
    // count says; count 3 still yields a one-item list.
    if (result.getCode() == 639) {
      // File Item エラーファイル
      final FileItem item = new FileItem();
      final XmlElement name = errorList.getElement("name");
      // Each child is optional; a missing one leaves that FileItem field unset rather than
      // failing.
      if (name != null) {
        item.setFilename(name.getText());
      }
      final XmlElement size = errorList.getElement("size");
      if (size != null) {
        item.setSizeStr(size.getText());
      }
      final XmlElement date = errorList.getElement("date");
      if (date != null) {
        item.setDateStr(date.getText());
      }
      
      errorFileList.add(item);
    }
    
    result.setErrorFileList(errorFileList);
    return result;
  }
  
  
  /**
   * <b>ドキュメント編集のアップロード先リスト取得レスポンス</b>
   * @param xmlStr レスポンスのXML文字列
   * @param extension 指定したファイルの拡張子
   * @param isEdit 編集か新規作成か
   * @return アップロード先情報を保持したオブジェクト
   * @throws ServerException
   */
  private UploadInfo parseConvertUploadFileServices(
      final String xmlStr, final String extension, final boolean isEdit
  ) throws ServerException {
    final UploadInfo result = new UploadInfo();
    final XmlElement root = XmlRootParser.getRoot(mParser, xmlStr);
    ResponseParser.xmlObject2Respose(root, result);
    // On a non-200 code the result goes back before extension and isEdit are stored, so callers
    // only see those two values on success.
    if(result.getCode() != 200)
      return result;
    
    final XmlElement response = root.getElement(KEY_RESPONSE);
    final XmlElement uploadFileServices = response.getElement(KEY_UPLOAD_FILE_SERVICES);
    // Without an uploadFileServices element no service list is set on the result.
    if(uploadFileServices != null){
      final List<ProviderService> serviceList = new ArrayList<ProviderService>();
      final int count = uploadFileServices.getElementCount("service");
      // Reads each service child by index; a missing providerNo or serviceName becomes an empty
      // string, so a service with providerNo 2 and no serviceName gives providerNo "2" and
      // serviceName "".
      for ( int i = 0 ; i < count ; i++ ){
        final XmlElement service = uploadFileServices.getElement("service", i);
        String providerNo = service.getAttribute("providerNo");
        String serviceName = service.getAttribute("serviceName");
        if(providerNo == null) providerNo = "";
        if(serviceName == null) serviceName = "";
        final ProviderService providerService = new ProviderService();
        providerService.setProviderNo(providerNo);
        providerService.setServiceName(serviceName);
        serviceList.add(providerService);
      }
      result.setUploadFileServices(serviceList);
    }
    // 編集か新規作成かセットしとく
    result.setEdit(isEdit);
    // 拡張子セットしとく
    result.setExtension(extension);
    return result;
  }

  @Override
  public void cancel() {
    // Cancellation is forwarded only when the injected access object also implements Cancelable;
    // otherwise the call does nothing.
    if (mAccess instanceof Cancelable) {
      ((Cancelable)mAccess).cancel();      
    }
  }

  @Override
  public EditUrlResponse startEdit(StartEditRequest params) throws HttpException, ServerException {
    // A null request throws NullPointerException and a null or empty session ID throws
    // IllegalArgumentException, both before mAccess is changed.
    if (params == null) {
      throw new NullPointerException("Request parameter is null.");
    }


    if (StringUtils.isEmpty(params.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }
    
    // POST
    mAccess.setMethod("POST");

    // actionFile/action
    mAccess.setActionFile(ACTION_FILE);
    mAccess.setAction("startEdit");

    // param
    mAccess.clearRequestParameter();
    // Parameters are set only after clearRequestParameter on the shared access object, which every
    // action of this client reuses.
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, params.getSessionId());
    mAccess.setRequestParameter(StartEditRequest.KEY_EDIT_METHOD, params.getFileEditMethod());
    // Numbers and booleans are sent as text via String.valueOf, for example providerNo 3 as "3"
    // and inZipFile false as "false".
    mAccess.setRequestParameter(StartEditRequest.KEY_PROVIDER_NO, String.valueOf(params.getProviderNo()));
    mAccess.setRequestParameter(StartEditRequest.KEY_FOLDER_ID, params.getFolderId());
    mAccess.setRequestParameter(StartEditRequest.KEY_MESSAGE_ID, params.getMessageId());
    mAccess.setRequestParameter(StartEditRequest.KEY_FILE_NO, String.valueOf(params.getFileNo()));
    mAccess.setRequestParameter(StartEditRequest.KEY_IS_ZIP_FILE, String.valueOf(params.isInZipFile()));
    mAccess.setRequestParameter(StartEditRequest.KEY_ZIP_PASSWORD, params.getZipPassword());
    // The three business chat parameters are set only when the flag is true; otherwise none of
    // them is set for this request.
    if(params.isEditFromBusinessChat()) {
      mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_FILE_ID, params.getBusinesschatFileID());
      mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_THUMB, params.getBusinesschatThumb());
      mAccess.setRequestParameter(StartEditRequest.KEY_BUSINESS_CHAT_TOKEN, params.getBusinesschatToken());
    }
    
    // executing
    final String httpResponse = mAccess.doExecute();

    // error handling
    if (httpResponse == null) {
      // HTTPレスポンスコード
      final int httpStatus = mAccess.getStatusCode();
      // A null body counts as an HTTP failure; the status is formatted into the message, so status
      // 500 gives "Http Error : [500]".
      throw new HttpException(String.format("Http Error : [%d]", httpStatus));
    }

    return parseConvertResponse(httpResponse);
    
  }

  
  
  /**
   * Same sequence as startEdit with action newFile and only session, edit method and extension as
   * parameters; the reply is parsed by the same method, so a new file also comes back as a URL and
   * path.
   */
  @Override
  public EditUrlResponse createNewFile(NewFileRequest params) throws HttpException, ServerException {
    if (params == null) {
      throw new NullPointerException("Request parameter is null.");
    }


    if (StringUtils.isEmpty(params.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }
    
    // POST
    mAccess.setMethod("POST");

    // actionFile/action
    mAccess.setActionFile(ACTION_FILE);
    mAccess.setAction("newFile");

    // param
    mAccess.clearRequestParameter();
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, params.getSessionId());
    mAccess.setRequestParameter(NewFileRequest.KEY_EDIT_METHOD, params.getFileEditMethod());
    mAccess.setRequestParameter(NewFileRequest.KEY_EXTENSION, params.getExtension());

    // executing
    final String httpResponse = mAccess.doExecute();

    // error handling
    if (httpResponse == null) {
      // HTTPレスポンスコード
      final int httpStatus = mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", httpStatus));
    }

    return parseConvertResponse(httpResponse);
  }
  
  @Override
  public FileUploadResponse saveFile(FileRequest params) throws HttpException, ServerException {
    if (params == null) {
      throw new NullPointerException("Request parameter is null.");
    }


    if (StringUtils.isEmpty(params.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }
    
    // folderId must be non-null; a trailing backslash is appended when missing, so "docs" is sent
    // as "docs\" while "docs\" stays unchanged.
    String folderId = params.getFolderId();
    if (!folderId.endsWith("\\")) {
      folderId = folderId + "\\";
    }
    
    // POST
    mAccess.setMethod("POST");

    // actionFile/action
    mAccess.setActionFile(ACTION_FILE);
    mAccess.setAction("saveFile");

    // param
    mAccess.clearRequestParameter();
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, params.getSessionId());
    mAccess.setRequestParameter(NewFileRequest.KEY_EDIT_METHOD, params.getFileEditMethod());
    // These keys are literals here, while the edit method key is borrowed from NewFileRequest.
    mAccess.setRequestParameter("providerNo", String.valueOf(params.getProviderNo()));
    mAccess.setRequestParameter("folderID", folderId);
    mAccess.setRequestParameter("messageID", params.getMessageId());
    mAccess.setRequestParameter("fileID", String.valueOf(params.getFileId()));
    
    // overwrite is sent as "1" only when requested; otherwise the key is not set.
    if(params.isOverWrite()){
      mAccess.setRequestParameter("overwrite", "1");
    }

    // executing
    final String httpResponse = mAccess.doExecute();

    // error handling
    if (httpResponse == null) {
      // HTTPレスポンスコード
      final int httpStatus = mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", httpStatus));
    }
    
    // The reply goes to the save parser, which fills error details only for code 639.
    return parseConvertSaveFileResponse(httpResponse);
  }
  
  @Override
  public UploadInfo getUploadFileServices(FileEditInfo params) throws HttpException, ServerException {
    if (params == null) {
      throw new NullPointerException("Request parameter is null.");
    }


    if (StringUtils.isEmpty(params.getSessionId())) {
      throw new IllegalArgumentException("Illegal sessionId (null or empty).");
    }
    
    
    // POST
    mAccess.setMethod("POST");

    // actionFile/action
    mAccess.setActionFile(ACTION_FILE);
    mAccess.setAction("getUploadFileServices");

    // param
    mAccess.clearRequestParameter();
    mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, params.getSessionId());
    mAccess.setRequestParameter("editMethod", params.getFileEditMethod());

    // executing
    final String httpResponse = mAccess.doExecute();

    // error handling
    if (httpResponse == null) {
      // HTTPレスポンスコード
      final int httpStatus = mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", httpStatus));
    }
    
    // extension and isEdit are never sent to the server; they are handed to the parser so the
    // result carries them back to the caller.
    return parseConvertUploadFileServices(httpResponse, params.getExtension(), params.isEdit());
  }
}
