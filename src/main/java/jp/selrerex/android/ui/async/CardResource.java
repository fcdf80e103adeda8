package jp.selrerex.android.ui.async;

import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.ContactCardListAdapter;
import jp.selrerex.common.data.card.ContactCardPage;

/**
 * 非同期読み込みに必要な情報をまとめて持つリソースクラス
 */
public class CardResource {

    /** アクティビティ */
    BaseActivity activity;

    /** ListView */
    ListView listView;

    /** アダプタ */
    ContactCardListAdapter adapter;

    /** リストデータ */
    ContactCardPage cardList;

    /** ページング値 */
    int paging;

    /**
     * インスタンス生成
     * @param aActivity アクティビティ
     * @param aListView ListView
     * @param aAdapter アダプタ
     * @param aCardList リストデータ
     * @param aPaging ページング値
     */
    public CardResource(BaseActivity aActivity, ListView aListView,
            ContactCardListAdapter aAdapter,
            ContactCardPage aCardList, int aPaging) {
        activity = aActivity;
        listView = aListView;
        adapter = aAdapter;
        cardList = aCardList;

        paging = aPaging;
    }

    /**
     * 同じリソースが設定されているかを判定
     * @param aOther 別のリソース
     * @return true:同じ False:違う
     */
    public boolean eq(CardResource aOther) {
        if (aOther == null) {
            return false;
        }

        // The comparison is by reference and ignores paging. After invalid the adapter is null, so
        // a resource built with the same adapter no longer matches.
        return aOther.activity == activity
                && aOther.listView == listView
                && aOther.adapter == adapter
                && aOther.cardList == cardList;
    }

    /**
     * このリソースを利用不可にする（アダプタインスタンスを切る）
     */
    public void invalid() {
        // Only the adapter is dropped. Activity, list view and card list stay set.
        adapter = null;
    }

}
