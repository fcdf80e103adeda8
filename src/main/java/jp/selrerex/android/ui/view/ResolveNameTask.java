/*
 * Looks up a name for the activity's phone number on a background thread. Then, on the UI thread,
 * it stores the name in the activity's resolveName field and runs the given callback.
 */
package jp.selrerex.android.ui.view;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.util.ResolveName;

class ResolveNameTask extends AsyncTask<Void, Void, String> {

	/**
	 * Held weakly, so the pending task does not keep a finished activity in memory.
	 */
	private WeakReference<ResolveNameActivity> activityReference;
	private Runnable callback;
	
	ResolveNameTask(ResolveNameActivity activity, Runnable postTask) {
		activityReference = new WeakReference<ResolveNameActivity>(activity);
		callback = postTask;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		try {
            Log.d(ResolveNameActivity.TAG, "start resolveName");

			ResolveNameActivity activity = activityReference.get();
			return ResolveName.get(activity, activity.phoneNumber);
			
		} catch (Exception ex) {
			Log.e(ResolveNameActivity.TAG, "resolveName", ex);
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		ResolveNameActivity activity = activityReference.get();
		// If the activity is gone, the result is not stored and the callback is not run.
		if (activity == null) {
			return;
		}
		activity.resolveName = result;
		callback.run();
	}
}
