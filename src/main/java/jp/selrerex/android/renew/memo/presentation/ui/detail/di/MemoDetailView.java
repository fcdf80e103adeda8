/*
 * Callbacks the memo detail presenter drives on its screen: dialog loading on top of what
 * LoadingView provides, success of the detail load or a reload button, and a progress dialog with
 * a message. Most methods report an attachment outcome: download, edit launch, the file action
 * sheet, ZIP listing, page viewing, PDF fetch, conversion success or failure, or an unsupported
 * file. getIControllerBase returns the UiHost behind the screen.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.PdfFileResponse;
import jp.selrerex.common.data.fileedit.EditUrlResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.fileedit.ProviderService;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;

public interface MemoDetailView extends LoadingView {

	void showDialogLoading();

	void hideDialogLoading();

	void onLoadDetailSuccess();

	void onShowReloadButton();

	void onDismissProgressDialogWithMessage();

	void onShowProgressDialogWithMessage(String message);

	void onDownloadAttachSuccess(AttachDownloadResult result, String url);

	void onStartEditFile(List<ProviderService> providerServices,
						 EditUrlResponse editUrlResponse,
						 String azureUrl, String filename);

	/**
	 * Receives every input needed to build the action sheet: whether PDF conversion exists, the
	 * allowed conversion and edit methods, the item, its ZIP context and a password.
	 */
	void showFileBrowseActionSheet(boolean hasPDFConverter, List<ConvertMethodInfo> allowdConvertMethods,
								   List<FileEditMethod> fileEditMethods, AttachItem attachItem,
								   boolean isZipAttach, String passsword, ZipInfo zipInfo);

	void onGetAttachSuccess(MailPageResult mailPageResult, int tryCount, ZipInfo zipInfo);

	void onGetZipAttachFileSuccess(ZipInfo zipInfo, AttachItem attachItem);

	void onViewAttachSuccess(AttachView attachView, int type, String filename, String password, int tryCounttemp,
							 FolderType folderType, String folderID);

	void onGetPdfFileSuccess(PdfFileResponse pdfFileResponse);

	void onConvertToPdfSuccess(ConvertResponse convertResponse, int tempType, int filePageSize, ZipInfo zipInfo);

	/**
	 * Gets both the response and the request that failed, along with the archive context.
	 */
	void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest errorRequest, ZipInfo zipInfo);

	void showDialogAttachFileNotSupport();

	UiHost getIControllerBase();

}
