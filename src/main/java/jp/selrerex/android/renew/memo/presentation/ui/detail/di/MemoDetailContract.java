/*
 * Declares the presenter operations the memo detail screen calls: loading a memo, opening,
 * downloading, converting and paging through attachments, following ZIP and web links, and listing
 * upload services. Results return through the MemoDetailView this presenter is typed with. Methods
 * that can act on a file inside an archive take a ZipInfo, and several take a flag saying whether
 * the item is a ZIP entry.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipInfo;

public interface MemoDetailContract extends Presenter<MemoDetailView> {

	void getUploadFileServices(String folderType, String authId, int attachIndex, String caption, boolean isZipAttach,
			String pageId, ZipInfo zipInfo);

	void doDownloadAttach(String folderType, AttachItem attachItem, boolean isZipAttach, String caption,
			ZipInfo zipInfo);

	void handleAttachFile(String folderType, AttachItem attachItem, boolean isZipAttach, String caption,
			ZipInfo zipInfo);

	void getPdfFile(String pdfRequestId, ConvertMethod convertMethod, int intValue, int count, ZipInfo zipInfo);

	void getGetDetailMemoUseCase(String folderType, int memoIndex, String authId);

	/**
	 * Accessors for the memo item the presenter keeps for the screen.
	 */
	MemoItem getMemoItem();

	void setMemoItem(MemoItem memoItem);

	void openZipLink(String url, String folderType, String authId, int tryCount);

	void doConvertToJpegOrSvgt(String charsetType, AttachItem attachItem, boolean isZipAttach, String azureUrl,
			ZipInfo zipEntry);

	void convertToPdf(String folderType, ConvertMethod convertMethod, int dpi, int height, boolean isZipAttach,
			String attachCount, int regexIdx, String azureUrl, String fileExtension, ZipInfo zipEntry);

	void viewAttach(String convertRequestId, int pageIndex, ZipInfo zipEntry);

	void webLinkClick(String url, String folderType, WebLinkActionHelper webLinkActionHelper);
}
