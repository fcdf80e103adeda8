/*
 * Handles the reply to the organization request that precedes login. Every failure shows an error
 * through NameUtils and then calls onLoginFailedSpika on the manager, so the caller's listener
 * learns that the attempt ended. A single organization continues straight into
 * executeLoginApiSpika with the stored credentials. Several start ChooseOrganizationActivity with
 * them and leave the listener uncalled.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.ui.view.callback.LoginSessionListener;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;

/**
 * Result of the pre-login step. With one organization the login step follows at once; with several
 * the user picks one in ChooseOrganizationActivity, as after a password change. Any failure ends
 * the attempt through onLoginFailedSpika.
 */
class PreLoginListener extends SpiceRequestListener<OrganizationsResponse> {

    /**
     * Everything the follow-up login call needs, captured when the request is sent; the listener
     * is the one told of a failure.
     */
    private final BusinessChatManager manager;
    private final Activity activity;
    private final LoginSessionListener listener;
    private final String username;
    private final String password;
    private final Bundle bundle;
    private final boolean showSpinner;

    PreLoginListener(BusinessChatManager manager, Activity activity, LoginSessionListener listener, String username, String password, Bundle bundle, boolean showSpinner) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.username = username;
        this.password = password;
        this.bundle = bundle;
        this.showSpinner = showSpinner;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        super.onRequestFailure(spiceException);
        NameUtils.onFailedUniversal(null, activity);
        manager.onLoginFailedSpika(listener);
    }

    @Override
    public void onRequestSuccess(OrganizationsResponse response) {
        super.onRequestSuccess(response);

        // A missing reply is reported with the description for code 0.
        if (response == null) {
            NameUtils.onFailedUniversal(UserSession.errorDescriptions(activity, 0), activity);
            manager.onLoginFailedSpika(listener);
            return;
        }

        // Only 2000 is success; any other code is shown with its own description.
        if (response.getCode() != 2000) {
            NameUtils.onFailedUniversal(UserSession.errorDescriptions(activity, response.getCode()), activity);
            manager.onLoginFailedSpika(listener);
            return;
        }

        List<Organization> organizations = response.organizations;
        // A missing or empty list leaves nothing to log into and is reported like code 0.
        if (organizations == null || organizations.isEmpty()) {
            NameUtils.onFailedUniversal(UserSession.errorDescriptions(activity, 0), activity);
            manager.onLoginFailedSpika(listener);
            return;
        }

        if (organizations.size() > 1) {
            Intent intent = new Intent(activity, ChooseOrganizationActivity.class);
            // The caller's bundle is copied first, so the organizations and credentials put
            // afterwards replace any keys of the same name in it.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra("organizations", (Serializable) organizations);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            // No listener call on this path; the started activity takes over.
            activity.startActivity(intent);
            return;
        }

        try {
            // Exactly one organization: its id goes into the login call together with the same
            // bundle, listener and spinner flag.
            manager.executeLoginApiSpika(activity, username, password, organizations.get(0).id, bundle, listener, showSpinner);
        } catch (Exception e) {
            e.printStackTrace();
            manager.onLoginFailedSpika(listener);
        }
    }
}
