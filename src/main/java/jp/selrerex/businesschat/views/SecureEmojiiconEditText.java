/*
 * An emoji-capable edit text whose copy, cut and paste follow the application's
 * CopyAndPasteConfig. When copy and paste are disabled, control 0 swallows every context menu
 * action. Control 1 routes copy, cut and paste through the application's own clip data instead of
 * the system clipboard and closes the selection action mode afterwards. Any other case falls
 * through to the normal EmojiconEditText handling. init finds the SelrerexApplication and, on
 * Honeycomb or later, installs a TextActionModeCallback for the selection menu.
 */
package jp.selrerex.businesschat.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class SecureEmojiiconEditText extends EmojiconEditText {
    private Context my_context = null;

    /**
     * Stays null below Honeycomb; every use below checks it first.
     */
    TextActionModeCallback mActionModeCallback;

    private SelrerexApplication mApplication = null;


    public SecureEmojiiconEditText(Context context) {
        super(context);
        init(context);
    }

    public SecureEmojiiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecureEmojiiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        my_context = context;
        // mApplication is taken from the Activity or, for other contexts such as themed wrappers,
        // from the application context. onTextContextMenuItem reads it without a check.
        if (my_context instanceof Activity) {
            mApplication = (SelrerexApplication)((Activity) my_context).getApplication();
        } else if (my_context.getApplicationContext() instanceof SelrerexApplication) {
            mApplication = (SelrerexApplication) my_context.getApplicationContext();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mActionModeCallback = new TextActionModeCallback(this, 0);
            setCustomSelectionActionModeCallback(mActionModeCallback);
        }

    }

    /**
     * Returns the selected substring, or an empty string when nothing is selected. min and max
     * order the bounds because a selection can run backwards: start 7 and end 2 give characters 2
     * to 6.
     */
    private String getSelection(){
        String text = "";
        if(hasSelection()){
            int start = Math.min(getSelectionStart(), getSelectionEnd());
            int end   = Math.max(getSelectionStart(), getSelectionEnd());
            text      = getText().toString().substring(start, end);
        }

        return text;
    }

    /**
     * Replaces the selection with text, or inserts at the cursor when start equals end, and puts
     * the cursor right after the new text. For "hello world" with selection 6..11 and text
     * "there", head is "hello " and tail is empty. The result is "hello there" with the cursor at
     * 11. Passing "" deletes the selection.
     */
    private void paste(String text){
        int start   = Math.min(getSelectionStart(), getSelectionEnd());
        int end     = Math.max(getSelectionStart(), getSelectionEnd());
        String all  = getText().toString();

        String head = all.substring(0, start);
        String tail = all.substring(end, all.length());

        setText(head + text + tail);
        setSelection(head.length() + text.length());
    }

    @Override
    public boolean onTextContextMenuItem(int id){

        CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();

        if(config.isCopyAndPasteDisable) {
            // コピー＆ペーストが制限されている場合
            switch (config.copyAndPasteControl) {
                case 0: // コピーもペーストも抑止
                    // Returning true marks the action as handled, so the default copy, cut, paste
                    // and select-all never run.
                    return true;

                case 1: // アプリ内のクリップボードだけを使う
                    // Both the app's IdRes ids and the platform android.R ids are matched, so
                    // menus built with either set are caught.
                    if (id == IdRes.copy || id == android.R.id.copy) {
                        String text = getSelection();
                        if(text.length() > 0) {
                            // An empty selection leaves the app clip data unchanged.
                            mApplication.setClipData(text);
                        }
                        if(mActionModeCallback != null)
                            mActionModeCallback.finishActionMode();
                        return true;

                    } else if (id == IdRes.cut || id == android.R.id.cut) {
                        String text = getSelection();
                        if(text.length() > 0) {
                            mApplication.setClipData(text);

                            // The selected text is removed by pasting an empty string, and only
                            // when something was actually copied.
                            paste("");
                        }
                        if(mActionModeCallback != null)
                            mActionModeCallback.finishActionMode();
                        return true;

                    } else if (id == IdRes.paste || id == android.R.id.paste) {
                        String text = mApplication.getClipData();
                        // An empty app clip pastes nothing but still closes the action mode.
                        if(text.length() > 0) {
                            paste(text);
                        }
                        if(mActionModeCallback != null)
                            mActionModeCallback.finishActionMode();
                        return true;

                    } else if (id == android.R.id.selectAll) {
                        // Unlike the three actions above, select all leaves the action mode open.
                        selectAll();
                        return true;
                    }
                    // Any other id breaks out to the default handling below.
                    break;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
