package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

/**
 * Told when a token is added to or removed from a TokenCompleteTextView.
 */
public interface TokenListener<T> {
    void onTokenAdded(T token, TokenCompleteTextView view);

    void onTokenRemoved(T token, TokenCompleteTextView view);
}
