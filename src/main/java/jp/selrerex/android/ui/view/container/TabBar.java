/*
 * Shows a horizontally scrolling strip of tabs, each a TextView held in mTrack, with an indicator
 * view beneath them. A title wider than fifteen digits is cut short with "...", and touching that
 * tab shows the full title in a toast. The indicator is sized and placed between the tab at a
 * position and the next tab according to a fractional offset, and may scroll the strip along with
 * it. Clicking a tab asks the TabSelectedListener, and the tab is removed when the listener
 * returns false. Tab changes must happen on the UI thread, while indicator moves are posted to it.
 */
package jp.selrerex.android.ui.view.container;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;

public class TabBar extends HorizontalScrollView
{
    private final static String TAG = "TabBar";

    /**
     * The pixel width of these fifteen digits at tab text size sets both the most a title may take
     * and each tab's minimum width.
     */
    private final static String MAX_STRINGS = "123456789012345";
    private final static String TAIL_STRINGS = "...";
    private final static int INDICATOR_OFFSET = 48;
    /**
     * Delay in milliseconds before a full-title toast is closed once the finger lifts.
     */
    private final static int TOAST_CANCEL_TIME = 1000; // 一秒
    
    private final float mTextSize;
    private final float mMaxTitleWidth;
    private final float mTitleTailWidth;
    private final int mTextViewWidth;
    
    ViewGroup mTrack;
    private View mIndicator;
    private int mIndicatorOffset;
    TabSelectedListener mOnTabBarListener;
    
    /**
     * The last indicator position and offset applied, kept so updateTabBarItem can reapply them
     * after a title change.
     */
    int indicatorPosition;
    float indicatorPositionOffset;
    
    public TabBar(Context context)
    {
        this(context, null);
    }
    
    public TabBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Distance of 48 dp in pixels, kept to the left of the indicator when the strip scrolls.
        mIndicatorOffset = (int)(INDICATOR_OFFSET * getResources().getDisplayMetrics().density);

        // 適当なテキスト用のViewを作ってみる
        TextView tv = createItemView(context, 20);
        // mTrack is still null here, so this sample item is inflated without a parent and is used
        // only to read the tab text size.
        mTextSize = tv.getTextSize();
        
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        mMaxTitleWidth = paint.measureText(MAX_STRINGS);
        mTitleTailWidth = paint.measureText(TAIL_STRINGS);
        
        mTextViewWidth = (int)mMaxTitleWidth;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(LayoutIds.tab_track, this, false);
        // The track and indicator are looked up only after the inflated layout is added, because
        // findViewById searches this view's children.
        addView(view);
        
        mTrack = (ViewGroup)findViewById(IdRes.track);
        mIndicator = findViewById(IdRes.indicator);
    }

    private TextView createItemView(Context context, int minWidth)
    {
        LayoutInflater from = LayoutInflater.from(context);
        TextView item = (TextView)from.inflate(LayoutIds.tab_item, mTrack, false);
        item.setMinWidth(minWidth);
        item.setLines(1);
        return item;
    }
    
    private void setTitle(TextView view, String title)
    {
        // When shortening keeps the title as it is, the listener stays null. Setting it clears any
        // toast listener left from an earlier longer title.
        final String titleShort = shortenTitle(title);
        view.setText(titleShort);
        
        OnTouchListener listener = null;
        if (title != null && !title.equals(titleShort))
        {
            final String s = title;
            
            listener = new OnTouchListener()
            {
                Toast toast = null;
                
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getActionMasked())
                    {
                        // A new touch closes any toast still showing from an earlier one before it
                        // shows the full title.
                        case MotionEvent.ACTION_DOWN:
                            if (toast != null)
                            {
                                toast.cancel();
                            }
                            
                            toast = Toast.makeText(getContext(), s, Toast.LENGTH_SHORT);
                            toast.show();
                            
                            break;

                        // Closing is delayed so the toast stays readable briefly after the finger
                        // lifts.
                        case MotionEvent.ACTION_UP:
                            if (toast != null)
                            {
                                final Toast t = toast;
                                v.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        t.cancel();
                                    }
                                }, TOAST_CANCEL_TIME);
                                
                                toast = null;
                                // Returning false lets the view handle the touch itself, so the
                                // tab's click listener still fires.
                                return false;
                            }
                            
                            break;
                    }
                    
                    return false;
                }
            };
        }
        
        view.setOnTouchListener(listener);
    }
    
    private String shortenTitle(String title)
    {
        if (title == null)
        {
            return null;
        }
        
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        
        // Starts from at most fifteen characters. A title longer than that always gets "..." even
        // if its first fifteen characters fit.
        int len = Math.min(title.length(), MAX_STRINGS.length());
        
        float size = paint.measureText(title, 0, len);
        // After the first check, each width includes the "..." tail. Characters are dropped one at
        // a time until prefix plus tail fits. A fifteen-wide-character title is trimmed this way,
        // while an empty title returns "" unchanged.
        while (size > mMaxTitleWidth)
        {
            --len;
            size = paint.measureText(title, 0, len);
            size += mTitleTailWidth;
        }
        
        if (len == title.length())
        {
            return title;
        }
        
        return title.substring(0, len) + TAIL_STRINGS;
    }

    /**
     * インジケータの位置を変更します。<br>
     * これはUIスレッド以外からの呼び出しでも良い。
     * 
     * @param position 選択されたタブのインデックス
     * @param positionOffset 選択されたタブのインデックスからの距離
     * @param scrollBase スクロール位置を一緒に変えるかどうか
     */
    public void updateIndicatorPosition(final int position, final float positionOffset, final boolean scrollBase)
    {
        // Posting to the view's queue moves the field writes and layout changes onto the UI
        // thread, so callers on any thread may use it.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                indicatorPosition = position;
                indicatorPositionOffset = positionOffset;
                
                updateIndicatorPositionInner(position, positionOffset, scrollBase);
            }
        });
    }
    
    /**
     * Example: a tab at left 0 with width 100, a next tab with width 200 and offset 0.5 give an
     * indicator 150 wide starting at 50. At offset 1 it matches the next tab's width and moves one
     * tab width right.
     */
    final void updateIndicatorPositionInner(int position, float positionOffset, boolean scrollBase)
    {
        // With no tabs the indicator is hidden, and nothing further is computed.
        if (mTrack.getChildCount() == 0)
        {
            mIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        
        mIndicator.setVisibility(View.VISIBLE);

        // A position past the end is clamped to the last tab with no offset.
        if (position >= mTrack.getChildCount())
        {
            position = mTrack.getChildCount() - 1;
            positionOffset = 0f;
        }

        // 変形前のleft
        View current = mTrack.getChildAt(position); 
        View nextView = null;
        // The last tab has no next tab, so its own width stands in for it.
        if (position != mTrack.getChildCount() - 1)
        {
            nextView = mTrack.getChildAt(position + 1);
        }

        int left = current.getLeft();
        int currWidth = current.getWidth();
        int nextWidth = nextView == null? currWidth : nextView.getWidth();
        
        int width = (int)(currWidth * (1.0f - positionOffset) + (nextWidth * positionOffset));
        left = (int)(left + (currWidth * positionOffset));

        // The cast needs the indicator to sit in a FrameLayout inside the track layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mIndicator.getLayoutParams();
        lp.width = width;
        lp.setMargins(left, 0, 0, 0);
        mIndicator.setLayoutParams(lp);

        if (scrollBase)
        {
            // The scroll target stops the indicator offset short of the indicator's left edge, so
            // part of the previous tab stays visible.
            smoothScrollTo(left - mIndicatorOffset, 0);
        }
    }

    /**
     * タブを追加します。<br>
     * このメソッドはUIスレッドで実行してください。
     * 
     * @param position 追加するインデックス
     * @param title タイトル
     * @param windowId ウィンドウID
     */
    public void addTabBarItem(int position, String title, final String windowId)
    {
        // Each tab is at least as wide as the longest title allowed.
        TextView item = createItemView(getContext(), mTextViewWidth);
        setTitle(item, title);
        
        item.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnTabBarListener != null)
                {
                    // The listener's result decides whether the tab stays; with no listener set, a
                    // click does nothing.
                    if (mOnTabBarListener.onTabSelected(windowId) == false)
                    {
                        mTrack.removeView(v);
                    }
                }
            }
        });
        
        // Any position from 0 to the tab count inserts there, where the count means the end. Other
        // values are logged and the tab is appended at the end.
        if (position >= 0 && position <= mTrack.getChildCount())
        {
            mTrack.addView(item, position);
        }
        else
        {
            Log.d(TAG, "addTabBarItem: count error");
            mTrack.addView(item);
            
        }
    }
    
    /**
     * タブを削除します。<br>
     * このメソッドはUIスレッドで実行してください。
     * 
     * @param position　削除するインデックス
     */
    public void removeTabBarItem(int position)
    {
        // An out-of-range position is only logged; nothing is removed.
        if (position >= 0 && position < mTrack.getChildCount())
        {
            mTrack.removeViewAt(position);
        }
        else
        {
            Log.d(TAG, "removeTabBarItem: count error");
        }
    }
    
    /**
     * タブの更新を行います。<br>
     * このメソッドはUIスレッドで実行してください。
     * 
     * @param position 変更するタブのインデックス
     * @param title 変更するタイトル
     */
    public void updateTabBarItem(int position, String title)
    {
        if (position >= 0 && position < mTrack.getChildCount())
        {
            View item = mTrack.getChildAt(position);
            // A child that is not a TextView keeps its title, but the indicator is still
            // reapplied.
            if (item instanceof TextView)
            {
                setTitle((TextView)item, title);
            }
            
            // A new title can change the tab's width, so the last indicator position is applied
            // again without scrolling.
            updateIndicatorPosition(indicatorPosition, indicatorPositionOffset, false);
        }
    }
    
    /**
     * タブのリスナーを設定します。
     * @param listener リスナー
     */
    public void setOnTabBarListener(TabSelectedListener listener)
    {
        mOnTabBarListener = listener;
    }
}
