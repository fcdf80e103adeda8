/*
 * Runs a timed zoom animation for an SvgtView on a Handler. StartZoomAnimation clamps and applies
 * the new zoom, then works out how far each edge of the destination rectangle must grow. It
 * records the start time and posts the first message. Each message computes an eased progress r
 * and widens m_DstRectNow by r times that growth. It reposts itself every 33 ms until the duration
 * passes, then updates the viewer buffer and clears m_bIsZoomAnimation.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import jp.co.syvilor.element.FixedMath;
import jp.selrerex.android.ui.SvgtActivity.SvgtView;

class ZoomAnimationHandler extends Handler{
	
	final SvgtView view;
	
	static final int ANIMATIONTYPE_ZOOM = 1;

	/**
	 * Duration in milliseconds, set by StartZoomAnimation.
	 */
	long					m_nAnimationTime		= 0;
	int						m_AnimationType			= 0;
	private	long			StartTime;
	private	boolean			m_bAnimationCancel;

	float					m_fAfterWidth;
	float					m_fAfterHeight;

	ZoomAnimationHandler(SvgtView view){
		super();
		this.view = view;
	}
	
	/**
	 * Eases in, then out. The first half accelerates from s to the midpoint and the second half
	 * slows to e. With v=1000, s=0 and e=1: t=250 gives 0.125, t=750 gives 0.875, and t=1000 gives
	 * 1.
	 */
	private float ASSpeed(float s, float e, float v, float t) {
		float [] a = new float [] {s, 0.5f * (s+e), e};
		float at = 0.5f * v;
		return (t<at) ? AddSpeed(a[0], a[1], at, t)
				      : SubSpeed(a[1], a[2], at, t-at);
	}

	private float AddSpeed(float a, float e, float v, float t) {
		float ratio = t / v;
		return a + ratio*ratio*(e - a);
	}

	private float SubSpeed(float a, float e, float v, float t) {
		float ratio = 1 - (t / v);
		return a + (1-(ratio*ratio))*(e - a);
	}

	private void ZoomAnimation() {
		long ly_nAnimationTime = m_nAnimationTime;
		long ly_nNowTime = System.currentTimeMillis()- StartTime;
		// Elapsed time comes from the wall clock, not from message counts, so delayed messages do
		// not slow the animation. r is clamped to the range 0 to 1.
		float r = Math.max(0, Math.min(1, ASSpeed(0, 1, ly_nAnimationTime, ly_nNowTime)));

		float vw = m_fAfterWidth       * r;
		float vh = m_fAfterHeight      * r;
		// Holds this rectangle's lock while all four edges are written, so code that locks the
		// same object sees them change together.
		synchronized (view.m_DstRectNow) {		// ←ｓｙｎｃｈｒｏする必要があるぞ！！
			view.m_DstRectNow.left   = view.m_DstRect.left   - vw;
			view.m_DstRectNow.top    = view.m_DstRect.top    - vh;
			view.m_DstRectNow.right  = view.m_DstRect.right  + vw;
			view.m_DstRectNow.bottom = view.m_DstRect.bottom + vh;
		}
	
		// Frames repeat about 30 times a second. The last frame runs once the elapsed time exceeds
		// the duration.
		if (ly_nNowTime <= ly_nAnimationTime) {
			view.invalidate();
			sendMessageDelayed(obtainMessage(0), 33L);
		}else{
			view.m_Viewer.UpdateBuffer();
			view.invalidate();
			view.m_bIsZoomAnimation = false;
		}
	}
	
	public void StartZoomAnimation(float nCurZoomPar, long nTime) {
		m_AnimationType = ANIMATIONTYPE_ZOOM;
		m_nAnimationTime = nTime;
		
		view.m_bIsZoomAnimation = true;
		m_bAnimationCancel = false;

		// This is captured before SetZoom so the old and new view rectangles can be compared.
		Rect OldRect = view.m_Viewer.GetViewRect();
		//Zoomをアップさせる
		view.m_fZoom = Math.max(view.m_fZoomMin, Math.min(view.m_fZoomMax, view.m_fZoom * nCurZoomPar));

		view.m_Viewer.SetZoom(view.m_fZoom);

		//After　の矩形を取得
		float		Offset_X	=  (jp.co.syvilor.element.FixedMath.toFloat(view.m_Viewer.GetViewRect().right)  * view.m_DstRect.width())/(jp.co.syvilor.element.FixedMath.toFloat(OldRect.right) * view.m_DstRect.width());
		float		Offset_Y	= Offset_X;
		// Half the growth goes to each side. For example, width 200 and Offset_X 1.5 give
		// (300-200)*0.5 = 50 per side at r=1.
		m_fAfterWidth  = ((view.m_DstRect.width()*Offset_X)  - view.m_DstRect.width())  * 0.5f;
		m_fAfterHeight = ((view.m_DstRect.height()*Offset_Y) - view.m_DstRect.height()) * 0.5f;
		
		// The start time is set just before the first message, so the first frame has r near 0.
		StartTime = System.currentTimeMillis();

		sendMessage(obtainMessage(0));
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the cancel flag is set, queued messages do nothing and the loop stops. Only
		// ANIMATIONTYPE_ZOOM is handled.
		if (m_bAnimationCancel) {
			return;
		}
		switch (m_AnimationType) {
		case ANIMATIONTYPE_ZOOM:
			ZoomAnimation();
			break;
		}
	}
	
}
