/*
 * Declares the file-management operations a client can call: converting, downloading and uploading
 * files, running file operations, listing files, reading folder and menu trees, and handling mail
 * attachments and the files inside ZIP attachments. Each method takes one request object and
 * returns one response object. Every method except getZipAttachList declares HttpException,
 * ConnectionException2 and ServerException, so callers handle those three separately.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public interface FileManagerService {
	FileStatus convertFile(FileConvertRequest params) throws HttpException, ConnectionException2, ServerException;

	AttachDownloadResult downloadAttach(AttachRequest params) throws HttpException, ConnectionException2, ServerException;

	/**
	 * Shares AttachDownloadResult with downloadAttach, so both downloads hand back the file
	 * content as one in-memory byte array.
	 */
	AttachDownloadResult downloadZipAttach(ZipAttachRequest params) throws HttpException, ConnectionException2, ServerException;

	FileOperationResponse fileOperation(FileOperationRequest params) throws HttpException, ConnectionException2, ServerException;

	FileUploadResponse fileUpload(FileUploadRequest params) throws HttpException, ConnectionException2, ServerException;

	FileStatus getFile(FileDetailRequest params) throws HttpException, ConnectionException2, ServerException;

	FileLinkResponse getFileLinkAction(FileLinkRequest params) throws HttpException, ConnectionException2, ServerException;

	FileListResult getFileList(FileListRequest params) throws HttpException, ConnectionException2, ServerException;

	MenuResponse getFolderTree(FolderCount params) throws HttpException, ConnectionException2, ServerException;

	MenuResponse getMenuTree(FolderSearchRequest params) throws HttpException, ConnectionException2, ServerException;

	MailPageResult getZipAttach(ZipAttachRequest params) throws HttpException, ConnectionException2, ServerException;

	/**
	 * This is the one call that reports failure only as NetAccessException, so callers handle that
	 * type here instead of the three exceptions declared on the other methods.
	 */
	ZipInfo getZipAttachList(AttachRequest params) throws NetAccessException;

	/**
	 * Answers with the same FileUploadResponse as fileUpload, but the source is a mail's
	 * attachments, described by a MailAttachmentUploadRequest, rather than files sent by the
	 * caller.
	 */
	FileUploadResponse mailAttachmentUpload(MailAttachmentUploadRequest params) throws HttpException, ConnectionException2, ServerException;

	AttachView viewAttach(MailRequest params) throws HttpException, ConnectionException2, ServerException;
}
