/*
 * Chat input bar built from mst_chat_input_layout by init, which every constructor calls. Each
 * button is wired to the matching ChatInputListener callback, and taps do nothing while no
 * listener is set. listMention is given to the MstEditTextMention field and kept aligned with its
 * text, because this view is also the field's TextWatcher. addListMentionUser appends entries,
 * onTextChanged shifts or drops them as the text changes, and send copies them out and then clears
 * them.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.msteam.repository.MSTMentionUser;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.android.R;
import jp.selrerex.resources.LayoutIds;

/**
 * Input bar of a channel: the message field with its mentions, the attach buttons and the send
 * button. Every button is reported to the ChatInputListener; send hands over the text and the
 * mentions in it, then clears both.
 */
public class MSTInputView extends LinearLayout implements TextWatcher {
    /**
     * The sound and send buttons are found by tag, not id. If the layout lacks a tag,
     * findViewWithTag returns null and setting the listener throws.
     */
    static final String TAG_SOUND = "sound";
    static final String TAG_SEND = "send";
    /**
     * Type string stored with each mention that addListMentionUser records.
     */
    static final String MENTION_TYPE_USER = "user";

    private MstEditTextMention edtContent;
    private ChatInputListener listener;
    /**
     * Mentions in the field, with offsets kept in step with the text.
     */
    private final List<MSTMentionUser> listMention = new ArrayList<>();

    public MSTInputView(Context context) {
        super(context);
        init(context);
    }

    public MSTInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MSTInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        LayoutInflater.from(context).inflate(LayoutIds.mst_chat_input_layout, this, true);
        edtContent = findViewById(R.id.edit_content);
        edtContent.setMentionList(listMention);
        edtContent.addTextChangedListener(this);

        findViewById(R.id.img_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickCamera();
            }
        });
        findViewById(R.id.img_gallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickGallery();
            }
        });
        findViewWithTag(TAG_SOUND).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickSound();
            }
        });
        findViewById(R.id.img_location).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickLocation();
            }
        });
        findViewById(R.id.img_attach).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickAttach();
            }
        });
        findViewById(R.id.img_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickMore();
            }
        });
        findViewById(R.id.sticker).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.clickIcon();
            }
        });
        findViewById(R.id.img_mention).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.addMention();
            }
        });
        findViewWithTag(TAG_SEND).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setInterface(ChatInputListener listener) {
        this.listener = listener;
    }

    /**
     * Focuses the message field and opens the soft keyboard for it.
     */
    public void enableKeyboard() {
        edtContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edtContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Inserts "@name " for each user at the caret and records each name as a mention.
     */
    public void addListMentionUser(List<MSTUser2> users) {
        for (MSTUser2 user : users) {
            String value = "@" + user.getNameDisplay();
            // getSelectionStart is -1 when the field has no caret, so the clamp inserts at
            // position 0 in that case.
            int start = Math.max(edtContent.getSelectionStart(), 0);
            // The insert runs onTextChanged synchronously. Mentions at or after start shift by the
            // inserted length before the new one is added. For example, with "@Ann hi" and the
            // caret at 0, adding Bob inserts "@Bob ", moves Ann from 0 to 5, then records Bob at
            // 0.
            edtContent.getText().insert(start, value + " ");
            listMention.add(new MSTMentionUser(user.getId(), MENTION_TYPE_USER, value, start));
        }
        // After all insertions the caret goes to the end of the text.
        edtContent.setSelection(edtContent.getText().length());
    }

    /**
     * Sends nothing for a blank field.
     */
    final void send() {
        String text = edtContent.getText().toString();
        // Only a text made entirely of whitespace is blocked; non-blank text is sent untrimmed.
        if (text.trim().isEmpty()) {
            return;
        }
        // The copy handed to the listener is not affected by the clear that follows.
        List<MSTMentionUser> mentions = new ArrayList<>(listMention);
        if (listener != null) {
            listener.sendMessage(text, mentions);
        }
        // Clearing before setText means the resulting onTextChanged has no mentions left to
        // adjust.
        listMention.clear();
        edtContent.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * An edit inside a mention drops that mention; mentions after the edit move with it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Net change in length. For example, replacing 4 characters with 1 gives -3.
        int shift = count - before;
        // Walks backwards so that remove(i) does not skip the next entry.
        for (int i = listMention.size() - 1; i >= 0; i--) {
            MSTMentionUser mention = listMention.get(i);
            // The edited range ends at or before the mention, so only its start moves. A mention
            // at 10 goes to 12 after typing 2 characters at 3, and to 6 after deleting 4
            // characters from 3.
            if (start + before <= mention.getStart()) {
                mention.setStart(mention.getStart() + shift);
            } else if (start < mention.getEnd()) {
                listMention.remove(i);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
