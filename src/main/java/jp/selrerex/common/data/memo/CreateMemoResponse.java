package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

/**
 * Holds the memo returned by insertNote. item stays null when the response code is not 200,
 * because parsing stops there.
 */
public class CreateMemoResponse extends ApiResponse
{
    /**
     * メモアイテム
     */
    private MemoItem item;

    /**
     * コンストラクタ
     */
    public CreateMemoResponse()
    {
    }

    /**
     * コンストラクタ
     * @param item {@link #item}
     */
    public CreateMemoResponse(MemoItem item)
    {
        this.item = item;
    }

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
