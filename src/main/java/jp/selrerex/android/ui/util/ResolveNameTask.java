/*
 * Runs the name lookup for an IncomingCallToast off the UI thread, then, on the UI thread, stores
 * the result in the toast's resolveName and runs its callback. The toast is held weakly, so a
 * pending lookup does not keep it alive; if it is gone by then, nothing happens.
 */
package jp.selrerex.android.ui.util;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

class ResolveNameTask extends AsyncTask<Void, Void, String> {

	private WeakReference<IncomingCallToast> classReference;
	private Runnable callback;


	ResolveNameTask(IncomingCallToast context, Runnable callback){
		classReference = new WeakReference<>(context);
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... par) {

		try {
			Log.d(IncomingCallToast.TAG, "start resolveName");
			IncomingCallToast context = classReference.get();
			// A cleared reference makes this throw. That exception is caught along with any lookup
			// failure, logged, and turned into a null result, which updateView treats as no name.
			return ResolveName.get(context.context, context.phoneNumber);
		} catch (Exception e) {
			Log.e(IncomingCallToast.TAG, "resolveName", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		IncomingCallToast context = classReference.get();
		if (context == null) {
			return;
		}
		context.resolveName = result;
		callback.run();
	}

}
