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
 * When isFinish is set, OK also finishes the owner activity. setChoose offers the camera and the
 * gallery instead.
 */
public class ErrorDialog extends Dialog {

    public boolean isFinish;
    public DialogClickListener mOnPositiveButtonClick;
    public ConfirmDialogListener mOnNegativeButtonClick;

    private Object dismissObject;
    private final TextView messageView;
    private final Button okButton;
    private final Button cameraButton;
    private final Button galleryButton;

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

        okButton = new Button(context);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(new DismissAndFinishListener(this));
        layout.addView(okButton);

        cameraButton = new Button(context);
        cameraButton.setText("Camera");
        layout.addView(cameraButton);
        galleryButton = new Button(context);
        galleryButton.setText("Gallery");
        layout.addView(galleryButton);

        setContentView(layout);
    }

    private void show(String message) {
        show(message, false, false);
    }

    private void show(String message, boolean camera, boolean gallery) {
        messageView.setText(message);
        okButton.setVisibility(camera || gallery ? View.GONE : View.VISIBLE);
        cameraButton.setVisibility(camera ? View.VISIBLE : View.GONE);
        galleryButton.setVisibility(gallery ? View.VISIBLE : View.GONE);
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

    /**
     * Offers the camera (when camera is set) and the gallery of pictures, or of videos when video is
     * set (when gallery is set); the choice goes to the listener.
     */
    public void setChoose(String message, boolean video, boolean camera, boolean gallery, CameraChooseListener listener) {
        cameraButton.setOnClickListener(video ? new CameraSecondListener(this, listener) : new CameraListener(this, listener));
        galleryButton.setOnClickListener(video ? new VideoGalleryListener(this, listener) : new GalleryListener(this, listener));
        show(message, camera, gallery);
    }

    public void setDismissObject(Object dismissObject) {
        this.dismissObject = dismissObject;
    }

}
