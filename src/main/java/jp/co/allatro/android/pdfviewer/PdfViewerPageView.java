/*
 * Shows one PDF page as a view group with up to three children: a full-page image fitted into the
 * main view size, a sharper image of just the visible part when the view is laid out at a size
 * other than that fit, and a spinning progress image. Both images are rendered by AsyncTasks that
 * call the rendering service client, and starting a draw cancels any pending task of the same
 * kind. Bitmaps are owned here and recycled when replaced. drawBlankImage or drawFullImage set the
 * page and fitted size that drawZoomedImage later reads.
 */
package jp.co.allatro.android.pdfviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;
import jp.selrerex.android.res.DrawableRes2;

@SuppressLint("ViewConstructor")
public class PdfViewerPageView extends ViewGroup
{
	private final Context mContext;
	final PDFRenderingServiceClient mServiceClient;

	/**
	 * Page currently assigned; initialize resets it to 0, and the adapter compares it with its
	 * position before drawing a late result.
	 */
	int mPage;
	/**
	 * Fixed at construction; the box the full image is fitted into, and the visible rectangle that
	 * zoomed rendering is clipped to.
	 */
	private final PageSize mMainViewSize;
	/**
	 * Fitted page size; onMeasure falls back to it for UNSPECIFIED specs, and drawZoomedImage
	 * treats bounds equal to it as not zoomed.
	 */
	PageSize mFullImageSize;
	/**
	 * Set together with mZoomedImageArea only when a zoomed bitmap arrives; the area is in this
	 * view's own coordinates.
	 */
	PageSize mZoomedImageSize;
	Rect mZoomedImageArea;
	
	ImageView mZoomedImageView;
	private ImageView mFullImageView;
	private ImageView mProgressImageView;

	private Bitmap mFullImageBitmap;
	private Bitmap mZoomedImageBitmap;
	
	private AsyncTask<Void, Void, Bitmap> mFullImageDrawTask;
	private AsyncTask<Void, Void, Bitmap> mZoomedImageDrawTask;

	/**
	 * Created on the constructing thread; the progress start and stop calls are posted through it
	 * so they run later on that thread's looper.
	 */
	final Handler mHandler = new Handler();

	public PdfViewerPageView(Context context, PDFRenderingServiceClient serviceClient, PageSize mainViewSize)
	{
		super(context);
		mContext = context;
		mServiceClient = serviceClient;

		mMainViewSize = mainViewSize;

		setBackgroundColor(0xffffffff);
	}

	/**
	 * Cancels both pending draws, frees both bitmaps and resets page and zoom state.
	 * mFullImageSize keeps its last value and falls back to the main view size only when unset.
	 */
	private void initialize()
	{
		if (mFullImageDrawTask != null) {
			mFullImageDrawTask.cancel(true);
			mFullImageDrawTask = null;
		}
		if (mZoomedImageDrawTask != null) {
			mZoomedImageDrawTask.cancel(true);
			mZoomedImageDrawTask = null;
		}

		mPage = 0;
		
		if (mFullImageSize == null)
			mFullImageSize = mMainViewSize;
		
		setFullImage(null);
		setZoomedImage(null);

		mZoomedImageSize = null;
		mZoomedImageArea = null;
	}
	/**
	 * The image view is updated before the old bitmap is recycled, so it no longer shows a
	 * recycled bitmap. Passing the bitmap already held keeps it, and null clears it.
	 */
	final void setFullImage(Bitmap bitmap)
	{
		if (mFullImageView != null)
			mFullImageView.setImageBitmap(bitmap);
		if (mFullImageBitmap != null && mFullImageBitmap != bitmap)
		{
			mFullImageBitmap.recycle();
			mFullImageBitmap = null;
			System.gc();
		}
		mFullImageBitmap = bitmap;
	}
	final void setZoomedImage(Bitmap bitmap)
	{
		if (mZoomedImageView != null)
			mZoomedImageView.setImageBitmap(bitmap);
		if (mZoomedImageBitmap != null && mZoomedImageBitmap != bitmap)
		{
			mZoomedImageBitmap.recycle();
			mZoomedImageBitmap = null;
			System.gc();
		}
		mZoomedImageBitmap = bitmap;
	}

	/**
	 * Returns early if a spinner already exists, so repeated calls add at most one spinner view.
	 */
	final synchronized void startProgressAnimation()
	{
		if (mProgressImageView != null)
			return;

		mProgressImageView = new ImageView(mContext);
		mProgressImageView.setImageResource(DrawableRes2.progress);
		mProgressImageView.setScaleType(ScaleType.CENTER);
		// One full turn about the view's centre every 1000 ms, repeating forever at constant
		// speed.
		final Animation anime = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anime.setDuration(1000);
		anime.setRepeatCount(Animation.INFINITE);
		anime.setInterpolator(new LinearInterpolator());
		addView(mProgressImageView);
		mProgressImageView.startAnimation(anime);
	}
	final synchronized void stopProgressAnimation()
	{
		if(mProgressImageView == null)
			return;

		mProgressImageView.clearAnimation();
		removeView(mProgressImageView);
		mProgressImageView = null;
	}
	
	public void drawBlankImage(int page)
	{
		initialize();
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				stopProgressAnimation();
			}
		});
		
		// Set after initialize, because initialize zeroes the page.
		mPage = page;
		
		setBackgroundColor(0xffffffff);
	}
	public void drawFullImage(int page, PageSize pageSize)
	{
		if (mFullImageDrawTask != null) {
			mFullImageDrawTask.cancel(true);
			mFullImageDrawTask = null;
		}

		mPage = page;

		if(mFullImageView == null)
		{
			mFullImageView = new ImageView(mContext);
			mFullImageView.setScaleType(ScaleType.FIT_CENTER);
			addView(mFullImageView);
		}

		// Fits the page inside the main view while keeping its aspect ratio; for example, main
		// 1080x1920 and page 600x800 give scale min(1.8, 2.4) = 1.8, so the image is 1080x1440.
		final float scale = Math.min((float)mMainViewSize.getWidth() / pageSize.getWidth(), (float)mMainViewSize.getHeight() / pageSize.getHeight());
		mFullImageSize = new PageSize((int)(pageSize.getWidth() * scale), (int)(pageSize.getHeight() * scale));

		setFullImage(null);

		mFullImageDrawTask = new AsyncTask<Void, Void, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Void... params)
			{
				// mPage and mFullImageSize are fields read when the task runs, not values captured
				// at creation.
				return mServiceClient.drawPage(
						mPage,
						mFullImageSize.getWidth(),
						mFullImageSize.getHeight(),
						0,
						0,
						mFullImageSize.getWidth(),
						mFullImageSize.getHeight());
			};

			@Override
			protected void onPostExecute(Bitmap result)
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						stopProgressAnimation();
					}
				});
				// A null result leaves the white background, and the spinner is still stopped.
				setFullImage(result);
				if (result != null)
					setBackgroundColor(Color.TRANSPARENT);
			}

			@Override
			protected void onPreExecute()
			{
				// Runs on the UI thread before doInBackground, showing white and the spinner until
				// the bitmap arrives.
				setBackgroundColor(0xffffffff);
				setFullImage(null);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						startProgressAnimation();
					}
				});
			}
		};
		mFullImageDrawTask.execute();
		// Lays out the newly added or resized children.
		requestLayout();
	}

	public void drawZoomedImage()
	{
		// Current bounds in parent coordinates give the zoomed render size; bounds equal to the
		// fitted size mean no zoom.
		final Rect targetArea = new Rect(getLeft(), getTop(), getRight(), getBottom());
		if (targetArea.width() == mFullImageSize.getWidth() && targetArea.height() == mFullImageSize.getHeight())
			return;
		
		final PageSize zoomedSize = new PageSize(targetArea.width(), targetArea.height());

		final Rect zoomedArea = new Rect(0, 0, mMainViewSize.getWidth(), mMainViewSize.getHeight());
		if (!zoomedArea.intersect(targetArea))
			return;
		// Clips to the visible main-view rectangle, then shifts into view coordinates. For
		// example, bounds (-200,-100,1800,2500) with main 1080x1920 intersect to (0,0,1080,1920),
		// and the offset gives (200,100,1280,2020).
		zoomedArea.offset(-targetArea.left, -targetArea.top);

		// Skips the render when this exact size and area is already shown.
		if (zoomedArea.equals(mZoomedImageArea) && zoomedSize.equals(mZoomedImageSize))
			return;

		if (mZoomedImageDrawTask != null) {
			mZoomedImageDrawTask.cancel(true);
			mZoomedImageDrawTask = null;
		}

		if(mZoomedImageView == null)
		{
			mZoomedImageView = new ImageView(mContext);
			mZoomedImageView.setScaleType(ScaleType.FIT_CENTER);
			addView(mZoomedImageView);
		}

		mZoomedImageDrawTask = new AsyncTask<Void, Void, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Void... params)
			{
				return mServiceClient.drawPage(
						mPage,
						zoomedSize.getWidth(),
						zoomedSize.getHeight(),
						zoomedArea.left,
						zoomedArea.top,
						zoomedArea.width(),
						zoomedArea.height());
			};

			@Override
			protected void onPostExecute(Bitmap result)
			{
				if (result != null)
				{
					// A failed render keeps the previous zoom state; a successful one places the
					// zoomed view straight at its area without waiting for a layout pass.
					mZoomedImageSize = zoomedSize;
					mZoomedImageArea = zoomedArea;
					
					setZoomedImage(result);
					mZoomedImageView.layout(mZoomedImageArea.left, mZoomedImageArea.top, mZoomedImageArea.right, mZoomedImageArea.bottom);
					invalidate();
				}
			}
		};
		mZoomedImageDrawTask.execute();
	}
	
	public int getPage()
	{
		return mPage;
	}

	@Override
	public boolean isOpaque()
	{
		// Reporting opaque lets the framework skip drawing whatever lies behind this view.
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int imageWidth = r - l;
		final int imageHeight = b - t;
		
		if (mFullImageView != null)
			mFullImageView.layout(0, 0, imageWidth, imageHeight);
		
		// A zoomed image is kept only while the bounds still match the size it was rendered for.
		// After any other size change it is dropped until drawZoomedImage runs again.
		if (mZoomedImageSize != null)
		{
			if (mZoomedImageSize.getWidth() == imageWidth && mZoomedImageSize.getHeight() == imageHeight)
				mZoomedImageView.layout(mZoomedImageArea.left, mZoomedImageArea.top, mZoomedImageArea.right, mZoomedImageArea.bottom);
			else
			{
				mZoomedImageSize = null;
				mZoomedImageArea = null;
				if (mZoomedImageView != null)
					setZoomedImage(null);
			}
		}

		if (mProgressImageView != null)
		{
			// Centres the spinner using the measured size set in onMeasure.
			final int leftMargin = (imageWidth - mProgressImageView.getMeasuredWidth()) / 2;
			final int rightMargin = (imageWidth + mProgressImageView.getMeasuredWidth()) / 2;
			final int topMargin = (imageHeight - mProgressImageView.getMeasuredHeight()) / 2;
			final int bottomMargin = (imageHeight + mProgressImageView.getMeasuredHeight()) / 2;
			mProgressImageView.layout(leftMargin, topMargin, rightMargin, bottomMargin);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Uses the parent's size unless the spec is UNSPECIFIED, in which case the fitted image
		// size is used.
		final int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : mFullImageSize.getWidth();
		final int height = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(heightMeasureSpec) : mFullImageSize.getHeight();
		setMeasuredDimension(width, height);

		if (mProgressImageView != null)
		{
			// ORs the AT_MOST mode with a size to form a spec capping the spinner at half the
			// shorter main-view side; for example, 1080x1920 gives at most 540.
			final int size = MeasureSpec.AT_MOST | Math.min(mMainViewSize.getWidth(), mMainViewSize.getHeight()) / 2;
			mProgressImageView.measure(size, size);
		}
	}

	/**
	 * Unlike drawBlankImage, this removes the spinner at once rather than through the handler.
	 */
	public void release()
	{
		initialize();
		stopProgressAnimation();
	}
	
	public void removeZoomedImage()
	{
		// Drops only the zoomed layer and its pending render; the full image stays.
		if (mZoomedImageDrawTask != null) {
			mZoomedImageDrawTask.cancel(true);
			mZoomedImageDrawTask = null;
		}
		
		mZoomedImageSize = null;
		mZoomedImageArea = null;
		
		if(mZoomedImageView != null)
			setZoomedImage(null);
	}
}
