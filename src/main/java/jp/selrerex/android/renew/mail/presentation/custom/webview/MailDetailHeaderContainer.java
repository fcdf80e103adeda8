package jp.selrerex.android.renew.mail.presentation.custom.webview;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;

/**
 * Header of the mail detail, laid out as the first child of MailWebView, which keeps it in view while the body scrolls sideways.
 */
public class MailDetailHeaderContainer extends RelativeLayout {

    public MailDetailHeaderContainer(Context context) {
        super(context);
    }

    public MailDetailHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailDetailHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
