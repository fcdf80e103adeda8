/*
 * Request that passes a list of search results to ChatDataHandler, then reports that same list and
 * its toClear flag to an optional listener on the activity's UI thread.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.List;

import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class GlobalSearchTask extends BusinessChatSpiceRequest<Void> {

    private Activity activity;
    List<SearchResultItem> globalModel;
    boolean toClear;
    private int type,myId=0;
    private String search = null;
    GlobalSearchDBChangedListener onDBChangeListener;

    public GlobalSearchTask(Activity activity, List<SearchResultItem> obj, boolean toClear, int type, int myId, String search,GlobalSearchDBChangedListener onDBChangeListener) {
        super(Void.class);
        this.activity = activity;
        this.globalModel = obj;
        this.toClear = toClear;
        this.type = type;
        this.myId = myId;
        this.search = search;
        this.onDBChangeListener = onDBChangeListener;
    }

    @Override
    public Void loadDataFromNetwork() {
        // The listener callback is queued only after this call returns, so the listener gets the
        // list after it has been handled.
        ChatDataHandler.handleNewData(activity, globalModel);

        // Listeners are notified on the UI thread once the data has been handled
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The listener is optional; when it is null the data is still handled, but nothing
                // is notified.
                if (onDBChangeListener != null) {
                    onDBChangeListener.onGlobalSearchDBChanged(globalModel, toClear);
                }
            }
        });

        // The result type is Void, so the outcome reaches callers only through the listener, not
        // through this return value.
        return null;
    }

}
