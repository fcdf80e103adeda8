/*
 * Loads a month of schedule outlines from the server page by page into the manager's shared
 * ScheduleCache. getSchedulesOutline sends the first request on the caller's thread, stores the
 * page, and if more may follow it calls continueGetSchedulesOutline, which posts a
 * CalendarOutlineTask to the main looper. When that task completes, finishedCalendarAsyncTask
 * stores the page and either requests the next one or finishes and tells the observer. The running
 * schedule total, the last request's date and offset, and the cancel flag are shared across these
 * steps, so one instance serves one paging run.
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
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * 月予定概要取得処理クラス.
 */
class MonthlyScheduleOutlineTask implements CalendarAsyncTaskListener {

	/**
	 * Owner of the shared state: the month cache, provider number, folder id and application used
	 * for every request.
	 */
	private CalendarScheduleManager addressData;

	/**
	 * Only callbacks from the task held here are accepted; any other task's result is ignored.
	 */
	CalendarOutlineTask mAsyncTaskForGetSchedulesOutline;

	/**
	 * Base date sent with every page and used as the key when pages are stored, so all pages of
	 * one run go into the same month.
	 */
	private Calendar mBaseBeginDate;

	private Calendar mBaseEndDate;

	/**
	 * Running total of schedules received so far; each continuation request reports it to the
	 * server.
	 */
	private int mTotalCount;

	private String mSessionId;

	private ScheduleOutlineObserver mObserver;

	private boolean mProcessingGetSchedulesOutline;

	/**
	 * Start date of the page in flight, or null when no paging is running.
	 */
	private Calendar mCurrentBeginDate;
	
	/**
	 * Set only by cancelGetSchedulesOutline and never cleared, so a cancelled instance cannot page
	 * again.
	 */
	private boolean mCancelled;

	/**
	 * Date and offset of the most recent request, used to add offsets when consecutive pages
	 * restart on the same day.
	 */
	private Calendar mRequestDate;

	private int mRequestOffsetCount;

	public MonthlyScheduleOutlineTask(CalendarScheduleManager addressData, Calendar baseBeginDate,
			Calendar baseEndDate, String sessionId, ScheduleOutlineObserver observer) {
		this.addressData = addressData;
		// Cloned so later changes to the caller's Calendar do not shift the base date mid-run.
		mBaseBeginDate = (Calendar) baseBeginDate.clone();
		mBaseEndDate = (baseEndDate != null)
				? (Calendar) baseEndDate.clone() : null;
		mSessionId = sessionId;
		mObserver = observer;
		mTotalCount = 0;
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
		mCancelled = false;
	}

	/**
	 * 概要リスト追加.
	 * 
	 * @param outlineList 概要リスト
	 */
	private void appendSchedulesOutline(List<CalendarDay> outlineList) {
		// The count is added before storing so the next request's current total includes this
		// page.
		mTotalCount += addressData.calculateScheduleCount(outlineList);
		addressData.mCalendarMonthMap.setSchedulesOutline(mBaseBeginDate, outlineList);
	}

	/**
	 * 概要取得処理継続.
	 * 
	 * @param beginDate 予定取得の開始日付
	 * @param offsetCount 開始日付の当日予定オフセット位置
	 */
	private synchronized void continueGetSchedulesOutline(final Calendar beginDate, final int offsetCount) {
		// Checked on each new page, so a cancel between pages ends the run with the finished
		// notification instead of sending a request.
		if(mCancelled) {
			finishGetSchedulesOutline();
			return;
		}
		
		mProcessingGetSchedulesOutline = true;
		mCurrentBeginDate = (Calendar) beginDate.clone();
		mRequestDate = (Calendar) beginDate.clone();
		mRequestOffsetCount = offsetCount;

		if (mObserver != null) {
			try {
				// Observer exceptions are swallowed so a faulty observer cannot stop the paging.
				mObserver.updatedSchedulesOutline();
			} catch (Exception e) {
				// オブザーバーからの例外は無視する
			}
		}

		//開始日付の月データが無ければ空の月を用意する
		if (!addressData.mCalendarMonthMap.hasCalendarMonth(beginDate)) {
			// A page may start in a month not yet cached, for example the day after the last day
			// returned, so an empty month is created for it first.
			addressData.mCalendarMonthMap.putEmptyCalendarMonth(beginDate);
		}

		CalendarAction calendarAction = addressData.createCalendarAction();

		//リクエスト
		final OutlineRequest request = new OutlineRequest(mSessionId, addressData.mProviderNo,
				mBaseBeginDate, beginDate, CalendarType.MONTHLY);
		request.setFolderId(addressData.mFolderId);
		request.setOffsetCount(offsetCount);
		// Continuation requests are flagged as such and carry the running total; the first request
		// in getSchedulesOutline sends neither.
		request.setIsContinue(true);

		request.setCurrentTotalCount(mTotalCount);

		if (mBaseEndDate != null) {
			request.setBaseEndDate(mBaseEndDate);
		}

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

		//処理開始
		final CalendarAction target = calendarAction;
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The field is assigned only when this runnable runs on the main thread, which is
				// after this method has returned.
				mAsyncTaskForGetSchedulesOutline = new CalendarOutlineTask(MonthlyScheduleOutlineTask.this);
				mAsyncTaskForGetSchedulesOutline.execute(target, request, CalendarType.MONTHLY);
			}
		};
		//AsyncTaskはメインスレッドで生成・実行する
		handler.post(runnable);
	}

	/**
	 * 概要取得処理継続.
	 */
	private void continueGetSchedulesOutline(SchedulesOutlineResponse body) {
		// The last day of the page decides where the next page starts.
		CalendarDay calendarOutline = addressData.extractLastCalendar(body.getCalendars());
		Calendar beginDate = null;
		int offsetCount = 0;
		
		//計算
		if (calendarOutline.isMore()) {
			beginDate = (Calendar) calendarOutline.getDate().clone();
			offsetCount = (calendarOutline.getSchedulesData() != null)
					? calendarOutline.getSchedulesData().size() : 0;
			// Year and day of year are compared so the time of day does not matter.
			if (mRequestDate != null
					&& mRequestDate.get(Calendar.YEAR) == beginDate.get(Calendar.YEAR)
					&& mRequestDate.get(Calendar.DAY_OF_YEAR) == beginDate.get(Calendar.DAY_OF_YEAR)) {
				offsetCount += mRequestOffsetCount;
			}
		} else {
			// The last day was complete, so paging resumes at the following day with offset 0; add
			// rolls across month and year ends.
			beginDate = (Calendar) calendarOutline.getDate().clone();
			beginDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		continueGetSchedulesOutline(beginDate, offsetCount);
	}

	/**
	 * 概要取得完了.
	 */
	private void finishGetSchedulesOutline() {
		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;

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
		// The flag is set before the null check so a cancel issued before any task exists still
		// stops the next continuation.
		mCancelled = true;
		if (mAsyncTaskForGetSchedulesOutline == null) {
			return;
		}

		try {
			mAsyncTaskForGetSchedulesOutline.cancel(true);
		} catch (Exception e) {
		}
		// Clearing the field makes a late callback from the cancelled task fail the identity check
		// in finishedCalendarAsyncTask.
		mAsyncTaskForGetSchedulesOutline = null;

		mProcessingGetSchedulesOutline = false;
		mCurrentBeginDate = null;
	}

	@Override
	public void finishedCalendarAsyncTask(ApiResponse body, CalendarOutlineTask task) {
		if (task != mAsyncTaskForGetSchedulesOutline) {
			return;
		}
		
		// Cancellation, a missing body or any non-200 code ends the run and notifies the observer.
		if (mCancelled || body == null || body.getCode() != HttpURLConnection.HTTP_OK) {
			//異常発生
			finishGetSchedulesOutline();
			return;
		}
		
		if (!(body instanceof SchedulesOutlineResponse)) {
			return;
		}
		
		SchedulesOutlineResponse schedulesOutlineResponse = (SchedulesOutlineResponse) body;
		
		if (addressData.mCalendarMonthMap == null) {
			addressData.mCalendarMonthMap = new ScheduleCache();
		}

		if (schedulesOutlineResponse.getCalendars() != null) {
			appendSchedulesOutline(schedulesOutlineResponse.getCalendars());
		}

		// Paging continues only while the server has not reported its maximum and the page held at
		// least one day.
		if (!schedulesOutlineResponse.isReachedMax()
				&& schedulesOutlineResponse.getCalendars() != null
				&& schedulesOutlineResponse.getCalendars().size() >= 1) {
			//続けて取得する
			continueGetSchedulesOutline(schedulesOutlineResponse);
		} else {
			finishGetSchedulesOutline();
		}
	}

	public Calendar getBaseBeginDate() {
		return mBaseBeginDate;
	}

	/**
	 * 現在の取得している日付.
	 * @return 取得中の開始日付
	 */
	public Calendar getCurrentBeginDate() {
		return mCurrentBeginDate;
	}

	/**
	 * 日付ローカル&サーバ申請.
	 * @param calendarAction カレンダーアクション
	 * @param baseDate 基点日付
	 * @param offsetCount 当日予定のオフセット位置
	 * @throws HttpException HttpException
	 * @throws ServerException ServerException
	 */
	public SchedulesOutlineResponse getSchedulesOutline(CalendarAction calendarAction, Calendar baseDate,
			int offsetCount) throws HttpException, ServerException {
		
		SchedulesOutlineResponse schedulesOutlineResponse = null;

		OutlineRequest request = new OutlineRequest(mSessionId, addressData.mProviderNo,
				mBaseBeginDate, baseDate, CalendarType.MONTHLY);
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
		if (addressData.mCalendarMonthMap == null) {
			addressData.mCalendarMonthMap = new ScheduleCache();
		}

		// With no response or no days, an empty month is stored for the base date so the month
		// still exists in the cache.
		if (schedulesOutlineResponse == null || schedulesOutlineResponse.getCalendars() == null) {
			addressData.mCalendarMonthMap.putEmptyCalendarMonth(mBaseBeginDate);
		} else {
			appendSchedulesOutline(schedulesOutlineResponse.getCalendars());
			// Later pages arrive asynchronously, so this method returns the first page while the
			// rest are still loading.
			if (!schedulesOutlineResponse.isReachedMax()
					&& schedulesOutlineResponse.getCalendars() != null
					&& schedulesOutlineResponse.getCalendars().size() > 0) {
				//続けて取得する
				continueGetSchedulesOutline(schedulesOutlineResponse);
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
