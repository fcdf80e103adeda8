package jp.selrerex.common.data.terminal;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * API Admin.do のインタフェース定義. 端末情報 API.
 */
public interface TerminalService {
	/**
	 * Action file every terminal API call posts to. The operation (registerTerminal,
	 * updateTerminalUsageType, getTerminalInfo) is chosen by a separate action name, not by this
	 * file.
	 */
	public static final String ACTION_FILE = "Admin.do";

	/**
	 * 端末情報の登録.
	 *
	 * @param req 端末情報の登録リクエスト
	 * @return 端末情報の登録の結果
	 * @throws HttpException HTTP で失敗した場合がスローされる.
	 * @throws ServerException サーバーからのメッセージに異常があった場合がスローされる.
	 */
	public RegisterTerminalResponse registerTerminal(RegisterTerminalRequest req)
			throws HttpException, ServerException;
	/**
	 * 端末利用種別の再申請要求を行う.
	 */
	public UpdateUsageTypeResponse updateTerminalUsageType(UpdateUsageTypeRequest req)
			throws HttpException, ServerException;

	/**
	 * 端末利用種別の照会.
	 */
	public TerminalInfoResponse getTerminalInfo(TerminalInfoRequest req)
			throws HttpException, ServerException;
}
