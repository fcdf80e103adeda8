/*
 * Adds no fields to ApiResponse, because a delete result carries no memo.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

public class DeleteMemoResponse extends ApiResponse
{

    /**
     * コンストラクタ
     */
    public DeleteMemoResponse()
    {
    }


}
