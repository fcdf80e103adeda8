/*
 * Receives the quoted HTML read back from the quote WebView as a JSON-encoded result and stores it
 * on the fragment as currentQuote. It then sends the mail. A JsonReader unwraps the value into a
 * plain string first.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import java.io.IOException;
import java.io.StringReader;

class MailCompositionFragmentQuoteHtmlSendCallback implements ValueCallback<String> {

    final MailCompositionFragment fragment;

    MailCompositionFragmentQuoteHtmlSendCallback(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceiveValue(String value) {
        JsonReader reader = new JsonReader(new StringReader(value));
        // Lenient mode lets the reader accept a bare top-level string, which strict mode rejects
        // because it expects an object or array at the top level.
        reader.setLenient(true);

        try {
            // Only a string result is used; a null or any other token leaves the mail unsent.
            if (!(reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING)) {
                return;
            }
            String html = reader.nextString();
            fragment.currentQuote = html;

            fragment.doSendMail(true, false);
        } catch (IOException e) {
            // malformed content is ignored; the reader is closed below
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
