package jp.selrerex.common.data.mail;

/**
 * 添付ファイルに対してのアクションタイプを表します。
 *
 */
public enum AttachActionType {
	/**
	 * What to offer the user for an attachment. AttachHandling pairs one of these with the convert
	 * or edit methods that apply.
	 */
	OPEN_ZIP_EXPAND, //ZIP展開
	DO_DOWNLOAD, //ダウンロード
	DO_CONVERT_TO_JPEG_OR_SVGT, //JPEGまたはsvgtに変換
	DO_CONVERT_TO_PDF, //PDFに変換
	NOT_SUPPORT, //未サポート
	GET_UPLOAD_FILE_SERVICES,
	SHOW_MULTI_CHOOSE
}
