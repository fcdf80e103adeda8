package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

/**
 * Holds one memo from getNoteDetail. memoItem stays null when the response code is not 200,
 * because parsing stops there.
 */
public class MemoDetailResponse extends ApiResponse
{
    /**
     * メモアイテム
     */
    private MemoItem memoItem;

    /**
     * コンストラクタ
     */
    public MemoDetailResponse()
    {
    }

    /**
     * コンストラクタ
     * @param item {@link #memoItem}
     */
    public MemoDetailResponse(MemoItem item)
    {
        this.memoItem = item;
    }

    /**
     * @return the memoItem
     */
    public MemoItem getMemoItem()
    {
        return memoItem;
    }

    /**
     * @param memoItem the memoItem to set
     */
    public void setMemoItem(MemoItem memoItem)
    {
        this.memoItem = memoItem;
    }


}
