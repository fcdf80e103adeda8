/*
 * Feeds a list with one row per calendar week entry. Each row shows a member name and one cell per
 * day, with cell images chosen from the day's status and booked status. Focus is tracked as a
 * member index plus a day index. Cell focus listeners record it from the CalendarCellTag set while
 * binding, while setFocus and setGroupCalendarWeek set it directly and rebind, which requests
 * focus on the matching cell. A spinning progress icon can be placed on one day's icon, found by a
 * member-and-date tag, and removed again under the adapter's lock.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarGroup;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.CalendarWeek;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.view.CalendarCellTag;
import jp.selrerex.android.ui.view.OnItemSelectListener;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.util.StringUtils;

/**
 * 週間カレンダーアダプタ
 */
public class CalendarWeekAdapter extends BaseAdapter {
    /**
     * Focus index value meaning that no member or day is selected.
     */
    public final static int UNDEFINED_POSITION = -1;

    /** 週間カレンダー情報 */
    protected CalendarGroup mGroupCalendarWeek;
    /** スケジュール情報 */
    protected ScheduleGroup mGroup;

    /** 選択中のメンバ */
    public int mFocusedMemberIndex = UNDEFINED_POSITION;
    /** 選択中の日付(曜日) */
    public int mFocusedDayOfWeek = UNDEFINED_POSITION;

    /** キーイベントリスナ */
    protected View.OnKeyListener mItemKeyListener;
    /** フォーカスイベントリスナ */
    protected View.OnFocusChangeListener mFocusChangeListener;
    /** タッチイベントリスナ */
    protected View.OnTouchListener mItemTouchListener;
    /** 項目の選択時のイベントリスナ */
    public OnItemSelectListener mSelectListener;


    /**
     * Set only by the four-argument constructor. getView inflates rows with it, so an adapter
     * built with the no-argument constructor cannot build rows.
     */
    protected LayoutInflater mInflater;
    /**
     * The icon currently spinning, or null. It is read and replaced only inside the synchronized
     * progress methods.
     */
    protected ImageView mProgressIconImageView;

    /**
     * Set only by the four-argument constructor, and used to pick the tablet progress image.
     */
    private Context _context = null;
    /**
     * コンストラクタ
     */
    public CalendarWeekAdapter() {
    }

    /**
     * コンストラクタ
     * @param context
     */
    public CalendarWeekAdapter(Context context
            , CalendarGroup calendarWeekGroup
            , ScheduleGroup  group
            , GestureDetector detectors) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupCalendarWeek = calendarWeekGroup;
        mGroup = group;
        _context = context;
        // Shared by every day cell. On gaining focus it copies the cell's CalendarCellTag, written
        // in getView, into the focus fields and then notifies the selection listener. Losing focus
        // changes nothing.
        mFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    CalendarCellTag tag = (CalendarCellTag)v.getTag();
                    mFocusedMemberIndex = tag.position;
                    mFocusedDayOfWeek = tag.dayOfWeek;

                    if (mSelectListener != null) {
                        mSelectListener.onItemSelect(mFocusedMemberIndex, mFocusedDayOfWeek);
                    }
                }

            }
        };
    }

    /**
     * イベントリスナ設定(タッチ時)
     * @param listener
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Key, touch and focus listeners are attached only when a row is first inflated, so set
        // them before the list builds its rows.
        mItemTouchListener = listener;
    }

    /**
     * イベントリスナ設定(キー)
     * @param listener
     */
    public void setOnKeyListener(View.OnKeyListener listener) {
        mItemKeyListener = listener;
    }

    /**
     * イベントリスナ設定(選択時)
     * @param listener
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * フォーカス設定
     * @param memberIndex
     * @param dayOfWeek
     */
    public void setFocus(int memberIndex, int dayOfWeek) {
        // notifyDataSetChanged rebinds the visible rows, and getView then requests focus on the
        // matching cell.
        this.mFocusedMemberIndex = memberIndex;
        this.mFocusedDayOfWeek = dayOfWeek;
        notifyDataSetChanged();
    }

    /**
     * 週カレンダー情報を登録
     * @param groups
     */
    public void setGroupCalendarWeek(CalendarGroup groups, ScheduleGroup group) {
        // Sets the focus to member 0, day 0.
        setGroupCalendarWeek(groups, group, 0, 0);
    }

    /**
     * 週カレンダー情報を登録
     * @param groups
     */
    public void setGroupCalendarWeek(CalendarGroup groups, ScheduleGroup group
                                    , int defaultFocusMemberIndex, int defaultFocusDayOfWeek) {
        this.mGroupCalendarWeek = groups;
        this.mGroup = group;
        setFocus(defaultFocusMemberIndex, defaultFocusDayOfWeek);
    }

    /**
     * メンバ数を返す
     */
    public int getCount() {
        // No data gives an empty list.
        if (mGroupCalendarWeek == null) {
            return 0;
        }
        return mGroupCalendarWeek.getCalendarWeekCount();
    }

    /**
     * index番目のメンバを返す
     */
    public Object getItem(int position) {
        // Returns null when there is no data or when containsMember rejects the position.
        if ((mGroupCalendarWeek == null) || !mGroupCalendarWeek.containsMember(position)) {
            return null;
        }
        return mGroupCalendarWeek.getCalendarWeek(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * index番目のカレンダー画像リソースIDを返す
     * @param bookedStatus カレンダー状態
     * @return カレンダー画像リソースID
     */
    public final int getCellResourceId(int bookedStatus) {

        // Booked status 1, 2 and 3 map to week_am, week_pm and week_allday. For example, 2 gives
        // week_pm, while 0 or any other value gives week_none.
        switch (bookedStatus) {
        case 1:
            return DrawableRes2.week_am;
        case 2:
            return DrawableRes2.week_pm;
        case 3:
            return DrawableRes2.week_allday;
        }
        return DrawableRes2.week_none;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewForInit) {
        CalendarRowHolder holder = null;
        // A new row is inflated and wired once; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = (ViewGroup)mInflater.inflate(LayoutIds.calendar2week_row
                    , viewForInit, false);
            // The name comes from the group member at the same position, so group members and
            // calendar weeks must be in the same order. An empty user name falls back to the user
            // ID.
            GroupMember member = mGroup.getGroupMember().get(position);

            String name = member.getUserName();
            if (StringUtils.isEmpty(name)) {
                name = member.getUserID();
            }

            TextView userNameTextView = ((TextView)convertView.findViewById(IdRes.CalendarWeek_UserName));
            userNameTextView.setText(name);

            ViewGroup calRow = (ViewGroup)convertView.findViewById(IdRes.CalendarWeek_CalendarRow);
            TextView[] calTextViews;
            ImageView[] calImageViews;
            // Each child of the row is a FrameLayout whose first child is the day text view and
            // whose second is the icon. The arrays get one slot per child.
            int count = calRow.getChildCount();
            calTextViews = new TextView[count];
            calImageViews = new ImageView[count];
            for (int i = 0; i < count; i++) {
                FrameLayout cell = (FrameLayout)calRow.getChildAt(i);
                TextView textView = (TextView)cell.getChildAt(0);
                textView.setOnFocusChangeListener(mFocusChangeListener);
                textView.setOnTouchListener(mItemTouchListener);
                textView.setOnKeyListener(mItemKeyListener);
                ImageView imageView = (ImageView)cell.getChildAt(1);
                calTextViews[i] = textView;
                calImageViews[i] = imageView;
            }

            holder = new CalendarRowHolder(this);
            holder.calendarTextViews = calTextViews;
            holder.calendarImageViews = calImageViews;

            convertView.setTag(holder);
        } else {
            holder = (CalendarRowHolder)convertView.getTag();
        }

        // Binding runs for both new and recycled rows: cell i shows day i of the week at this
        // position.
        CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(position);
        for (int i = 0; i < holder.calendarTextViews.length; i++) {
            CalendarDay day = week.getCalendarDay(i);

            TextView textView = holder.calendarTextViews[i];
            ImageView imageView = holder.calendarImageViews[i];

            // The icon tag pairs member and date so that setProgressIconAnimation can find this
            // icon with findViewWithTag.
            imageView.setTag(createProgressIconImageViewTag(position, day.getDate()));

            // タグを設定
            CalendarCellTag cellTag = (CalendarCellTag)textView.getTag();
            // The cell tag is created once and updated on recycle, so the focus listener and
            // getCalendarDay read the row's current position.
            if (cellTag == null) {
                cellTag = new CalendarCellTag(position, i);
                textView.setTag(cellTag);
            } else {
                cellTag.update(position, i);
            }

            // セルリソース
            int cellResId;
            // Statuses 0 and 1 both draw the not-yet cell; any other status picks an image by
            // booked status.
            if (day.getStatus() == 0) {
                cellResId = DrawableRes2.calendar_cell_notyet;
            } else if (day.getStatus() == 1) {
                cellResId = DrawableRes2.calendar_cell_notyet;
            } else {
                cellResId = getCellResourceId(day.getBookedStatus());
            }
            textView.setBackgroundResource(cellResId);

            // 選択状態を設定
            if ((mFocusedMemberIndex == position) && (mFocusedDayOfWeek == i)) {
                // If focus moves here, the focus listener fires and notifies the selection
                // listener with these same indices.
                textView.requestFocus();
            }
        }

        int rowResId;
        // Backgrounds alternate by row: position 0 is even, 1 odd, 2 even again.
        if (position % 2 == 0) {
            rowResId = DrawableRes2.crmlist_even;
        } else {
            rowResId = DrawableRes2.crmlist_odd;
        }
        convertView.setBackgroundResource(rowResId);

        return convertView;
    }

    protected String createProgressIconImageViewTag(int memberIndex, Calendar date) {
        // For member 3 the tag is "3 " followed by the integer CalendarUtil derives from the date.
        // The same format is used both to bind and to search.
        return memberIndex + " " + CalendarUtil.getYearMonthDayAsInteger(date);
    }

    public void setProgressIconAnimation(int memberIndex, Calendar date, ViewGroup selectorView) {
        // Holding the lock makes stopping the old icon and starting the new one a single step, as
        // seen by clearProgressIconAnimation.
        synchronized (this) {
            // The previous icon is stopped first, so it is cleared even when no match is found
            // below.
            clearProgressIconImageView();

            mProgressIconImageView = (ImageView)selectorView.findViewWithTag(createProgressIconImageViewTag(memberIndex, date));
            if (mProgressIconImageView == null) {
                return;
            }

            // One full turn around the icon's centre every 1000 ms, repeated without end at a
            // constant speed.
            RotateAnimation anim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(1000);
            anim.setRepeatCount(RotateAnimation.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            // Tablets get the progress2 image; other devices get progress.
            if(AndroidDeviceHelper.isTabletDevice(_context)==true)
                mProgressIconImageView.setImageResource(DrawableRes2.progress2);
            else
                mProgressIconImageView.setImageResource(DrawableRes2.progress);

            mProgressIconImageView.startAnimation(anim);
        }
    }

    public void clearProgressIconAnimation() {
        synchronized (this) {
            clearProgressIconImageView();
        }
    }

    /**
     * Callers hold the lock. Resource id 0 removes the image, and nulling the field makes a second
     * call do nothing.
     */
    protected void clearProgressIconImageView() {
        if (mProgressIconImageView == null) {
            return;
        }

        mProgressIconImageView.clearAnimation();
        mProgressIconImageView.setImageResource(0);
        mProgressIconImageView = null;
    }

    /**
     * Resolves a cell view to its day through its tag; null is returned at the first missing
     * piece.
     */
    public CalendarDay getCalendarDay(View v) {
        CalendarCellTag tag = (CalendarCellTag)v.getTag();
        if (tag == null) {
            return null;
        }

        if (mGroupCalendarWeek == null) {
            return null;
        }

        if (mGroupCalendarWeek.containsMember(tag.position) == false) {
            return null;
        }
        CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(tag.position);
        if (week == null) {
            return null;
        }

        return week.getCalendarDay(tag.dayOfWeek);
    }

    public CalendarDay getFocusedCalendarDay() {
        // Returns null only when both indices are undefined. Otherwise the calendar data must
        // already be set.
        if ((mFocusedMemberIndex == UNDEFINED_POSITION) && (mFocusedDayOfWeek == UNDEFINED_POSITION)) {
            return null;
        }

        CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(mFocusedMemberIndex);
        if (week == null) {
            return null;
        }

        return week.getCalendarDay(mFocusedDayOfWeek);
    }

    public GroupMember getFocusedMember() {
        if (mFocusedMemberIndex == UNDEFINED_POSITION) {
            return null;
        }

        if (mGroup == null || mGroup.getGroupMember() == null) {
            return null;
        }

        // Only the upper bound is checked here, since the undefined index was handled above.
        if (mGroup.getGroupMember().size() <= mFocusedMemberIndex) {
            return null;
        }

        return mGroup.getGroupMember().get(mFocusedMemberIndex);
    }

    public int getMemberIndex(View view) {
        // A view without a CalendarCellTag gives UNDEFINED_POSITION.
        CalendarCellTag tag = (CalendarCellTag)view.getTag();
        if (tag == null) {
            return UNDEFINED_POSITION;
        }

        return tag.position;
    }

    public int getFocusedMemberIndex() {
        return mFocusedMemberIndex;
    }

    public int getFocusedDayOfWeek() {
        return mFocusedDayOfWeek;
    }

    /**
     * A focus listener that notifies the selection listener before storing the indices, and stores
     * nothing when no listener is set.
     */
    static class SelectOnFocusChangeListener implements View.OnFocusChangeListener {
        final CalendarWeekAdapter adapter;

        SelectOnFocusChangeListener(CalendarWeekAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // フォーカスを得たときにのみ選択を通知
            if (hasFocus && this.adapter.mSelectListener != null) {
                CalendarCellTag tag = (CalendarCellTag)v.getTag();
                this.adapter.mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);

                this.adapter.mFocusedMemberIndex = tag.position;
                this.adapter.mFocusedDayOfWeek = tag.dayOfWeek;
            }
        }
    }
}
