/*
 * Shows one tappable banner in an activity's content view for a call received while offline, and
 * removes it again. showBanner records the activity and, one second later, builds the banner once
 * and adds it. A 30-second timer, a click or removeBanner take it down, also one second after the
 * request. The view, its generated id, the activity and the click flag live in the enum's single
 * instance, so every path acts on the same banner.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.MainActivity;
import jp.selrerex.businesschat.models.BusinessChatMessage;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.common.resources.StringRes;

public enum PendingCallBanner implements View.OnClickListener {
    INSTANCE;
    final String TAG = PendingCallBanner.class.getSimpleName();

    /**
     * Value -1 equals View.NO_ID, which findViewById never matches, so after removeBanner the
     * check in showBanner lets a new banner be added.
     */
    private final int DEFAULT_ID = -1;
    /**
     * Delay in milliseconds used both before adding and before removing the banner on the main
     * thread.
     */
    private final int UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME = 1000; //ms

    /**
     * Held weakly so the singleton does not keep the view, and through it the activity, alive;
     * once it is cleared, createBannerIfNeeded builds a new one.
     */
    private WeakReference<TextView> weakBanner = new WeakReference<>(null);

    int id;

    WeakReference<Activity> weakActivity = new WeakReference<>(null);
    /**
     * True from a banner click until the next showBanner task runs; read through
     * isProcessingPendingCall.
     */
    boolean isClicked;
    private Handler handler;


    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            removeBanner();
        }
    };

    /**
     * Returns the banner still referenced or builds a new one; only the build path starts the
     * dismiss timer, so reusing a banner does not extend its life.
     */
    final TextView createBannerIfNeeded(@NonNull Activity activity, @NonNull final BusinessChatMessage pendingCall) {
        TextView view = weakBanner.get();
        if (view == null) {
            view = new TextView(activity);
            view.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
            int margin20 = 20;
            view.setPadding(0, margin20, 0, margin20);
            view.setBackgroundColor(activity.getResources().getColor(ColorRes.green_in_people_row));
            // The display name is lowercased with the device locale before it goes into the
            // message.
            String fullName = NameUtils.concatDisplayName(pendingCall.getFirstName(), " ", pendingCall.getLastname()).toLowerCase(Locale.getDefault());
            view.setText(activity.getString(StringRes.call_received_when_offline_banner_message, fullName));
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            // Only a BaseActivity whose isGalaho() returns true makes the banner focusable, with
            // FocusColorListener recoloring it.
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity.isGalaho()) {
                    view.setFocusable(true);
                    view.setOnFocusChangeListener(new FocusColorListener(this, view, activity));
                    view.setClickable(true);
                    view.setFocusableInTouchMode(true);
                }
            }

            view.setOnClickListener(this);
            id = View.generateViewId();
            view.setId(id);
            weakBanner = new WeakReference<>(view);
            // Example: showBanner's task builds the banner at 1000 ms, the timer fires at 31000
            // ms, and removeBanner takes the view off screen at 32000 ms.
            getHandler().postDelayed(runnable, 30000L);
        }
        return view;
    }

    /**
     * Cancels the dismiss task on the previous handler before replacing it, so a newly built
     * banner does not inherit an older timer.
     */
    private Handler getHandler() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /**
     * Does nothing when the activity is gone or the call came from this device's own provider
     * number. An extendables BaseActivity returns to MainActivity with CLEAR_TOP and a flag asking
     * for logout before answering. Any other activity hands over to CallManager.
     */
    private void onBannerClicked(@NonNull BusinessChatMessage pendingCall) {
        Activity activity = weakActivity.get();
        if (activity == null) return;
        int myProvider = BusinessChatManager.INSTANCE.getProviderNo();
        if (myProvider == pendingCall.getBusinessChatProvider()) {
            return;
        }
        if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("need_logout_to_answer_pending_call", true);
            activity.startActivity(intent);
            return;
        }
        CallManager.INSTANCE.gotoBusinessChatHasPendingCall();
    }

    /**
     * Captures the banner and activity now, so the delayed removal still finds them after
     * removeBanner has cleared the shared fields.
     */
    public void hideBannerIfNeeded() {
        final TextView banner = weakBanner.get();
        if (banner == null) return;
        final Activity activity = weakActivity.get();
        if (activity == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "rootview removes banner");
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                View viewById = rootView.findViewById(banner.getId());
                rootView.removeView(viewById);
            }
        }, UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME);
    }

    public boolean isProcessingPendingCall() {
        return isClicked;
    }

    @Override
    public void onClick(View v) {
        Activity activity = weakActivity.get();
        if (activity == null) return;
        // Taps are ignored while the application reports no login; the banner then stays.
        if (!((SelrerexApplication) activity.getApplication()).isLogin()) {
            return;
        }

        // The flag is set and the banner cleared before the pending call is read, so even with no
        // pending call the banner goes away and isProcessingPendingCall reports true.
        isClicked = true;
        removeBanner();
        BusinessChatMessage pendingCall = CallManager.INSTANCE.getPendingCall();
        if (pendingCall == null) return;
        onBannerClicked(pendingCall);
    }

    /**
     * The reference and id are cleared at once, while the view itself leaves the screen one second
     * later.
     */
    public void removeBanner() {
        hideBannerIfNeeded();
        weakBanner = new WeakReference<>(null);
        id = DEFAULT_ID;
    }

    /**
     * The delayed task adds nothing when a view with the current id is already in the content
     * view, so repeated calls show a single banner.
     */
    public void showBanner(@NonNull final Activity activity, @NonNull final BusinessChatMessage pendingCall) {
        weakActivity = new WeakReference<>(activity);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                View viewById = rootView.findViewById(id);
                if (viewById != null) return;
                TextView banner = createBannerIfNeeded(activity, pendingCall);
                // A reused banner may still sit in another activity's view; a view can have only
                // one parent, so it is detached first.
                if (banner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                rootView.addView(banner);
            }
        }, UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME);
    }
}
