/*
 * Cell view that shows a label and a day number as two text views and sets its background from a
 * day type. Each constructor inflates the same layout and binds the two fields before any setter
 * can be used.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.BaseCellView;

public class LabelGroupWeekCellView extends BaseCellView {

  @BindView(IdRes.text)
  TextView text;
  @BindView(IdRes.day_number)
  TextView dayNumber;

  public LabelGroupWeekCellView(Context context) {
    super(context);
    init();
  }

  public LabelGroupWeekCellView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LabelGroupWeekCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {

    initView();
  }

  private void initView() {
    // The layout is inflated into this view, so the binding that follows finds the text and day
    // number children inside it.
    inflate(getContext(), LayoutResourceIds.label_group_week_cell_view, this);
    ButterKnife.bind(this);
  }

  /**
   * Returns only the label text; the day number is not included.
   */
  public String getText() {
    return text.getText().toString();
  }

  public void setDayType(int dayType) {
    // The day type is stored before the background is refreshed, because
    // setTextBackgroundByDayType reads that stored value.
    this.dayType = dayType;
    setTextBackgroundByDayType();
  }

  public void setText(String textValue,String dayNumberString) {
    text.setText(textValue);
    dayNumber.setText(dayNumberString);
  }

  public void setTextColor(int color) {
    text.setTextColor(color);
    dayNumber.setTextColor(color);
  }
}
