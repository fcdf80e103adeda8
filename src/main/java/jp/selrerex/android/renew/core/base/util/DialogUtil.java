/*
 * Static helpers that build AlertDialogs with a given theme. The get* methods return a dialog
 * without showing it, and the show* methods show it at once. When the positive text is empty, the
 * "ok" string resource is used, and an empty negative text leaves the negative button out. Most
 * overloads delegate to getConfirmDialog or showConfirmDialog with preset arguments. Only some
 * methods return early when the context is null.
 */
package jp.selrerex.android.renew.core.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.renew.core.LayoutIds;
import jp.selrerex.android.renew.core.StringIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.common.util.StringUtils;

public class DialogUtil {
    /**
     * A null dialog is a no-op, and any exception thrown by dismiss() is swallowed.
     */
    public static void dismissQuietly(Dialog dialog) {
        if(dialog == null) return;

        try {
            dialog.dismiss();
        } catch(Exception e) {
            // ignore
        }
    }

    /**
     * Builds the dialog without showing it; unlike showConfirmDialog, it does not check for a null
     * context.
     */
    public static Dialog getConfirmDialog(Context context, String title, String message,
                                          String positiveText, String negativeText,
                                          DialogInterface.OnClickListener onPositiveClick,
                                          DialogInterface.OnClickListener onNegativeClick,
                                          boolean canCancel,
                                          DialogInterface.OnCancelListener onCancel,
                                          @StyleRes int themeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);

        // With a null title, the dialog has no title bar text.
        if(title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        // A positive button is always added; emptiness is judged by StringUtils.isEmpty.
        if(StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(StringIds.ok, onPositiveClick);
        } else {
            builder.setPositiveButton(positiveText, onPositiveClick);
        }

        if(!StringUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, onNegativeClick);
        }

        builder.setCancelable(canCancel);
        // The cancel listener fires only on cancellation, such as a back press or an outside tap,
        // which canCancel allows.
        builder.setOnCancelListener(onCancel);

        return builder.create();
    }

    /**
     * One default positive button with no listener, and the dialog can be cancelled.
     */
    public static Dialog getDismissDialog(Context context, String title, String message, @StyleRes int themeId) {
        return getConfirmDialog(context, title, message, null, null, null, null, true, null, themeId);
    }

    /**
     * The dialog can't be cancelled, so the user has to press the button that runs the listener.
     */
    public static Dialog getDismissDialog(Context context, String title, String message,
                                          DialogInterface.OnClickListener listener,
                                          @StyleRes int themeId) {
        return getConfirmDialog(context, title, message, null, null, listener, null, false, null, themeId);
    }

    /**
     * A progress dialog from a fixed layout that can't be cancelled; a null context gives null.
     */
    public static AlertDialog getProgressDialog(Context context, @StyleRes int themeId) {
        if(context == null) return null;

        AlertDialog.Builder   builder = new AlertDialog.Builder(context, themeId);
        builder.setView(LayoutIds.layout_dialog_progress);
        builder.setCancelable(false);
        return builder.create();
    }

    public static AlertDialog getProgressDialogWithMessage(Context context, @StyleRes int themeId, String message) {
        if(context == null) return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent so its message view can be filled in before the
        // builder takes it.
        View dialog = inflater.inflate(LayoutIds.layout_dialog_progress, null, false);
        ((TextView) dialog.findViewById(ViewIds.tv_message)).setText(message);
        builder.setView(dialog);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Shows at once with one button labelled by the confirm string; there is no null-context
     * check.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener onPositiveClick,
                                       @StyleRes int themeId) {
        AlertDialog.Builder   builder = new AlertDialog.Builder(context, themeId);

        if(title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(StringIds.confirm, onPositiveClick);

        builder.create().show();
    }

    /**
     * Works from resource ids; a titleId of 0 skips the title and returns the dialog without
     * showing it.
     */
    public static Dialog showConfirmDialog(Context context, int titleId, int messageId,
                                           int positiveTextId, int negativeTextId,
                                           DialogInterface.OnClickListener onPositiveClick,
                                           DialogInterface.OnClickListener onNegativeClick,
                                           boolean canCancel, DialogInterface.OnCancelListener onCancel,
                                           @StyleRes int themeId) {
        if(context == null) return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);

        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.setMessage(messageId);

        // Valid resource ids are positive, so 0 or a negative value falls back to the literal "OK"
        // label.
        if (positiveTextId > 0) {
            builder.setPositiveButton(positiveTextId, onPositiveClick);
        } else {
            // set default confirm is "OK";
            builder.setPositiveButton("OK", onPositiveClick);
        }

        if (negativeTextId > 0) {
            builder.setNegativeButton(negativeTextId, onNegativeClick);
        }

        builder.setCancelable(canCancel);
        builder.setOnCancelListener(onCancel);

        return builder.create();
    }

    /**
     * The string overload shows the dialog at once and returns nothing; a null context returns
     * without showing anything.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener onPositiveClick,
                                         DialogInterface.OnClickListener onNegativeClick,
                                         boolean canCancel,
                                         DialogInterface.OnCancelListener onCancel,
                                         @StyleRes int themeId) {
        if(context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);

        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        if(StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(StringIds.ok, onPositiveClick);
        } else {
            builder.setPositiveButton(positiveText, onPositiveClick);
        }

        if(!StringUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, onNegativeClick);
        }

        builder.setCancelable(canCancel);
        builder.setOnCancelListener(onCancel);

        builder.create().show();
    }

    public static void showDismissDialog(Context context, int messageId, @StyleRes int themeId) {
        // The context must be non-null here, because getString runs before showConfirmDialog's
        // null check.
        showConfirmDialog(context, null, context.getString(messageId), null, null, null, null, true, null, themeId);
    }

    public static void showDismissDialog(Context context, String message, @StyleRes int themeId) {
        showConfirmDialog(context, null, message, null, null, null, null, true, null, themeId);
    }

    public static void showDismissDialog(Context context, String title, String message, @StyleRes int themeId) {
        showConfirmDialog(context, title, message, null, null, null, null, true, null, themeId);
    }

    public static void showDismissDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener onDismissClick,
                                         DialogInterface.OnCancelListener onCancel,
                                         @StyleRes int themeId) {
        showConfirmDialog(context, title, message, null, null, onDismissClick, null, true, onCancel, themeId);
    }

    public static void showErrorApiDialog(Context context, String errorMessage, @StyleRes int themeId) {
        // This listener dismisses the dialog explicitly when the single button is pressed.
        showConfirmDialog(context, null, errorMessage, null, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, true, null, themeId);
    }

    /**
     * A null dialog gives null, and a dialog that is already showing is returned without a second
     * show(). Any exception from show() makes it return null, so callers can test the result.
     */
    public static <T extends Dialog> T showSimply(T dialog) {
        if(dialog == null) {
            return null;
        } else if(dialog.isShowing()) {
            return dialog;
        }

        try {
            dialog.show();
        } catch(Exception e) {
            return null;
        }

        return dialog;
    }
}
