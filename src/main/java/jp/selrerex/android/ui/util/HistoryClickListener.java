/*
 * Handles clicks for one call history item by forwarding each click, with that item, to the
 * supplied HistoryAction. A null action makes clicks do nothing.
 */
package jp.selrerex.android.ui.util;

import android.view.View;

import jp.selrerex.android.data.file.CallHistoryItem;

/**
 * 通話履歴の項目クリックを HistoryAction に委譲するリスナーです.<br>
 *
 */
public class HistoryClickListener implements View.OnClickListener {
	final CallHistoryAdapter callHistoryAdapter;
    private final CallHistoryItem history;
    private final HistoryAction invoker;

    public HistoryClickListener(CallHistoryAdapter adpter,CallHistoryItem history, HistoryAction action) {
    	this.callHistoryAdapter = adpter;
        this.history = history;
        this.invoker = action;
    }

    /**
     * Declared final so subclasses cannot replace the delegation to the action.
     */
    @Override
    public final void onClick(View v) {
        if (invoker != null) {
            invoker.invoke(v, history);
        }
    }
}
