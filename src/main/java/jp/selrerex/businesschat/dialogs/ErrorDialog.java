package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.R;

/**
 * Message dialog of the chat screens: success, failure or information text with one OK button.
 * When isFinish is set, OK also finishes the owner activity.
 */
public class ErrorDialog extends Dialog {

    public boolean isFinish;
    public DialogClickListener mOnPositiveButtonClick;
    public ConfirmDialogListener mOnNegativeButtonClick;

    private Object dismissObject;
    private final TextView messageView;

    public ErrorDialog(Context context, boolean isFinish) {
        super(context);
        this.isFinish = isFinish;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        messageView = new TextView(context);
        layout.addView(messageView);

        Button okButton = new Button(context);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(new DismissAndFinishListener(this));
        layout.addView(okButton);

        setContentView(layout);
    }

    private void show(String message) {
        messageView.setText(message);
        if (getOwnerActivity() != null && getOwnerActivity().isFinishing()) {
            return;
        }
        show();
    }

    public void setSucceed() {
        show(getContext().getString(R.string.complete));
    }

    /**
     * A null message shows the generic error text.
     */
    public void setFailed(String message) {
        show(message != null ? message : getContext().getString(R.string.e_something_went_wrong));
    }

    public void setFailed(int errorCode) {
        show(UserSession.errorDescriptions(getContext(), errorCode));
    }

    public void setInfo(String message) {
        show(message);
    }

    public void setDismissObject(Object dismissObject) {
        this.dismissObject = dismissObject;
    }

}
