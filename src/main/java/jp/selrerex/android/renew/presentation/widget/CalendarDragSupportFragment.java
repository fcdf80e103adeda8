/*
 * Base fragment for calendar screens that lets the user move an existing event, or mark a range
 * for a new one, by drag and drop. While resumed it registers itself as the activity's drag
 * listener. onDrag caches the grid geometry when the drag starts, then moves a floating copy of
 * the event on each location update. Near a screen edge it also arms delayed runnables that change
 * page or auto-scroll. When the drag ends it turns the copy's column and the day view's drop time
 * into new start and end times. It hands the result to the subclass through dropEvent,
 * invalidDropEvent or dropToAddEvent. makeViewDrag must run before a DRAG_EVENT drag so that the
 * copy and its layout params exist.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.util.ScreenUtils;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarDayView;
import jp.selrerex.android.renew.presentation.ui.main.DragListener;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView;

import org.joda.time.DateTime;

public abstract class CalendarDragSupportFragment<V extends LoadingView, P extends Presenter<CalendarDayView>> extends BaseCalendarFragment implements DragListener {
    /**
     * Values for dragType: DRAG_EVENT moves an event, while DRAG_TO_ADD_EVENT takes a new period
     * from the day view on drop.
     */
    public static final int DRAG_EVENT = 0;
    public static final int DRAG_TO_ADD_EVENT = 1;
    /**
     * Holds one of the STATE_ values below. Each runnable acts only if this field still matches
     * when it runs, so resetting the field makes a pending runnable do nothing.
     */
    int stateDrag = 0;

    /**
     * Directions passed to scroll() by the two scroll runnables.
     */
    public static final int SCROLL_DOWN = -1;
    public static final int SCROLL_UP = 1;
    /**
     * Edge behaviours that can be armed during a drag; only one is held at a time, because each
     * location update overwrites it.
     */
    static final int STATE_NONE = 0;
    static final int STATE_PREVIOUS_PAGE = 1;
    static final int STATE_NEXT_PAGE = 2;
    static final int STATE_SCROLL_UP = 3;
    static final int STATE_SCROLL_DOWN = 4;

    public int dragType = DRAG_EVENT;

    /**
     * Copy of the dragged event whose times are rewritten on drop; eventDrag keeps the original
     * reference.
     */
    protected CalendarEvent weekViewEventMockDrag;
    /**
     * Floating view that follows the finger, positioned inside getDragContainer() by the margins
     * in eventDragParams.
     */
    protected RelativeLayout viewEventDrag;
    protected RelativeLayout.LayoutParams eventDragParams;
    private Handler handlerCheckBehaviour;

    /**
     * startColumn is set by makeViewDrag and the other values by calculatorMargin at drag start;
     * the column math in onDrag divides by columnWidth, so it must be nonzero.
     */
    private int startColumn;
    private int columnWidth;
    private int timelineWitdh;
    private int toolbarHeight;
    private int timelineHeaderHeight;
    private int allDayHeigh;

    /**
     * Receives the day view's period array after a DRAG_TO_ADD_EVENT drop, but only when that
     * array is non-null.
     */
    protected abstract void dropToAddEvent(DateTime[] periodEventToAdd);

    /**
     * Called instead of dropEvent when a drop on view type 5 lands in a column other than the
     * event's userIndex.
     */
    protected abstract void invalidDropEvent( CalendarEvent weekViewEvent);

    /**
     * Receives the copy with its start and end already moved to the drop position.
     */
    protected abstract void dropEvent( CalendarEvent weekViewEvent);

    /**
     * Called by the delayed paging runnables, only while an event is being dragged.
     */
    protected abstract void showPreviousDay();

    protected abstract void showNextDay();

    public abstract ViewSwitcher getSwitcherView();

    public abstract RelativeLayout getDragContainer() ;

    protected abstract void     scroll(float direction);

    /**
     * The margin and column logic compares this with 1 and 5; type 5 maps columns to
     * event.userIndex instead of days.
     */
    public abstract int getWeekViewType();

    protected CalendarEvent eventDrag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once per view creation and reused for every drag, with no parent attached here;
        // makeViewDrag adds it to the container.
        viewEventDrag = (RelativeLayout) getLayoutInflater().inflate(LayoutResourceIds.layout_event_drag, container, false);
        // Posts the paging and scroll runnables on the looper of the thread that created the view.
        handlerCheckBehaviour = new Handler();
        return super.onCreateView( inflater,  container,  savedInstanceState);
    }

    /**
     * Returns null while the subclass has no switcher; the callers stop on null.
     */
    public DayView  getCurrentDayView(){
        return getSwitcherView() != null ? (DayView) getSwitcherView().getCurrentView() : null;
    }

    public DayView getNextView(){
        return getSwitcherView() != null ? (DayView) getSwitcherView().getNextView() : null;
    }

    /**
     * Hides and detaches the floating view; the next makeViewDrag attaches it again.
     */
    public void dissmissMockView(){
        viewEventDrag.setVisibility(View.GONE);
        getDragContainer().removeView(viewEventDrag);
    }


    // calculate margin and column
    public void  calculatorMargin(DayView dayView){

        // These values are reused for every location update of the drag, so they reflect the
        // layout at drag start.
        columnWidth = dayView.getColumnWidth();
        timelineWitdh = dayView.getGridMarginLeft();

        // For view types other than 1 and 5, timelineHeaderHeight keeps its previous value, which
        // starts at 0.
        if(getWeekViewType() == 1){
            timelineHeaderHeight = 0;
        }else if(getWeekViewType() == 5 ){
            timelineHeaderHeight =(int) getResources().getDimension(DimenResources.calendar_member_view_height);
        }

        // On landscape phones touch y is used with no toolbar offset; otherwise onDrag subtracts
        // the toolbar height.
        if( getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE && !getCalendarActivity().isTablet() ){
            toolbarHeight = 0;
        }else {
            toolbarHeight = (int) getResources().getDimension(DimenResources.toolbar_height);
        }
    }



    /**
     * Runs after the finger has stayed at the right edge for 1000 ms. It pages only if the state
     * is still STATE_NEXT_PAGE and an event is being dragged, then resets the state so that a new
     * wait can start.
     */
    private Runnable nextPageRunable = new Runnable() {
        @Override
        public void run() {
            if(stateDrag ==  STATE_NEXT_PAGE && dragType == DRAG_EVENT  ){
                showNextDay();
                stateDrag = STATE_NONE;
            }
        }
    };

    /**
     * Left-edge counterpart of nextPageRunable, using the same 1000 ms wait and the same reset.
     */
    private Runnable previousPageRunnable = new Runnable() {
        @Override
        public void run() {
            if(stateDrag ==  STATE_PREVIOUS_PAGE && dragType == DRAG_EVENT){
                showPreviousDay();
                stateDrag = STATE_NONE;
            }
        }
    };

    /**
     * Posted with no delay, once each time the bottom zone is entered; the state check skips it if
     * the finger has already left the zone.
     */
    private Runnable scrollDownPageRunnable = new Runnable() {
        @Override
        public void run() {
            if(stateDrag != STATE_SCROLL_DOWN){
                return;
            }
            scroll( SCROLL_DOWN);
        }
    };
    private Runnable scrollUpPageRunnable = new Runnable() {
        @Override
        public void run() {
            if(stateDrag != STATE_SCROLL_UP){
                return;
            }
            scroll( SCROLL_UP);
        }
    };


    /**
     * Builds the floating copy at the event's column; it stays INVISIBLE until the first location
     * update shows it.
     */
    public void makeViewDrag(CalendarEvent event){
        weekViewEventMockDrag  = CalendarEvent.cloneWeekViewEvent(event);
        eventDrag = event;

        DayView dayView = getCurrentDayView();
        if(dayView == null){
            return ;
        }
        int columnWidth = dayView.getColumnWidth();

        // The height matches the event's drawn height, bottom minus top.
        int height = (int)(event.bottom - event.top);
        eventDragParams = new RelativeLayout.LayoutParams( columnWidth, height  );
        // Example: if the first Julian day is F and the event starts on F + 2, startColumn is 2
        // and leftMargin is 2 * columnWidth + timelineWitdh.
        startColumn = getWeekViewType() == 5 ?
                event.userIndex : (event.startDay - dayView.getFirstJulianDay());
        eventDragParams.leftMargin =startColumn * this.columnWidth + timelineWitdh ;
        viewEventDrag.setBackgroundResource(ThemeManager.getInstance().getPrimaryColorRes());
        viewEventDrag.setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) viewEventDrag.findViewById(IdRes.tv_event_title);
        tvTitle.setText(event.title);
        TextView tvLocation = (TextView) viewEventDrag.findViewById(IdRes.tv_event_location);
        tvLocation.setText(event.location);

        // Detaches the view from any earlier parent first, because addView throws if the child
        // already has one.
        ViewGroup viewGroupParent = (ViewGroup) viewEventDrag.getParent();
        if(viewGroupParent != null ){
            viewGroupParent.removeView(viewEventDrag);
        }
        getDragContainer().addView(viewEventDrag, eventDragParams);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Drag callbacks arrive only while resumed; onPause clears the listener.
        getCalendarActivity().setDragListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getCalendarActivity().setDragListener(null);
    }

    @Override
    public void onDrag(View v, DragEvent event) {

            // Returns before handling any action, drag end included, while no day view is shown.
            DayView dayView = getCurrentDayView();
            if(dayView == null){
                return ;
            }
            int weekViewType = getWeekViewType();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:

                    // Geometry is cached once per drag here.
                    getCalendarActivity().disableToolbar();
                    calculatorMargin(dayView);
                    break;

                case DragEvent.ACTION_DRAG_LOCATION:

                    viewEventDrag.setVisibility(View.VISIBLE);

                    int touch_x = (int)event.getX();
                    int touch_y = (int)event.getY();

                    // touch y below the toolbar
                    int drag_y = touch_y - toolbarHeight;
                    // Read on every update and used below both for clamping and for the scroll-up
                    // zone.
                    allDayHeigh = dayView.getAlldayHeight();

                    // Keeps the floating view out of the header and all-day area. Example: with
                    // header 0, all-day 100 and toolbar 112, a touch at y 150 gives 38, which is
                    // raised to 100.
                    if(drag_y < (timelineHeaderHeight + allDayHeigh )){
                        drag_y = timelineHeaderHeight + allDayHeigh ;
                    }

                    // For type 5 the day view gets y relative to its grid, below the member
                    // header.
                    dayView.setCoordiateTouchWhenDrag(weekViewType == 5 ? drag_y - timelineHeaderHeight : drag_y);
                    dayView.invalidate();

                    if(dragType == DRAG_EVENT){

                        // Example: touch_x 500, timeline 100 and columnWidth 130 give (500 - 100)
                        // / 130 = 3. An index past the last column is clamped to numberColumn - 1.
                        // A touch just left of the timeline rounds toward zero, giving column 0.
                        int numberColumn = dayView.getNumberColumn();
                        // touch x
                        int columnIndex = (touch_x - timelineWitdh)/ columnWidth ;
                        if(columnIndex >= numberColumn){
                            columnIndex =  numberColumn - 1;
                        }

                        //set margin
                        eventDragParams.topMargin = drag_y ;
                        // The view snaps to whole columns horizontally but follows the finger
                        // vertically.
                        eventDragParams.leftMargin = columnIndex * columnWidth + timelineWitdh;
                        viewEventDrag.requestLayout();
                    }

                    // Left of the grid margin arms the previous page, and right of the screen
                    // width minus that margin arms the next page. Type 5 never pages and only
                    // scrolls vertically.
                    if(touch_x < dayView.getGridMarginLeft() && weekViewType != 5 ){
                        // The state check posts only on first entry into a zone, so staying in the
                        // zone does not stack posts.
                        if(stateDrag != STATE_PREVIOUS_PAGE) {
                            stateDrag = STATE_PREVIOUS_PAGE;
                            handlerCheckBehaviour.postDelayed(previousPageRunnable, 1000);
                        }
                    }else if(touch_x <= ScreenUtils.getScreenWidthInPx() - dayView.getGridMarginLeft()  || weekViewType == 5 ){

                        // The top zone lies within one cell height below the toolbar, header and
                        // all-day area; the bottom zone lies within one cell height of the screen
                        // bottom.
                        if(touch_y < (toolbarHeight + timelineHeaderHeight + allDayHeigh + DayView.getmCellHeight())){
                            if(stateDrag != STATE_SCROLL_UP) {
                                stateDrag = STATE_SCROLL_UP;
                                handlerCheckBehaviour.postDelayed(scrollUpPageRunnable, 0);
                            }

                        }else if(touch_y > (ScreenUtils.getScreenHeightInPx() - DayView.getmCellHeight())){

                            if(stateDrag != STATE_SCROLL_DOWN) {
                                stateDrag = STATE_SCROLL_DOWN;
                                handlerCheckBehaviour.postDelayed(scrollDownPageRunnable, 0);
                            }
                        }else{
                            // In the middle area, pending page changes are removed and auto-scroll
                            // stops; the scroll runnables become no-ops through their state check.
                            handlerCheckBehaviour.removeCallbacks(previousPageRunnable);
                            handlerCheckBehaviour.removeCallbacks(nextPageRunable);
                            stopScroll();
                            stateDrag = STATE_NONE;
                        }

                    }else{
                        if(stateDrag != STATE_NEXT_PAGE ) {
                            stateDrag = STATE_NEXT_PAGE;
                            handlerCheckBehaviour.postDelayed(nextPageRunable, 1000);
                        }
                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // stop recheck behaviour

                    stateDrag = STATE_NONE;
                    // Uses the same condition under which calculatorMargin subtracts the toolbar
                    // height.
                    if( getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT || getCalendarActivity().isTablet() ){
                        getCalendarActivity().enableToolbar();
                    }

                    stopScroll();
                    // Drops every pending runnable, so no page change or scroll happens after the
                    // drop.
                    handlerCheckBehaviour.removeCallbacksAndMessages(null);
                    stateDrag = STATE_NONE;

                    // The dropped column comes from the floating view's snapped left margin, not
                    // from the raw touch x.
                    if( dragType == DRAG_EVENT) {
                            // check as start column
                            int startColumn_dropped =  (eventDragParams.leftMargin - timelineWitdh) / columnWidth;

                            // invalid if dropped in another user's column
                            if (dayView.getViewType() == 5 &&   startColumn_dropped !=weekViewEventMockDrag.userIndex) {
                                invalidDropEvent( weekViewEventMockDrag);
                                return;
                            } else {

                                // Example: a drop in column 2 gives day F + 2, and the copy moves
                                // by that minus its startDay, in days.
                                int startDay_dropped = dayView.getFirstJulianDay() + startColumn_dropped;
                                // Index 0 is used as the hour and index 1 as the minute.
                                int[] offsetTime = getCurrentDayView().getTimeWhenDrop();

                                int startHour_dropped = offsetTime[0];
                                int startMinute_dropped = offsetTime[1];

                                DateTime startDt = new DateTime(weekViewEventMockDrag.startMillis);
                                // The duration is kept so that the end moves with the start; for
                                // example, a 90-minute event dropped at 14:00 ends at 15:30.
                                long duration = weekViewEventMockDrag.endMillis - weekViewEventMockDrag.startMillis;


                                    // 実データの修正
                                    startDt = startDt.withHourOfDay(startHour_dropped);
                                    startDt = startDt.withMinuteOfHour(startMinute_dropped);
                                    startDt = startDt.plusDays(startDay_dropped - weekViewEventMockDrag.startDay);
                                    weekViewEventMockDrag.setStartTime(startDt);
                                    weekViewEventMockDrag.setEndTime(new DateTime(startDt.getMillis() + duration));

                                    dropEvent( weekViewEventMockDrag);
                                    dayView.resetDrag();
                                dayView  = (DayView) getSwitcherView().getNextView();
                            }
                    }else{
                        // In add mode nothing is reported when the day view returns no period.
                        DateTime[] periodEventToAdd = dayView.getPeriodEventToAdd();
                            if(periodEventToAdd != null ){
                                dropToAddEvent(periodEventToAdd);
                            }
                    }

                    // Clears the day view's drag state for both drag types.
                    dayView.resetDrag();
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    // Resets stateDrag, then falls through to ENTERED and its break.
                    stateDrag = STATE_NONE;
                case DragEvent.ACTION_DRAG_ENTERED:
                    float  dragX =   event.getX();
                    float  dragY =   event.getY();
                    break;
                default:
                    break;
            }

    }

    /**
     * Stops auto-scroll on the day view currently shown, if there is one.
     */
    private void stopScroll(){

        DayView dayView= getCurrentDayView();
        if(dayView != null){
            dayView.stopAutoScroll();
        }
    }

}
