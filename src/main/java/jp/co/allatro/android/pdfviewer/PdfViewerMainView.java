package jp.co.allatro.android.pdfviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

/**
 * Shows one page of the adapter at a time. Pages are numbered from 1 here and in the listener;
 * adapter positions start at 0. A horizontal fling turns the page unless the page is locked or
 * zoomed. Pinching, double tapping, zoomIn and zoomOut change the zoom; a zoomed page is dragged
 * with one finger and gets a sharper image of its visible part from drawZoomedImage.
 */
@SuppressLint("ViewConstructor")
public class PdfViewerMainView extends ViewGroup
{
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 4.0f;
	private static final float ZOOM_STEP = 1.5f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;
	private static final int PAGE_ANIMATION_DURATION = 250;

	private final PageChangeListener mListener;
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;

	private BaseAdapter mAdapter;
	private PdfViewerPageView mPageView;
	/**
	 * Adapter position of the page shown, or of the page to show once the view has a size.
	 */
	private int mPosition = 0;
	private boolean mPagePending = false;
	private boolean mPageLocked = false;

	private float mScale = MIN_SCALE;
	/**
	 * Distance from the left and top of the zoomed page to the left and top of this view.
	 */
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	private boolean mZoomChanged = false;

	public PdfViewerMainView(Context context, PageChangeListener listener)
	{
		super(context);
		mListener = listener;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				if (mScale <= MIN_SCALE)
					return false;
				mOffsetX += distanceX;
				mOffsetY += distanceY;
				mZoomChanged = true;
				layoutPage();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// A zoomed page is dragged, not turned.
				if (mPageLocked || mScale > MIN_SCALE || e1 == null || e2 == null)
					return false;
				final float dx = e2.getX() - e1.getX();
				if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY()))
					return false;
				// A leftward fling shows the next page.
				scrollToSidePage(dx < 0, true);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (mScale > MIN_SCALE)
					setScale(MIN_SCALE, e.getX(), e.getY());
				else
					setScale(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				updateZoomedImage();
				return true;
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				setScale(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mAdapter = adapter;
		removePageView();
		mPosition = 0;
		showPosition(false, false);
	}

	/**
	 * Shows the page with the given number (from 1); numbers out of range are clamped.
	 */
	public void changePage(int pageNo)
	{
		mPosition = clampPosition(pageNo - 1);
		resetZoom();
		showPosition(false, false);
	}

	/**
	 * Moves to the next page when isRightSequence is true, else to the previous one. Nothing
	 * happens at either end. This also works while the page is locked.
	 */
	public void scrollToSidePage(boolean isRightSequence, boolean animation)
	{
		if (mAdapter == null)
			return;
		final int position = mPosition + (isRightSequence ? 1 : -1);
		if (position < 0 || position >= mAdapter.getCount())
			return;
		mPosition = position;
		resetZoom();
		showPosition(animation, isRightSequence);
		if (mListener != null)
			mListener.pageChanged(mPosition + 1);
	}

	public void zoomIn()
	{
		setScale(mScale * ZOOM_STEP, getWidth() / 2f, getHeight() / 2f);
		updateZoomedImage();
	}

	public void zoomOut()
	{
		setScale(mScale / ZOOM_STEP, getWidth() / 2f, getHeight() / 2f);
		updateZoomedImage();
	}

	/**
	 * Stops flings from turning pages, e.g. during a slide show.
	 */
	public void lockPage()
	{
		mPageLocked = true;
	}

	public void unlockPage()
	{
		mPageLocked = false;
	}

	public void release()
	{
		if (mPageView != null)
			mPageView.release();
		removePageView();
		mAdapter = null;
	}

	private int clampPosition(int position)
	{
		final int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (position >= count)
			position = count - 1;
		return position < 0 ? 0 : position;
	}

	private void removePageView()
	{
		if (mPageView != null)
		{
			mPageView.clearAnimation();
			removeView(mPageView);
			mPageView = null;
		}
	}

	/**
	 * Gets the view of mPosition from the adapter, reusing the current one. Until this view has a
	 * size the page is only remembered, because new page views take their size from it.
	 */
	private void showPosition(boolean animation, boolean fromRight)
	{
		if (mAdapter == null || mAdapter.getCount() == 0)
			return;
		if (getWidth() == 0 || getHeight() == 0)
		{
			mPagePending = true;
			return;
		}
		mPagePending = false;
		final View view = mAdapter.getView(mPosition, mPageView, this);
		if (view != mPageView)
		{
			removePageView();
			mPageView = (PdfViewerPageView)view;
			addView(mPageView);
		}
		else
			requestLayout();
		if (animation)
		{
			final Animation slide = new TranslateAnimation(fromRight ? getWidth() : -getWidth(), 0, 0, 0);
			slide.setDuration(PAGE_ANIMATION_DURATION);
			mPageView.startAnimation(slide);
		}
	}

	private void resetZoom()
	{
		mScale = MIN_SCALE;
		mOffsetX = 0;
		mOffsetY = 0;
		if (mPageView != null)
			mPageView.removeZoomedImage();
	}

	/**
	 * Zooms to scale (kept between 1 and 4) while the page point under (focusX, focusY) stays
	 * there.
	 */
	private void setScale(float scale, float focusX, float focusY)
	{
		if (scale < MIN_SCALE)
			scale = MIN_SCALE;
		if (scale > MAX_SCALE)
			scale = MAX_SCALE;
		if (scale == mScale)
			return;
		final float ratio = scale / mScale;
		mOffsetX = (mOffsetX + focusX) * ratio - focusX;
		mOffsetY = (mOffsetY + focusY) * ratio - focusY;
		mScale = scale;
		mZoomChanged = true;
		layoutPage();
	}

	/**
	 * Renders the visible part of a zoomed page, or drops that image at scale 1.
	 */
	private void updateZoomedImage()
	{
		mZoomChanged = false;
		if (mPageView == null)
			return;
		if (mScale <= MIN_SCALE)
			mPageView.removeZoomedImage();
		else
			mPageView.drawZoomedImage();
	}

	/**
	 * Places the page: centred on an axis where it is smaller than this view, else shifted by the
	 * offset, which is kept inside the page.
	 */
	private void layoutPage()
	{
		if (mPageView == null)
			return;
		final int width = getWidth();
		final int height = getHeight();
		final int pageWidth = (int)(mPageView.getMeasuredWidth() * mScale);
		final int pageHeight = (int)(mPageView.getMeasuredHeight() * mScale);
		final int left;
		final int top;
		if (pageWidth <= width)
		{
			mOffsetX = 0;
			left = (width - pageWidth) / 2;
		}
		else
		{
			mOffsetX = Math.max(0, Math.min(mOffsetX, pageWidth - width));
			left = -(int)mOffsetX;
		}
		if (pageHeight <= height)
		{
			mOffsetY = 0;
			top = (height - pageHeight) / 2;
		}
		else
		{
			mOffsetY = Math.max(0, Math.min(mOffsetY, pageHeight - height));
			top = -(int)mOffsetY;
		}
		mPageView.layout(left, top, left + pageWidth, top + pageHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (w == 0 || h == 0)
			return;
		if (oldw != 0 && oldh != 0 && mPageView != null)
		{
			// Page views keep the size they were made with, so a resize needs a new one.
			removePageView();
			resetZoom();
			mPagePending = true;
		}
		if (mPagePending)
		{
			// Not during layout: adding a view there would not be laid out in this pass.
			post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mPagePending)
						showPosition(false, false);
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		// Unspecified, the page view measures to its fitted page size.
		if (mPageView != null)
			mPageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		layoutPage();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress())
			mGestureDetector.onTouchEvent(event);
		final int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mZoomChanged)
			updateZoomedImage();
		return true;
	}
}
