package jp.selrerex.common.data.convert;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Converts an attached file on the server and fetches the converted result.
 */
public interface FileConverter {

	/**
	 * Both convert and getFile are sent to this action file.
	 */
	public static final String ACTION_FILE = "FileConvert.do";

	/**
	 * 指定したファイルを変換する
	 * @param request
	 * @return
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ConvertResponse convert(ConvertRequest request) throws HttpException, ServerException;

	/**
	 * 変換済ファイルを取得する
	 * @param request
	 * @return
	 * @throws HttpException
	 * @throws ServerException
	 */
	public PdfFileResponse getFile(PdfFileRequest request) throws HttpException, ServerException;


}
