/*
 * Adds drag-to-reorder to a ListView while edit mode is on. The adapter reports a press on a row's
 * drag handle through onMoveTrigger, which arms that row. A later ACTION_DOWN on the same row
 * starts the drag: the row is drawn into a bitmap and shown as a translucent floating window
 * through WindowManager. ACTION_MOVE moves that image and scrolls near the edges, and ACTION_UP,
 * CANCEL or OUTSIDE removes it and reports the result to the BookmarkSortListener. setAdapter must
 * receive a BookmarkAdapter, because the cast to it is unconditional.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ブックマークのListView
 * 
 */
public class BookmarkListView extends ListView {

	/**
	 * ソートの操作を受け取るlistener登録
	 * 
	 * @param l
	 */
	public void setSortItemListener(BookmarkSortListener l) {
		mSortItemListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (BookmarkAdapter) adapter;
		mAdapter.setSortDragListener(new BookmarkSortDragListener() {

			@Override
			public void onSortDragStart(int position) {
				onMoveTrigger(position);
			}
		});
	}

	public void setEditMode(boolean b) {
		mEditMode = b;
		mMoveTrigger = false;
		mMoving = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Outside edit mode every touch goes to normal ListView handling, so scrolling and item
		// clicks work as usual.
		if (!mEditMode) {
			return super.onTouchEvent(ev);
		}

		final int action = ev.getAction();
		boolean handled = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			handled = DownEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			handled = MoveStop(ev, true);
			break;
		case MotionEvent.ACTION_MOVE:
			handled = MoveTo(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			handled = MoveStop(ev, false);
			break;
		}

		if (handled) {
			return handled;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	private boolean DownEvent(MotionEvent ev) {
		if (mMoving || !mEditMode || !mMoveTrigger) {
			return false;
		}

		int pos = PositionFromEvent(ev);
		// The down must land on the armed row. A down on any other row disarms the trigger, so a
		// stale arm cannot start a later drag.
		if (pos == mTriggerPos) {
			MoveStart(pos, ev);
			return true;
		} else {
			mMoveTrigger = false;
			return false;
		}
	}

	private void MoveStart(int pos, MotionEvent ev) {
		mFromPosition = pos;
		mMoving = true;

		mStartEvent = ev;
		mStartTime = ev.getDownTime();

		// getChildAt takes an index among the visible children, so the adapter position is offset
		// by the first visible position; for example, position 12 with first visible 10 gives
		// child 2.
		View view = getChildAt(mFromPosition - getFirstVisiblePosition());

		Canvas canvas = new Canvas();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				DRAG_BITMAP_CONFIG);
		canvas.setBitmap(mDragBitmap);
		view.draw(canvas);

		if (mDragImageView != null) {
			wm.removeView(mDragImageView);
		}

		initLayoutParams();

		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(mDragBitmap);
		mDragImageView.setAlpha(180);

		updateLayoutParams((int) ev.getRawY());
		wm.addView(mDragImageView, mLayoutParams);

		if (mSortItemListener != null) {
			mSortItemListener.Bookmark_SortStart(mFromPosition);
		}
	}

	private boolean MoveStop(MotionEvent ev, boolean moveTo) {
		if (!mMoving) {
			return false;
		}

		// The target row is read before the flags are cleared. pointToPosition gives -1 when the
		// finger is over no row, and that value reaches Bookmark_SortTo unchanged.
		int toPos = PositionFromEvent(ev);
		mMoving = false;
		mMoveTrigger = false;

		if (mDragImageView != null) {
			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			wm.removeView(mDragImageView);
			mDragImageView = null;

			mDragBitmap = null;
			mStartEvent = null;
		}

		if (mSortItemListener != null) {
			if (moveTo) {
				mSortItemListener.Bookmark_SortTo(mFromPosition, toPos);
			} else {
				mSortItemListener.Bookmark_SortCancel();
			}
		}

		return true;
	}

	private static final int SCROLL_SPEED_FAST = 25;
	private static final int SCROLL_SPEED_SLOW = 8;

	private boolean MoveTo(MotionEvent ev) {
		if (!mMoving) {
			return false;
		}

		if (mDragImageView == null) {
			return false;
		}

		ev.getX();
		int y = (int) ev.getY();

		int height_b = getHeight();
		// Edge zones for auto-scroll. For a 900 px list the slow section is 100 and the fast
		// section is 225: y below 100 gives -25, y from 100 to 224 gives -8, y from 676 to 800
		// gives 8, and y above 800 gives 25.
		int speedSectionSlow = height_b / 9;
		int speedSectionFast = height_b / 4;
		int speed = 0;
		long eventTime = ev.getEventTime() - ev.getDownTime();
		// Auto-scroll starts only once 500 ms have passed since the gesture's down time, so a drag
		// that begins near an edge does not scroll at once.
		if (eventTime >= 500) {
			if (y < speedSectionFast) {
				if (y < speedSectionSlow) {
					speed = -SCROLL_SPEED_FAST;
				} else {
					speed = -SCROLL_SPEED_SLOW;
				}
			} else if (y > height_b - speedSectionFast) {
				if (y > height_b - speedSectionSlow) {
					speed = SCROLL_SPEED_FAST;
				} else {
					speed = SCROLL_SPEED_SLOW;
				}
			}
		}

		if (speed != 0) {
			// Scrolling re-anchors the row under the vertical middle at its current top minus
			// speed, so a positive speed moves rows up and shows later items. If the middle falls
			// on a divider, a point one divider plus 64 px lower is tried.
			int pos = pointToPosition(0, height_b / 2);
			if (pos == -1) {
				pos = pointToPosition(0, height_b / 2 + getDividerHeight()
						+ 64);
			}

			if (pos != -1) {
				View v = getChildAt(pos - getFirstVisiblePosition());
				if (v != null) {
					int top = v.getTop();
					setSelectionFromTop(pos, top - speed);
				}
			}
		}

		updateLayoutParams((int) ev.getRawY());
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.updateViewLayout(mDragImageView, mLayoutParams);

		if (mSortItemListener != null) {
			mSortItemListener.Bookmark_SortMoving();
		}
		return true;
	}

	private int PositionFromEvent(MotionEvent ev) {
		return pointToPosition((int) ev.getX(), (int) ev.getY());
	}

	private void initLayoutParams() {
		if (mLayoutParams != null) {
			return;
		}

		mLayoutParams = new WindowManager.LayoutParams();
		mLayoutParams.gravity = Gravity.TOP;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The floating window takes neither focus nor touches, so the drag's events keep arriving
		// at this list.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLayoutParams.windowAnimations = 0;

		mLayoutParams.x = getLeft();
		mLayoutParams.y = getTop();
	}

	/**
	 * The adapter's drag listener calls this method. It only arms the row, and the drag starts at
	 * the next matching ACTION_DOWN. It is ignored outside edit mode and during a drag.
	 */
	final void onMoveTrigger(int pos) {
		if (!mEditMode) {
			return;
		}
		if (mMoving) {
			return;
		}

		mTriggerPos = pos;
		mMoveTrigger = true;
	}

	private void updateLayoutParams(int y) {
		// The image is drawn 64 px above the finger; for example, raw y 500 puts its top at 436.
		mLayoutParams.y = y;

		int adjustY = 64;

		mLayoutParams.y = y - adjustY;
	}

	public BookmarkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookmarkListView(Context context) {
		super(context);
	}

	private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	private boolean mMoveTrigger;
	private boolean mMoving;
	private boolean mEditMode;
	private int mFromPosition;
	private int mTriggerPos;
	private ImageView mDragImageView;
	private Bitmap mDragBitmap;
	private long mStartTime;
	private BookmarkAdapter mAdapter;
	private WindowManager.LayoutParams mLayoutParams = null;
	private BookmarkSortListener mSortItemListener;
	private MotionEvent mStartEvent;

}
