/*
 * Lets a user set a new password in one of two modes: an update, when the "IsUpdatePassword" extra
 * is present, or a change after login with a temporary password, carried in the "temp_password"
 * and "username" extras. onCreate picks the mode and wires the buttons, and the confirm button
 * runs changePassword. changePassword checks the two fields locally, then sends
 * ChangePasswordRequest through spiceManager while a network dialog is shown. On response code
 * 2000 the activity finishes, and in the temporary-password mode it first opens
 * ChooseOrganizationActivity when more than one organization is returned. Other codes and request
 * failures are reported through NameUtils.onFailedUniversal.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.AuthResponse;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.requests.ChangePasswordRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * In update mode tempPassword and username are never assigned, so ChangePasswordRequest
     * receives a null tempPassword.
     */
    boolean isUpdate = false;
    String tempPassword;
    Button confirmBtn;
    ImageButton goBack;
    EditText newPassword, confirmNewPassword;
    String username;

    final void changePassword() {
        // Clears errors left by a previous attempt so that only the current problem is marked.
        newPassword.setError(null);
        confirmNewPassword.setError(null);
        String newPasswordStr = newPassword.getText().toString();
        String confirmNewPasswordStr = confirmNewPassword.getText().toString();
        // Checks stop at the first failure, in the order: empty new password, empty confirmation,
        // mismatch; for example "abc" against "abd" marks only the confirmation field.
        if (TextUtils.isEmpty(newPasswordStr)) {
            newPassword.setError(getString(StringRes2.new_password));
            return;
        } else if (TextUtils.isEmpty(confirmNewPasswordStr)) {
            confirmNewPassword.setError(getString(StringRes2.re_type_password));
            return;
        } else if (!newPasswordStr.equals(confirmNewPasswordStr)) {
            confirmNewPassword.setError(getString(StringRes2.new_passwords_not_identical));
            return;
        }

        // Shown only after validation passes, so a rejected input leaves no dialog open; both
        // callbacks dismiss it.
        showNetDialog();

        // A final copy of the new password so that the anonymous listener below can capture it.
        final String passwordToSave = newPasswordStr;

        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(isUpdate, tempPassword, newPasswordStr);
        spiceManager.execute(changePasswordRequest, new SpiceRequestListener<AuthResponse>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ChangePasswordActivity.this);
            }

            @Override
            public void onRequestSuccess(AuthResponse authResponse) {
                super.onRequestSuccess(authResponse);
                dismissNetDialog();
                // Only 2000 leads to finishing; any other code is turned into a message by
                // UserSession.errorDescriptions and the screen stays open for another try.
                if (authResponse.getCode() == 2000) {
                    if (!isUpdate) {
                        List<Organization> orgs = authResponse.organizations;
                        // With zero or one organization no follow-up screen is started, and the
                        // activity simply finishes.
                        if (orgs.size() > 1) {
                            Intent intent = new Intent(ChangePasswordActivity.this, ChooseOrganizationActivity.class);
                            intent.putExtra("organizations", (Serializable) orgs);
                            intent.putExtra("username", username);
                            // Forwards the new password, not the temporary one, so the next screen
                            // works with the updated credentials.
                            intent.putExtra("password", passwordToSave);
                            startActivity(intent);
                        }
                    }
                    finish();
                    return;
                }
                NameUtils.onFailedUniversal(UserSession.errorDescriptions(ChangePasswordActivity.this, authResponse.getCode()), ChangePasswordActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_change_password);
        setDefaultColorToViewIfSet(findViewById(IdRes.layoutForBackground));

        Bundle bundle = getIntent().getExtras();
        // Only the presence of the key matters, not its value.
        if (bundle.containsKey("IsUpdatePassword")) {  //update password
            isUpdate = true;
        } else {
            tempPassword = bundle.getString("temp_password");
            username = bundle.getString("username");
        }

        goBack = (ImageButton) findViewById(IdRes.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.this.finish();
            }
        });

        newPassword = (EditText) findViewById(IdRes.newPassword);
        confirmNewPassword = (EditText) findViewById(IdRes.confirmNewPassword);
        confirmBtn = (Button) findViewById(IdRes.confirmBtn);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }
}
