/*
 * Keeps per-service calendar state for the monthly and weekly views and sends schedule requests
 * through a CalendarAction. It owns at most one monthly and one weekly outline task plus one cache
 * per view; the caches are set from outside and dropped or trimmed by the clear methods. Each
 * request method first cancels both outline tasks and builds a request with the provider number.
 * Detail, register, remove and update also add the default time zone when the time zone type is 2
 * or 4 and the provider supports time zones. Responses, and any HttpException or ServerException,
 * pass straight to the caller.
 */
package jp.selrerex.android.data.calendar.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.RegisterScheduleRequest;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.RemoveScheduleRequest;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * スケジュール処理用クラス。実際の処理はスケジュール機能アクションに委譲する。
 */
public class CalendarScheduleManager {

    /** アプリケーション */
    SelrerexApplication mApplication;

    /** マンスリーカレンダーのスケジュールキャッシュ */
    ScheduleCache mCalendarMonthMap;

    /**
     * ウィークリーカレンダーのスケジュールキャッシュ
     */
    ScheduleCache2 mGroupCalendarWeekMap;

    /** サービスプロバイダ番号 */
    int mProviderNo;

    /**
     * Set on every registration request; the other requests built here do not use it.
     */
    String mFolderId;
    /**
     * Stored only so that getMenuId can return it.
     */
    private FolderType mMenuId;

    /** @see MonthlyScheduleOutlineTask#MonthlyScheduleOutlineTask */
    private MonthlyScheduleOutlineTask mMonthlyCalendarTask;

    /** @see WeeklyScheduleOutlineTask#WeeklyScheduleOutlineTask */
    private WeeklyScheduleOutlineTask mWeeklyCalendarTask;

    /** サービスアカウント */
    private ServiceAccount mServiceAccount;

    /** サービスID */
    private int mServiceId;

    /**
     * コンストラクタ
     * @param app アプリケーション
     * @param pNo サービスプロバイダ番号
     * @param serviceId サービスID
     */
    public CalendarScheduleManager(SelrerexApplication app, int serviceId,
            int pNo, String folderId, FolderType menuId,
            ServiceAccount serviceAccount) {
        // Note the argument order: serviceId comes before pNo, unlike the order of the parameters
        // in the Javadoc above.
        this.mApplication = app;
        this.mServiceId = serviceId;
        this.mProviderNo = pNo;
        this.mFolderId = folderId;
        this.mMenuId = menuId;
        this.mServiceAccount = serviceAccount;
        // Caches and tasks start empty, so the getters below return null, -1 or false until an
        // outline fetch or a cache setter runs.
        this.mCalendarMonthMap = null;
        this.mGroupCalendarWeekMap = null;
        this.mMonthlyCalendarTask = null;
        this.mWeeklyCalendarTask = null;
    }

    /**
     * スケジュールの数を計算する。
     * @param calendarDays 日ごとのスケジュールのリスト
     * @return スケジュールの数
     */
    final int calculateScheduleCount(List<CalendarDay> calendarDays) {
        // A null or empty list counts as zero.
        if (calendarDays == null) {
            return 0;
        }
        if (calendarDays.size() < 1) {
            return 0;
        }

        int sum = 0;
        for (CalendarDay calendarDay : calendarDays) {
            // Days without a schedule list are skipped rather than counted; days holding 2, null
            // and 3 schedules sum to 5.
            if (calendarDay.getSchedulesData() == null) {
                continue;
            }
            sum += calendarDay.getSchedulesData().size();
        }
        return sum;
    }

    /**
     * タイムゾーンを使用可能か判定
     * @return 使用可能ならtrue
     */
    private boolean checkScheduleTimeZone() {
        // Checks first that the provider supports the time zone interface and only then the global
        // time zone type; both must hold for true.
        List serviceList = (List) this.mApplication
                .getGlobalObject("ServiceList");
        if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceList,
                getProviderNo())) {
            int timeZoneSettings = SelrerexApplication.getTimeZoneType();
            if (2 == timeZoneSettings
                    || 4 == timeZoneSettings) {

                return true;
            }
        }
        return false;
    }

    /**
     * スケジュールのアクションを生成して返す。
     * @return スケジュールのアクション
     */
    final CalendarAction createCalendarAction() {
        // Looks up the CalendarAction from the application's data access controller on every call;
        // the result is not cached here.
        return (CalendarAction) this.mApplication.getDataAccessController()
                .getInstance(CalendarAction.class);
    }

    /**
     * 日付が最も新しい要素を取得して返す。
     * @param days 日ごとのスケジュールのリスト
     * @return 日付が最も新しい要素
     */
    final CalendarDay extractLastCalendar(List<CalendarDay> days) {
        if (days == null) {
            return null;
        }
        if (days.size() < 1) {
            return null;
        }

        // Linear scan for the latest date. Because after is strict, the first of several days with
        // the same date is kept.
        CalendarDay last = null;
        for (CalendarDay calendarDay : days) {
            if (last == null) {
                last = calendarDay;
            }
            else if (calendarDay.getDate().after(last.getDate())) {
                last = calendarDay;
            }
        }
        return last;
    }

    /**
     * 現在スケジュールを非同期処理で取得中のタスクをすべてキャンセルする。
     */
    public void cancelAllTask() {
        // Cancels the tasks but keeps their references, so the begin-date, progress and index
        // getters still report the cancelled task.
        if (this.mMonthlyCalendarTask != null) {
            this.mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }
        if (this.mWeeklyCalendarTask != null) {
            this.mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }
    }

    /**
     * MonthlyScheduleOutlineTaskをキャンセルする。
     * @see #cancelAllTask
     */
    public void cancelGetMonthlySchedulesOutline() {
        if (this.mMonthlyCalendarTask == null) {
            return;
        }
        this.mMonthlyCalendarTask.cancelGetSchedulesOutline();
    }

    /**
     * WeeklyScheduleOutlineTaskをキャンセルする。
     * @see #cancelAllTask
     */
    public void cancelGetWeeklySchedulesOutline() {
        if (this.mWeeklyCalendarTask == null) {
            return;
        }
        this.mWeeklyCalendarTask.cancelGetSchedulesOutline();
    }

    /**
     * マンスリーカレンダー表示のキャッシュをクリアする。
     */
    public void clearMonthlySchedule() {
        // Cancels the running monthly fetch before dropping both the task and its cache.
        // Afterwards the monthly getters return null or false, and the monthly setters and clear
        // methods do nothing.
        if (this.mMonthlyCalendarTask != null) {
            this.mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }
        this.mMonthlyCalendarTask = null;
        this.mCalendarMonthMap = null;
    }

    /**
     * マンスリーカレンダー表示のキャッシュを指定したIDだけクリアする。
     */
    public void clearMonthlyScheduleForID(String clearUserId) {
        // Does nothing when no monthly cache exists; otherwise the cache clears the entries for
        // the given ID.
        if (this.mCalendarMonthMap == null) {
            return;
        }
        this.mCalendarMonthMap.clearForID(clearUserId);
    }

    /**
     * マンスリーカレンダー表示の該当範囲のキャッシュをクリアする。
     * @param begin 範囲の始点
     * @param end 範囲の終点
     */
    public void clearMonthlyScheduleInRange(Calendar begin, Calendar end) {
        // Does nothing without a cache; otherwise the range bounds are passed to the cache
        // unchanged.
        if (this.mCalendarMonthMap == null) {
            return;
        }
        this.mCalendarMonthMap.clearRange(begin, end);
    }

    /**
     * ウィークリーカレンダー表示のキャッシュをクリアする。
     */
    public void clearWeeklySchedule() {
        // The same reset as clearMonthlySchedule, applied to the weekly task and cache.
        if (this.mWeeklyCalendarTask != null) {
            this.mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }
        this.mWeeklyCalendarTask = null;
        this.mGroupCalendarWeekMap = null;
    }

    /**
     * ウィークリーカレンダー表示の該当範囲のキャッシュをクリアする。
     * @param begin 範囲の始点
     * @param end 範囲の終点
     */
    public void clearWeeklyScheduleInRange(Calendar begin, Calendar end) {
        if (this.mGroupCalendarWeekMap == null) {
            return;
        }
        this.mGroupCalendarWeekMap.clearRange(begin, end);
    }

    /**
     * マンスリーカレンダー取得タスクの基準開始日を取得する。
     * @return 基準開始日（タスクが無い場合null）
     */
    public Calendar getBaseBeginDateForMonthlyCalendarTask() {
        // Returns null when no fetch was started and after clearMonthlySchedule.
        if (this.mMonthlyCalendarTask == null) {
            return null;
        }
        return this.mMonthlyCalendarTask.getBaseBeginDate();
    }

    /**
     * ウィークリーカレンダー取得タスクの基準開始日を取得する。
     * @return 基準開始日（タスクが無い場合null）
     */
    public Calendar getBaseBeginDateForWeeklyCalendarTask() {
        if (this.mWeeklyCalendarTask == null) {
            return null;
        }
        return this.mWeeklyCalendarTask.getBaseBeginDate();
    }

    /**
     * マンスリーカレンダーのキャッシュを取得する。
     * @return マンスリーカレンダーのキャッシュ
     */
    public ScheduleCache getCalendarMonthMap() {
        return this.mCalendarMonthMap;
    }

    /**
     * マンスリーカレンダー取得タスクの現在の開始日を取得する。
     * @return 現在の開始日（タスクが無い場合null）
     */
    public Calendar getCurrentBeginDateForMonthlyCalendartTask() {
        if (this.mMonthlyCalendarTask == null) {
            return null;
        }
        return this.mMonthlyCalendarTask.getCurrentBeginDate();
    }

    /**
     * ウィークリーカレンダー取得タスクの現在の開始日を取得する。
     * @return 現在の開始日（タスクが無い場合null）
     */
    public Calendar getCurrentBeginDateForWeeklyCalendarTask() {
        if (this.mWeeklyCalendarTask == null) {
            return null;
        }
        return this.mWeeklyCalendarTask.getCurrentBeginDate();
    }

    /**
     * ウィークリーカレンダー取得タスクが現在処理しているメンバーのインデックスを取得する。
     * @return メンバーのインデックス（タスクが無い場合-1）
     */
    public int getCurrentMemberIndexForWeeklyCalendarTask() {
        // -1 means no weekly task exists, which keeps it apart from member index 0.
        if (this.mWeeklyCalendarTask == null) {
            return -1;
        }
        return this.mWeeklyCalendarTask.getCurrentMemberIndex();
    }

    public String getFolderId() {
        return this.mFolderId;
    }

    /**
     * ウィークリーカレンダーのキャッシュを取得する。
     * @return ウィークリーカレンダーのキャッシュ
     */
    public ScheduleCache2 getGroupCalendarWeekMap() {
        return this.mGroupCalendarWeekMap;
    }

    public FolderType getMenuId() {
        return this.mMenuId;
    }

    /**
     * マンスリーカレンダー表示のスケジュール時刻を取得する。
     * @param action スケジュールアクション
     * @param userId ユーザID
     * @param beginDate マンスリーカレンダー表示の始点
     * @param endDate マンスリーカレンダー表示の終点
     * @param baseDate 処理の始点
     * @param counter 処理カウンター
     * @param updatable カレンダーのUIを更新する監視者
     * @return 取得結果
     * @throws HttpException HTTP通信エラー
     * @throws ServerException サーバエラー
     */
    public SchedulesOutlineResponse getMonthlySchedulesOutline(
            CalendarAction action, String userId, Calendar beginDate,
            Calendar endDate, Calendar baseDate, int counter,
            ScheduleOutlineObserver updatable) throws HttpException,
            ServerException {

        // Any earlier monthly or weekly fetch is cancelled before the new task replaces the
        // monthly reference.
        cancelAllTask();

        // The task receives this manager, the displayed range, the user and the observer. The
        // fetch then runs with baseDate and counter, and its response is returned to the caller.
        this.mMonthlyCalendarTask = new MonthlyScheduleOutlineTask(this,
                beginDate, endDate, userId, updatable);

        return this.mMonthlyCalendarTask.getSchedulesOutline(action, baseDate,
                counter);
    }

    /**
     * サービスプロバイダー番号を取得する。
     * @return サービスプロバイダー番号
     */
    public int getProviderNo() {
        return this.mProviderNo;
    }

    /**
     * スケジュールの詳細情報を取得する。
     * @param action アクション
     * @param userId ユーザID
     * @param mSid スケジュールID
     * @param fmtId リクエストに設定するユーザID
     * @param hitting リクエストのotherフラグ
     * @param targetDate スケジュールの時刻
     * @return スケジュールの詳細
     * @throws HttpException HTTP通信エラー
     * @throws ServerException サーバエラー
     */
    public ScheduleDetailResponse getScheduleDetail(CalendarAction action,
            String userId, String mSid, String fmtId, boolean hitting,
            Calendar targetDate) throws HttpException, ServerException {

        // Outline fetches are cancelled first, as in every request method of this class.
        cancelAllTask();

        ScheduleDetailRequest request = new ScheduleDetailRequest(userId,
                this.mProviderNo, mSid);
        // The constructor receives userId while setUserId is given fmtId, so the request can carry
        // two different user IDs.
        request.setUserId(fmtId);
        request.setOther(hitting);
        request.setTargetDate(targetDate);

        // タイムゾーン
        List serviceList = (List) this.mApplication
                .getGlobalObject("ServiceList");
        // The default time zone is added only when the time zone type is 2 or 4 and the provider
        // supports the time zone interface; otherwise the request carries no time zone.
        int timeZoneSettings = SelrerexApplication.getTimeZoneType();
        if (2 == timeZoneSettings
                || 4 == timeZoneSettings) {
            if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceList,
                    this.mProviderNo)) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }

        return action.getScheduleDetail(request);
    }

    /**
     * サービスアカウントを取得する。
     * @return サービスアカウント
     */
    public ServiceAccount getServiceAccount() {
        return this.mServiceAccount;
    }

    /**
     * サービスIDを取得する。
     * @return サービスID
     */
    public int getServiceId() {
        return this.mServiceId;
    }

    /**
     * ウィークリーカレンダー表示のスケジュール時刻を取得する。
     * @param action スケジュールアクション
     * @param userId ユーザID
     * @param beginDate ウィークリーカレンダー表示の始点
     * @param endDate ウィークリーカレンダー表示の終点
     * @param group 表示されているグループ
     * @param baseDate スケジュール時刻の解析始点
     * @param counter 処理カウンター
     * @param index メンバーのインデックス
     * @param updatable カレンダー表示を更新する監視者
     * @return 時刻取得結果
     * @throws HttpException HTTP通信エラー
     * @throws ServerException サーバエラー
     */
    public SchedulesOutlineResponse getWeeklySchedulesOutline(
            CalendarAction action, String userId, Calendar beginDate,
            Calendar endDate, ScheduleGroup group, Calendar baseDate,
            int counter, int index, ScheduleOutlineObserver updatable)
            throws HttpException, ServerException {

        // Cancels both tasks. The monthly reference stays in place, so
        // isProcessingGetMonthlySchedulesOutline then reports on a cancelled task.
        cancelAllTask();

        // The weekly task also receives the displayed group. The fetch starts from baseDate,
        // counter and the member index.
        this.mWeeklyCalendarTask = new WeeklyScheduleOutlineTask(this,
                beginDate, endDate, group, userId, updatable);

        return this.mWeeklyCalendarTask.getSchedulesOutline(action, baseDate,
                counter, index);
    }

    /**
     * 現在マンスリーカレンダーの時刻の取得する処理が進行中であるかを判定する。
     * @return trueならば マンスリーカレンダーの時刻の取得する処理が進行中
     */
    public boolean isProcessingGetMonthlySchedulesOutline() {
        // False when no monthly task exists; otherwise the task itself decides.
        if (this.mMonthlyCalendarTask == null) {
            return false;
        }
        return this.mMonthlyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * 現在ウィークリーカレンダーの時刻の取得する処理が進行中であるかを判定する。
     * @return trueならばウィークリーカレンダーの時刻の取得する処理が進行中
     */
    public boolean isProcessingGetWeeklySchedulesOutline() {
        if (this.mWeeklyCalendarTask == null) {
            return false;
        }
        return this.mWeeklyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * スケジュールを登録する。
     * @param action アクション
     * @param userId ユーザID
     * @param crtype スケジュール登録タイプ
     * @param schedule 登録スケジュール
     * @return スケジュール登録結果
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバエラー
     */
    public RegisterScheduleResponse registerSchedule(CalendarAction action,
            String userId, CalendarRegistrationType crtype,
            ScheduleItem schedule) throws HttpException, ServerException {

        cancelAllTask();

        RegisterScheduleRequest request
                = new RegisterScheduleRequest(userId, this.mProviderNo,
                        schedule.getBegin(), schedule.getEnd(),
                        schedule.getmBeginTimezoneId(),
                        schedule.getmEndTimezoneId(), schedule.getSubject(),
                        schedule.getPlace(), schedule.getMemo());
        // The folder given at construction is attached, together with the registration type.
        request.setFolderId(this.mFolderId);
        request.setCalendarRegistrationType(crtype);

        // Participant lists are set only when the schedule has a participant list. If every
        // participant is skipped, three empty lists are still set.
        if (schedule.getParticipantList() != null) {

            List<String> userIds = new ArrayList<String>();
            List<String> resourceIds = new ArrayList<String>();
            List<String> roomIds = new ArrayList<String>();

            for (Participant p : schedule.getParticipantList()) {
                // Participants without an ID are left out of every list.
                if (StringUtils.isEmpty(p.getUserID())) {
                    continue;
                }
                // Each participant goes into at most one list, tested as person, then resource,
                // then room; a participant that is none of these is left out. For example a person
                // A, a room R and a participant with an empty ID give userIds [A], roomIds [R] and
                // empty resourceIds.
                if (p.isPerson()) {
                    userIds.add(p.getUserID());
                } else if (p.isResource()) {
                    resourceIds.add(p.getUserID());
                } else if (p.isRoom()) {
                    roomIds.add(p.getUserID());
                }
            }

            request.setUserIds(userIds);
            request.setResourceIds(resourceIds);
            request.setRoomIds(roomIds);
        }

        // タイムゾーン
        List serviceList = (List) this.mApplication
                .getGlobalObject("ServiceList");
        // The same time zone rule as in getScheduleDetail.
        int timeZoneSettings = SelrerexApplication.getTimeZoneType();
        if (2 == timeZoneSettings
                || 4 == timeZoneSettings) {
            if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceList,
                    this.mProviderNo)) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }

        return action.registerSchedule(request);
    }

    /**
     * スケジュールを削除する。
     * @param action アクション
     * @param userId ユーザID
     * @param sid スケジュールID
     * @param fid リクエストに設定するユーザID
     * @param targetDate スケジュールの時刻
     * @return 削除結果
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバエラー
     */
    public RemoveScheduleResponse removeSchedule(CalendarAction action,
            String userId, String sid, String fid, Calendar targetDate)
            throws HttpException, ServerException {

        cancelAllTask();

        RemoveScheduleRequest request = new RemoveScheduleRequest(userId,
                this.mProviderNo, sid);
        // As in getScheduleDetail, the constructor receives userId while fid is set as the
        // request's user ID.
        request.setUserId(fid);
        request.setTargetDate(targetDate);

        // タイムゾーン
        List serviceList = (List) this.mApplication
                .getGlobalObject("ServiceList");
        // The same time zone rule as in getScheduleDetail.
        int timeZoneSettings = SelrerexApplication.getTimeZoneType();
        if (2 == timeZoneSettings
                || 4 == timeZoneSettings) {
            if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceList,
                    this.mProviderNo)) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }

        return action.removeSchedule(request);
    }

    /**
     * マンスリーカレンダーのキャッシュを設定する。
     * @param cache マンスリーカレンダーのキャッシュ
     */
    public void setCalendarMonthMap(ScheduleCache cache) {
        // Stored as given; clearMonthlySchedule drops it together with the task.
        this.mCalendarMonthMap = cache;
    }

    /**
     * ウィークリーカレンダーのキャッシュを設定する。
     * @param cache ウィークリーカレンダーのキャッシュ
     */
    public void setGroupCalendarWeekMap(ScheduleCache2 cache) {
        this.mGroupCalendarWeekMap = cache;
    }

    /**
     * 現在処理しているマンスリーカレンダーの時刻を取得する処理が、更新する監視者を変更する。
     * @param updatable 変更後の監視者
     */
    public void setObserverForMonthlyCalendarTask(ScheduleOutlineObserver updatable) {
        // Replaces the observer on the current monthly task without restarting it; does nothing
        // when no task exists.
        if (this.mMonthlyCalendarTask == null) {
            return;
        }
        this.mMonthlyCalendarTask.setObserver(updatable);
    }

    /**
     * 現在処理しているウィークリーカレンダーの時刻を取得する処理が、更新する監視者を変更する。
     * @param updatable 変更後の監視者
     */
    public void setObserverForWeeklyCalendarTask(ScheduleOutlineObserver updatable) {
        // Replaces the observer on the current weekly task without restarting it; does nothing
        // when no task exists.
        if (this.mWeeklyCalendarTask == null) {
            return;
        }
        this.mWeeklyCalendarTask.setObserver(updatable);
    }

    /**
     * スケジュールを更新する。
     * @param action アクション
     * @param argUserId ユーザID
     * @param schedule 更新するスケジュール
     * @return 更新結果
     * @throws HttpException HTTPエラー
     * @throws ServerException サーバエラー
     */
    public ScheduleUpdateResult updateSschdule(CalendarAction action,
            String argUserId, ScheduleItem schedule) throws HttpException,
            ServerException {

        cancelAllTask();

        // The schedule ID, times, time zone IDs, subject, place and memo all come from the
        // schedule item.
        ScheduleUpdateRequest request
                = new ScheduleUpdateRequest(argUserId, this.mProviderNo,
                        schedule.getScheduleID(), schedule.getBegin(),
                        schedule.getEnd(), schedule.getmBeginTimezoneId(),
                        schedule.getmEndTimezoneId(), schedule.getSubject(),
                        schedule.getPlace(), schedule.getMemo());
        // The request's user ID is then taken from the schedule itself, not from argUserId.
        request.setUserId(schedule.getUserID());

        // タイムゾーン
        List serviceList = (List) this.mApplication
                .getGlobalObject("ServiceList");
        // The same time zone rule as in getScheduleDetail.
        int timeZoneSettings = SelrerexApplication.getTimeZoneType();
        if (2 == timeZoneSettings
                || 4 == timeZoneSettings) {
            if (ServiceItemUtil.isAvailableTimeZoneInterface(serviceList,
                    this.mProviderNo)) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }

        return action.updateSchedule(request);
    }
}
