package jp.selrerex.android.renew.addressbook.presentation.linkify;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.selrerex.android.renew.addressbook.presentation.contact.ContactViewType;

/**
 * Keyboard and icon helpers of the contact screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Hides the soft keyboard of the focused view. Nothing happens when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Drawable resource of the icon drawn beside a detail section of the given type in the given
     * theme, or 0 when the section has none. The resources of this build hold no such icon, so
     * every section is drawn without one.
     */
    public static int getImgResDelegateFromContactViewType(Context context, int theme,
                                                           ContactViewType contactViewType) {
        return 0;
    }
}
