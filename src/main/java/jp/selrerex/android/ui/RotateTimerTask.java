/*
 * TimerTask that, when run, sets the application's static rotate-timer flag to true.
 */
package jp.selrerex.android.ui;

import java.util.TimerTask;

/*** 回転タイマーフラグを立てるタイマータスク ***/
final class RotateTimerTask extends TimerTask {

	RotateTimerTask(){
		super();
	}

	@Override
	public void run(){
		SelrerexApplication.mRotateTimerFlag = true;
	}
}
