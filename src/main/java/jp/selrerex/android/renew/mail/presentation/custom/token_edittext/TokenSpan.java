package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.view.View;

/**
 * A ViewSpan that stands for one token object in the text of a TokenCompleteTextView.
 */
public class TokenSpan<T> extends ViewSpan {
    private final T token;

    public TokenSpan(View view, T token, SpanWidthProvider layout) {
        super(view, layout);
        this.token = token;
    }

    public T getToken() {
        return token;
    }

    public View getView() {
        return view;
    }
}
