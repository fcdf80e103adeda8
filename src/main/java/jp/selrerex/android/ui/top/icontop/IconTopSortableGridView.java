/*
 * A home-screen grid of IconTopNode tiles that the user can reorder by dragging, or delete by
 * dropping a tile on a trash icon. A long press copies the tile's image into a floating overlay
 * window and shows a name balloon. onInterceptTouchEvent then moves the overlay, starts or stops
 * edge auto-scrolling, and on release calls drop(), which reorders or removes the node in the
 * adapter and saves the list. After setOnClickListener(), a long press instead offers a delete
 * dialog for manually appended nodes. Draw() must run before any touch handling because every path
 * uses mAdapter, and the context must be an IconTopActivity, since it is cast to Activity,
 * BaseActivity and IconTopActivity.
 */
package jp.selrerex.android.ui.top.icontop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * ホーム画面のグリッド表示Viewのタイルを管理する
 *
 */

@SuppressLint("NewApi")
public  class IconTopSortableGridView extends LinearLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Preference key read by redrawWallpaper; when unset it defaults to 1.
	 */
	public static final String UI_SETTING_TILEINDEX = "TileIndex";
	/**
	 * Set only by setOnClickListener(); when true, a long press opens the delete dialog instead of
	 * a drag, and taps outside a drag are left to onItemClick.
	 */
	private boolean mGalaho;
	// ドラッグ中判定
	private boolean isDrag = false;
	// ドラッグ中のポジション
	private int mDragPos = -1;

	// 指の現在位置
	private PointF mPoint = new PointF();

	private WindowManager mWm;
	/**
	 * One LayoutParams object is shared by both overlays: moveDragItem and the balloon's layout
	 * listener both write x and y into it.
	 */
	private WindowManager.LayoutParams mParams;
	Context mContext;

	/**
	 * Created once and reused for every drag; drop() removes it from the window but keeps the
	 * instance.
	 */
	private ImageView mImage;

	private AbsListView mListView;

	private TextView mBalloon;

	IconTopNodeAdapter mAdapter;

	/**
	 * Scroll distance tracked by hand on the pre-Froyo path, moved 10 px per scroll step and reset
	 * to 0 in drop().
	 */
	int mScrollOffset = 0;

	/**
	 * While true, each scroll runnable reposts itself. stopScroll only clears this flag, so a run
	 * already posted still executes once but does not repost.
	 */
	boolean isLoop = false;
	IconTopBalloonContainer mBalloonView;
	/**
	 * Scrolls up: on Froyo and later, 100 px over 400 ms per run, repeated every 200 ms through
	 * startPrevScroll while isLoop holds.
	 */
	private Runnable prevScroll = new Runnable() {
		@Override
		public void run() {
			long start = PerfTimer.start();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				getListView().smoothScrollBy(-100, 400);
			} else {
				getListView().scrollTo(0, getListView().getTop() - 10);
				mScrollOffset -= 10;
			}
			if (isLoop) {
				startPrevScroll();
			}
			PerfTimer.end(start);
		}
	};

	/**
	 * Mirror of prevScroll that scrolls down; the offset grows by 10 per run on the older path.
	 */
	private Runnable nextScroll = new Runnable() {
		@Override
		public void run() {
			long start = PerfTimer.start();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				getListView().smoothScrollBy(100, 400);
			} else {
				getListView().scrollBy(0, getListView().getTop() + 10);
				mScrollOffset += 10;
			}
			if (isLoop) {
				startNextScroll();
			}
			PerfTimer.end(start);
		}
	};

	/**
	 * The context is stored because later code casts it to the hosting activity types.
	 */
	public IconTopSortableGridView(Context context) {
		super(context, null);
		long start = PerfTimer.start();
		this.mContext = context;
		PerfTimer.end(start);
	}

	public IconTopSortableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		long start = PerfTimer.start();
		this.mContext = context;
		PerfTimer.end(start);
	}

	// ドロップ
	private void drop() {
		long start = PerfTimer.start();
		((Activity)mContext).findViewById(ViewIds.IconTopMenu).setVisibility(View.INVISIBLE);
		((IconTopActivity) mContext).enableToolbar();
		// Removes the drag overlay that moveDragItem added when the drag began.
		getWM().removeView(getDragItem());
		AbsListView v = getListView();

		View icon = ((Activity)mContext).findViewById(ViewIds.trash_icon);
		Rect summaryRect = new Rect();
		// The drop point in mPoint is hit-tested against the trash icon's visible rectangle.
		icon.getGlobalVisibleRect(summaryRect);

		if (summaryRect.contains((int) mPoint.x,(int) mPoint.y)) {
			IconTopNode deleteNode = mAdapter.getItem(mDragPos);
			// Only manually appended nodes are deleted; any other node dropped on the trash stays
			// where it was.
			if (deleteNode.getManuallyAppended()) {
				mAdapter.remove(deleteNode);
				Toast.makeText(getContext(), StringIds.IconTop_DeleteIcon,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (mDragPos < mAdapter.getCount() && mDragPos >= 0) {
				// Move example: dragging from 2 to target 5 first removes index 2, shifting later
				// nodes left, then inserts at 5 in the shortened list, so the node ends at index
				// 5.
				int targetPos = getListView().pointToPosition((int) mPoint.x,(int) mPoint.y);
				if (targetPos < mAdapter.getCount() && targetPos >= 0) {
					IconTopNode deleteNode = mAdapter.getItem(mDragPos);
					mAdapter.remove(deleteNode);
					mAdapter.insert(deleteNode, targetPos);
				} else if (targetPos == AdapterView.INVALID_POSITION) {
					// リスト領域外ならば最後に
					IconTopNode deleteNode = mAdapter.getItem(mDragPos);
					mAdapter.remove(deleteNode);
					mAdapter.add(deleteNode);
				}
			}
		}

		// Only the older path scrolls by hand, so only it needs the manual scroll and its offset
		// reset.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
			getListView().scrollTo(0, 0);
			mScrollOffset = 0;
		}
		isDrag = false;
		v.invalidateViews();
		// 今あるデータの順序で保存
		((IconTopActivity)mContext).saveNodeList();
		PerfTimer.end(start);
	}

	// 指のトラックイメージを取得
	private ImageView getDragItem() {
		long start = PerfTimer.start();
		if (mImage == null) {
			mImage = new ImageView(this.getContext());
		}
		PerfTimer.end(start);
		return mImage;
	}

	// 自身のリストビュー
	final AbsListView getListView() {
		long start = PerfTimer.start();
		if (mListView == null) {
			mListView = (AbsListView) this
					.findViewById(ViewIds.IconTopSortableGridViewContents);
		}
		PerfTimer.end(start);
		return mListView;
	}

	// トラックイメージのレイアウトパラメータを設定
	final WindowManager.LayoutParams getParams() {
		long start = PerfTimer.start();
		if (mParams == null) {
			mParams = new WindowManager.LayoutParams();
			mParams.gravity = Gravity.TOP | Gravity.LEFT;
			mParams.height = LayoutParams.WRAP_CONTENT;
			mParams.width = LayoutParams.WRAP_CONTENT;
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			mParams.format = PixelFormat.TRANSLUCENT;
			mParams.windowAnimations = 0;
			mParams.x = 0;
			mParams.y = 0;
		}
		PerfTimer.end(start);
		return mParams;
	}

	// ウィンドウマネージャーのインスタンス取得
	final WindowManager getWM() {
		long start = PerfTimer.start();
		if (mWm == null) {
			mWm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
		}
		PerfTimer.end(start);
		return mWm;
	}

	// 指の動きと連動イメージを動かす
	private void moveDragItem() {
		long start = PerfTimer.start();
		getParams().x = (int)mPoint.x - getDragItem().getWidth()/2;
		getParams().y = (int)mPoint.y - getDragItem().getHeight()/2;
		if (!isDrag) {
			getWM().addView(getDragItem(), getParams());
		} else {
			getWM().updateViewLayout(getDragItem(), getParams());
		}
		PerfTimer.end(start);
	}

	private void setBalloonView() {
	}

	/**
	 * Both runnables are cleared first so only one direction is ever pending; the next step runs
	 * after 200 ms.
	 */
	final void startNextScroll() {
		long start = PerfTimer.start();
		getHandler().removeCallbacks(prevScroll);
		getHandler().removeCallbacks(nextScroll);
		getHandler().postDelayed(nextScroll, 200);
		PerfTimer.end(start);
	}

	final void startPrevScroll() {
		long start = PerfTimer.start();
		getHandler().removeCallbacks(prevScroll);
		getHandler().removeCallbacks(nextScroll);
		getHandler().postDelayed(prevScroll, 200);
		PerfTimer.end(start);
	}

	// 上下スクロール停止
	private void stopScroll() {
		long start = PerfTimer.start();
		isLoop = false;
		PerfTimer.end(start);
	}

	/**
	 * Replaces the adapter on every call; the content view must be a GridView for the cast, and
	 * the long-click listener is set here.
	 */
	public void Draw(ArrayList<IconTopNode> nodeList) {
		long start = PerfTimer.start();
		BaseActivity ba = (BaseActivity)mContext;
		mAdapter = new IconTopNodeAdapter(this.mContext, nodeList, ba.getSavedAuthKey());
		((GridView) this.getListView()).setAdapter(mAdapter);
		getListView().setOnItemLongClickListener(this);
		// GridViewの壁紙を表示
		redrawWallpaper();
		PerfTimer.end(start);
	}
	
	/**
	 * Needs Draw() to have run first, since mAdapter is null until then.
	 */
	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Only watches events and returns the superclass result, so the grid still gets normal
	 * scrolling and clicks.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		long start = PerfTimer.start();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			//ドラッグ完了
			if (mBalloonView != null) {
				mBalloonView.hideView();
			}
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();
			if (isDrag) {
				// 上下スクロール停止
				stopScroll();
				// ドロップ
				drop();
			} else if (!mGalaho) {
				// Outside a drag, a release over a tile clicks that node's root view, with the
				// position stored as its tag. After setOnClickListener, onItemClick does that.
				int pos = getListView().pointToPosition((int) mPoint.x,(int) mPoint.y);
				// pointToPosition gives -1 for points off any tile, which this bound check
				// rejects.
				if (mAdapter.getCount() > pos && pos >= 0) {
					IconTopNode node = mAdapter.getItem(pos);
					node.getRootView().setTag(pos);
					node.getRootView().performClick();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mBalloonView != null) {
				mBalloonView.hideView();
			}
			mPoint.x = ev.getX();
			mPoint.y = ev.getY();

			if (isDrag) {
				// ドラッグ中

				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
					// 上下スクロール判定
					moveDragItem();

					// Top-edge test: with an 80 px image and y=30, 30-40 < 0 starts scrolling up;
					// isLoop keeps the scroll from being restarted on every move event.
					if (mPoint.y - getDragItem().getHeight() / 2 < 0) {
						// 上スクロール
						if (!isLoop) {
							isLoop = true;
							startPrevScroll();
						}
					} else if (mPoint.y + getDragItem().getHeight() / 2 > this
							.getHeight()) {
						// 下スクロール
						if (!isLoop) {
							isLoop = true;
							startNextScroll();
						}
					} else {
						stopScroll();
					}
				} else {
					// Taken at or below Froyo. Here the list bottom is estimated from the item
					// count: 5 columns when wider than tall, else 4.
					int colum = 5;
					// 横画面判定
					if (getWidth() > getHeight()) {
					} else {
						colum = 4;
					}
					// Example: 18 nodes, 4 columns and a 100 px image give (18/4+1)*100 = 500 px
					// of content.
					int scrollEndY = (mAdapter.getCount() / colum + 1)
							* getDragItem().getHeight();

					Log.v("test","mPoint.y=" + String.valueOf(mPoint.y) + " " + String.valueOf(getDragItem().getHeight() / 2) + " " + String.valueOf(scrollEndY - mScrollOffset));
					moveDragItem();

					if (mPoint.y - getDragItem().getHeight() / 2 < 0) {
						// 上スクロール
						if (!isLoop) {
							isLoop = true;
							startPrevScroll();
						}
					} else if (mPoint.y + getDragItem().getHeight() / 2 > this
							.getHeight()
							&& mPoint.y + getDragItem().getHeight() / 2 < scrollEndY
									- mScrollOffset) {
						// 下スクロール
						if (!isLoop) {
							isLoop = true;
							startNextScroll();
						}
					} else {
						stopScroll();
					}
				}
			}
			break;
		}
		PerfTimer.end(start);
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Switches the view into the dialog mode used by onItemLongClick and routes taps through
	 * onItemClick.
	 */
	public void setOnClickListener() {
		mGalaho = true;
		getListView().setOnItemClickListener(IconTopSortableGridView.this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same tap handling as the release branch of onInterceptTouchEvent: the position goes into
		// the root view's tag before the click.
		if (mAdapter.getCount() > position) {
			if (position < 0) {
				return;
			}
			IconTopNode node = mAdapter.getItem(position);
			node.getRootView().setTag(position);
			node.getRootView().performClick();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {
		long start = PerfTimer.start();
		
		if (mGalaho) {
			final IconTopNode itemAtPosition = (IconTopNode) parent.getItemAtPosition(position);
			// Other nodes get no dialog, but the long press is still consumed.
			if (itemAtPosition.getManuallyAppended()) {
					String title  = mContext.getString(StringIds.IconTop_delFolder_title);
					String message  = mContext.getString(StringIds.IconTop_delFolder_message);
					String  positiveTitle= mContext.getString(StringIds.YesNo_YesBtnLabel);
					String negativeTitle = mContext.getString(StringIds.YesNo_NoBtnLabel);
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							mContext);
					dialogBuilder.setTitle(title);
					dialogBuilder.setMessage(message);
					dialogBuilder.setPositiveButton(positiveTitle,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									// On confirmation the node is removed, the grid redrawn and
									// the order saved, as after a drop.
									mAdapter
											.remove(itemAtPosition);
									getListView()
											.invalidateViews();
									((IconTopActivity) mContext)
											.saveNodeList();
								}
							});
					dialogBuilder.setNegativeButton(
							negativeTitle,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									// 何もしない
								}
							});
					dialogBuilder.create().show();
					return true;
			}
		} else {
			
			// ドラッグ開始
			view.setDrawingCacheEnabled(true);
			// The tile is rendered into its drawing cache so the overlay shows a bitmap copy of
			// it.
			view.buildDrawingCache();

			getDragItem().setImageBitmap(view.getDrawingCache());

			// ドラッグイメージ表示
			getDragItem().setColorFilter(Color.argb(0x77, 0x77, 0x77, 0x77),
					PorterDuff.Mode.LIGHTEN);

			// Must come before isDrag is set so moveDragItem adds the overlay rather than updating
			// it.
			moveDragItem();

			mDragPos = position;
			isDrag = true;

			final IconTopNode itemAtPosition = (IconTopNode) parent
					.getItemAtPosition(position);

			// The menu shown here is hidden again in drop().
			if (itemAtPosition.getManuallyAppended()) {
				((Activity)mContext).findViewById(ViewIds.IconTopMenu).setVisibility(View.VISIBLE);
			}

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Any balloon left from a previous long press is removed from the window before a new
			// one is inflated.
			if (mBalloonView != null) {
					getWM().removeView(mBalloonView);
					mBalloonView = null;
			}
			mBalloonView = (IconTopBalloonContainer)inflater.inflate(LayoutIds.icontop_balloon, null);
			
			final TextView balloonText = (TextView)mBalloonView.findViewById(ViewIds.IconTopBalloon);
			
			String text = "";
			switch (itemAtPosition.getNodeType()) {
			case NODE_FOLDER:
				text = itemAtPosition.getFolderItem().getName();
				break;
			default:
				text = itemAtPosition.getServiceItem().getName();
				break;
			}
			balloonText.setText(text);
			// When the balloon reports false, it is removed from the window and the reference
			// cleared.
			mBalloonView.setOnBalloonCallback(new CompletionCallback() {
				@Override
				public void onComplete(boolean result) {
					if (mBalloonView != null && !result) {
							getWM().removeView(mBalloonView);
							mBalloonView = null;
					}
				}
			});

			
			final int TEXT_WIDTH = mBalloonView.getDesiredWidth();
			final int WINDOW_WIDTH = this.getWidth();
			final FrameLayout balloonBase = (FrameLayout)((LinearLayout)view).getChildAt(0);

			final int re_width;
			// Limits the balloon width to the view width minus convDpi(10): with a 720 px view and
			// convDpi(10)=20, text 800 px wide becomes 700.
			if (TEXT_WIDTH > WINDOW_WIDTH - mBalloonView.convDpi(10)) {
				re_width = WINDOW_WIDTH - mBalloonView.convDpi(10);
			} else {
				re_width = TEXT_WIDTH;
			}
			balloonText.setWidth(re_width);
			// Runs after layout so the balloon's height is known; it removes itself, so placement
			// happens once.
			mBalloonView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					WindowManager.LayoutParams wlp = getParams();
					// Centers over the tile and clamps to a convDpi(5) margin: left 200, width
					// 160, re_width 300 gives x=130.
					int x = view.getLeft()
							+ view.getWidth() / 2 - re_width / 2;

					if(x < mBalloonView.convDpi(5))
						x = mBalloonView.convDpi(5);

					if (x + re_width > WINDOW_WIDTH - mBalloonView.convDpi(5)) {
						x = WINDOW_WIDTH - mBalloonView.convDpi(5) - re_width;
					}

					wlp.x = x;
					// Places the balloon just above the tile's inner frame, but never above the
					// top margin.
					int y = view.getTop() + balloonBase.getTop()
							- mBalloonView.getHeight() - mBalloonView.convDpi(1);

					if(y < mBalloonView.convDpi(5))
						y = mBalloonView.convDpi(5);
					wlp.y = y;
					getWM().updateViewLayout(mBalloonView, getParams());

					mBalloonView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			// Added with the same params object the drag overlay uses.
			getWM().addView(mBalloonView, getParams());
			mBalloonView.showView();
			
			((IconTopActivity) mContext).disableToolbar();

			PerfTimer.end(start);
		}

		return true;
	}

	/**
	 * Maps the stored tile index to a background: 1 and 2 select their bitmaps, and any other
	 * value selects background_bitmap3.
	 */
	public void redrawWallpaper() {
		long start = PerfTimer.start();
		BaseActivity ba = (BaseActivity)mContext;
		SharedPreferences pref = ba.getSelrerexApplication()
				.getAppPreferences();
		int tileIndex = pref.getInt(IconTopSortableGridView.UI_SETTING_TILEINDEX, 1);
		PerfTimer.debug("wallpeper:[%d]",tileIndex);
		int imageId = 0;
		switch (tileIndex) {
		case 1:
			imageId = DrawableIds.background_bitmap1;
			break;
		case 2:
			imageId = DrawableIds.background_bitmap2;
			break;
		default:
			imageId = DrawableIds.background_bitmap3;
			break;
		}
		FrameLayout main = (FrameLayout)
		 ((BaseActivity)mContext).findViewById(ViewIds.IconTopBackground);
		main.setBackgroundResource(imageId);
		PerfTimer.end(start);
	}

}
