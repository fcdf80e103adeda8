/*
 * An EditText for chat input that keeps the caret out of mention spans and can route copy, cut and
 * paste through the application's own clipboard. init finds the hosting Activity to reach
 * SelrerexApplication, whose CopyAndPasteConfig is read on each context menu action. Every
 * selection change is checked against the ranges given through setMentionList.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.msteam.repository.MSTMentionUser;

public class MstEditTextMention extends EditText {
    private Context my_context = null;
    private SelrerexApplication mApplication = null;
    /**
     * Mention ranges, each a start and a length in the current text. They are read on every
     * selection change and never shifted here when text is edited, so callers must keep them in
     * step.
     */
    private List<MSTMentionUser> listMention;
    /**
     * Stays null below Honeycomb, which is why every use is null-checked.
     */
    TextActionModeCallback mActionModeCallback;

    public MstEditTextMention(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public MstEditTextMention(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MstEditTextMention(Context context) {
        super(context);

        init(context);
    }

    /**
     * Orders start and end, since a selection dragged backwards has its start after its end; with
     * no selection the result is "".
     */
    private String getSelection() {
        String selectedText = "";
        if (this.hasSelection()) {
            int startselection = Math.min(this.getSelectionStart(), this.getSelectionEnd());
            int endselection = Math.max(this.getSelectionStart(), this.getSelectionEnd());
            selectedText = getText().toString().substring(startselection, endselection);
        }
        return selectedText;

    }

    /**
     * Looks for an Activity in the context itself, then one ContextWrapper level down; if neither
     * is one, mApplication stays null.
     */
    private void init(Context context) {
        this.my_context = context;
        Activity activity = null;
        if (my_context instanceof Activity) {
            activity = (Activity) my_context;
        } else if (my_context instanceof ContextWrapper) {
            Context tmp = ((ContextWrapper) my_context).getBaseContext();
            if (tmp instanceof Activity) {
                activity = (Activity) tmp;
            }
        }
        if (activity != null) {
            mApplication = (SelrerexApplication) activity.getApplication();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mActionModeCallback = new TextActionModeCallback(this, 0);
            this.setCustomSelectionActionModeCallback(mActionModeCallback);
        }
    }

    /**
     * Replaces the selected range, or inserts at the caret, and puts the caret after the inserted
     * text. For example, "hello world" with 6..11 selected and "X" gives "hello X" with the caret
     * at 7; passing "" deletes the selection.
     */
    private void paste(String txtPaste) {
        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
        int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());
        String oldString = getText().toString();
        String firstPart = oldString.substring(0, start);
        String afterSelected = oldString.substring(end, oldString.length());
        this.setText(firstPart + txtPaste + afterSelected);
        this.setSelection(firstPart.length() + txtPaste.length());
    }

    /**
     * Only a collapsed caret is adjusted; a range selection is left as it is.
     */
    private void updateSelection(int selStart, int selEnd) {
        if (listMention == null || listMention.isEmpty()) {
            return ;
        }
        if (selStart != selEnd) {
            return;
        }
        for (MSTMentionUser user : listMention) {
            try {
                int start = user.getStart();
                int end = start + user.getLength();
                if (selStart == selEnd) {
                    // The test is strict: with start 3 and length 5, a caret at 4 to 7 jumps to 8,
                    // while a caret at 3 or 8 stays. setSelection re-enters onSelectionChanged,
                    // and there the caret at the end passes the test.
                    if (start < selStart && selStart < end) {
                        this.setSelection(end);
                    }
                }
            } catch (Exception e) {
                Log.e("MstEditTextMention", e.toString());
            }

        }

    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        updateSelection(selStart, selEnd);
    }

    /**
     * Falls back to the stock menu when there is no application or copying is not disabled.
     * Otherwise copyAndPasteControl picks the mode, and any value other than 0 or 1 also falls
     * back.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (mApplication == null) {
            return super.onTextContextMenuItem(id);
        }
        CopyAndPasteConfig copyAndPasteConfig = mApplication
                .getCopyAndPasteConfig();
        if (!copyAndPasteConfig.isCopyAndPasteDisable) {
            return super.onTextContextMenuItem(id);
        }

        switch (copyAndPasteConfig.copyAndPasteControl) {
            case 0:
                // every context menu action is consumed without effect
                return true;
            case 1:
                // copy, cut & paste go through the application's own clipboard
                if (id == IdRes.copy || id == android.R.id.copy) {
                    String selectText = getSelection();
                    if (selectText.length() > 0) {
                        mApplication.setClipData(selectText);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == IdRes.cut || id == android.R.id.cut) {
                    String lastSelectedString = getSelection();
                    if (lastSelectedString.length() > 0) {
                        mApplication.setClipData(lastSelectedString);
                        this.paste("");
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == IdRes.paste || id == android.R.id.paste) {
                    String clipData = mApplication.getClipData();
                    if (clipData.length() > 0) {
                        this.paste(clipData);
                    }
                    if (mActionModeCallback != null) {
                        mActionModeCallback.finishActionMode();
                    }
                    return true;
                }
                if (id == android.R.id.selectAll) {
                    this.selectAll();
                    return true;
                }
                // Other menu ids are reported as unhandled, and the stock action does not run.
                return false;
            default:
                return super.onTextContextMenuItem(id);
        }
    }

    public void setMentionList(List<MSTMentionUser> mentionList) {
        this.listMention = mentionList;
    }
}
