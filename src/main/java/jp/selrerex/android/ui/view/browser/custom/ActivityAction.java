/*
 * Base for actions that build an Intent and handle its result; the helper starts an AsyncTask with
 * the given arguments, passing an empty array when they are null.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.content.Intent;
import android.os.AsyncTask;

import jp.selrerex.android.ui.util.PerfTimer;

public abstract class ActivityAction{
	public void doActivityResult(AsyncTask task,Object ...objects){
		long start= PerfTimer.start();	
		task.execute((objects == null)?new Object[0]:objects);
		PerfTimer.end(start);
	}
	
	public abstract Intent createIntent();
	
	public abstract void doActivityResult(int requestCode, int resultCode,Intent data);

}
