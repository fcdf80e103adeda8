/*
 * A String ValueCallback from android.webkit whose onReceiveValue discards what it receives.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.webkit.ValueCallback;

/**
 * Receives a script result that is deliberately ignored.
 */
class MailCompositionFragmentIgnoredScriptResultCallback implements ValueCallback<String> {

    final MailCompositionFragment fragment;

    MailCompositionFragmentIgnoredScriptResultCallback(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * s is never read, so the result has no effect.
     */
    @Override
    public void onReceiveValue(String s) {
    }
}
