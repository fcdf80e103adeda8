/*
 * Loads a week of schedule outlines for every member of a group, one member after another, paging
 * each member's results into a ScheduleCache2 held by the manager. getSchedulesOutline sends the
 * first request for one member on the caller's thread; further pages are posted to the main looper
 * by continueGetSchedulesOutline and handled in finishedCalendarAsyncTask. When a member's pages
 * end on the last day of the base week with nothing more, the next member starts from the
 * Sunday-based start of that week at offset 0. The current member index, running total, last
 * request date and offset and the cancel flag are shared across these steps.
 */
package jp.selrerex.android.data.calendar.model;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * 週予定概要取得処理クラス.
 *
 */
class WeeklyScheduleOutlineTask implements CalendarAsyncTaskListener {
	/**
	 * Owner of the shared state: the group week cache, provider number, folder id and application
	 * used for every request.
	 */
	private CalendarScheduleManager addressData;

	CalendarOutlineTask mAsyncTaskForGetSchedulesOutline;

	private Calendar mBaseBeginDate;

	private Calendar mBaseEndDate;

	/**
	 * Group whose members are fetched in list order; the member index refers into its member list.
	 */
	private ScheduleGroup mGroup;

	/**
	 * Running total of schedules over all members, reported with each continuation request; it is
	 * not reset between members.
	 */
	private int mTotalCount;

	private String mSessionId;

	private ScheduleOutlineObserver mObserver;

	private boolean mProcessingGetSchedulesOutline;

	private Calendar mCurrentBeginDate;

	/**
	 * Index of the member whose page is in flight; -1 when idle.
	 */
	private int mCurrentMemberIndex;

	private boolean mCancelled;

	/**
	 * Date and offset of the most recent request, used to add offsets when consecutive pages
	 * restart on the same day.
	 */
	private Calendar mRequestDate;

	private int mRequestOffsetCount;

	public WeeklyScheduleOutlineTask(CalendarScheduleManager addressData, Calendar baseBeginDate,
			Calendar baseEndDate, ScheduleGroup group, String sessionId, ScheduleOutlineObserver observer) {
		this.addressData = addressData;
		mBaseBeginDate = (Calendar) baseBeginDate.clone();
		mBaseEndDate = (baseEndDate != null)
				? (Calendar) baseEndDate.clone() : null;
		mGroup = group;
		mSessionId = sessionId;
		mObserver = observer;
		mTotalCount = 0;
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		mCurrentMemberIndex = -1;
		mCancelled = false;
	}

	/**
	 * グループ用の週マップを生成する.
	 * @return ScheduleCache2
	 */
	private ScheduleCache2 createCalendarWeekMap() {
		
		// The cache is bound to this group so pages are stored per member of that group.
		return new ScheduleCache2(mGroup);
	}

	/**
	 * 概要リスト追加.
	 * 
	 * @param memberIndex メンバーINDEX
	 * @param outlineList 概要リスト
	 */
	private void appendSchedulesOutline(int memberIndex, List<CalendarDay> outlineList) {
		mTotalCount += addressData.calculateScheduleCount(outlineList);
		// Pages are stored under the base date and the member index, keeping each member's
		// schedules apart.
		addressData.mGroupCalendarWeekMap.setSchedulesOutline(mBaseBeginDate, memberIndex,
				outlineList);
	}

	/**
	 * 概要取得処理継続.
	 * 
	 * @param baseDate ベース日付
	 * @param offsetCount オフセット
	 * @param memberIndex メンバーINDEX
	 */
	private synchronized void continueGetSchedulesOutline(final Calendar baseDate, final int offsetCount,
			final int memberIndex) {
		// Checked on each new page, so a cancel between pages ends the run with the finished
		// notification instead of sending a request.
		if(mCancelled) {
			finishGetSchedulesOutline();
			return;
		}
		
		mProcessingGetSchedulesOutline = true;
		mCurrentBeginDate = (Calendar) baseDate.clone();
		mRequestDate = (Calendar) baseDate.clone();
		mRequestOffsetCount = offsetCount;
		// Recorded before the request is posted so the callback stores the returned page under
		// this member.
		mCurrentMemberIndex = memberIndex;

		if (mObserver != null) {
			try {
				// Observer exceptions are swallowed so a faulty observer cannot stop the paging.
				mObserver.updatedSchedulesOutline();
			} catch (Exception e) {
				// オブザーバーからの例外は無視する
			}
		}

		//取得
		final GroupMember groupMember = mGroup.getGroupMember().get(memberIndex);

			
		CalendarAction calendarAction = addressData.createCalendarAction();

		//リクエスト
		final OutlineRequest request = new OutlineRequest(mSessionId, addressData.mProviderNo,
				mBaseBeginDate, baseDate, CalendarType.WEEKLY);
		request.setFolderId(addressData.mFolderId);
		request.setOffsetCount(offsetCount);
		request.setIsContinue(true);

		request.setCurrentTotalCount(mTotalCount);

		if (mBaseEndDate != null) {
			request.setBaseEndDate(mBaseEndDate);
		}

		// The request targets this member: its user id, whether it is someone other than the
		// owner, and whether it is a resource.
		request.setUserId(groupMember.getUserID());
		request.setOther(!groupMember.ismOwner());
		request.setResource(groupMember.isResource());
		
		@SuppressWarnings("unchecked")
		List<ServiceItem> ServiceList = (List<ServiceItem>) addressData.mApplication.getGlobalObject("ServiceList");
		//タイムゾーン開始
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		if ((2 == timeZoneType || 4 == timeZoneType)
				&& ServiceItemUtil.isAvailableTimeZoneInterface(ServiceList, addressData.mProviderNo)) {
			//タイムゾーンインタフェース対応の場合のみ送信
			
			request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		//タイムゾーン終了
		
		final CalendarAction target = calendarAction;
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The field is assigned only when this runnable runs on the main thread, which is
				// after this method has returned.
				mAsyncTaskForGetSchedulesOutline = new CalendarOutlineTask(WeeklyScheduleOutlineTask.this);
				mAsyncTaskForGetSchedulesOutline.execute(target, request, CalendarType.WEEKLY);
			}
		};
		//AsyncTaskはメインスレッドで生成・実行する
		handler.post(runnable);
	}

	/**
	 * 概要取得処理継続.
	 * 
	 * @param response レスポンス
	 * @param memberIndex メンバーINDEX
	 */
	private void continueGetSchedulesOutline(SchedulesOutlineResponse response, int memberIndex) {
		Calendar baseDate = null;
		int offset = 0;

		CalendarDay calendarOutline = addressData.extractLastCalendar(response.getCalendars());
		// More schedules remain on the last day, so the next page restarts that day and skips
		// those received. Example: a request for day 3 at offset 4 returns 6 schedules on day 3
		// with more; the dates match, so the next offset is 6 + 4 = 10.
		if (calendarOutline.isMore()) {
			baseDate = (Calendar) calendarOutline.getDate().clone();
			offset = (calendarOutline.getSchedulesData() != null) ? calendarOutline
					.getSchedulesData().size() : 0;
			if (mRequestDate != null
					&& mRequestDate.get(Calendar.YEAR) == baseDate.get(Calendar.YEAR)
					&& mRequestDate.get(Calendar.DAY_OF_YEAR) == baseDate.get(Calendar.DAY_OF_YEAR)) {
				offset += mRequestOffsetCount;
			}
		} else {
			// The last day was complete, so paging resumes at the following day with offset 0 for
			// the same member.
			baseDate = (Calendar) calendarOutline.getDate().clone();
			baseDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		continueGetSchedulesOutline(baseDate, offset, memberIndex);
	}

	/**
	 * 概要取得完了.
	 */
	private void finishGetSchedulesOutline() {
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		mCurrentMemberIndex = -1;

		if (mObserver != null) {
			try {
				mObserver.finishedGetSchedulesOutline();
			} catch (Exception e) {
				// オブザーバーからの例外は無視する
			}
		}
	}

	/**
	 * 概要取得用スレッド中断.
	 */
	public synchronized void cancelGetSchedulesOutline() {
		mCancelled = true;
		if (mAsyncTaskForGetSchedulesOutline == null) {
			return;
		}

		try {
			mAsyncTaskForGetSchedulesOutline.cancel(true);
		} catch (Exception e) {
		}
		mAsyncTaskForGetSchedulesOutline = null;

		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		// Clearing the field makes a late callback from the cancelled task fail the identity check
		// in finishedCalendarAsyncTask.
		mCurrentMemberIndex = -1;
	}

	@Override
	public void finishedCalendarAsyncTask(ApiResponse body, CalendarOutlineTask task) {
		if (task != mAsyncTaskForGetSchedulesOutline) {
			return;
		}
		
		// Cancellation, a missing body or any non-200 code ends the whole run, including members
		// not yet fetched.
		if (mCancelled || body == null ||body.getCode() != HttpURLConnection.HTTP_OK) {
			//異常発生
			finishGetSchedulesOutline();
			return;
		}
		
		if (!(body instanceof SchedulesOutlineResponse)) {
			//異常発生
			return;
		}
		SchedulesOutlineResponse schedulesOutlineResponse = (SchedulesOutlineResponse) body;
		
		// Created here only if absent; getSchedulesOutline also replaces a cache built for a
		// different group.
		if (addressData.mGroupCalendarWeekMap == null) {
			
			addressData.mGroupCalendarWeekMap = createCalendarWeekMap();
		}

		if (schedulesOutlineResponse.getCalendars() != null) {
			appendSchedulesOutline(mCurrentMemberIndex, schedulesOutlineResponse.getCalendars());
		}

		// The same member keeps paging while the server has not reported its maximum and the page
		// held at least one day.
		if (!schedulesOutlineResponse.isReachedMax()
				&& schedulesOutlineResponse.getCalendars() != null
				&& schedulesOutlineResponse.getCalendars().size() >= 1) {
			//続けて取得する
			continueGetSchedulesOutline(schedulesOutlineResponse, mCurrentMemberIndex);
			return;
		}

		//次のメンバーを取得するか判定
		
		int nextMemberIndex = mCurrentMemberIndex + 1;
		// Example: with 3 members, finishing member 1 gives next index 2, which is still below 3,
		// so member 2 may follow.
		if (mGroup.getGroupMember().size() > nextMemberIndex) {
			final Calendar endOfWeekForBaseBeginDate  = CalendarUtil
					.createEndOfWeek(mBaseBeginDate);
			CalendarDay lastCalendar = addressData.extractLastCalendar(schedulesOutlineResponse
					.getCalendars());
			// The next member starts only when the last page reached the end of the base week with
			// no more schedules on that day; otherwise the run finishes.
			if (lastCalendar != null
					&& CalendarUtil.isSameDay(lastCalendar.getDate(), endOfWeekForBaseBeginDate)
					&& lastCalendar.isMore() == false) {
				//次のメンバーを続けて取得
				Calendar startCalendar = CalendarUtil.createBeginningOfWeekBasedSunday(mBaseBeginDate);
				continueGetSchedulesOutline(startCalendar, 0, nextMemberIndex);
				return;
			}
		}
		
		finishGetSchedulesOutline();

	}

	public Calendar getBaseBeginDate() {
		return mBaseBeginDate;
	}

	public Calendar getCurrentBeginDate() {
		return mCurrentBeginDate;
	}

	public int getCurrentMemberIndex() {
		return mCurrentMemberIndex;
	}

	/**
	 * ローカルorサーバ取得申請.
	 * @param calendarAction カレンダーアクション
	 * @param baseDate ベース日付
	 * @param offsetCount オフセット
	 * @param memberIndex メンバーINDEX
	 * @return SchedulesOutlineResponse
	 * @throws HttpException HttpException
	 * @throws ServerException ServerException
	 */
	public SchedulesOutlineResponse getSchedulesOutline(CalendarAction calendarAction, Calendar baseDate,
			int offsetCount, int memberIndex) throws HttpException, ServerException {
		// An index at or beyond the member count, or a missing group or member list, is rejected
		// before any request is sent.
		if (mGroup == null || mGroup.getGroupMember() == null
				|| mGroup.getGroupMember().size() <= memberIndex) {
			throw new IllegalArgumentException("Invalid memberIndex.");
		}

		//取得
		final GroupMember groupMember = mGroup.getGroupMember().get(memberIndex);

		SchedulesOutlineResponse schedulesOutlineResponse = null;

		//リクエスト
		OutlineRequest request = new OutlineRequest(mSessionId, addressData.mProviderNo,
				mBaseBeginDate, baseDate, CalendarType.WEEKLY);
		request.setFolderId(addressData.mFolderId);
		request.setOffsetCount(offsetCount);
		request.setIsContinue(false);
		// Stored so that the first continuation can add this offset when it restarts on the same
		// day.
		mRequestDate = (baseDate != null) ? (Calendar) baseDate.clone() : null;
		mRequestOffsetCount = offsetCount;

		if (mBaseEndDate != null) {
			request.setBaseEndDate(mBaseEndDate);
		}

		request.setUserId(groupMember.getUserID());
		request.setOther(!groupMember.ismOwner());
		request.setResource(groupMember.isResource());
		
		@SuppressWarnings("unchecked")
		List<ServiceItem> ServiceList = (List<ServiceItem>) addressData.mApplication.getGlobalObject("ServiceList");
		//タイムゾーン開始
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		if ((2 == timeZoneType || 4 == timeZoneType)
				&& ServiceItemUtil.isAvailableTimeZoneInterface(ServiceList, addressData.mProviderNo)) {
			//タイムゾーンインタフェース対応の場合のみ送信
			
			request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
		}
		//タイムゾーン終了
		
		//申請
		schedulesOutlineResponse = calendarAction.getSchedulesOutline(request);
		
		//格納
		if (addressData.mGroupCalendarWeekMap != null) {
			ScheduleGroup cachedGroup = addressData.mGroupCalendarWeekMap.getGroup();
			// A cache built for a different group id is discarded so members of two groups are
			// never mixed.
			if (mGroup.getGroupID() != cachedGroup.getGroupID()) {
				addressData.mGroupCalendarWeekMap = createCalendarWeekMap();
			}
		} else {
			addressData.mGroupCalendarWeekMap = createCalendarWeekMap();
		}

		// With no response or no days, nothing is stored and no further member is requested.
		if (schedulesOutlineResponse != null && schedulesOutlineResponse.getCalendars() != null) {
			appendSchedulesOutline(memberIndex, schedulesOutlineResponse.getCalendars());
			if (!schedulesOutlineResponse.isReachedMax() && 
						schedulesOutlineResponse.getCalendars() != null
						&& schedulesOutlineResponse.getCalendars().size() >= 1) {
				//続けて取得する
				continueGetSchedulesOutline(schedulesOutlineResponse, memberIndex);
			} else {
				//次のメンバーを取得するか判定
				int nextMemberIndex = memberIndex + 1;
				// Same hand-off rule as in finishedCalendarAsyncTask, applied to the synchronous
				// first page.
				if (mGroup.getGroupMember().size() > nextMemberIndex) {
					final Calendar endOfWeekForBaseBeginDate  = CalendarUtil
							.createEndOfWeek(mBaseBeginDate);
					CalendarDay lastCalendar = addressData.extractLastCalendar(
						schedulesOutlineResponse.getCalendars());
					if (lastCalendar != null
							&& CalendarUtil.isSameDay(lastCalendar.getDate(),
									endOfWeekForBaseBeginDate)
							&& lastCalendar.isMore() == false) {
						//次のメンバーを続けて取得
						Calendar startCalendar = CalendarUtil.createBeginningOfWeekBasedSunday(mBaseBeginDate);
						continueGetSchedulesOutline(startCalendar, 0, nextMemberIndex);
					}
				}
			}
		}
			
		//取得
		return schedulesOutlineResponse;
	}

	public boolean isProcessingGetSchedulesOutline() {
		return mProcessingGetSchedulesOutline;
	}

	/**
	 * Replacing the observer mid-run redirects the next update or finished notification to the new
	 * one.
	 */
	public void setObserver(ScheduleOutlineObserver observer) {
		this.mObserver = observer;
	}

}
