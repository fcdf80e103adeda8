/*
 * Typed PassLogic Enterprise authentication response that adds no fields to PassLogicResponse.
 */
package jp.selrerex.common.data.passlogic;

/**
 * PassLogic Enterpriseの認証レスポンス
 */
public class PassLogicEnterpriseResponse extends PassLogicResponse {
	private static final long serialVersionUID = 1L;

	public PassLogicEnterpriseResponse() {
	}
}
