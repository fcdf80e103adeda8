/*
 * Helpers for the contact card list screen. They read per-account settings to decide on
 * step-by-step loading, build paged ContactQuery requests, fetch pages from an Exchange or Notes
 * API chosen by the card list's URL, and merge fetched cards into the adapter's grouped map. start
 * hands work to CardLoader, whose CardPageTask jobs call makeCardListRequest, getContactList and
 * updateCardList50 in that order. Cards are grouped by AddressIndexPairs display name and sorted
 * by kana and name inside each group. The group list is rebuilt in AddressIndexPairs key order
 * after each merge.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.AddressIndexPairs;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.ContactCardListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * カードリスト一覧画面のヘルパークラス
 */
public class CardListHelper {

    /** キー名「検索方法」値は{@link #STEP}のいずれかを指定可能 */
    public static final String ASYNC_TYPE_KEY = "cardListGettingType";
    /** キー名「取得件数」値は数値 */
    public static final String PAGING_KEY = "cardListAsyncGetSize";

    /** 逐次読み込みを示す定数 */
    public static final String STEP = "step";

    /** デフォルト件数（取得されなかったなどの場合に使用） */
    private static final int PAGING_DEFAULT = 5;

    /** ロギング用タグ */
    public static final String TAG = "AsyncCard";

    /**
     * 逐次読み込み設定の場合、カードリストの全件取得を開始する
     * @param aActivity アクティビティ
     * @param aListView リスト
     * @param aAdapter アダプタ
     * @param aCardList 現在のカードリスト
     */
    public static void start(BaseActivity aActivity, ListView aListView,
            ContactCardListAdapter aAdapter, ContactCardPage aCardList) {

        // Loading starts only when this provider's setting is "step"; a null or other value only
        // logs. Unlike the address list, no empty refresh of the adapter follows.
        if (STEP.equals(
                getAsyncType(aActivity, aCardList.getProviderNo()))) {

            // CardLoader.start can still return without queuing, for a null card list, a folder
            // without async support, or a resource that is already current.
            CardLoader.start(aActivity, aListView, aAdapter, aCardList);

        } else {
            Log.d(TAG, "Not async start.");
        }
    }

    /**
     * 現在開いているカードリストを破棄する
     */
    public static void clear() {
        CardLoader.clear();
    }

    /**
     * 逐次リクエストを生成する
     * @param aActivity
     *            　アクティビティ
     * @param aCardList 現在のカードリスト
     * @param aOffset 取得開始位置
     * @param aCount 取得件数
     * @return リクエスト
     */
    public static ContactQuery makeCardListRequest(BaseActivity aActivity,
            ContactCardPage aCardList, int aOffset, int aCount) {
        // Besides session, provider and folder, the query also carries the card list's menu ID as
        // a FolderType.
        String sessionID = aActivity.getSessionId();
        int providerNo = aCardList.getProviderNo();
        String folderID = aCardList.getFolderId();
        FolderType menuId = aCardList.getMenuId();

        ContactQuery request = new ContactQuery(sessionID,
                providerNo, folderID, menuId);

        // With paging 5, the first page CardLoader queues is offset 5, count 5.
        request.setOffset(aOffset);
        request.setCount(aCount);

        return request;
    }

    /**
     * カードリストのURLに応じた接続先から連絡先一覧を取得する
     *
     * @param aActivity
     *            　アクティビティ
     * @param aCardList
     *            現在のカードリスト
     * @param request
     *            リクエスト
     * @return 取得結果。対応していないURLの場合null
     * @throws HttpException
     *             通信例外
     * @throws ConnectionException2
     *             通信例外
     * @throws ServerException
     *             通信例外
     */
    public static ContactCardPage getContactList(BaseActivity aActivity,
            ContactCardPage aCardList, ContactQuery request)
            throws HttpException, ConnectionException2, ServerException {
        ContactCardPage body = null;
        // The URL string selects the API: "Exchange.do" and "Notes.do" each use their own data
        // access class. Any other value sends no request and returns null.
        String type = aCardList.getUrl();
        if (type.equals("Exchange.do")) {
            ExchangeApi access = (ExchangeApi) getDataAccessInstance(
                        aActivity, ExchangeApi.class);
            body = access.getContactList(request);
        } else if (type.equals("Notes.do")) {
            NotesApi access = (NotesApi) getDataAccessInstance(
                    aActivity, NotesApi.class);
            body = access.getContactList(request);
        }

        return body;
    }

    /**
     * DataAccess 生成
     * @param aActivity アクティビティ
     * @param aClass 生成クラス
     * @return インスタンス
     */
    public static Object getDataAccessInstance(BaseActivity aActivity,
            Class<?> aClass) {
        // Instances come from the activity by class, and callers cast the result to the class they
        // passed.
        return aActivity.getDataAccessInstance(aClass);
    }

    /**
     * 逐次読み込み設定の場合、リクエストに取得件数を設定する
     * @param aRequest リクエスト
     * @param aActivity アクティビティ
     * @param aProviderNo プロバイダ番号
     */
    public static void setupAsyncOption(ContactQuery aRequest,
            BaseActivity aActivity, int aProviderNo) {
        // For a null or non-"step" setting, the request keeps the count the caller already set.
        if (!STEP.equals(getAsyncType(aActivity, aProviderNo))) {
            // 逐次読み込みでなければ設定しない
            return;
        }

        // For example, a stored size of 30 sets count 30, and a stored 0 or less becomes 5.
        int paging = getAsyncPaging(aActivity, aProviderNo);
        aRequest.setCount(paging);
    }

    /**
     * 指定されたプロバイダ番号の取得方法を取得する
     *
     * @param aActivity
     *            アクティビティ
     * @param aProviderNo
     *            プロバイダ番号
     * @return 取得方法
     */
    public static String getAsyncType(BaseActivity aActivity, int aProviderNo) {
        // The provider number is used only in the ServiceAccountUtil lookup, because getSaList
        // ignores it.
        List<ServiceAccount> accountList = getSaList(aActivity, aProviderNo);
        return ServiceAccountUtil.getRadio(accountList, aProviderNo,
                ASYNC_TYPE_KEY);
    }

    /**
     * カードリスト非同期取得のページングを取得する。
     *
     * @param aActivity
     *            アクティビティ
     * @param aProviderNo
     *            プロバイダ番号
     *
     * @return ページング値（0以下の場合はデフォルト件数）
     */
    public static int getAsyncPaging(BaseActivity aActivity, int aProviderNo) {
        List<ServiceAccount> accountList = getSaList(aActivity, aProviderNo);
        // getInt receives PAGING_DEFAULT as its default, and the check below also maps zero or
        // negative values to 5. The result is therefore at least 1, which CardLoader relies on as
        // its loop step.
        int paging = ServiceAccountUtil.getInt(accountList, aProviderNo,
                PAGING_KEY, PAGING_DEFAULT);
        if (paging <= 0) {
            paging = PAGING_DEFAULT;
        }
        return paging;
    }

    /**
     * サービスアカウントを取得する
     *
     * @param aContext
     *            アクテビティ
     * @param aProviderNo
     *            プロバイダ番号
     * @return サービスアカウント全リスト
     */
    private static List<ServiceAccount> getSaList(BaseActivity aContext,
            @SuppressWarnings("unused") int aProviderNo) {
        // The whole account list is read from the activity's global object "AccountList" with an
        // unchecked cast; aProviderNo plays no part.
        @SuppressWarnings("unchecked")
        List<ServiceAccount> serviceList = (List<ServiceAccount>) aContext
                .getGlobalObject("AccountList");
        return serviceList;
    }

    /**
     * 現在のカードリストにさらにカードリストを追加する
     *
     * @param aAdapter
     *            アダプタ
     * @param aCardList
     *            追加カード
     */
    public static void updateCardList50(ContactCardListAdapter aAdapter,
            List<ContactCard> aCardList) {
        Log.v(TAG, "updateCardList50");
        // The adapter's existing map is changed in place, so cards already shown stay and the new
        // page is added on top.
        Map<String, List<ContactCard>> map = aAdapter.getChildListMap();
        // 渡されたマップに追加カードリストを追加する
        map = updateCardList50(map, aCardList);
        // The group list is rebuilt from the merged map so newly filled groups get headers.
        List<String> groupList = createGroupList(map);

        aAdapter.updateData(groupList, map);
    }

    /**
     * 現在のカードリストにさらにカードリストを追加する
     *
     * @param aMap
     *            カードリスト
     * @param aCardList
     *            追加カード
     * @return 引数のカードリスト
     */
    public static Map<String, List<ContactCard>> updateCardList50(
            Map<String, List<ContactCard>> aMap,
            List<ContactCard> aCardList) {
        // 取得したカードリストをKeyに応じて分けて格納する
        for (ContactCard iterator : aCardList) {
            // Cards whose key has no display name are skipped and never shown.
            String group = AddressIndexPairs.getDisplayName(iterator.getKey());
            if (group == null) {
                continue;
            }
            // A group's list is created the first time a card with that display name arrives.
            List<ContactCard> list = aMap.get(group);
            if (list == null) {
                list = new ArrayList<ContactCard>();
                aMap.put(group, list);
            }
            list.add(iterator);
        }

        // 子要素を並び替え
        for (Map.Entry<String, List<ContactCard>> entry : aMap.entrySet()) {
            // All groups are re-sorted on every call, so earlier pages and new cards end up in one
            // consistent order.
            List<ContactCard> value = entry.getValue();
            if (value == null) {
                continue;
            }
            // 並び替え
            Collections.sort(value, new Comparator<ContactCard>() {

                // Null names count as empty strings, so a card missing a name sorts before one
                // with it; for example, null against "b" gives a negative result.
                private int compareTo(String aStart, String aTarget) {
                    if (aStart == null) {
                        aStart = "";
                    }
                    if (aTarget == null) {
                        aTarget = "";
                    }
                    return aStart.compareTo(aTarget);
                }

                @Override
                public int compare(ContactCard aLhs, ContactCard aRhs) {
                    // The order is last name kana, then first name kana, then last name, then
                    // first name. A later field matters only when all earlier ones are equal.
                    int value = compareTo(aLhs.getLastNameKana(),
                            aRhs.getLastNameKana());
                    if (value != 0) {
                        return value;
                    }
                    value = compareTo(aLhs.getFirstNameKana(),
                            aRhs.getFirstNameKana());
                    if (value != 0) {
                        return value;
                    }
                    value = compareTo(aLhs.getLastName(),
                            aRhs.getLastName());
                    if (value != 0) {
                        return value;
                    }
                    value = compareTo(aLhs.getFirstName(),
                            aRhs.getFirstName());
                    return value;
                }
            });
        }

        // The map passed in is changed and returned, not copied.
        return aMap;
    }

    /**
     * グループリストを生成する
     *
     * @param aMap
     *            カードリスト
     * @return グループリスト
     */
    public static List<String> createGroupList(
            Map<String, List<ContactCard>> aMap) {
        List<String> groupList = new ArrayList<String>();

        // Headers follow AddressIndexPairs.getKeyList() order, and only display names present in
        // the map appear, so index positions with no cards get no header.
        List<String> keyList = AddressIndexPairs.getKeyList();

        for (String key : keyList) {
            String area = AddressIndexPairs.getDisplayName(key);
            if (aMap.containsKey(area)) {
                groupList.add(area);
            }
        }

        return groupList;
    }

    /**
     * プログレスバーを表示または非表示にする
     *
     * @param aProgress
     *            プログレス
     * @param aVisible
     *            表示・非表示
     */
    public static void progress(ImageView aProgress, boolean aVisible) {
        // INVISIBLE keeps the indicator's layout space when hidden, unlike GONE.
        int visible = View.INVISIBLE;
        if (aVisible) {
            visible = View.VISIBLE;
            // プログレスの回転アニメーション
            RotateAnimation anim = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // The view makes one turn around its center per 1000 ms, repeating forever. The linear
            // interpolator keeps the rotation speed even.
            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());

            aProgress
                    .setImageResource(DrawableRes2.progress);
            aProgress.startAnimation(anim);
        } else {
            // Hiding stops the animation first, then the view is made invisible below.
            aProgress.clearAnimation();
        }

        aProgress.setVisibility(visible);
    }
}
