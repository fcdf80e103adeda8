/*
 * Base activity for the screens in this package. After the parent setup in onCreate, it recolors
 * the status bar and removes the toolbar. It also holds an injected request executor and offers
 * helpers to show and hide a progress dialog, to apply the preferred default text color, and to
 * hide the soft keyboard. The show and hide helpers share one dialog field, so hide reaches only
 * the most recently shown dialog.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.dialogs.ProgressBarDialogFragment;
import jp.selrerex.resources.ColorRes;

/**
 * Activityクラス　共通部品
 */
public abstract class MSTBaseActivity<V extends MvpView, P extends Presenter<V>> extends BaseFileActivity<V, P> {

    @Inject
    public RequestExecutor spiceManager;
    /**
     * Each call to showProgressBarFragment overwrites this field, so an earlier dialog that is
     * still showing can no longer be dismissed through it.
     */
    private DialogFragment progressBarFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.changeStatusBarColor(this, ColorRes.default_blue);
        killToolbar();
    }

    public void showProgressBarFragment() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        progressBarFragment = ProgressBarDialogFragment.newInstance();
        progressBarFragment.show(fragmentTransaction, "progress_dialog");
    }

    public void hideProgressBarFragment() {
        // The dialog is dismissed even if its show transaction has not run yet; allowing state loss
        // keeps dismissal from throwing after onSaveInstanceState.
        if (progressBarFragment != null) {
            progressBarFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns true only when a color is stored and the view is not null. The view is cast to
     * TextView, so any other view type throws ClassCastException, and a malformed color code makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public boolean setDefaultTextColorToViewIfSet(View view) {
        String colorCode = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (!TextUtils.isEmpty(colorCode) && view != null) {
            ((TextView) view).setTextColor(Color.parseColor(colorCode));
            return true;
        } else {
            return false;
        }
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a fresh View is created so the call below has something to ask
        // for a token. That view is not attached to a window, so its window token is null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
