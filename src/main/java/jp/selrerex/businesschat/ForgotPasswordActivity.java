/*
 * Lets the user request a password reset by username. Submit sends a ForgotPasswordRequest through
 * spiceManager and shows a progress dialog until a reply arrives. Server code 2000 shows an info
 * dialog saying the email was sent, any other code shows the matching error text, and a network
 * failure shows a generic error. Cancel closes the screen.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.ActionResult;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.requests.ForgotPasswordRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.views.RobotoThinButton;
import jp.selrerex.businesschat.views.RobotoThinEditText;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.common.resources.StringRes;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because onClick reads its text long after onCreate has bound it.
     */
    private RobotoThinEditText etUsername;

    /**
     * Shows the progress dialog before the request runs, and both callbacks dismiss it, so it
     * stays up only until one of them fires.
     */
    private void forgotPassword(String username) {
        showNetDialog();
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(username);
        spiceManager.execute(forgotPasswordRequest, new SpiceRequestListener<ActionResult>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                super.onRequestFailure(e);
                dismissNetDialog();
                // There is no server code on a transport failure, so null is passed in place of an
                // error description.
                NameUtils.onFailedUniversal(null, ForgotPasswordActivity.this);
            }

            @Override
            public void onRequestSuccess(ActionResult actionResult) {
                super.onRequestSuccess(actionResult);
                dismissNetDialog();
                // 2000 is the server's success code
                if (actionResult.getCode() == 2000) {
                    new ErrorDialog(ForgotPasswordActivity.this, true).setInfo(ForgotPasswordActivity.this.getString(StringRes.email_sent));
                } else {
                    // Any code other than 2000 is turned into user-facing text by
                    // UserSession.errorDescriptions before being shown.
                    NameUtils.onFailedUniversal(UserSession.errorDescriptions(ForgotPasswordActivity.this, actionResult.getCode()), ForgotPasswordActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and clicks from other ids are ignored.
        int clickedId = view.getId();
        if (clickedId == IdRes.submitBtn) {
            // Reads the field's text at click time, so whatever is typed when Submit is pressed is
            // what gets sent.
            String username = etUsername.getText().toString();
            hideKeyboard(etUsername);
            forgotPassword(username);
        } else if (clickedId == IdRes.cancelBtn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_forgot_password);
        etUsername = (RobotoThinEditText) findViewById(IdRes.username);
        // The buttons stay local because only their listeners are needed after setup.
        RobotoThinButton submitBtn = (RobotoThinButton) findViewById(IdRes.submitBtn);
        RobotoThinButton cancelBtn = (RobotoThinButton) findViewById(IdRes.cancelBtn);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

}
