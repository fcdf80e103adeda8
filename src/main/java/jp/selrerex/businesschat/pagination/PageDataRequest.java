/*
 * Packages one page-load call as a request whose result type is StickersHolder: the constructor
 * stores the activity, executor, both listeners and page number, and loadDataFromNetwork later
 * passes them unchanged to PageLoader.getData and returns its result.
 */
package jp.selrerex.businesschat.pagination;

import android.app.Activity;

import jp.selrerex.businesschat.chatupdate.PageLoader;
import jp.selrerex.businesschat.chatupdate.StickersDBListener;
import jp.selrerex.businesschat.chatupdate.StickersNetworkListener;
import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

/**
 * <b>クラス名：</b> PageDataRequest.java<br/>
 * <b>説明：</b> page data request<br/>
 * <br/>
 */
public class PageDataRequest extends BusinessChatSpiceRequest<StickersHolder> {

    private Activity activity;
    private RequestExecutor spiceManager;
    private StickersDBListener onDBChangeListener;
    private StickersNetworkListener onNetworkListener;
    /**
     * The page number is passed through as given, with no range check made here.
     */
    private int page;

    public PageDataRequest(Activity activity,
                           RequestExecutor spiceManager,
                           StickersDBListener onDBChangeListener,
                           StickersNetworkListener onNetworkListener, int page) {
        // Gives the base request the StickersHolder class as its result type.
        super(StickersHolder.class);

        this.activity = activity;
        this.spiceManager = spiceManager;
        this.onDBChangeListener = onDBChangeListener;
        this.onNetworkListener = onNetworkListener;
        this.page = page;
    }

    @Override
    public StickersHolder loadDataFromNetwork(){
         // Nothing is cached between calls, so each invocation runs PageLoader.getData again with
         // the stored arguments.
         return PageLoader.getData(
                activity,
                spiceManager,
                onDBChangeListener,
                onNetworkListener, page);

    }
}
