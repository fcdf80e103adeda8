/*
 * A task queue for asynchronous mail body fetching that wraps one original request.
 * initilizeCreateRequests looks up the protocol for the action given to createTaskQueue, keeps the
 * request only when a protocol exists, and builds a fresh event listener. createTask then wires
 * each MailSearchTask to a MailBodyActionExecutor and that listener. Executors read controller and
 * protocol from this queue, while event listeners update queuing and call mailBodyListner, so
 * these fields are state shared by the queue, its tasks and the UI thread.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailPageRequest;

public class MailBodyTaskQueue
    extends AdapterTaskQueue<MailPageRequest, ApiResponse, BaseAdapter, MailPageRequest, Void, ApiResponse>
{
    /**
     * 呼び出し元Activity。
     */
    protected final Activity           activity;
    /**
     * コントローラ。
     */
    protected final DataServiceLocator    controller;
    /**
     * 呼び出し元オリジナルリクエスト。
     */
    protected MailPageRequest         orgRequest          = null;
    /**
     * プロトコル。
     */
    protected Class<?>                 protocol            = null;

    /**
     * Receives results on the UI thread; while it is null, per-request events are dropped.
     */
    MailBodyListener                   mailBodyListner     = null;
    /**
     * Written by MailBodyEventListener on the UI thread; true between the Begin and Finish events.
     */
    boolean                            queuing             = false;

    /**
     * Key used to look up the protocol. It is set only through createTaskQueue, so a queue built
     * with the constructor directly looks up with null.
     */
    private String action = null;

    protected MailBodyEventListener    eventListner        = null;

    /**
     * コンストラクタ。
     * 
     * @param activity 呼び出し元Activity。
     * @param controller コントローラ。
     */
    protected MailBodyTaskQueue( Activity activity, DataServiceLocator controller )
    {
        this.activity = activity;
        this.controller = controller;
    }

    public static MailBodyTaskQueue createTaskQueue( Activity activity, DataServiceLocator controller, String action )
    {
        MailBodyTaskQueue taskQueue = new MailBodyTaskQueue( activity, controller );
        taskQueue.action = action;
        return taskQueue;
    }

    @Override
    public void cancelAllTask( boolean mayInterruptIfRunning )
    {
        long start = PerfTimer.start();
        // Holding the queueStack lock keeps other threads that lock it from adding or removing
        // tasks while this loop walks and removes them.
        synchronized ( queueStack )
        {
            ArrayList<QueuedExecutorTask<MailPageRequest, Void, ApiResponse>> doneList
                = new ArrayList<QueuedExecutorTask<MailPageRequest, Void, ApiResponse>>();

            for ( QueuedExecutorTask<MailPageRequest, Void, ApiResponse> task : queueStack )
            {
                switch ( task.getStatus() )
                {
                    case PENDING:
                    case RUNNING:
                        ( (MailSearchTask) task ).cancelExictingTask();
                        task.cancel( mayInterruptIfRunning );
                        break;
                }
                // Every task is collected whatever its status, so finished tasks are removed too
                // and the queue ends empty.
                doneList.add( task );
            }

            // Removal happens after the loop, because removing during the for-each would throw
            // ConcurrentModificationException.
            queueStack.removeAll( doneList );
        }
        PerfTimer.end( start );
    }

    /**
     * メール一覧で使用するタイムゾーン種別を比較して処理を分岐するためのメソッド
     * 
     * @return タイムゾーン種別が2または3の場合true
     */
    protected boolean checkMailTimeZone()
    {
        // Read from the application on each call, so a changed setting applies at the next check.
        int timeZoneType = SelrerexApplication.getTimeZoneType();

        if ( (2 == timeZoneType) || (3 == timeZoneType) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * タスクを構築します。
     * 
     * @return かならず例外スローされなければ非nullを返します。
     */
    @Override
    protected QueuedExecutorTask<MailPageRequest, Void, ApiResponse> createTask()
    {
        long start = PerfTimer.start();
        MailSearchTask<MailPageRequest, Void, ApiResponse> task = new MailSearchTask<MailPageRequest, Void, ApiResponse>();

        task.setActionExecutor( new MailBodyActionExecutor( this ) );
        // eventListner is assigned in initilizeCreateRequests. Tasks built before that get a null
        // listener, and tasks built after a later call get the newer listener.
        task.setOnGetTaskEventListner( eventListner );

        PerfTimer.end( start );
        return task;
    }

    /**
     * 2つのリクエストを比較し、結果をデバッグ出力します。
     * 
     * @param mailListRequest1 リクエスト
     * @param mailListRequest2 リクエスト
     * @return 常にtrue
     */
    @Override
    protected boolean equalsRequestObject( MailPageRequest mailListRequest1, MailPageRequest mailListRequest2 )
    {
        long start = PerfTimer.start();

        // Provider and page numbers are compared with ==, and session and folder IDs with equals,
        // so those IDs on the first request must not be null.
        PerfTimer.debug( "result:%s",
                         ( ( ( mailListRequest1.getProviderNo() == mailListRequest2.getProviderNo() )
                             && ( mailListRequest1.getPageNo() == mailListRequest2.getPageNo() )
                             && ( mailListRequest1.getSessionId().equals( mailListRequest2.getSessionId() ) )
                         && ( mailListRequest1.getFolderId().equals( mailListRequest2.getFolderId() ) ) ) ? "true"
                             : "false" ) );

        PerfTimer.end( start );

        return true;
    }

    /**
     * リクエスト配列の型を示すための空配列を返します。
     */
    @Override
    protected MailPageRequest[] genericsParamsRequestArray()
    {
        return new MailPageRequest[0];
    }

    /**
     * 元リクエストを保持し、アクションに対応するプロトコルがあればそのリクエストを登録します。
     */
    @Override
    protected ArrayList<MailPageRequest> initilizeCreateRequests( MailPageRequest request, BaseAdapter adapterView )
    {
        // Overwritten on each call, so the queue keeps only the latest original request.
        this.orgRequest = request;

        ArrayList<MailPageRequest> arrayList = new ArrayList<MailPageRequest>();

        // Stored on the queue because MailBodyActionExecutor.getDAInstance reads it later to
        // choose the data-access instance.
        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction( action );

        // With no protocol for this action the list stays empty, so nothing is fetched, but the
        // listener below is still replaced.
        if ( null != protocol )
        {
            arrayList.add( request );
        }

        // A new listener on every call; tasks created afterwards report to it.
        eventListner = new MailBodyEventListener( this );
        eventListner.setOrgRequest( orgRequest );

        return arrayList;
    }

    /**
     * このキューではレスポンスからのリクエスト生成はサポートしません。
     */
    @Override
    protected ArrayList<MailPageRequest> initilizeCreateRequests( ApiResponse response, BaseAdapter adapter )
    {
        // Any call that builds requests from a response fails with an unchecked exception.
        throw new RuntimeException();
    }

    public boolean isQueuing()
    {
        return queuing;
    }

    public void setMailBodyListner( MailBodyListener mailBodyListner )
    {
        this.mailBodyListner = mailBodyListner;
    }
}
