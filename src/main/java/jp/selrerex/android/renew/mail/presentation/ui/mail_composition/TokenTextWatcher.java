/*
 * Watches an EmailTokenTextView and, before each edit to its text, asks the owning fragment to
 * recompute scrolling for that view. The other two callbacks do nothing.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.text.Editable;
import android.text.TextWatcher;

import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;

class TokenTextWatcher implements TextWatcher{
    final MailCompositionFragment mailCompositionFragment;

    /**
     * One watcher belongs to one token view; it passes this view, not the edited text, to the
     * fragment.
     */
    private EmailTokenTextView tokenCompleteTextView;

    public TokenTextWatcher(MailCompositionFragment mailCompositionFragment, EmailTokenTextView tokenCompleteTextView) {
        this.mailCompositionFragment = mailCompositionFragment;
        this.tokenCompleteTextView = tokenCompleteTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs for every kind of edit, including insert, delete and replace, before the new text
        // is applied.
        mailCompositionFragment.calculateToScrollView(tokenCompleteTextView);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
