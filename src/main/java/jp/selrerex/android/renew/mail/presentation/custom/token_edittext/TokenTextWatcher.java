/*
 * Deletes token spans whose text is being edited, working in two steps across a text change.
 * beforeTextChanged records the token spans that overlap the range about to be replaced, and
 * afterTextChanged removes those still attached, then clears selections and refreshes the hint on
 * the view. The pending list is the only state carried between the two callbacks.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Removes deleted token spans and updates the hint when the text is changed
 */
class TokenTextWatcher implements TextWatcher {

    final TokenCompleteTextView view;
    ArrayList spansToRemove;

    TokenTextWatcher(TokenCompleteTextView view) {
        this.view = view;
        this.spansToRemove = new ArrayList<>();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //Go through pending spans that were predicted from the updating text and remove them
        ArrayList list = new ArrayList(spansToRemove);
        // The loop works on a copy and the field is emptied first, so that if removing a span
        // edits the text and runs these callbacks again, the list being iterated is not changed.
        spansToRemove.clear();

        for (Object span : list) {
            TokenSpan tokenSpan = (TokenSpan) span;
            // A span that reports -1 for its start or end is no longer in the text, so there is
            // nothing left to remove.
            if (editable.getSpanStart(span) != -1 && editable.getSpanEnd(span) != -1)
                view.removeSpan(editable, tokenSpan);
        }
        view.clearSelections();
        view.updateHint();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int position, int before, int after) {
        if (before > 0 && view.getText() != null) {
            Editable text = view.getText();
            int end = position + before;
            TokenSpan[] spans = text.getSpans(position, end, TokenSpan.class);
            ArrayList<TokenSpan> spansAtCursor = new ArrayList<>();
            for (TokenSpan span : spans) {
                // The overlap test is strict on both sides. With position 5 and before 2, end is
                // 7: a span over 3..6 is taken, while spans over 7..10 and 2..5 only touch the
                // edited range and are kept.
                if (text.getSpanStart(span) < end && position < text.getSpanEnd(span))
                    spansAtCursor.add(span);
            }
            spansToRemove = spansAtCursor;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int position, int before, int after) {
    }
}
