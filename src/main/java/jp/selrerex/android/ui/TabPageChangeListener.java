/*
 * Keeps a ViewPager and a tab bar in step for the tabbed browser. Page scroll events move the tab
 * bar's indicator. When scrolling settles, the page at rest is mapped to its tab ID and the
 * activity updates the tab status. A tab tap does the reverse: it moves the indicator and pager to
 * that tab's position. mScrollingState carries the latest scroll state from
 * onPageScrollStateChanged to onPageScrolled.
 */
package jp.selrerex.android.ui;

import android.support.v4.view.ViewPager;

import jp.selrerex.android.ui.view.container.TabSelectedListener;

class TabPageChangeListener implements
ViewPager.OnPageChangeListener, TabSelectedListener {
	
	/** 対象の画面 */
	final TabWebBrowserActivity activity;
	
	/** 現在のスクロール中の状態 */
	private int mScrollingState;
	
	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	TabPageChangeListener(TabWebBrowserActivity activity) {
		super();
		this.activity = activity;
		
		// Starts as idle so the first onPageScrolled does not report dragging.
		mScrollingState = ViewPager.SCROLL_STATE_IDLE;
	}
	
	/* (非 Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
		// Stored before the switch so later onPageScrolled calls know whether the user is
		// dragging.
		mScrollingState = state;
		
		switch (state) {
		
		// Only the idle state does work: the pager's current item becomes a tab ID through the
		// adapter. Dragging and settling just record the state.
		case ViewPager.SCROLL_STATE_IDLE:
			// スクロール終了
            // ViewPagerの現在の位置を取得する
			int barPosition = activity.mPager.getCurrentItem();
			
			// 位置からタブのIDを取得する
			String tabId =
				activity.mAdapter.getItemIdFromPagerPosition(barPosition);
			
			// ページ切り替えがされた場合、タブ再選択処理を行う
			activity.updateTabActivityStatus(tabId);
			break;
			
		case ViewPager.SCROLL_STATE_DRAGGING:
		case ViewPager.SCROLL_STATE_SETTLING:
		default:
		}

	}
	
	/* (非 Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

		// The last argument is true only while the user drags the pager.
		activity.mTabBar.updateIndicatorPosition(
				position,
				offset,
				mScrollingState == ViewPager.SCROLL_STATE_DRAGGING);
		
	}

	/* (非 Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.view.container.TabSelectedListener#onTabSelected(java.lang.String)
	 */
	@Override
	public boolean onTabSelected(String tabId) {
		// 選択タブのIDから
		// メニュー共通の表示順序に従い位置を取得する
		int adapterPosition = activity.mAdapter.getItemPosition(tabId);

		// A negative position means the adapter has no page for this tab ID. The method then
		// returns false and nothing moves.
		if (adapterPosition >= 0) {
			// 有効な位置の場合
	        // ViewPagerの位置を変更する
			activity.mTabBar.updateIndicatorPosition(adapterPosition,
					0.0f, true);
	        // The indicator is placed first at offset 0, then the pager is moved to the same
	        // position.
	        activity.mPager.setCurrentItem(adapterPosition);

	        return true;
		}
		
		return false;
	}

}
