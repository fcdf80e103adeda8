/*
 * Declares what the smart browser screen can ask of its presenter: mail lists, folder selection,
 * trash clearing, badge counts, function limits, PassLogic and matrix password checks, and several
 * schedule fetches. Because it is a Presenter of SmartBrowserView, its implementation is paired
 * with that view, which declares the callbacks for these kinds of results. Every request except
 * getScheduleMonthClassic carries a reqId or key string.
 */
package jp.selrerex.android.renew.smartbrowser;

import androidx.annotation.NonNull;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * スマートブラウザ画面のPresenter
 */
public interface SmartBrowserRequests extends Presenter<SmartBrowserView> {
    /**
     * 機能制限パラメータを取得
     *
     * @param reqId
     * @param autoLoginParams
     */
    void getAvailableFunction(final String reqId,
                              final ServiceItem autoLoginParams);

    /**
     * バッジ数を取得
     *
     * @param tabType
     */
    void getBadgeCount(final String key, final int tabType);

    /**
     * ゴミ箱を空にする
     *
     * @param folderItem
     */
    void clearTrash(final String reqId, final ServiceItem autoLoginParams,
                    final FolderItem folderItem);

    /**
     * reqId and autoLoginParams must not be null. Unlike getMailList, no FolderItem is passed, and
     * the two boolean flags are handed to the implementation as given.
     */
    void getMailListForActionPop(
            @NonNull String reqId,
            @NonNull ServiceItem autoLoginParams,
            boolean openBrowser,
            boolean isProgress);

    /**
     * PassLogicチェック
     */
    void passLogicCHGPASS1(final String reqId, final String email);

    /**
     * Takes the same arguments as passLogicCHGPASS1, plus emailEnterpriseId.
     */
    void passLogicEnterpriseCHGPASS1(final String reqId, final String email, final String emailEnterpriseId);

    /**
     * マトリックス情報を取得
     *
     * @param userId
     */
    void getMatrixForPasswordChange(final String reqId, final String userId);

    /**
     * Takes only a ScheduleGroupList, with no reqId or key, unlike the other schedule requests.
     */
    void getScheduleMonthClassic(final ScheduleGroupList scheduleGroupList);

    /**
     * Takes a CalendarScheduleManager and a ServiceAccount in place of a group list, plus a key
     * string.
     */
    void getScheduleMonthClassicV2(final CalendarScheduleManager accountManager, final ServiceAccount account, String key);

    /**
     * Identifies the group by accountId, xauIdEncoded and folderType, alongside the key string.
     */
    void getGroupScheduleMonth(final String key, final int accountId, final String xauIdEncoded, final FolderType folderType);

     /**
     * フォルダ選択処理
     *
     * @param category
     */
    void getFolderSelected(final String reqId, final ServiceItem category);

    /**
     * メール一覧取得.
     *
     * @param reqId       リクエストID
     * @param serviceItem obj
     * @param folderItem  obj
     */
    void getMailList(final String reqId, final ServiceItem serviceItem,
                     final FolderItem folderItem, final boolean fromPager, boolean isProgress);

    /**
     * カレンダーEVENTを取得
     *
     * @param date
     */
    void getScheduleData(final String reqId, final Calendar date);

}
