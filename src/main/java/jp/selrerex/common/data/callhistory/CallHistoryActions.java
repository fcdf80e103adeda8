/*
 * Turns call history actions from the UI into CallHistoryRequest objects and hands each one, with
 * an action code, to the activity's startNetAccess. Before sending, each method shows a network
 * dialog or updates its message. Saving first checks the matching account's settings and may call
 * phoneCall instead of sending the request. The fetch and delete methods always send their
 * request. Every method brackets its work with PerfTimer.start and PerfTimer.end, using the frame
 * number returned by start.
 */
package jp.selrerex.common.data.callhistory;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * CallHistoryClient のAction
 */
public final class CallHistoryActions {
    /**
     * Action :通話履歴を検索する。
     */
    public static final int SEARCH_CALLHISTORY = 20;
    
    /**
     * Action :通話履歴を検索する（バックグラウンド）。
     */
    public static final int SEARCH_CALLHISTORY_BG = 40;
    /**
     * Action :　通話履歴を削除する 。
     */
    public static final int DELETE_CALLHISTORY = 30;
    /**
       * Action :保存
       */
      public static final int SAVE_CALLHISTORY = 910;
      /**
       * Action :表示名を更新する
       */
      public static final int CALLHISTORY_UPDATE_DISPLAYNAME = 50;

    /**
     * 発信履歴を保存 
     * 
     * @param ctx
     *            Activity
     * @param callHistory
     *            通話履歴
     */
    public static void regstCallOriginationHistory(TimerBaseActivity ctx, CallHistoryItem callHistory) {
        // The frame number returned here is passed to PerfTimer.end at the end of the method; both
        // branches below reach that call.
        long frameNo = PerfTimer.start();
        
        int providerNo = callHistory.getProvideNo();
        Integer contactProviderId = callHistory.getContactProviderId();
        
        CallHistoryRequest request = new CallHistoryRequest(ctx.getSessionId());

        // A null kind is sent as "0", and a null contactProviderId is sent as "0" below. The
        // client sends these values as they are, so they must not be null there.
        request.setParamter(CallHistoryRequest.UC_KIND, callHistory.getKind() == null ? "0" : callHistory.getKind().toString());
        request.setParamter(CallHistoryRequest.UC_OTHER_DISPLAY_NAME, callHistory.getName());
        request.setParamter(CallHistoryRequest.UC_OTHER_PHONE_NUM, callHistory.getPhoneNumber());

        // Matches the "yyyy/MM/dd HH:mm:ss" format documented on UC_START_DATE. Single digits are
        // zero-padded, so hour 9 is written "09". saveCallHistory rejects an empty start date, so
        // this field must be set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        request.setParamter(CallHistoryRequest.UC_START_DATE, sdf.format(callHistory.getStartDate()));

        request.setParamter(CallHistoryRequest.UC_CONTACT_ID, callHistory.getContactId());
        request.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(providerNo));
        request.setParamter(CallHistoryRequest.UC_CONTACT_PROOVIDER_ID, contactProviderId == null ? "0" : contactProviderId.toString());
        
        
        // The dialog is shown before the flag check, so it appears on both the save branch and the
        // phoneCall branch.
        String messageText = ctx.getResources().getString(StringRes2.NetDialog_SaveCallHistoryActionMessage);
        ctx.showNetDialog(messageText);
        
        //「発信履歴を登録しない」フラグを確認し、TRUEの場合は発信履歴は登録せず発信のみを行う
        List<ServiceAccount> actionListTmpList = ctx.getAccountList();
		// Becomes true if any account whose provider number equals the item's has an
		// "invalidDialingHistory" property that is checked. Once true it stays true; a later
		// unchecked entry does not reset it. If no account matches, it stays false and the history
		// is saved.
		boolean historyFlag = false;
		for (ServiceAccount sa : actionListTmpList) {	//連携アカウント数分ループ
			if(sa.getProviderNo() == providerNo){	//アカウント番号比較
			    List<PropertyItem> propertyInfoList = sa.getList();
				for (PropertyItem propertyItem : propertyInfoList) {	//設定情報数分ループ
					if(propertyItem.getKey().equals("invalidDialingHistory") ){	//「発信履歴を登録しない」設定
						if(propertyItem.isChecked()){
							historyFlag = true;
						}
					}
				}
			}
		}
        
        // When the flag is set, only phoneCall runs and no SAVE_CALLHISTORY access starts.
        if(historyFlag){
        	ctx.phoneCall();
        }else{
        	// No alert time, connect time or type is set on this request, so saveCallHistory sends
        	// "0" for both times and the type as read from the request.
        	ctx.startNetAccess(SAVE_CALLHISTORY, request);
        }
        
        PerfTimer.end(frameNo);

    }

    
    /**
     * 通話履歴を取得します（ダイアログを表示する）
     *
     *
     * @param ctx
     *            Activity
     * @param accountNo
     *            アカウントID
     */
    public static void getOriginationHistoryData(BaseActivity ctx, Integer accountNo, String pageNo, String editSource) {
    	
        // Dialog-showing variant; delegates with isShowDialog = true.
        getOriginationHistoryData(ctx, accountNo, pageNo, editSource, true);
    }


    /**
     * 通話履歴を取得します
     *
     *
     * @param ctx
     *            Activity
     * @param accountNo
     *            アカウントID
     */
     public static void getOriginationHistoryData(BaseActivity ctx, Integer accountNo, String pageNo, String editSource, boolean isShowDialog) {
        long frameNo = PerfTimer.start();

        
        CallHistoryRequest request = new CallHistoryRequest(ctx.getSessionId());
        request.setParamter(CallHistoryRequest.UC_PAGE_NO, pageNo);
        request.setParamter(CallHistoryRequest.UC_TYPE, editSource);
        // Integer.toString unboxes accountNo, so a null accountNo throws NullPointerException
        // here.
        request.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(accountNo));
        // true opens the dialog through showNetDialog. false only changes the message through
        // updateNetDialogMessage. Both use the same search message.
        if(isShowDialog){

        String messageText = ctx.getResources().getString(StringRes2.NetDialog_SearchCallHistoryActionMessage);
        ctx.showNetDialog(messageText);
        }else{
            String messageText = ctx.getResources().getString(StringRes2.NetDialog_SearchCallHistoryActionMessage);
            ctx.updateNetDialogMessage(messageText);
        }

        // searchCallHistory sends the page number and type exactly as passed in, including null.
        ctx.startNetAccess(SEARCH_CALLHISTORY, request);
        PerfTimer.end(frameNo);

    }
     
     /**
      * 通話履歴の続きを取得します（ダイアログを表示する）
      *
      *
      * @param ctx
      *            Activity
      * @param accountNo
      *            アカウントID
      */
    public static void getOriginationHistoryData_next(BaseActivity ctx, Integer accountNo, String pageNo, String editSource) {
        // Dialog-showing variant; delegates with isShowDialog = true.
        getOriginationHistoryData_next(ctx, accountNo, pageNo, editSource, true);
    }
    
    /**
      * 通話履歴の続きを取得します
      *
      *
      * @param ctx
      *            Activity
      * @param accountNo
      *            アカウントID
      */
    public static void getOriginationHistoryData_next(BaseActivity ctx, Integer accountNo, String pageNo, String editSource, boolean isShowDialog) {
        // Builds the same request as getOriginationHistoryData. The only difference is the action
        // code below.
        long frameNo = PerfTimer.start();

        CallHistoryRequest request = new CallHistoryRequest(ctx.getSessionId());
        request.setParamter(CallHistoryRequest.UC_PAGE_NO, pageNo);
        request.setParamter(CallHistoryRequest.UC_TYPE, editSource);
        request.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(accountNo));
        if(isShowDialog){
        String messageText = ctx.getResources().getString(StringRes2.NetDialog_SearchCallHistoryActionMessage);
        ctx.showNetDialog(messageText);
        }else{
            String messageText = ctx.getResources().getString(StringRes2.NetDialog_SearchCallHistoryActionMessage);
            ctx.updateNetDialogMessage(messageText);
        }

        // Uses SEARCH_CALLHISTORY_BG (40) instead of SEARCH_CALLHISTORY (20), so the two kinds of
        // fetch arrive under different codes.
        ctx.startNetAccess(SEARCH_CALLHISTORY_BG, request);
        PerfTimer.end(frameNo);

    }
      
      /**
       * 通話履歴の削除通信
       *
       *
       * @param ctx
       *            Activity
       * @param historyItem
       *            削除する通話履歴
       */
    public static void deleteCallOriginationHistory(BaseActivity ctx, CallHistoryItem historyItem) {
        long frameNo = PerfTimer.start();

        
        //アカウントID
        int accountNo = historyItem.getProvideNo();
        //削除したい対象のid
        String deleteTargetId = historyItem.getCallhistoryId();
        
        // Sends a single id. deleteMultiCallOriginationHistory uses the same UC_ID key for a
        // comma-joined list.
        CallHistoryRequest request = new CallHistoryRequest(ctx.getSessionId());
        request.setParamter(CallHistoryRequest.UC_PROVIDER_NO, Integer.toString(accountNo));
        request.setParamter(CallHistoryRequest.UC_ID,deleteTargetId);

        String messageText = ctx.getResources().getString(StringRes2.NetDialog_DeleteCallHistoryActionMessage);
        ctx.showNetDialog(messageText);

        // Same action code as the multi-delete below.
        ctx.startNetAccess(DELETE_CALLHISTORY, request);
        PerfTimer.end(frameNo);

    }

    /**
     * マップにある通話履歴をまとめて削除する。
     * 
     * 
     * @param activity
     *            Activity
     * @param historyListMap
     *            削除する通話履歴（キーは通話履歴のid）
     */
    public static void deleteMultiCallOriginationHistory(BaseActivity activity, HashMap<String, CallHistoryItem> historyListMap) {
        long frameNo = PerfTimer.start();
        
        CallHistoryRequest request = new CallHistoryRequest(activity.getSessionId());
        // Keys are joined in HashMap iteration order, not in the order they were added. For keys
        // "a", "b" and "c" the result is "a,b,c" in some order, with no trailing comma.
        StringBuilder deleteTargetId= new StringBuilder();
        String accountNo = "";
        List<String> keyList = new ArrayList<String>(historyListMap.keySet()); 
        for (int i = 0, max = keyList.size(); i < max; i++) {
        	if(i>0){
        		deleteTargetId.append(",");
        	}
        	deleteTargetId.append(keyList.get(i));
        	
        	//アカウントIDは最初の項目から取得する
        	if(TextUtils.isEmpty(accountNo)){
        	    // The provider number is taken from the first item only; the isEmpty check skips
        	    // this on later passes. Items from other providers still add their ids but do not
        	    // change the provider sent. An empty map leaves both the provider and the id
        	    // string as "".
        	    accountNo = "" + historyListMap.get(keyList.get(i)).getProvideNo();
        	}
        }
        
        //アカウントIDセット
        request.setParamter(CallHistoryRequest.UC_PROVIDER_NO, accountNo);
        
        //削除したい対象のidをセット
        request.setParamter(CallHistoryRequest.UC_ID,deleteTargetId.toString());
        
        String messageText = activity.getResources().getString(StringRes2.NetDialog_DeleteCallHistoryActionMessage);
        activity.showNetDialog(messageText);
        
        // Uses the same DELETE_CALLHISTORY code as deleteCallOriginationHistory, so single and
        // multi deletes arrive under one code.
        activity.startNetAccess(DELETE_CALLHISTORY, request);
        PerfTimer.end(frameNo);
        
    }
}
