/*
 * Runs the business chat logout. doInBackground only queues a LogoutRequest on
 * BusinessChatManager's shared executor and returns null at once, so the real outcome arrives
 * later in the anonymous listener. Both outcomes set the status to LOGGED_OUT, hide the progress
 * view, clear UserSession and the name cache, then notify the LogoutSessionListener. A request
 * failure reports false, and a success reports true unless the cleanup throws.
 */
package jp.selrerex.businesschat;

import android.content.Context;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.view.logout.LogoutSessionListener;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.extendables.ContextAsyncTask;
import jp.selrerex.businesschat.requests.LogoutRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;

class LogoutTask extends ContextAsyncTask<Void, Void, String> {

    /**
     * Held weakly so the pending request does not keep the context alive. get() can return null by
     * the time a callback runs, and the cleanup calls then receive null inside the try block.
     */
    final WeakReference<Context> activityReference;
    final LogoutSessionListener logoutEndCallback;

    LogoutTask(Context context, LogoutSessionListener listener) {
        super(context, false);
        this.activityReference = new WeakReference<>(context);
        this.logoutEndCallback = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        LogoutRequest logoutRequest = new LogoutRequest();
        BusinessChatManager.spiceManager.execute(logoutRequest, new SpiceRequestListener<ActionResult>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);

                // The status is reset before cleanup, so even if cleanup throws the manager is
                // LOGGED_OUT and a new login can start.
                BusinessChatManager.INSTANCE.setLoginStatus(LoginStatus2.LOGGED_OUT);
                Context context = activityReference.get();

                try {
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(context, false);
                    UserSession.logout(context);
                    NameUtils.clearCache(context);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // The listener is optional; without one the failure is only logged.
                if (logoutEndCallback == null) {
                    return;
                }

                logoutEndCallback.onLogoutSessionEnd(false);
            }

            @Override
            public void onRequestSuccess(ActionResult actionResult) {
                super.onRequestSuccess(actionResult);

                BusinessChatManager.INSTANCE.setLoginStatus(LoginStatus2.LOGGED_OUT);
                Context context = activityReference.get();

                try {
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(context, false);
                    UserSession.logout(context);
                    NameUtils.clearCache(context);

                    if (logoutEndCallback == null) {
                        return;
                    }

                    logoutEndCallback.onLogoutSessionEnd(true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    if (logoutEndCallback == null) {
                        return;
                    }

                    logoutEndCallback.onLogoutSessionEnd(false);
                }
            }
        });

        // The result is unused because the outcome is delivered through the request listener, not
        // onPostExecute.
        return null;
    }
}
