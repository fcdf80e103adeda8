/*
 * Builds a scrollable list of mistransmission check sections and decides whether Send may finish.
 * The check data arrives through onDataRequest and the views through onCreateView, in either
 * order; showResult runs from both and only builds once both are present. Each section's confirm
 * box is collected in mCheckBoxes, which doSend walks before it reports to the callback. Box
 * states are saved as a boolean array with one slot per confirm box plus a trailing slot for the
 * move-to-BCC box, and they are reapplied the next time showResult builds the views.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.CheckResult2;
import jp.selrerex.common.data.mail.CheckStatus;
import jp.selrerex.common.data.mail.MailListResult;

/**
 * Nudge screen: shows the server's mistransmission check results of a send ("NudgeScreenData", a
 * MailListResult). Each check that is not NO_CHECK gets its message, its items and a confirm box;
 * a CHECK_OK box is ticked and locked. Send finishes with (true, move to BCC) once every box is
 * ticked, otherwise an alert asks for the missing ticks.
 */
public class MailNudgeScreenFragment extends BaseFragment {

    /**
     * Keys looked up in the check result map; the three check keys are shown in this order.
     */
    private static final String SCREEN_MESSAGE = "NudgeScreenMessage";
    private static final String BCC_CHECK = "BccCheck";
    private static final String MISTRANSMISSION_CHECK = "MistransmissionCheck";
    private static final String ATTACHED_FILE_CHECK = "AttachedFileCheck";

    /**
     * Stays null until onDataRequest runs; until then showResult returns without building
     * anything.
     */
    private MailListResult mData;

    /**
     * When this is null, a fully ticked Send passes the tick check but reports nothing.
     */
    private FragmentFinishCallback mCallback;

    private LinearLayout mContainer;

    /** Confirm boxes of the shown checks, in screen order. */
    private final List<CheckBox> mCheckBoxes = new ArrayList<CheckBox>();

    /** Present only when the BCC check is shown and not OK. */
    private CheckBox mMoveBccBox;

    /** Saved box states, applied when the views are built. */
    private boolean[] mRestoredState;

    @Override
    public int getFragmentId() {
        return ActionCode.FRAGMENT_MAIL_NUDGESCREEN;
    }

    public void setMailNudgeScreenInterface(FragmentFinishCallback callback) {
        mCallback = callback;
    }

    /**
     * A missing extra leaves mData null, so nothing is shown; an extra of another type fails the
     * cast.
     */
    public void onDataRequest(Intent intent) {
        mData = (MailListResult) intent.getSerializableExtra("NudgeScreenData");
        setToolbarItem();
        showResult();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mContainer = new LinearLayout(getActivity());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContainer);
        // Renders at once if the data came before the views; otherwise onDataRequest renders it
        // later.
        showResult();
        return scrollView;
    }

    private void setToolbarItem() {
        if (!getEnableToolbarControl()) {
            return;
        }
        // Send takes the third toolbar slot, and the first two stay empty.
        ToolbarItem[] items = new ToolbarItem[] {
                null, null,
                new ToolbarItem("Send", getResources().getDrawable(DrawableRes2.toolbar_exec_sendmail)),
        };
        items[2].setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                doSend();
            }
        });
        addToolbarItems(items);
    }

    final void doSend() {
        // Only the confirm boxes block Send, not the move-to-BCC box. With no sections shown the
        // loop passes, and Send finishes at once with (true, false).
        for (CheckBox box : mCheckBoxes) {
            if (!box.isChecked()) {
                showAlert("", getString(StringRes2.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult));
                return;
            }
        }
        if (mCallback != null) {
            // The second argument is true only when the BCC box exists and is ticked.
            mCallback.finishFragment(true, mMoveBccBox != null && mMoveBccBox.isChecked());
        }
    }

    /** Builds the sections once both the views and the data are there. */
    private void showResult() {
        if (mContainer == null || mData == null) {
            return;
        }
        // Every build starts from an empty screen, so repeated calls never duplicate sections or
        // boxes.
        mContainer.removeAllViews();
        mCheckBoxes.clear();
        mMoveBccBox = null;

        Map<String, CheckResult2> map = mData.getPreventMistransmissionCheckResultMap();
        if (map == null) {
            return;
        }
        CheckResult2 message = map.get(SCREEN_MESSAGE);
        if (message != null && message.getMessage() != null) {
            addText(message.getMessage());
        }
        // The move-to-BCC box goes right below the BCC section and is left out of mCheckBoxes, so
        // ticking it stays optional.
        CheckResult2 bcc = addSection(map.get(BCC_CHECK));
        if (bcc != null && !CheckStatus.CHECK_OK.cmp(bcc.getResult())) {
            mMoveBccBox = new CheckBox(getActivity());
            mMoveBccBox.setText(getString(StringRes2.MailEdit_BccAction));
            mContainer.addView(mMoveBccBox);
        }
        addSection(map.get(MISTRANSMISSION_CHECK));
        addSection(map.get(ATTACHED_FILE_CHECK));

        if (mRestoredState != null) {
            for (int i = 0; i < mCheckBoxes.size() && i < mRestoredState.length; i++) {
                // The OR keeps a locked CHECK_OK tick even when the saved value is false. States
                // are matched by position, so a different set of shown checks maps them by index.
                mCheckBoxes.get(i).setChecked(mCheckBoxes.get(i).isChecked() || mRestoredState[i]);
            }
            // The trailing slot holds the BCC flag. For example, three confirm boxes give a saved
            // array of length 4, with the flag at index 3.
            if (mMoveBccBox != null && mRestoredState.length > mCheckBoxes.size()) {
                mMoveBccBox.setChecked(mRestoredState[mCheckBoxes.size()]);
            }
            // Cleared after use, so later rebuilds take their ticks from the check results alone.
            mRestoredState = null;
        }
    }

    /**
     * Adds the message, the checked items (addresses or file names) and the confirm box of one
     * check. A missing or NO_CHECK result adds nothing and returns null.
     */
    private CheckResult2 addSection(CheckResult2 result) {
        // A NO_CHECK result gets no box, so it never blocks Send.
        if (result == null || CheckStatus.NO_CHECK.cmp(result.getResult())) {
            return null;
        }
        CheckBox box = new CheckBox(getActivity());
        box.setText(result.getMessage() != null ? result.getMessage() : "");
        mContainer.addView(box);
        // An OK check only shows a locked, ticked box. Otherwise the keys of its item map are
        // listed below the box, and the map's values are not used.
        if (CheckStatus.CHECK_OK.cmp(result.getResult())) {
            box.setChecked(true);
            box.setEnabled(false);
        } else if (result.getCheckItems() != null) {
            for (String item : result.getCheckItems().keySet()) {
                addText(item);
            }
        }
        mCheckBoxes.add(box);
        return result;
    }

    private void addText(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        mContainer.addView(textView);
    }

    @Override
    public Serializable onSaveInstance() {
        // The array is always one longer than the box list. With two boxes, the state is [box0,
        // box1, bccMove].
        boolean[] state = new boolean[mCheckBoxes.size() + 1];
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            state[i] = mCheckBoxes.get(i).isChecked();
        }
        state[mCheckBoxes.size()] = mMoveBccBox != null && mMoveBccBox.isChecked();
        return state;
    }

    @Override
    public void onRestoreInstance(Serializable s) {
        // Values of any other type are ignored, and no restore happens.
        if (s instanceof boolean[]) {
            mRestoredState = (boolean[]) s;
            showResult();
        }
    }

    @Override
    public ApiResponse doNetAccess(int reqId, ApiRequest request) {
        return null;
    }

    @Override
    public boolean postNetAccess(int reqId, ApiResponse response) {
        return true;
    }
}
