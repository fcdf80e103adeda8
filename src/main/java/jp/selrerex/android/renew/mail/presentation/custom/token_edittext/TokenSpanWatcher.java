/*
 * Reacts to token spans being attached to or detached from the text of a TokenCompleteTextView and
 * reports each one to the view's listener. Spans of any other type, and any span change that is
 * neither an add nor a remove, are ignored.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.text.SpanWatcher;
import android.text.Spannable;

class TokenSpanWatcher implements SpanWatcher {

    final TokenCompleteTextView view;

    TokenSpanWatcher(TokenCompleteTextView view) {
        this.view = view;
    }


    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        // While the view is saving its state, span churn is not reported, so the listener does not
        // see tokens as added or removed during that step.
        if (what instanceof TokenSpan && !view.savingState) {
            TokenSpan token = (TokenSpan) what;
            // A token added while the view lacks focus collapses the view, if the view allows
            // collapsing.
            if(!view.isFocused() && view.allowCollapse) {
                view.performCollapse(false);
            }
            if(view.listener!=null) {
                view.listener.onTokenAdded(token.getToken(),view);
            }

        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof TokenSpan && !view.savingState) {
            TokenSpan token = (TokenSpan) what;
            if(view.listener!=null) {
                view.listener.onTokenRemoved(token.getToken(),view);
            }
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {

    }
}
