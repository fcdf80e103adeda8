/*
 * Declares the callbacks through which the smart browser screen receives the outcomes of the
 * requests in SmartBrowserRequests, and extends LoadingView. Every callback is annotated
 * @MainThread, so callers must deliver results on the main thread and implementations may touch
 * the UI directly. Success callbacks carry the parsed response, sometimes together with the
 * ServiceItem or FolderItem it concerns. The badge and schedule failure callbacks take no
 * arguments.
 */
package jp.selrerex.android.renew.smartbrowser;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.badge.BadgeCount;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.TrashResult;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;

public interface SmartBrowserView extends LoadingView {

    /**
     * This is the only PassLogic callback, even though SmartBrowserRequests has both a standard
     * and an enterprise PassLogic request.
     */
    @MainThread
    void onPassLogicSuccess(final PassLogicResponse response);

    /**
     * Receives the SecureMatrixResponse for the password-change matrix.
     */
    @MainThread
    void onSetMatrixForPasswordChangeSuccess(final SecureMatrixResponse response);

    /**
     * データ取得完了時に実行
     */
    @MainThread
    void onFetchDataDone();

    /**
     * Receives the BadgeCount when badge retrieval succeeds.
     */
    @MainThread
    void onGetBadgeCountSuccess(final BadgeCount resultItemBean);

    /**
     * Carries no error details, so the view cannot tell why the badge count failed.
     */
    @MainThread
    void onGetBadgeCountFailure();

    /**
     * パースデータを元に、リスト再構築.
     *
     * @param mailListResponse     {@link MailListResponse}
     * @param autoLoginParamsItemM ServiceItem
     */
    @MainThread
    void onGetMailListForActionPopSuccess(
            @NonNull final MailListResponse mailListResponse,
            @NonNull final ServiceItem autoLoginParamsItemM);

    /**
     * 受信箱フォルダを取得
     *
     * @param menuResponse {@link MenuResponse}
     * @param serviceItem  ServiceItem
     */
    @MainThread
    void getFolderSelectedSuccess(@NonNull ServiceItem serviceItem, @NonNull MenuResponse menuResponse);

    /**
     * <pre>
     * ゴミ箱を空にした後に実行
     * </pre>
     *
     * @param serviceItem   {@link ServiceItem}
     * @param folderItem {@link FolderItem}
     */
    @MainThread
    void onClearTrashSuccess(TrashResult mailResultResponse, ServiceItem serviceItem, FolderItem folderItem);

    /**
     * パースデータを元に、リスト再構築.
     *
     * @param mailListUrlResponse  {@link MailListResponse}
     * @param autoLoginParamsItemM {@link ServiceItem}
     * @param folderItem           FolderItem
     */
    @MainThread
    void onGetMailListSuccess(final MailListResponse mailListUrlResponse,
                              final ServiceItem autoLoginParamsItemM,
                              final FolderItem folderItem);

    /**
     * 機能制限取得
     *
     * @param serviceListResponse {@link ServiceListResponse}
     * @param autoLoginParams     {@link ServiceItem}
     */
    @MainThread
    void onGetAvailableFunctionSucess(final ServiceListResponse serviceListResponse,
                                      final ServiceItem autoLoginParams);

    /**
     * Receives schedule entries as a plain list of ScheduleItem.
     */
    @MainThread
    void onGetScheduleSuccess(final List<ScheduleItem> scheduleItemList);

    /**
     * Month results come in three shapes: this one takes a SchedulesOutlineResponse, the classic
     * one a ScheduleResponse, and the group one a ScheduleGroupList.
     */
    @MainThread
    void onGetScheduleMonthClassicV2Success(final SchedulesOutlineResponse schedulesOutlineResponse);

    @MainThread
    void onGetScheduleMonthClassicSuccess(final ScheduleResponse scheduleResponse);

    @MainThread
    void onGetGroupScheduleMonthSuccess(final ScheduleGroupList scheduleOutlineList);

    /**
     * This is the only schedule failure callback, and it takes no arguments, so the view cannot
     * tell which schedule request failed.
     */
    @MainThread
    void onGetScheduleFailure();

}
