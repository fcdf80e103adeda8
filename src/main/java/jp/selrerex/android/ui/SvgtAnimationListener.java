/*
 * Ties a view's visibility and SvgtView viewer callbacks to the start and end of an animation. The
 * behaviour depends on mType. Types 2 and 3 size the view to the display and make it visible at
 * the start, then call viewDidAppear at the end. Any other type calls viewDidDisappear at the
 * start and hides the view with GONE at the end. In both cases, an SvgtView is set to full screen
 * when the animation ends.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.animation.Animation;

import jp.selrerex.android.ui.SvgtActivity.SvgtView;

class SvgtAnimationListener implements Animation.AnimationListener {
	/** 対象の画面 */
	final SvgtActivity activity;
	private View mView = null;
	/** アニメーションタイプ
	 * 0:非表示のまま
	 * 1:非表示になる
	 * 2:表示されたまま
	 * 3:表示される
	 */
	private int mType = 0;
	
	
	public SvgtAnimationListener(SvgtActivity activity, View view, int type) {
		super();
		this.activity = activity;
		mView = view;
		mType = type;
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		//非表示タイプの場合
		if(mType == 0 || mType == 1) {
			// Types 0 and 1 end hidden. A type outside 0 to 3 skips this and takes the appear
			// branch below.
			mView.setVisibility(View.GONE);
		}
		else{
			if (mView instanceof jp.selrerex.android.ui.SvgtActivity.SvgtView) {
				((jp.selrerex.android.ui.SvgtActivity.SvgtView) mView).m_Viewer.viewDidAppear();
			}
		}
		// This runs for every type. m_bClearFlag is reset only when the view reports it is not
		// recycled, but setFullScreen is called in either case.
		if(mView instanceof jp.selrerex.android.ui.SvgtActivity.SvgtView){
			if(!((jp.selrerex.android.ui.SvgtActivity.SvgtView) mView).isRecycled()){
				((jp.selrerex.android.ui.SvgtActivity.SvgtView) mView).m_bClearFlag = false;
			}
			((jp.selrerex.android.ui.SvgtActivity.SvgtView) mView).setFullScreen();
		}

	}

	/* (非 Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The screen size is set before the view is made visible, so it is first shown at the
		// display dimensions.
		if(mType == 2 || mType == 3){
			if(mView instanceof SvgtView){
				int w = activity.getDisplayWidth();
				int h = activity.getDisplayHeight();
				((SvgtView) mView).setScreenSize(w, h);
				((SvgtView) mView).setFullScreen();
			}
			mView.setVisibility(View.VISIBLE);
		}
		else{
			
			if(mView instanceof SvgtActivity.SvgtView){

				// Drops the background and tells the viewer it is disappearing. The System.gc call
				// only requests a collection.
				mView.setBackgroundDrawable(null);
				((jp.selrerex.android.ui.SvgtActivity.SvgtView) mView).m_Viewer.viewDidDisappear();
				System.gc();
			}
		}
		
	}
}
