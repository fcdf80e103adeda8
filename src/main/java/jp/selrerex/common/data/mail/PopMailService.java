/*
 * Serves POP mail operations by handing each call to a new MailApiClient built with the inherited
 * parser and transport and the "Pop.do" action name from PopMailActions. Only MailApi operations
 * are offered. getMenuTree always throws. moveMail and setReadUnreadMail answer null without
 * sending any request, so callers must handle a null result from those two.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

public class PopMailService
    extends MailServiceProxy
    implements Cancelable, PopMailActions {
    @Inject
    public PopMailService(XmlPullParser parser, ApiHttpRequest access) {
        // ACTION_FILE resolves to the PopMailActions constant, so the superclass and every client
        // built below get the same "Pop.do" name from one place.
        super(parser, access, ACTION_FILE);
    }

    @Override
    public void cancel() {
        // Cancellation only reaches a transport that implements Cancelable; otherwise nothing
        // happens.
        if (mAccess instanceof Cancelable) {
            ((Cancelable)mAccess).cancel();
        }
    }

    @Override
    public TrashResult clearTrash(ClearTrashRequest tdr) throws HttpException, ConnectionException2,
        ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).clearTrash(tdr);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).convAttach(request);
    }

    @Override
    public MailListResponse deleteMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).deleteMail(request);
    }

    @Override
    public MailPageResult getAttach(AttachRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).getAttach(request);
    }

    @Override
    public MailPageResult getAttachList(MailPageRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).getAttachList(request);
    }

    @Override
    public MailPageResult getMail(MailPageRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).getMail(request);
    }

    @Override
    public MailListResponse getMails(MailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).getMails(request);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request) throws AuthException {
        // The AuthException is raised on every call before any request is made, so folder trees
        // are never fetched for POP.
        throw new AuthException("Pop:getMenuTree unsupport");
    }

    @Override
    public MailListResponse getRecvMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        // Received mail, search and delete all go through MailApiClient, so only the action name
        // separates them from the Notes path.
        return new MailApiClient(mParser, mAccess, ACTION_FILE).getRecvMail(request);
    }

    @Override
    public MoveMailResult moveMail(MoveMailRequest request) {
        // Returns null without touching the transport; a caller that dereferences the result gets
        // a NullPointerException.
        return null;
    }

    @Override
    public MailListResponse searchMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).searchMail(request);
    }

    @Override
    public MailListResponse setReadUnreadMail(PagedMailListRequest request) {
        // Same as moveMail: null is returned and no request reaches the server.
        return null;
    }

    @Override
    public AttachView viewAttach(MailRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, ACTION_FILE).viewAttach(request);
    }
}
