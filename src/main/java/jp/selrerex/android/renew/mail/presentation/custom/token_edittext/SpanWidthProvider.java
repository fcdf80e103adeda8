package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

/**
 * Token which try to take the full view width of the view when measuring needs to be able to get
 * the max width from the view providing the span
 */
public interface SpanWidthProvider {
    /**
     * Max width in pixels for a ViewSpan. 0 means no limit, and a changed value makes the span
     * remeasure.
     */
    int getMaxViewSpanWidth();
}
