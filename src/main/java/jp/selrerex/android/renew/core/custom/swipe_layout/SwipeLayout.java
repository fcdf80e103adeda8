/*
 * Keeps two horizontal icon rows behind a content view and moves the content sideways with
 * translationX. A drag is clamped to the icon rows, or to the full width when full swipe is
 * allowed. A release either snaps the content open on one side or back to centre, or, past half
 * the row width, snaps back and reports the outermost icon as tapped. onInterceptTouchEvent takes
 * the gesture from child views once it is horizontal, and onTouchEvent then moves the content.
 * setItemState drives the same motion in code. The icons and colours must be set before
 * createItemLayouts, which is the only place the rows are built.
 */
package jp.selrerex.android.renew.core.custom.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row that reveals action icons on its left or right side when its content is swiped.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Sides are booleans, so listeners and changeSwipeIcon compare against these two values.
     */
    public static final boolean LEFT_SIDE = true;
    public static final boolean RIGHT_SIDE = false;

    /** Left icons shown. */
    public static final int STATE_LEFT_OPEN = 0;
    /** Right icons shown. */
    public static final int STATE_RIGHT_OPEN = 1;
    /** No icons shown. */
    public static final int STATE_CENTER = 2;

    /**
     * Empty by default and after null setters, so building a side then creates a row with no
     * icons.
     */
    private int[] leftIcons = new int[0];
    private int[] rightIcons = new int[0];
    private int[] leftColors = new int[0];
    private int[] rightColors = new int[0];
    private boolean canFullSwipeFromLeft = true;
    private boolean canFullSwipeFromRight = true;
    private boolean swipeEnabled = true;
    /**
     * Records the last state requested through setItemState, not the live drag position.
     */
    private int itemState = STATE_CENTER;
    /**
     * When set, this is the view that moves; otherwise the topmost child that is not an icon row
     * moves.
     */
    private View rootContainer;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private SwipeItemClickListener onSwipeItemClickListener;

    /**
     * Distance the finger must travel horizontally before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Content translation at touch down, so a drag continues from an already open position instead
     * of jumping back to zero.
     */
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftIcons(int[] leftIcons) {
        // Null is stored as an empty array, so later length checks never fail.
        this.leftIcons = leftIcons != null ? leftIcons : new int[0];
    }

    public void setRightIcons(int[] rightIcons) {
        this.rightIcons = rightIcons != null ? rightIcons : new int[0];
    }

    public void setLeftColors(int[] leftColors) {
        this.leftColors = leftColors != null ? leftColors : new int[0];
    }

    public void setRightColors(int[] rightColors) {
        this.rightColors = rightColors != null ? rightColors : new int[0];
    }

    public void setCanFullSwipeFromLeft(boolean canFullSwipeFromLeft) {
        this.canFullSwipeFromLeft = canFullSwipeFromLeft;
    }

    public void setCanFullSwipeFromRight(boolean canFullSwipeFromRight) {
        this.canFullSwipeFromRight = canFullSwipeFromRight;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setRootContainer(View rootContainer) {
        this.rootContainer = rootContainer;
    }

    public void setOnSwipeItemClickListener(SwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public int getItemState() {
        return itemState;
    }

    /**
     * Builds the icon rows of both sides from the icons set before. Previous rows are replaced.
     */
    public void createItemLayouts() {
        // Old rows are removed first, so calling this again does not stack duplicate rows.
        if (leftLayout != null) {
            removeView(leftLayout);
        }
        if (rightLayout != null) {
            removeView(rightLayout);
        }
        leftLayout = createSide(leftIcons, leftColors, LEFT_SIDE);
        rightLayout = createSide(rightIcons, rightColors, RIGHT_SIDE);
        // Behind the content, which stays the topmost child.
        addView(leftLayout, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        // Both rows are inserted at index 0, so they end up below every existing child and the
        // content stays on top.
        addView(rightLayout, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // Hidden until a translation toward a side reveals it.
        leftLayout.setVisibility(INVISIBLE);
        rightLayout.setVisibility(INVISIBLE);
    }

    private LinearLayout createSide(int[] icons, int[] colors, final boolean side) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Each icon is 56 dp wide: at density 2 it is 112 px, so a side with 2 icons is 224 px
        // wide.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(icons[i]);
            // When there are fewer colours than icons, the extra icons get no background colour.
            if (i < colors.length) {
                icon.setBackgroundColor(colors[i]);
            }
            final int index = i;
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeItemClickListener != null) {
                        onSwipeItemClickListener.onSwipeItemClick(side, index);
                    }
                }
            });
            layout.addView(icon, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    /**
     * Replaces the image and description of one icon.
     */
    public void changeSwipeIcon(boolean side, int index, int drawableRes, int stringRes) {
        LinearLayout layout = side == LEFT_SIDE ? leftLayout : rightLayout;
        // Ignored before createItemLayouts has run or when the index is outside the row.
        if (layout == null || index < 0 || index >= layout.getChildCount()) {
            return;
        }
        ImageView icon = (ImageView) layout.getChildAt(index);
        icon.setImageResource(drawableRes);
        icon.setContentDescription(getResources().getString(stringRes));
    }

    public void collapseAll(boolean animated) {
        setItemState(STATE_CENTER, animated);
    }

    public void setItemState(int state, boolean animated) {
        // The state is stored even when there is no content to move.
        itemState = state;
        float target = 0;
        // The left side opens by its own width and the right side by the negative of its width,
        // for example -224 for two icons at density 2. Any other state, or a missing row, gives 0,
        // which is the centre.
        if (state == STATE_LEFT_OPEN && leftLayout != null) {
            target = leftLayout.getWidth();
        } else if (state == STATE_RIGHT_OPEN && rightLayout != null) {
            target = -rightLayout.getWidth();
        }
        View content = getContent();
        if (content == null) {
            return;
        }
        // Animated moves take 200 ms, but updateSides runs at once with the target, so a row hides
        // at the start of a slide back to centre.
        if (animated) {
            content.animate().translationX(target).setDuration(200).start();
        } else {
            // Cancels a running animation, which would otherwise keep moving the view after the
            // direct set.
            content.animate().cancel();
            content.setTranslationX(target);
        }
        updateSides(target);
    }

    private View getContent() {
        if (rootContainer != null) {
            return rootContainer;
        }
        // Searches from the top of the child list down, skipping the two icon rows.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != leftLayout && child != rightLayout) {
                return child;
            }
        }
        return null;
    }

    private void updateSides(float translation) {
        if (leftLayout != null) {
            // A row is shown only while the content has moved toward it: a positive offset shows
            // the left row and a negative one the right row.
            leftLayout.setVisibility(translation > 0 ? VISIBLE : INVISIBLE);
        }
        if (rightLayout != null) {
            rightLayout.setVisibility(translation < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        // Only a horizontal move beyond the slop, and larger than the vertical one, is taken from
        // the children. Vertical moves go on to the children and the scrolling parent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                View content = getContent();
                startTranslation = content != null ? content.getTranslationX() : 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops ancestors such as a scrolling list from taking the gesture while the
                    // row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the rest of the gesture to onTouchEvent, where dragging
                    // is already set.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        switch (ev.getActionMasked()) {
            // Returning true on down keeps the later moves coming when no child has taken the
            // touch.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = content != null ? content.getTranslationX() : 0;
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Here only the horizontal distance is checked, because the gesture already
                // belongs to this view.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && content != null) {
                    // The limits are a side's width when it has icons, and 0 otherwise, so a side
                    // without icons cannot be revealed.
                    float max = leftLayout != null && leftIcons.length > 0 ? leftLayout.getWidth() : 0;
                    float min = rightLayout != null && rightIcons.length > 0 ? -rightLayout.getWidth() : 0;
                    if (canFullSwipeFromLeft && max > 0) {
                        // With full swipe the limit grows to the row width: at 1080 px the left
                        // limit becomes 1080 instead of 112.
                        max = getWidth();
                    }
                    if (canFullSwipeFromRight && min < 0) {
                        min = -getWidth();
                    }
                    // Clamped between the limits: a start of 0 and dx 300 with max 112 gives 112.
                    float t = Math.max(min, Math.min(max, startTranslation + dx));
                    content.setTranslationX(t);
                    updateSides(t);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && content != null) {
                    dragging = false;
                    float t = content.getTranslationX();
                    // A drag past half the left row's width opens that side. Past half the row
                    // width, with full swipe on, it snaps back and reports the first left icon:
                    // with width 1080 and t 600, 600 is greater than 540.
                    if (t > 0 && leftLayout != null && t > leftLayout.getWidth() / 2f) {
                        if (canFullSwipeFromLeft && t > getWidth() / 2f && leftIcons.length > 0) {
                            setItemState(STATE_CENTER, true);
                            if (onSwipeItemClickListener != null) {
                                onSwipeItemClickListener.onSwipeItemClick(LEFT_SIDE, 0);
                            }
                        } else {
                            setItemState(STATE_LEFT_OPEN, true);
                        }
                    } else if (t < 0 && rightLayout != null && -t > rightLayout.getWidth() / 2f) {
                        if (canFullSwipeFromRight && -t > getWidth() / 2f && rightIcons.length > 0) {
                            setItemState(STATE_CENTER, true);
                            if (onSwipeItemClickListener != null) {
                                onSwipeItemClickListener.onSwipeItemClick(RIGHT_SIDE, rightIcons.length - 1);
                            }
                        } else {
                            setItemState(STATE_RIGHT_OPEN, true);
                        }
                    } else {
                        // A short drag on either side snaps back to centre.
                        setItemState(STATE_CENTER, true);
                    }
                    return true;
                }
                // When no drag happened, an up or cancel is handled as a normal touch by the frame
                // layout.
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}
