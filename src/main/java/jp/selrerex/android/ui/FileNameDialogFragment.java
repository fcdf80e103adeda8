/*
 * Dialog fragment that asks for a file name, with an overwrite checkbox, and hands the result to
 * the hosting LibreOfficeBrowserActivity. newInstance stores the title and initial name in the
 * arguments bundle, and onCreateDialog reads them back to build the dialog. OK closes the dialog
 * and then either shows an empty-name alert or calls doFileEditedSave. Cancel hides the soft
 * keyboard and cancels.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;

public class FileNameDialogFragment extends DialogFragment {

    private final static String KEY_TITLE = "KEY_TITLE";
    private final static String KEY_FILE_NAME = "KEY_FILE_NAME";

    private String title;
    private String fileName;

    /**
     * Expects the bundle built by newInstance; getArguments() must not be null here.
     */
    private void handleArguments(Bundle bundle) {
        title = bundle.getString(KEY_TITLE);
        fileName = bundle.getString(KEY_FILE_NAME);
    }

    /**
     * Storing values as arguments lets the framework restore the title and name when it recreates
     * the fragment.
     */
    public static FileNameDialogFragment newInstance(String title, String fileName) {
        FileNameDialogFragment f = new FileNameDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_FILE_NAME, fileName);
        f.setArguments(bundle);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        handleArguments(getArguments());
        final Dialog dialog = new Dialog(getContext());

        dialog.setContentView(LayoutIds.file_name_dialog);

        dialog.setTitle(title);

        final EditText text = (EditText) dialog.findViewById(IdRes.file_name_text);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(IdRes.overwrite_checkbox);

        text.setText(fileName);

        final Window window = dialog.getWindow();

        // The host must be a LibreOfficeBrowserActivity; any other host makes this cast throw when
        // the dialog is built.
        final LibreOfficeBrowserActivity activity = (LibreOfficeBrowserActivity) getActivity();
        final InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        dialog.findViewById(IdRes.Button_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = text.getText().toString();
                // The dialog closes before validation, so an empty name shows an alert instead of
                // keeping the dialog open for another try.
                dialog.dismiss();
                if (s.isEmpty()) {
                    activity.showAlert(getString(StringRes2.Generic_Error),
                            getString(StringRes2.name_empty_error_message));
                } else {
                    activity.doFileEditedSave(s, checkBox.isChecked());
                }
            }
        });
        dialog.findViewById(IdRes.Button_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is toggled only while the input method is active.
                if (inputManager != null && inputManager.isActive()) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dialog.cancel();
            }
        });

        if (window != null) {
            // Requests the soft keyboard as the dialog appears, so the prefilled name can be
            // edited right away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }
}
