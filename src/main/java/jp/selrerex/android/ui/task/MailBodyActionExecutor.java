/*
 * Runs a single mail-fetch call for a task built by MailBodyTaskQueue. getDAInstance resolves the
 * data-access object from the queue's controller using the queue's current protocol. execute then
 * passes that object and the request to the matching MailApi method. Each call is timed, and
 * network failures are logged before being passed on.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * メール取得タスクを実行します。
 * 
 */
class MailBodyActionExecutor
    implements ActionExecutor<MailPageRequest, Void, ApiResponse>
{
    /**
     * The queue that created this executor; its controller and protocol are read again on every
     * getDAInstance call.
     */
    final MailBodyTaskQueue owner;

    /**
     * コンストラクタ。
     * 
     * @param owner 呼び出し元キュー。
     */
    MailBodyActionExecutor( MailBodyTaskQueue owner )
    {
        this.owner = owner;
    }

    /**
     * リクエストの種類に応じてメール取得APIを呼び出します。
     */
    @Override
    public ApiResponse execute( Object dao, MailPageRequest request )
        throws HttpException, ConnectionException2, ServerException
    {
        long start = PerfTimer.start();
        try
        {
            // Multi requests are checked first so they reach getMailMulti, and every other request
            // goes through getMail. The dao must be a MailApi, or the cast throws
            // ClassCastException.
            if ( request instanceof MailMultiRequest )
            {
                return ( (MailApi) dao ).getMailMulti( (MailMultiRequest) request );
            }
            else
            {
                return ( (MailApi) dao ).getMail( request );
            }
        }
        catch ( NetAccessException nae )
        {
            // Logs the failure, then rethrows it unchanged so the caller still sees the exception.
            PerfTimer.err( nae );
            throw nae;
        }
        finally
        {
            // Runs on success and on failure alike, so each started timer is ended.
            PerfTimer.end( start );
        }
    }

    /**
     * プロトコルに対応するデータアクセスインスタンスを返します。
     */
    @Override
    public Object getDAInstance()
    {
        // protocol is assigned in MailBodyTaskQueue.initilizeCreateRequests, so this follows
        // whichever action was last used to build requests.
        return (MailApi) owner.controller.getInstance( owner.protocol );
    }
}
