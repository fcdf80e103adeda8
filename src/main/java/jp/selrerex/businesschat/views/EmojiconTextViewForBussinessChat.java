/*
 * A ScalableTextView that renders emoji. Each setText call copies the text into a
 * SpannableStringBuilder and lets EmojiconHandler add emoji spans there. The spans use
 * mEmojiconSize and the range values mTextStart and mTextLength. init reads these three values
 * from the Emojicon styled attributes, or takes the current text size when built without
 * attributes. The superclass constructor has already applied the scale level by then.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import github.ankushsachdeva.emojicon.EmojiconHandler;
import github.ankushsachdeva.emojicon.R;

public class EmojiconTextViewForBussinessChat extends ScalableTextView {
    private int mEmojiconSize;
    private int mTextStart = 0;
    private int mTextLength = -1;

    public EmojiconTextViewForBussinessChat(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextViewForBussinessChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextViewForBussinessChat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            mTextStart = a.getInteger(R.styleable.Emojicon_emojiconTextStart, 0);
            mTextLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength,-1);
            a.recycle();
        }
        // The TextView constructor calls setText before these fields are assigned, so the text
        // must be set again here for the spans to use the real size and range.
        setText(getText());
    }

    /**
     * Only later setText calls use the new size; text already shown keeps its existing spans.
     */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize, mTextStart, mTextLength);
        super.setText(builder, type);
    }


}
