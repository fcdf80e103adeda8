/*
 * Adapts SecureMatrixLoginActivity to the icon-style login layout, supplying layout and login
 * button ids, an image login button and an app logo from mApplication. The dialer button is wired
 * inside initilizeLayout. A tap opens DialerActivity when canCallPhone allows it; otherwise a
 * failure alert is shown. The button is visible only when isDialerFeatureEnable is true, and the
 * whole setup is timed with PerfTimer.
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
import jp.selrerex.android.ui.SecureMatrixLoginActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * SecureMatrixログインActivity.
 */
public class SecureMatrixLoginUxActivity extends SecureMatrixLoginActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createLoginButton() {
        final ImageButton loginBtn = (ImageButton) findViewById(ViewIds.Login_LoginImageBtn);
        loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
        return loginBtn;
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
        // The start value must be handed back to PerfTimer.end, which closes the span around the
        // logo and dialer setup.
        final long start = PerfTimer.start();

        final ImageView loginLogo = (ImageView) findViewById(ViewIds.Login_AppLogo);
        loginLogo.setImageResource(mApplication.getAppLogoResourceId());

        final View dialerBtn = findViewById(ViewIds.DialerBtn);
        // Without a dialer button in the layout, both the listener and the visibility change are
        // skipped.
        if (dialerBtn != null) {
            dialerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When canCallPhone returns false, no activity starts; an alert built from two
                    // string resources is shown instead.
                    if (canCallPhone()) {
                        Intent intent = new Intent(SecureMatrixLoginUxActivity.this, DialerActivity.class);
                        startActivity(intent);
                    } else {
                        String title = getString(StringIds.Login_Dialer_Faild_Title);
                        String msg = getString(StringIds.Login_Dialer_Faild_Message);
                        showAlert(title, msg);
                    }
                }
            });
            dialerBtn.setVisibility(mApplication.isDialerFeatureEnable() ? View.VISIBLE : View.GONE);
        }

        PerfTimer.end(start);
    }

}
