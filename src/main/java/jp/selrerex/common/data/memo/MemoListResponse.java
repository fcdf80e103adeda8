package jp.selrerex.common.data.memo;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * @brief メモ一覧レスポンス
 */
public class MemoListResponse extends ApiResponse
{
    /**
     * メモ一覧
     */
    private List<MemoItem> memoItems = new ArrayList<MemoItem>();

    /**
     * 下限に達しているかどうか
     */
    private boolean over;

    /**
     * コンストラクタ
     */
    public MemoListResponse()
    {
    }

    /**
     * メモ一覧を取得します。
     *
     * @return メモ一覧
     */
    public List<MemoItem> getMemoItems()
    {
        // Starts as an empty list, so it is not null unless setMemoItems(null) is called. The list
        // itself is returned, so changes to it change this response.
        return memoItems;
    }

    /**
     * 下限に達しているかどうかを取得します。
     *
     * @return true:下限に達している / false:下限に達していない
     */
    public boolean isOver()
    {
        // convertToMemoListResponse does not set this, so it stays false unless a caller sets it.
        return over;
    }

    /**
     * メモ一覧を設定します。
     * @param memoItems メモ一覧
     */
    public void setMemoItems(List<MemoItem> memoItems)
    {
        this.memoItems = memoItems;
    }

    /**
     * 下限に達しているフラグを設定します。
     * @param over 下限に達しているフラグ
     */
    public void setOver(boolean over)
    {
        this.over = over;
    }


}
