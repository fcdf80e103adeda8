/*
 * Shared base for conversion responses; adds nothing beyond ApiResponse.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiResponse;

/**
 * 添付ファイル変換系のレスポンス基底クラス
 */
public abstract class AbstractResponse extends ApiResponse{

	private static final long serialVersionUID = -5449767493957032869L;

}
