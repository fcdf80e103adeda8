/*
 * Adapts LoginActivity to the icon-style login layout, supplying its layout and login button ids,
 * an image login button and an app logo from mApplication. internal_onCreate runs the base setup,
 * then wires the dialer button. A tap opens DialerActivity when canCallPhone allows it; otherwise
 * a failure alert is shown. Dialer visibility is set in two places from different flags:
 * isDialerFeatureEnable at creation and isUcServiceEnableFlg in dialerRefresh. Whichever runs last
 * decides.
 */
package jp.selrerex.android.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.StringIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * ログインActivity.
 */
public class LoginUxActivity extends LoginActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createLoginButton() {
        final ImageButton loginBtn = (ImageButton) findViewById(ViewIds.Login_LoginImageBtn);
        loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
        return loginBtn;
    }

    @Override
    protected void dialerRefresh() {
        final View dialerBtn = findViewById(ViewIds.DialerBtn);
        // Both dialer paths check for null, so a layout without the button is tolerated.
        if (dialerBtn != null) {
            dialerBtn.setVisibility(mApplication.isUcServiceEnableFlg() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_login;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLoginButtonId() {
        return ViewIds.Login_LoginImageBtn;
    }

    @Override
    protected void initilizeLayout() {
        // The start value must be passed back to PerfTimer.end, which closes the span timing the
        // logo and dialer setup.
        final long start = PerfTimer.start();

        final ImageView loginLogo = (ImageView) findViewById(ViewIds.Login_AppLogo);
        loginLogo.setImageResource(mApplication.getAppLogoResourceId());

        setupDialerButton(ViewIds.DialerBtn);

        PerfTimer.end(start);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
        final View dialerBtn = findViewById(ViewIds.DialerBtn);
        if (dialerBtn != null) {
            dialerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When canCallPhone returns false, no activity starts; an alert built from two
                    // string resources is shown instead.
                    if (canCallPhone()) {
                        Intent intent = new Intent(LoginUxActivity.this,
                                DialerActivity.class);
                        startActivity(intent);
                    } else {
                        String title = getString(StringIds.Login_Dialer_Faild_Title);
                        String msg = getString(StringIds.Login_Dialer_Faild_Message);
                        showAlert(title, msg);
                    }
                }
            });
            dialerBtn.setVisibility(mApplication.isDialerFeatureEnable() ? View.VISIBLE
                    : View.GONE);
        }
    }
}
