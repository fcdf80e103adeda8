package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Text field that turns completed entries into tokens: each token is an object of type T drawn as
 * the view that getViewForObject builds for it. Entries are separated by commas; a completion
 * picked from the drop-down, or the typed text on performCompletion, becomes a token.
 */
public abstract class TokenCompleteTextView<T> extends AppCompatMultiAutoCompleteTextView
        implements SpanWidthProvider {

    private static final String SEPARATOR = ", ";

    TokenListener<T> listener;
    /**
     * While set, span changes are not reported to the listener.
     */
    boolean savingState = false;
    /**
     * Whether the field may shrink to one line while it is not focused.
     */
    boolean allowCollapse = false;

    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private final Tokenizer tokenizer = new CommaTokenizer();
    private TokenSpanWatcher spanWatcher;
    private TokenTextWatcher textWatcher;
    private T selectedObject;
    private CharSequence originalHint;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        spanWatcher = new TokenSpanWatcher(this);
        textWatcher = new TokenTextWatcher(this);
        originalHint = getHint();
        setTokenizer(tokenizer);
        addTextChangedListener(textWatcher);
        attachSpanWatcher();
    }

    /**
     * The view that shows the object as a token.
     */
    protected abstract View getViewForObject(T object);

    /**
     * The object built from typed text that matched no suggestion, or null to keep the text.
     */
    protected abstract T defaultObject(String completionText);

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    public void allowCollapse(boolean allowCollapse) {
        this.allowCollapse = allowCollapse;
    }

    @Override
    public int getMaxViewSpanWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void attachSpanWatcher() {
        Editable text = getText();
        if (text != null) {
            text.removeSpan(spanWatcher);
            text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * The token objects in the order they appear in the text.
     */
    public List<T> getObjects() {
        List<T> objects = new ArrayList<>();
        Editable text = getText();
        if (text == null) {
            return objects;
        }
        for (TokenSpan<T> span : getSortedSpans(text)) {
            objects.add(span.getToken());
        }
        return objects;
    }

    @SuppressWarnings("unchecked")
    private List<TokenSpan<T>> getSortedSpans(final Editable text) {
        List<TokenSpan<T>> spans = new ArrayList<>();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            spans.add((TokenSpan<T>) span);
        }
        Collections.sort(spans, new Comparator<TokenSpan<T>>() {
            @Override
            public int compare(TokenSpan<T> a, TokenSpan<T> b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * Appends a token for the object after the existing tokens, at once.
     */
    public void addObjectSync(T object) {
        if (object == null) {
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        int insertAt = 0;
        for (TokenSpan<T> span : getSortedSpans(text)) {
            insertAt = Math.max(insertAt, text.getSpanEnd(span));
        }
        // Skip the separator space that follows the last token.
        if (insertAt < text.length() && text.charAt(insertAt) == ' ') {
            insertAt++;
        }
        insertToken(text, insertAt, insertAt, object);
    }

    public void addObjectsSync(List<T> objects) {
        if (objects == null) {
            return;
        }
        for (T object : objects) {
            addObjectSync(object);
        }
    }

    /**
     * Adds the token on the UI thread after the pending layout work.
     */
    public void addObjectAsync(final T object) {
        post(new Runnable() {
            @Override
            public void run() {
                addObjectSync(object);
            }
        });
    }

    private void insertToken(Editable text, int start, int end, T object) {
        String tokenText = tokenToString(object);
        String inserted = tokenText + SEPARATOR;
        text.replace(start, end, inserted);
        TokenSpan<T> span = new TokenSpan<>(getViewForObject(object), object, this);
        // The span covers the token text and its comma; the space stays plain text.
        text.setSpan(span, start, start + inserted.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        attachSpanWatcher();
    }

    /**
     * Text behind the token span; the span draws the token view over it.
     */
    protected String tokenToString(T object) {
        String s = String.valueOf(object).replace(",", " ");
        return TextUtils.isEmpty(s) ? " " : s;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = (T) selectedItem;
        return "";
    }

    /**
     * Replaces the text being typed by the token of the picked suggestion, or of the typed text
     * when nothing was picked.
     */
    @Override
    protected void replaceText(CharSequence ignored) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(text, end);
        String typed = text.subSequence(start, end).toString().trim();
        T object = selectedObject != null ? selectedObject : defaultObject(typed);
        selectedObject = null;
        if (object == null) {
            return;
        }
        clearComposingText();
        insertToken(text, start, end, object);
    }

    @Override
    public void performCompletion() {
        if (getAdapter() == null || getListSelection() == ListView.INVALID_POSITION) {
            // Nothing picked from the list: the typed text itself becomes a token.
            Editable text = getText();
            if (text == null) {
                return;
            }
            int end = getSelectionEnd();
            int start = tokenizer.findTokenStart(text, end);
            if (text.subSequence(start, end).toString().trim().length() > 0) {
                selectedObject = null;
                replaceText("");
            }
            dismissDropdownIfShowing();
        } else {
            super.performCompletion();
        }
    }

    public void dismissDropdownIfShowing() {
        if (isPopupShowing()) {
            dismissDropDown();
        }
    }

    /**
     * Removes the token's text, its separator space and the span.
     */
    void removeSpan(Editable text, TokenSpan span) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start < 0 || end < 0) {
            return;
        }
        if (end < text.length() && text.charAt(end) == ' ') {
            end++;
        }
        // The span watcher reports the removal to the listener.
        text.removeSpan(span);
        text.delete(start, end);
    }

    void clearSelections() {
        Editable text = getText();
        if (text == null || tokenClickStyle == TokenClickStyle.None
                || tokenClickStyle == TokenClickStyle.Delete) {
            return;
        }
        boolean changed = false;
        for (TokenSpan<T> span : getSortedSpans(text)) {
            if (span.getView().isSelected()) {
                span.getView().setSelected(false);
                changed = true;
            }
        }
        if (changed) {
            invalidate();
        }
    }

    /**
     * Shows the hint only while the field holds neither tokens nor text.
     */
    void updateHint() {
        Editable text = getText();
        boolean empty = text == null || text.length() == 0;
        CharSequence hint = empty ? originalHint : null;
        if (!TextUtils.equals(getHint(), hint)) {
            setHint(hint);
        }
    }

    /**
     * Shrinks the field to one line while it is not focused, and gives back its lines when focused.
     */
    void performCollapse(boolean hasFocus) {
        if (!allowCollapse) {
            return;
        }
        setMaxLines(hasFocus ? Integer.MAX_VALUE : 1);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            clearSelections();
        }
        performCollapse(focused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        Editable text = getText();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && text != null
                && tokenClickStyle != TokenClickStyle.None) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            if (offset >= 0) {
                for (TokenSpan<T> span : getSortedSpans(text)) {
                    if (text.getSpanStart(span) <= offset && offset < text.getSpanEnd(span)) {
                        onTokenClick(text, span);
                        handled = true;
                        break;
                    }
                }
            }
        }
        if (handled) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTokenClick(Editable text, TokenSpan<T> span) {
        switch (tokenClickStyle) {
            case Delete:
                removeSpan(text, span);
                break;
            case Select:
            case SelectDeselect:
                boolean select = !span.getView().isSelected()
                        || tokenClickStyle == TokenClickStyle.Select;
                clearSelections();
                span.getView().setSelected(select);
                setSelection(text.length());
                invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * A backspace deletes a selected token instead of a character.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Editable text = getText();
        if (keyCode == KeyEvent.KEYCODE_DEL && text != null) {
            for (TokenSpan<T> span : getSortedSpans(text)) {
                if (span.getView().isSelected()) {
                    removeSpan(text, span);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (spanWatcher != null) {
            attachSpanWatcher();
        }
    }
}
