/*
 * Gesture callback to hand to a GestureDetector that logs each double tap and forwards it to the
 * registered DoubleTapListener.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ダブルタップした時にリスナーに通知するクラスです。
 */
public class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener{		
	private DoubleTapListener mPerform = null;		// ダブルタップで実行するメソッド
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		Log.v(getClass().getSimpleName(), "onDoubleTap");
		
		if(mPerform != null){
			mPerform.onDoubleTap();
			
			// True marks the double tap as consumed.
			return true;
		}
		
		// With no listener set, the base class returns false and the event stays unhandled.
		return super.onDoubleTap(e);
	}
	
	/**
	 * ダブルタップ時に実行するイベントを設定します。
	 * @param perform 実行するインターフェースメソッド
	 */
	public void setOnDoubleTapPerform(DoubleTapListener perform){
		mPerform = perform;
	}
}
