/*
 * Splits one mail list page into batched multi-requests for the mails whose bodies are fetched
 * asynchronously. initilizeCreateRequests reads paging values from the response and finds the
 * protocol for the response URL. It then walks the page's items in steps of the provider's
 * mailListAsyncGetSize and builds one MailMultiRequest for each step that has at least one
 * async-body message ID. It also keeps the response and installs a fresh MailTaskEventListener for
 * the tasks that follow; the rest of the queue behaviour comes from BaseMailListTaskQueue.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.BaseMailListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class MailListTaskQueue
    extends BaseMailListTaskQueue
{
    /**
     * コンストラクタ。
     * 
     * @param activity 呼び出し元Activity。
     * @param controller コントローラ。
     */
    protected MailListTaskQueue( Activity activity, DataServiceLocator controller )
    {
        super( activity, controller );
    }

    public static MailListTaskQueue createTaskQueue( Activity activity, DataServiceLocator controller )
    {
        return new MailListTaskQueue( activity, controller );
    }

    @Override
    protected ArrayList<MailMultiRequest> initilizeCreateRequests( MailListResponse response, BaseMailListAdapter adapterView )
    {
        long start = PerfTimer.start();
        this.orgResponse = response;

        ArrayList<MailMultiRequest> arrayList = new ArrayList<MailMultiRequest>();

        ListPagingHelper helper = ListPagingHelper.getInstance();

        int providerNo = response.getProviderNo();

        int offset = response.getPrev();
        int totalCount = response.getPagingCount();
        int count = response.getMailItemList().size();
        // Batch size per multi request; it must be positive, since the batch count below divides
        // by it.
        int asyncMailStep = helper.getPaging( providerNo, "mailListAsyncGetSize" );

        int totalItemCount = response.getTotalCount();

        String sessionId = response.getSessionId();
        FolderType folderType = response.getMenuId();
        String folderId = response.getFolderId();

        // Passed unchanged into every request built below.
        MailType mailType = MailType.UNKNOWN;

        // プロトコル未対応の場合は if 文内に入らない
        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction( response.getUrl() );

        List<MailItem> mailItemList = response.getMailItemList();

        if ( null != protocol )
        {
            // Requests are built only on this branch; the list stays empty otherwise.
            PerfTimer.debug( "Service protocol is not null" );

            // 1リストに対するマルチリクエスト回数を取得
            int maxCount = count / asyncMailStep + ( count % asyncMailStep > 0 ? 1 : 0 );

            for ( int idx = 0; idx < maxCount; idx++ )
            {
                List<String> asyncMessageIdList = new ArrayList<String>();

                // Half-open range from..to of item indexes for this batch.
                int from = idx * asyncMailStep;
                int to = ( idx + 1 ) * asyncMailStep;

                /**
                 * 分割範囲内かつメールアイテムリストのサイズ範囲内
                 */
                for ( int i = from; ( i < to && i < mailItemList.size() ); i++ )
                {
                    MailItem mailItem = mailItemList.get( i );

                    // 本文非同期取得対象のメールIDを集める
                    if ( mailItem.isAsyncBody() )
                    {
                        asyncMessageIdList.add( mailItem.getMessageId() );
                    }

                    PerfTimer.debug( "Mail ID:[%s]", mailItem.getMessageId() );
                }

                // Batches with no async-body mail produce no request, so the list can hold fewer
                // entries than maxCount.
                if ( 0 != asyncMessageIdList.size() )
                {
                    MailMultiRequest request = new MailMultiRequest( sessionId, providerNo, folderId, folderType, mailType, null );

                    // offset times totalCount plus idx times count. For example, prev 1, paging
                    // count 20, idx 2 and 25 items give 20 + 50 = 70.
                    int mailListOffset = ( ( offset * totalCount ) + ( idx * count ) );

                    request.setOffset(mailListOffset);
                    // Every request carries the full page item count, not the length of its batch.
                    request.setCount( count );
                    request.setMessageIds( asyncMessageIdList );

                    // タイムゾーン指定が有効な場合はデフォルトのタイムゾーンを設定
                    if ( TimeZoneUtils.checkMailTimeZone() )
                    {
                        // Applied per request, so each request uses the default zone at the time
                        // it was built.
                        request.setmTimeZone( TimeZoneHelper.getDefaultTimeZone() );
                    }

                    arrayList.add( request );
                }
            }

        }
        else
        {

            // The empty list is returned, so no multi requests are made for this URL.
            PerfTimer.debug( "Service protocol is null" );

        }

        // Created even when no requests were built, replacing any earlier listener.
        eventListner = new MailTaskEventListener( this );
        eventListner.setOrgResponse( orgResponse );

        PerfTimer.end( start );

        return arrayList;
    }

}
