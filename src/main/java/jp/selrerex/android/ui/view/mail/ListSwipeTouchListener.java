/*
 * Lets list rows slide left to uncover action icons behind them. Each row holds a sliding
 * container and an icon container. On first touch, the visible icon widths give the open offset,
 * and a seventh of the list width is the drag needed to open. ACTION_DOWN picks the row, the first
 * move locks an axis, a leftward drag moves the row, and ACTION_UP opens it fully or slides it
 * back. An opened row is kept in old_mDownView; the next touch on a row only closes it, and the
 * click listeners skip clicks meanwhile.
 */
package jp.selrerex.android.ui.view.mail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import jp.selrerex.android.res.IdRes;

/**
 * Listener implementation for ListView that detects swipe touch events.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ListSwipeTouchListener implements View.OnTouchListener {

	/**
	 * Axis lock for the current gesture: none until the first move, then X for a horizontal drag
	 * or Y for a vertical one, which is ignored until the next down.
	 */
	private static int Velocity_None = 1;
	private static int Velocity_X = 2;
	private static int Velocity_Y = 4;
	private int mVelocityMode;

	/**
	 * mViewWidth and textwidth2 at 1 mean not yet measured; clearFlgs restores that so the next
	 * touch measures again. smallWidth is the drag distance that opens a row, and textwidth is how
	 * far an open row shifts left.
	 */
	private int mViewWidth = 1;
	private int smallWidth = 1;
	int textwidth = 1;
	private int textwidth2 = 1;
	// Cached ViewConfiguration and system-wide constant values
	private int mSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	private long mAnimationTime;

	// Fixed properties
	private ListView mListView;
	ListItemCallbacks tcallbacks;

	/**
	 * Set through setEnabled; while true, a new ACTION_DOWN is refused and moves are not tracked.
	 */
	private boolean mPaused;
	private int mDismissAnimationRefCount = 0;

	Activity activity;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private VelocityTracker mVelocityTracker;
	private ViewGroup mDownView;
	/**
	 * Container of the row that is open or opening; closeOldList slides it back and clears this
	 * field.
	 */
	ViewGroup old_mDownView;
	public boolean moptionsDisplay = false;

	public ListSwipeTouchListener(ListView listView, ListItemCallbacks callbacks, Activity ac) {
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		mSlop = vc.getScaledTouchSlop();
		// Raised sixteenfold above the system minimum, so ACTION_UP counts only a much faster
		// fling.
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		mListView = listView;
		activity = ac;
		tcallbacks = callbacks;
		GetResourcesValues();
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View deleteAction = view.findViewById(IdRes.list_display_view_container);
				// While a row is open, the tap that closed it is not passed on as a click; rows
				// without a sliding container are always passed on.
				if (!mOpened || deleteAction == null) {
					tcallbacks.OnClickListView(parent, view, position, id);
				}
			}
		});
		mListView.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long presses are passed on only when no row was open at the last touch down;
				// otherwise they are not consumed.
				if (!mOpened) {
					return tcallbacks.OnLongClickListView(parent, view, position, id);
				}
				return false;
			}
		});

	}

	private void GetResourcesValues() {
		mAnimationTime = mListView.getContext().getResources()
				.getInteger(android.R.integer.config_shortAnimTime);

	}

	private void FullSwipeTrigger() {
		Log.d("FUll Swipe trigger call", "Works**********************" + mDismissAnimationRefCount);
		openSwipeTrigger(true);
	}

	/**
	 * Set by setSwipedState so that onTouch drops exactly one following event.
	 */
	private boolean isSwipedState = false;

	private void clearFlgs() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
		}
		mVelocityTracker = null;
		mDownX = 0;
		mDownView = null;
		mSwiping = false;
		mVelocityMode = Velocity_None;
		mOpened = false;
		textwidth2 = 1;
		mViewWidth = 1;
	}

	private void closeList(boolean animate) {
		if (mDownView != null) {
			closeSwipeTrigger(mDownView, animate);
		}
	}

	private void closeOldList(boolean animate) {
		if (old_mDownView != null) {
			closeSwipeTrigger(old_mDownView, animate);
			old_mDownView = null;
		}
	}

	/**
	 * Current left offset of the sliding row; it is the start point of the pre-Honeycomb opening
	 * animation and goes back to 0 when a row closes.
	 */
	int mDeletaX = 0;

	/**
	 * Slides the container back to offset 0 and clears the open-state fields once that ends; the
	 * pre-Honeycomb path runs with duration 0.
	 */
	private void closeSwipeTrigger(View v, boolean animate) {
		SwipeEndCallback listener = new SwipeEndCallback() {
			@Override
			public void exec() {
				mDeletaX = 0;
				moptionsDisplay = false;
				mOpenedView = null;
			}
		};
		if (animate == true) {
			doAnimation(v, 0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? 100 : 0, listener);
		} else {
			doNotAnimation(v, 0, 0, listener);
		}
	}

	/**
	 * preX matters only for the pre-Honeycomb TranslateAnimation, where fillAfter keeps the row
	 * drawn at x after the animation, because the view itself never moves.
	 */
	private void doAnimation(final View v, int preX, int x, int duration, final SwipeEndCallback listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.animate().translationX(x).setDuration(duration).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					listener.exec();
				}
			});
		} else {
			TranslateAnimation trans = new TranslateAnimation(preX, x, 0, 0); // x,y
																				// Axis
																				// moves
																				// (relative
																				// to
																				// this
																				// view)
			trans.setFillAfter(true);
			trans.setDuration(duration);
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					listener.exec();
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			v.startAnimation(trans);
		}
	}

	/**
	 * Same move without animation; the callback runs at once, before this method returns.
	 */
	private void doNotAnimation(final View v, int preX, int x, final SwipeEndCallback listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			v.setTranslationX(x);
		} else {
			TranslateAnimation trans = new TranslateAnimation(preX, x, 0, 0); // x,y
																				// Axis
																				// moves
																				// (relative
																				// to
																				// this
																				// view)
			trans.setFillAfter(true);
			trans.setDuration(0);
			v.startAnimation(trans);
		}

		listener.exec();
	}

	/**
	 * Adds the widths of visible children to a start of 1: icons 120 and 80 wide give 201, and
	 * with none visible the result is 1, which onTouch reads as not measured.
	 */
	private int getTextWidth(ViewGroup ActionView) {
		int count = ActionView.getChildCount();
		int twidth = 1;
		for (int i = 0; i < count; i++) {
			View view = ActionView.getChildAt(i);
			if (view != null && view.getVisibility() == View.VISIBLE) {
				twidth = twidth + view.getWidth();
			}
		}
		return twidth;
	}

	/**
	 * mDownView must be set. The row is recorded as open before the animation runs, so a touch
	 * during the animation already closes it, while mOpenedView is set only when the animation
	 * ends.
	 */
	private void openSwipeTrigger(boolean animate) {
		Log.d("FUll Swipe trigger call", "Works**********************" + mDismissAnimationRefCount);
		old_mDownView = mDownView;
		SwipeEndCallback listener = new SwipeEndCallback() {
			@Override
			public void exec() {
				mDeletaX = -textwidth;
				moptionsDisplay = true;
				mOpenedView = old_mDownView;
			}
		};
		if (animate == true) {
			doAnimation(mDownView, mDeletaX, -textwidth, 100, listener);
		} else {
			doNotAnimation(mDownView, mDeletaX, -textwidth, listener);
		}

	}

	/**
	 * Stretches each visible icon to the row's height while keeping its width; each child must be
	 * a ViewGroup and is given LinearLayout params.
	 */
	private void setIconHeight(ViewGroup ActionView) {
		ViewGroup menu = (ViewGroup) ActionView.findViewById(IdRes.list_display_icon_container);
		if (menu != null) {
			int count = menu.getChildCount();
			for (int i = 0; i < count; i++) {
				ViewGroup _view = (ViewGroup) menu.getChildAt(i);
				if (_view != null && _view.getVisibility() == View.VISIBLE) {
					_view.setLayoutParams(new LinearLayout.LayoutParams(_view.getWidth(), ActionView
							.getHeight()));

				}
			}
		}
	}

	ViewGroup mOpenedView;
	public boolean mOpened = false;

	/**
	 * Returns the row holding the open container, or null when none is open.
	 */
	public ViewGroup getOpendCell() {
		if (mOpenedView != null) {
			return (ViewGroup) mOpenedView.getParent();
		}
		return null;
	}

	/**
	 * Example: with first visible position 10 and 5 children, positions 10 to 14 are covered, so
	 * 12 maps to child 2 and 15 gives null.
	 */
	public View getViewByPosition(int position) {
		final int firstListItemPosition = mListView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + mListView.getChildCount() - 1;

		if (position < firstListItemPosition || position > lastListItemPosition) {
			return null;
		} else {
			final int childIndex = position - firstListItemPosition;
			return mListView.getChildAt(childIndex);

		}

	}

	/**
	 * Unlike getViewByPosition, this adds the header count: with 1 header and first visible 0,
	 * position 3 maps to child 4. True when that row's container is the open one.
	 */
	public boolean isSwiping(int position) {
		ViewGroup item = (ViewGroup) mListView.getChildAt(position
				+ mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
		return item != null && item.findViewById(IdRes.list_display_view_container) == mOpenedView;
	}

	@SuppressLint("ResourceAsColor")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// An empty list, or a first non-header child that is not a ViewGroup, leaves the event to
		// the list.
		if (!(mListView.getChildAt(mListView.getHeaderViewsCount()) instanceof ViewGroup)) {
			return false;
		}
		// After setSwipedState, one event passes through untouched.
		if (isSwipedState) {
			isSwipedState = false;
			return false;
		}
		mListView.requestFocus();
		// Measures on demand from the first non-header row; for example, a 700px list gives a
		// 100px open threshold.
		if (mViewWidth < 2 || textwidth2 == 1) {

			ViewGroup mActionView = (ViewGroup) mListView.getChildAt(mListView
					.getHeaderViewsCount());
			if (mActionView != null && textwidth2 == 1) {
				ViewGroup menu = (ViewGroup) mActionView
						.findViewById(IdRes.list_display_icon_container);
				if (menu != null) {
					textwidth2 = getTextWidth(menu);
				}
			}

			mViewWidth = mListView.getWidth();
			smallWidth = mViewWidth / 7;
			textwidth = textwidth2;

		}

		// No visible icons means nothing to uncover, so swiping stays off.
		if (textwidth2 == 1) {
			return false;
		}

		int stopWidth = smallWidth;

		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if (mPaused) {
				return false;
			}
			mVelocityMode = Velocity_None;
			mDownView = null;
			Rect rect = new Rect();
			int childCount = mListView.getChildCount();
			int[] listViewCoordinates = new int[2];
			mListView.getLocationOnScreen(listViewCoordinates);
			// Raw screen coordinates are made relative to the list so they can be compared with
			// the children's hit rects.
			int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
			int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
			for (int i = 0; i < childCount; i++) {
				if (mListView.getChildAt(i) instanceof ViewGroup) {
					ViewGroup child = (ViewGroup) mListView.getChildAt(i);
					child.getHitRect(rect);
					View childView = child.findViewById(IdRes.list_display_view_container);
					// 　タッチイベントのX軸Y軸が子要素とぶつかったか調べる
					if (rect.contains(x, y) && childView != null) {
						mDownView = (ViewGroup) childView;
						// The position passed is the child index plus the first visible position;
						// a row that may not swipe still closes any open row.
						if (!tcallbacks.enableSwipe(childView, i + mListView.getFirstVisiblePosition())) {
							closeOldList(true);
							mOpened = false;
							return false;

						}
						setIconHeight(child);
						// A touch while another row is open only closes that row; mOpened stays
						// true so the click listeners drop the click that follows.
						mOpened = old_mDownView != null;
						if (old_mDownView != null) {
							closeOldList(true);
							return false;
						}
						break;
					}
				}
			}
			if (mDownView != null) {
				mDownX = motionEvent.getRawX();
				mDownY = motionEvent.getRawY();
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
				}
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(motionEvent);

			} else {
				mDownView = null;
			}
			// The down is still handed to the list so it can track the tap.
			view.onTouchEvent(motionEvent);
			return true;
		}

		case MotionEvent.ACTION_UP: {
			if (mVelocityTracker == null) {
				return false;
			}

			// Only a horizontal gesture moves the row; vertical or undecided gestures only reset
			// state below.
			if (mVelocityMode == Velocity_X) {
				float deltaX = motionEvent.getRawX() - mDownX;
				mVelocityTracker.addMovement(motionEvent);
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocityX = mVelocityTracker.getXVelocity();
				float absVelocityX = Math.abs(velocityX);
				float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// A drag past stopWidth is judged by distance; otherwise a fling counts if it is
				// within the velocity range, mostly horizontal and in the drag's direction.
				if (Math.abs(deltaX) > stopWidth) {
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
						&& absVelocityY < absVelocityX) {
					dismiss = (velocityX < 0) == (deltaX < 0);
					dismissRight = mVelocityTracker.getXVelocity() > 0;
				}
				// Opening needs a leftward drag of at least stopWidth: with stopWidth 100, deltaX
				// -150 opens, while a fast fling at -60 sets dismiss but still reaches closeList.
				if (deltaX < 0 && dismiss) {
					mListView.setDrawSelectorOnTop(false);
					if (dismiss && dismissRight == false && deltaX <= -stopWidth)
					{
						FullSwipeTrigger();
					} else {
						closeList(true);
					}
				} else {

					closeList(true);
				}
			}
			// Per-gesture state is cleared on every up that had a tracker, whatever the outcome.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDownX = 0;
			mDownView = null;
			mSwiping = false;
			mVelocityMode = Velocity_None;
			break;
		}

		case MotionEvent.ACTION_MOVE: {

			float deltaX = motionEvent.getRawX() - mDownX;
			float deltaY = motionEvent.getRawY() - mDownY;
			if (mVelocityTracker != null && !mPaused) {

				// A rightward drag is ignored and left to the list.
				if (deltaX > 0) {
					return false;
				}

				if (mVelocityMode == Velocity_Y) {
					return false;
				} else if (mVelocityMode == Velocity_None) {
					// The first move fixes the axis for the whole gesture, and a tie goes to
					// horizontal.
					if (Math.abs(deltaX) < Math.abs(deltaY)) {
						mVelocityMode = Velocity_Y;
						return false;
					} else {
						mVelocityMode = Velocity_X;
					}

				}
				mVelocityTracker.addMovement(motionEvent);
				// Past the touch slop the row takes the gesture: the parent may no longer
				// intercept, and a cancel sent to the list removes its pressed highlight.
				if (Math.abs(deltaX) > mSlop) {
					mSwiping = true;
					mListView.requestDisallowInterceptTouchEvent(true);
					// Cancel ListView's touch (un-highlighting the item)
					MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL
							| (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					mListView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (mSwiping && deltaX < 0) {
					// The row follows the finger only up to textwidth; past that it keeps its last
					// offset.
					if (-deltaX < textwidth) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							mDownView.setTranslationX(deltaX);
						} else {
							mDeletaX = (int) deltaX;
							TranslateAnimation trans = new TranslateAnimation(deltaX, deltaX, 0, 0); // x,y
																										// Axis
																										// moves
																										// (relative
																										// to
																										// this
																										// view)
							trans.setFillAfter(true);
							trans.setDuration(0);
							mDownView.startAnimation(trans);
						}

						return false;
					}
				} else if (mSwiping) {
					closeList(true);
					return false;
				}

				return false;
			}
			return false;
		}
		default:
			return false;
		}
		// Reached after ACTION_UP; returning false lets the list see the up as well.
		mVelocityMode = Velocity_None;
		return false;
	}

	/**
	 * Slides back both the open row and any row under a gesture, then clears gesture and
	 * measurement state.
	 */
	public void reset() {
		closeOldList(true);
		closeList(true);
		clearFlgs();
	}

	public void resetWithOutAnimation() {
		closeOldList(false);
		closeList(false);
		clearFlgs();
	}

	public void setEnabled(boolean enabled) {
		mPaused = !enabled;
	}

	/**
	 * Opens the row at an adapter position at once, closing any other open row first, and does
	 * nothing when that row is off screen. The row must contain both containers.
	 */
	public void setSwipedState(int position) {
		ViewGroup actionView = (ViewGroup) getViewByPosition(position);
		if (actionView == null)
			return;
		setIconHeight(actionView);
		isSwipedState = true;

		// 開いている場合、閉じなければいけない。
		closeOldList(false);

		ViewGroup downView, menu;
		downView = (ViewGroup) actionView.findViewById(IdRes.list_display_view_container);
		menu = (ViewGroup) actionView.findViewById(IdRes.list_display_icon_container);
		mDownView = downView;
		textwidth = getTextWidth(menu);

		openSwipeTrigger(false);
	}

}
