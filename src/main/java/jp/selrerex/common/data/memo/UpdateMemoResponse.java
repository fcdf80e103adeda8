/*
 * Update result: the ApiResponse fields plus the memo MemoServiceImpl parses on code 200.
 * Otherwise item stays null.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

/**
 * メモ更新レスポンス
 *
 */
public class UpdateMemoResponse extends ApiResponse
{
    /**
     * メモアイテム
     */
    private MemoItem item;

    /**
     * メモアイテムを取得します。
     *
     * @return メモアイテム
     */
    public MemoItem getItem()
    {
        return item;
    }

    /**
     * メモアイテムを設定します。
     *
     * @param item メモアイテム
     */
    public void setItem(MemoItem item)
    {
        this.item = item;
    }


}
