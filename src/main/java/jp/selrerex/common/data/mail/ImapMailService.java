/*
 * Sends IMAP mail operations to the server through MailApiClient and lets a caller cancel them.
 * The constructor hands the parser, the HTTP access object and the "Imap.do" action file to
 * MailServiceProxy. Each method overridden here builds a fresh MailApiClient on the same parser
 * and access object for that one call. Operations not overridden, such as downloadAttach or
 * getFolderList, go through the single client the proxy created. Because every client shares
 * mAccess, a cancel call goes to that one object whichever method started the request.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Imapメールサービス
 */
public class ImapMailService extends MailServiceProxy implements Cancelable, ImapApi {

    /**
     * コンストラクタ
     */
    @Inject
    public ImapMailService(XmlPullParser parser, ApiHttpRequest access) {
        // MailServiceProxy stores this action file and uses it for the client it builds in its own
        // constructor.
        super(parser, access, "Imap.do");
    }

    /**
     * This cancels the shared ApiHttpRequest, so it reaches every client built on it in this class.
     * If the access object is not Cancelable, the call does nothing.
     */
    @Override
    public void cancel() {

        // Only an access object that also implements Cancelable can be cancelled; the instanceof
        // check keeps the cast from throwing ClassCastException.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    @Override
    public TrashResult clearTrash(ClearTrashRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        // A new client per call, rather than the inherited mService; all of these clients parse
        // with the one parser passed to the constructor.
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.clearTrash(aRequest);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.convAttach(aRequest);
    }

    @Override
    public MailListResponse deleteMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.deleteMail(aRequest);
    }

    @Override
    public MailPageResult getAttach(AttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        MailApiClient client = new MailApiClient(mParser, mAccess, "Exchange.do");
        return client.getAttach(aRequest);
    }
    
    @Override
    public MailPageResult getAttachList(MailPageRequest request)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.getAttachList(request);
    }
    
    @Override
    public MailPageResult getMail(MailPageRequest request)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.getMail(request);
    }
    
    @Override
    public MailListResponse getMails(MailListRequest request)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        // Same pattern as the other overrides: the result, and any HttpException,
        // ConnectionException2 or ServerException, come straight from the client call with nothing
        // caught here.
        return client.getMails(request);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request)
            throws HttpException, ConnectionException2, ServerException {

        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.getMenuTree(request);
    }

    @Override
    public MailListResponse getRecvMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.getRecvMail(aRequest);
    }

    @Override
    public MoveMailResult moveMail(MoveMailRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        // Like every override here, the client built for this call is not kept after the call
        // returns.
        return client.moveMail(aRequest);
    }
    
    @Override
    public MailListResponse searchMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.searchMail(aRequest);
    }
    
    @Override
    public MailListResponse setReadUnreadMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {
        
        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.setReadUnreadMail(aRequest);
    }
    
    @Override
    public AttachView viewAttach(MailRequest request)
            throws HttpException, ConnectionException2, ServerException {

        MailApiClient client = new MailApiClient(mParser, mAccess, "Imap.do");
        return client.viewAttach(request);
    }
}
