package jp.selrerex.businesschat.extendables;

import android.database.sqlite.SQLiteDatabase;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.DatabaseHelper;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.resources.StringRes2;

/**
 * Base of the chat screens: the groupware activity plus the chat cache database.
 */
public class BaseActivity extends jp.selrerex.android.ui.BaseActivity {

    private static DaoSession sDaoSession;

    /**
     * Runs the chat server requests of this screen.
     */
    public RequestExecutor spiceManager = new RequestExecutor();

    /**
     * The "no internet connection" bar shown under the action bar, while it is shown.
     */
    private View viewNoInternetConnection;

    /**
     * The bar leading back to a call that goes on in the background, while it is shown.
     */
    private View viewCallInBackground;

    /**
     * Class name given by setActiveClass.
     */
    protected String activeClass;

    /**
     * Session of the chat cache database "SpikaEnterprise.db", opened on first use.
     */
    public DaoSession getDaoSession() {
        synchronized (BaseActivity.class) {
            if (sDaoSession == null) {
                DatabaseHelper helper = new DatabaseHelper(getApplicationContext(), "SpikaEnterprise.db", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                sDaoSession = new DaoMaster(db).newSession();
            }
            return sDaoSession;
        }
    }

    public ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.setSpiceManager(spiceManager);
        return imageLoader;
    }

    /**
     * Shows a bar telling that there is no internet connection at the top of the root view, just
     * under the action bar (rootId: a ViewGroup; actionBarId: its child above which nothing goes).
     * Only one bar is shown.
     */
    public void setViewNoInternetConnection(int rootId, int actionBarId) {
        if (viewNoInternetConnection != null) {
            return;
        }
        View root = findViewById(rootId);
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootView = (ViewGroup) root;
        TextView bar = new TextView(this);
        bar.setText(StringRes2.Connect_error);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xffffffff);
        bar.setBackgroundColor(0xffe53935);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        View actionBar = findViewById(actionBarId);
        int index = actionBar != null && actionBar.getParent() == rootView ? rootView.indexOfChild(actionBar) + 1 : 0;
        rootView.addView(bar, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewNoInternetConnection = bar;
    }

    /**
     * Removes the bar set by setViewNoInternetConnection once the connection is back.
     */
    public void removeViewNoInternetConnection() {
        if (viewNoInternetConnection == null) {
            return;
        }
        if (viewNoInternetConnection.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewNoInternetConnection.getParent()).removeView(viewNoInternetConnection);
        }
        viewNoInternetConnection = null;
    }

    /**
     * Called when the chat web socket has (re)connected; the connection is back, so the bar goes.
     */
    public void webSocketOpenedCallback() {
        removeViewNoInternetConnection();
    }

    /**
     * After an unanswered call: opens the chat with that user to leave a voice message.
     */
    public void openRecordActivity(ActiveUser user) {
        ChatActivity.startWithUserIdWithLeaveMessage(this, user);
    }

    /**
     * Gives a text view the organization's color, when one is set. Returns whether it was set.
     */
    public boolean setDefaultTextColorToViewIfSet(View view) {
        String colorCode = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (!TextUtils.isEmpty(colorCode) && view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(colorCode));
            return true;
        }
        return false;
    }

    /**
     * Gives a view the organization's color as background, when one is set. Returns whether it was
     * set.
     */
    public boolean setDefaultColorToViewIfSet(View view) {
        String colorCode = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (!TextUtils.isEmpty(colorCode) && view != null) {
            view.setBackgroundColor(Color.parseColor(colorCode));
            return true;
        }
        return false;
    }

    /**
     * Class name of the screen that is shown for this one (a popup names the profile screen it
     * stands for).
     */
    public void setActiveClass(String activeClass) {
        this.activeClass = activeClass;
    }

    /**
     * While a call goes on behind the chat screens (isCallInBackground), shows a bar under the
     * action bar that brings the call screen back when touched; otherwise removes it.
     */
    public void setViewWhenCallIsInBackground(int rootId, int actionBarId, boolean isCallInBackground) {
        SpikaEnterpriseApp.setCallInBackground(isCallInBackground);
        if (!isCallInBackground) {
            if (viewCallInBackground != null && viewCallInBackground.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewCallInBackground.getParent()).removeView(viewCallInBackground);
            }
            viewCallInBackground = null;
            return;
        }
        if (viewCallInBackground != null) {
            return;
        }
        View root = findViewById(rootId);
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootView = (ViewGroup) root;
        TextView bar = new TextView(this);
        bar.setText(StringRes2.call_in);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xffffffff);
        bar.setBackgroundColor(0xff43a047);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.INSTANCE.backToCall(BaseActivity.this, false);
            }
        });
        View actionBar = findViewById(actionBarId);
        int index = actionBar != null && actionBar.getParent() == rootView ? rootView.indexOfChild(actionBar) + 1 : 0;
        rootView.addView(bar, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewCallInBackground = bar;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
