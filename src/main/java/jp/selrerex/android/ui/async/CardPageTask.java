/*
 * A background job that fetches one page of contact cards at a fixed offset and count, then
 * applies it to the screen objects in its CardResource. run builds the query, fetches through
 * CardListHelper and raises an exception on a non-200 code. done merges a non-empty page into the
 * adapter and the stored card list, or marks the list finished on an over-offset reply. fail shows
 * a network error and clears the loader.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.exception.NetAccessException;

/**
 * カードリストを非同期で読み込むタスク
 */
public class CardPageTask extends BackgroundJob {

    /** ロギング用タグ */
    public static final String TAG = "AsyncCard";

    /** リソース */
    private CardResource resource;

    /** 取得開始位置 */
    private final int offset;

    /** 取得件数 */
    private final int count;

    /**
     * インスタンス生成
     * @param aResource リソース
     * @param aOffset 取得開始位置
     * @param aCount 取得件数
     */
    public CardPageTask(CardResource aResource, int aOffset, int aCount) {
        resource = aResource;
        offset = aOffset;
        count = aCount;
    }

    @Override
    public void done(Object aResponse) {
        ContactCardPage response = (ContactCardPage) aResponse;
        // A null response leaves everything unchanged, including the next offset.
        if (response == null) {
            return;
        }

        // An empty page without the over-offset flag updates nothing on screen; only the next
        // offset moves.
        List<ContactCard> cardList = response.getCardList();
        if (cardList != null && !cardList.isEmpty()) {
            // 取得件数が０より大きい時
            Log.d(TAG, "done:getContactList:" + cardList.size());

            // 画面に描画
            CardListHelper.updateCardList50(resource.adapter, cardList);
            // The cards are also appended to the resource's card list, so it holds every loaded
            // card in addition to the adapter's copy.
            resource.listView.invalidateViews();
            // 取得したデータを保持
            resource.cardList.getCardList().addAll(cardList);

        } else if (response.isOverOffset()) {
            // オフセットが終端を超えた時
            Log.d(TAG, "done:getContactList:isOverOffset=true");

            // Status 2 keeps a later CardLoader.start from queuing again for this adapter, and
            // clearing the loader drops the remaining tasks.
            resource.adapter.setStatus(2);
            resource.listView.invalidateViews();

            // After clearing, the next offset is still set to offset + count, for example 20 + 10
            // = 30, which CardLoader.start reads to resume.
            CardLoader.clear();
        }

        // 最終オフセットを更新
        resource.cardList.setNextOffset(offset + count);
    }

    @Override
    public void fail(Throwable aError) {
        Log.w(TAG, "fail:" + aError.toString());
        // エラー表示
        String message = "<"
                + resource.activity
                        .getString(StringRes2.Alert_NetAlertDefault) + ">";
        // The localized network alert appears in angle brackets. Status -1 marks the adapter as
        // failed, and clearing the loader stops further page requests after the error.
        resource.adapter.setErrorMessage(message);
        // ステータスをエラーに
        resource.adapter.setStatus(-1);
        resource.listView.invalidateViews();

        // キューをクリア
        CardLoader.clear();
    }

    @Override
    public Object run() throws NetAccessException {
        CardResource job = resource;

        Log.d(TAG, "run:getContactList:" + offset + "," + count);

        ContactQuery request = CardListHelper.makeCardListRequest(
                job.activity, job.cardList, offset, count);

        ContactCardPage response = CardListHelper.getContactList(
                job.activity, job.cardList, request);

        // Any code other than 200 becomes a NetAccessException carrying the response text, so an
        // error reply is raised rather than returned as data.
        if (response.getCode() != 200) {
            throw new NetAccessException(response.getText());
        }

        return response;
    }

}
