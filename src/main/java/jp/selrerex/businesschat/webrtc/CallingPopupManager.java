package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.listeners.CallingPopupListener;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.StringRes2;

/**
 * Singleton holding at most one calling popup: a panel slid in at the top of the current activity
 * with the other user's name, a status text and the call buttons. An incoming call has decline,
 * voice and video buttons; an outgoing call only the decline button, which works once the offer
 * has been sent (isCallStarted). Only the first button pressed acts (popupCallButtonsClicked).
 * The activity and the view are held weakly.
 */
public enum CallingPopupManager {
    INSTANCE;

    private static final long ANIMATION_DURATION = 300L;

    /**
     * Set once the call offer has gone out; until then an outgoing call can't be declined.
     */
    boolean isCallStarted;
    /**
     * Set by the first button pressed in the popup; reset for each popup.
     */
    boolean popupCallButtonsClicked;

    private WeakReference<Activity> weakActivity = new WeakReference<>(null);
    private WeakReference<View> weakPopup = new WeakReference<>(null);
    private WeakReference<TextView> weakActionText = new WeakReference<>(null);

    private final List<CallingPopupListener> listeners = new ArrayList<>();

    // the popup shown, kept to show it again on another activity
    private ActiveUser user;
    private boolean receive;
    private boolean isVideo;
    private boolean dismissed = true;
    @Nullable
    private PopupActionListener actionListener;

    public void registerCallingPopupListener(@NonNull CallingPopupListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCallingPopupListener(@NonNull CallingPopupListener listener) {
        listeners.remove(listener);
    }

    public void setIsCallStarted(boolean isCallStarted) {
        this.isCallStarted = isCallStarted;
    }

    public boolean isShowing() {
        return weakPopup.get() != null;
    }

    /**
     * Whether the popup is shown on this activity.
     */
    public boolean isShowing(@Nullable Activity activity) {
        return activity != null && weakActivity.get() == activity && isShowing();
    }

    /**
     * Outgoing call to a user: the popup slides in, and once it is in the chat with the user is
     * started and the offer sent (StartChatAnimatorListener). The decline button ends the call.
     */
    public void showCalling(@NonNull Activity activity, @NonNull ActiveUser activeUser) {
        isCallStarted = false;
        addPopup(activity, activeUser, false, CallManager.INSTANCE.isVideoAccept(),
                new CallActionListener(CallManager.INSTANCE, activity, null, false),
                new StartChatAnimatorListener(CallManager.INSTANCE, false, activeUser));
    }

    /**
     * A popup whose first button (decline for an outgoing call, voice or video for an incoming one)
     * runs onFirstButton, and whose decline button of an incoming call runs onSecondButton.
     */
    public void createCallingPopup(@NonNull Activity activity, @NonNull ActiveUser activeUser, boolean isIncomingCall,
                                   @Nullable final View.OnClickListener onFirstButton,
                                   @Nullable final View.OnClickListener onSecondButton) {
        addCallingPopup(activity, activeUser, isIncomingCall, CallManager.INSTANCE.isVideoAccept(), onFirstButton, onSecondButton);
    }

    /**
     * Shows the popup of a call; receive: an incoming call. Without click listeners the buttons act
     * on the current call through CallActionListener.
     */
    public void addCallingPopup(@NonNull final Activity activity, @NonNull ActiveUser activeUser, boolean receive,
                                boolean isVideo, @Nullable final View.OnClickListener onFirstButton,
                                @Nullable final View.OnClickListener onSecondButton) {
        PopupActionListener listener;
        if (onFirstButton == null && onSecondButton == null) {
            listener = new CallActionListener(CallManager.INSTANCE, activity, null, receive);
        } else {
            listener = action -> {
                View popup = weakPopup.get();
                if (action == PopupAction.DECLINE && receive) {
                    if (onSecondButton != null) {
                        onSecondButton.onClick(popup);
                    }
                    // the caller is told that the call is declined
                    CallManager.INSTANCE.onDeclineCall(activity, null);
                } else if (onFirstButton != null) {
                    onFirstButton.onClick(popup);
                }
            };
        }
        if (receive) {
            isCallStarted = true;
        }
        addPopup(activity, activeUser, receive, isVideo, listener, null);
    }

    private void addPopup(@NonNull Activity activity, @NonNull ActiveUser activeUser, boolean receive, boolean isVideo,
                          @Nullable PopupActionListener listener, @Nullable android.animation.Animator.AnimatorListener shownListener) {
        removeCallPopup();
        this.user = activeUser;
        this.receive = receive;
        this.isVideo = isVideo;
        this.actionListener = listener;
        this.popupCallButtonsClicked = false;
        this.dismissed = false;
        for (CallingPopupListener l : new ArrayList<>(listeners)) {
            l.onWillShowCallingPopup();
        }

        View popup = buildPopup(activity, activeUser, receive);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(popup, params);
        weakActivity = new WeakReference<>(activity);
        weakPopup = new WeakReference<>(popup);

        popup.setTranslationY(-activity.getResources().getDisplayMetrics().heightPixels / 4f);
        android.view.ViewPropertyAnimator animator = popup.animate().translationY(0).setDuration(ANIMATION_DURATION);
        if (shownListener != null) {
            animator.setListener(shownListener);
        }
        animator.start();
    }

    private View buildPopup(@NonNull Activity activity, @NonNull ActiveUser activeUser, boolean receive) {
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout popup = new LinearLayout(activity);
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setBackgroundColor(Color.argb(230, 33, 33, 33));
        popup.setPadding(padding, padding, padding, padding);
        popup.setClickable(true);

        TextView name = new TextView(activity);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setText(NameUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName()));
        popup.addView(name);

        TextView actionText = new TextView(activity);
        actionText.setTextColor(Color.WHITE);
        actionText.setText(receive ? activity.getString(StringRes2.call_in) : "");
        popup.addView(actionText);
        weakActionText = new WeakReference<>(actionText);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        Button decline = new Button(activity);
        decline.setText(activity.getString(StringRes2.call_end));
        decline.setOnClickListener(new DeclineClickListener(this, receive));
        buttons.addView(decline);
        if (receive) {
            Button accept = new Button(activity);
            accept.setText(activity.getString(StringRes2.pop_up_call_button));
            accept.setOnClickListener(new AcceptClickListener(this));
            buttons.addView(accept);
            Button videoAccept = new Button(activity);
            videoAccept.setText(activity.getString(StringRes2.pop_up_video_call_button));
            videoAccept.setOnClickListener(new VideoAcceptClickListener(this));
            buttons.addView(videoAccept);
        }
        popup.addView(buttons);
        return popup;
    }

    /**
     * Shows the popup held again: slides it in if it is there, else puts it back on the activity it
     * was shown on, while its call is not over.
     */
    public void showPopupCall() {
        View popup = weakPopup.get();
        if (popup != null) {
            popup.setVisibility(View.VISIBLE);
            popup.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null).start();
            return;
        }
        Activity activity = weakActivity.get();
        if (dismissed || user == null || activity == null) {
            return;
        }
        boolean wasClicked = popupCallButtonsClicked;
        addPopup(activity, user, receive, isVideo, actionListener, null);
        popupCallButtonsClicked = wasClicked;
    }

    /**
     * Hands the action of the button pressed to the popup's listener.
     */
    final void fireAction(@NonNull PopupAction action) {
        PopupActionListener listener = actionListener;
        if (listener != null) {
            listener.onActionFired(action);
        }
    }

    /**
     * Sets the status text of the popup (calling, ringing, ended...).
     */
    public void updateTextViewAction(String text) {
        TextView actionText = weakActionText.get();
        if (actionText != null) {
            actionText.setText(text);
        }
    }

    /**
     * Slides the popup out; it is removed when the animation ends.
     */
    public void dismissCallingPopup() {
        View popup = weakPopup.get();
        dismissed = true;
        if (popup == null) {
            return;
        }
        for (CallingPopupListener l : new ArrayList<>(listeners)) {
            l.onWillDismissCallingPopup();
        }
        popup.animate().translationY(-popup.getHeight()).setDuration(ANIMATION_DURATION)
                .setListener(new RemovePopupAnimatorListener(this)).start();
    }

    /**
     * Removes the popup of an incoming call at once (the call was accepted or declined elsewhere).
     */
    public void removeIncomingCallingPopup() {
        if (!receive) {
            return;
        }
        dismissed = true;
        if (weakPopup.get() != null) {
            for (CallingPopupListener l : new ArrayList<>(listeners)) {
                l.onWillDismissCallingPopup();
            }
        }
        removeCallPopup();
    }

    /**
     * Takes the popup off its activity.
     */
    final void removeCallPopup() {
        View popup = weakPopup.get();
        if (popup != null && popup.getParent() instanceof ViewGroup) {
            popup.animate().setListener(null);
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        weakPopup = new WeakReference<>(null);
        weakActionText = new WeakReference<>(null);
        weakActivity = new WeakReference<>(null);
    }

    /**
     * The user left the activity of a ringing incoming call (back): the popup is shown again on the
     * activity now shown.
     */
    public void wasBackPressedWhileShowingIncomingCall(@NonNull Activity activity) {
        if (dismissed || !receive || user == null) {
            return;
        }
        Activity shownOn = weakActivity.get();
        if (shownOn == activity && isShowing()) {
            return;
        }
        PopupActionListener listener = actionListener;
        boolean wasClicked = popupCallButtonsClicked;
        addPopup(activity, user, true, isVideo, listener, null);
        popupCallButtonsClicked = wasClicked;
    }
}
