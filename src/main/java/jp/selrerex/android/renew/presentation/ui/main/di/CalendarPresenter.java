/*
 * Presenter for the calendar screen that loads schedule groups and holds a little screen state for
 * the view. getGroupList builds its request from the provider number and folder id set earlier
 * through the setters. It runs the request through the inherited fetch and reports progress and
 * results to an attached CalendarView. Title, grid-month flag and first day of week are plain
 * state or settings reads that the view queries.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.domain.usecase.GetGroupListUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleGroupList;

public class CalendarPresenter extends
        BaseApiPresenter<CalendarView>
        implements CalendarPresenterContract{
    private List<CalendarDay> calendarsData;
    private Calendar currentLoadTime;
    private String currentTitle,
            folderId;
    /**
     * Stays 0 until setProviderNo is called, and folderId stays null until setFolderId; both are
     * sent with every group-list request.
     */
    private int providerNo;
    private boolean isGridMonth;
    private GetSchedulesOutlineUseCase schedulesOutlineUseCase;
    private GetGroupListUseCase getGroupListUseCase;
    private AppSettings preferences;
    private Disposable getGroupDisposable;

    @Inject
    public CalendarPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, GetGroupListUseCase getGroupListUseCase, AppSettings preferences) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.preferences = preferences;
        this.getGroupListUseCase = getGroupListUseCase;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    /**
     * Reads the start day from app settings on every call, so a changed setting is picked up
     * without building a new presenter.
     */
    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    @Override
    public void getGroupList(String ACSessionID, String selectedUserStatic) {
        // Cancels a group-list request still in flight, so only the latest call can drive the
        // loading dialog and deliver a result.
        if (getGroupDisposable != null && !getGroupDisposable.isDisposed()) {
            getGroupDisposable.dispose();
        }
        getGroupDisposable = fetch(getGroupListUseCase.getGroupList(ACSessionID,providerNo,folderId,selectedUserStatic),new RequestResultListener<ScheduleGroupList>() {
            @Override
            public void onRequestError(Throwable e) {
                if(isViewAttached()){
                    getView().hideLoadingDialog();
                }
                handleError(e);
            }

            @Override
            public void onRequestStart() {
                if(isViewAttached()){
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onRequestSuccess(ScheduleGroupList t) {
                if(isViewAttached()){
                    getView().hideLoadingDialog();
                }
                // A response can arrive without a transport error yet still report failure. The
                // dialog is hidden first so it closes either way, and handleError then gets the
                // response itself rather than a throwable.
                if (!isSuccess(t)) {
                    handleError(t);
                    return;
                }
                if(isViewAttached()){
                    getView().onGetGroupListSuccess(t);
                }
            }
        });
    }

    public boolean isGridMonth() {
        return isGridMonth;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setGridMonth(boolean gridMonth) {
        isGridMonth = gridMonth;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
