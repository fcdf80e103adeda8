/*
 * Grid month calendar container that inflates its layout, binds a center container, a pager and a
 * grid, and waits for the first layout pass. In that pass it splits the measured width into seven
 * column widths and fills the grid with a header row of day labels. The cell width is stored in
 * the shared calendar helper, so other code reading it sees the value from this view's most recent
 * layout.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter.CalendarMonthPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarListener;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;

public class CalendarMonthView extends RelativeLayout {
  private CalendarListener calendarListener;
  private CalendarMonthPagerAdapter monthPagerAdapter;

  @BindView(IdRes.center_container)
  RelativeLayout centerContainer;
  @BindView(IdRes.month_view_pager)
  ViewPager monthViewPager;
  @BindView(IdRes.grid_layout)
  GridLayout gridLayout;

  public CalendarMonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public CalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * This runs only from the layout listener, once the cell width is known. It adds seven white
   * labels to row 0, one for each column.
   */
  final void addLabels() {
    for (int i = 0; i < 7; i++) {
      LabelCellView labelView = new LabelCellView(getContext());
      GridLayout.LayoutParams layoutSpec = new GridLayout.LayoutParams(GridLayout.spec(0),
              GridLayout.spec(i));

      // The height comes from the helper and is never set in this class, so it holds whatever
      // value was stored there elsewhere.
      layoutSpec.height = CalendarHelper.getInstance().getCellHeight();
      layoutSpec.width = CalendarHelper.getInstance().getCellWidth();
      labelView.setLayoutParams(layoutSpec);
      // The day index wraps by 7; with an offset of 0, columns 0 to 6 get indices 1 through 6 and
      // then 0, and with an offset of 2, column 5 gets (5+1+2)%7 = 1.
      String dayStr = CalendarHelper.dayStr(getContext(), (i + 1 + CalendarHelper.getInstance().firstDayOffset()) % 7);
      labelView.setText(dayStr);
      labelView.setTextColor(Color.WHITE);
      labelView.setDayType(0);
      gridLayout.addView(labelView);
    }
  }

  private void init(AttributeSet attrs){
    inflate(getContext(), LayoutResourceIds.view_grid_calendar, this);
    ButterKnife.bind(this);

    setupCellWidth();

    initViewPager();
  }

  private void initViewPager() {
  }

  private void setupCellWidth() {
    ViewTreeObserver viewObserver = getViewTreeObserver();
    // The width is measured only after layout, so the column width is computed in the first global
    // layout callback and not in the constructor.
    viewObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The listener removes itself first, so a later relayout does not set the width again or
        // add a second row of labels.
        viewTreeObserver.removeOnGlobalLayoutListener(this);

        int measuredWidth = getMeasuredWidth();
        // Integer division drops the remainder: a measured width of 1080 gives 154 per cell, and 2
        // pixels stay unused.
        CalendarHelper.getInstance().setCellWidth(measuredWidth / 7);

        gridLayout.setColumnCount(7);
        gridLayout.setRowCount(2);

        addLabels();
      }
    });
  }

  public void setListener(CalendarListener calendarListener) {
    this.calendarListener = calendarListener;
  }
}
