package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * フリックイベントをハンドリングするためのクラスです。
 */
public class FlickGestureListener extends GestureDetector.SimpleOnGestureListener{
	/**
	 * For example, a start x of 400 and an end x of 250 with 30 px of vertical drift and velocityX
	 * -500 passes all three limits: 150 > 120, 30 < 100 and 500 > 200. It then triggers
	 * performNext.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;		// フリックと判定する最小距離 (pixel)
	private static final int SWIPE_BAND_HEIGHT = 100;		// X軸(Y軸)方向の幅 (pixel)

	private static final int SWIPE_THRESHOLD_VELOCITY = 200;// フリックと判定する最小速度 (pixel/秒)

	private FlickActionListener mPerform = null; 	// フリックで実行するメソッド
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		if(e1 == null || e2 == null){
			// Without both events nothing can be measured, so the base class result (false) is
			// returned.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		// 右->左 へのフリック
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
			Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
			Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ){
			if(mPerform != null){
				mPerform.performNext();
			}
			// True is returned even when no listener is set, so the fling is consumed either way.
			return true;
		}
		// 左->右 へのフリック
		else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
				 Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
				 Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
			if(mPerform != null){
				mPerform.performPrev();
			}
			return true;
		}
		// ↑(下->上) へのフリック
		else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE &&
				 Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT &&
				 Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
			if(mPerform != null){
				mPerform.performNext();
			}
			return true;
		}
		// ↓(上->下) へのフリック
		else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE &&
				 Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT &&
				 Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY){
			if(mPerform != null){
				mPerform.performPrev();
			}
			return true;
		}
		
		// Short, slow or diagonal flings fall through here unhandled.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	/**
	 * フリック時に実行イベントを登録します。
	 * @param perform 実行するインターフェースメソッド
	 */
	public void setOnPerform(FlickActionListener perform){
		mPerform = perform;
	}
}
