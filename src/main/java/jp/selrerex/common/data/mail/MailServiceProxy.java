/*
 * Implements MailApi by forwarding every call to one MailApiClient, built in the constructor from
 * the given parser, HTTP access object and action file. Each method passes its request straight
 * through and returns the client's result, with no checks and no caught exceptions. Failures
 * therefore reach the caller exactly as the client threw them. The parser, access object and
 * action file stay in protected fields, so subclasses can build further clients on the same access
 * object, as ImapMailService does. Methods a subclass does not override keep using mService.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * メールサービスのプロキシ
 */
public class MailServiceProxy implements MailApi {
    protected XmlPullParser mParser;
    protected ApiHttpRequest mAccess;
    protected String mActionFile;
    /**
     * The delegate behind every MailApi method here; it is set once in the constructor and never
     * replaced in this class.
     */
    protected MailApi mService;

    /**
     * Protected, so only subclasses and code in this package can build a proxy, each supplying its
     * own action file.
     */
    protected MailServiceProxy(XmlPullParser parser, ApiHttpRequest access, String actionFile) {
        mParser = parser;
        mAccess = access;
        mActionFile = actionFile;
        // Must come after the three assignments above, since the client is built from those
        // fields; moving it earlier would pass nulls.
        mService = new MailApiClient(mParser, mAccess, mActionFile);
    }

    @Override
    public TrashResult clearTrash(ClearTrashRequest aRequest)
            throws HttpException, ConnectionException2, AuthException, ServerException {

        // clearTrash and getMenuTree declare AuthException on top of the exceptions the other
        // methods declare.
        return mService.clearTrash(aRequest);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.convAttach(aRequest);
    }

    @Override
    public MailListResponse deleteMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.deleteMail(aRequest);
    }

    @Override
    public AttachDownloadResult downloadAttach(AttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.downloadAttach(aRequest);
    }

    @Override
    public AttachDownloadResult downloadZipAttach(ZipAttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        // Zip downloads take a ZipAttachRequest, while single attachment downloads take an
        // AttachRequest.
        return mService.downloadZipAttach(aRequest);
    }

    @Override
    public MailPageResult getAttach(AttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getAttach(aRequest);
    }

    @Override
    public AttachConfigResponse getAttachConfig(AttachRequest request)
            throws HttpException, ConnectionException2, ServerException {
        
        return mService.getAttachConfig(request);
    }
    
    @Override
    public MailPageResult getAttachList(MailPageRequest request)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getAttachList(request);
    }

    @Override
    public MenuResponse getFolderList(FolderSearchRequest request)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getFolderList(request);
    }
    
    @Override
    public MailPageResult getMail(MailPageRequest request)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getMail(request);
    }
    
    @Override
    public MailListResponse getMailMulti(MailMultiRequest request) 
            throws HttpException, ConnectionException2, ServerException {
        
        // The MailMultiRequest carries its message IDs, offset and count along with the page
        // request fields; nothing is read from it here.
        return mService.getMailMulti(request);
    }
    
    @Override
    public MailListResponse getMails(MailListRequest request)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getMails(request);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request)
            throws HttpException, ConnectionException2, AuthException, ServerException {

        return mService.getMenuTree(request);
    }

    @Override
    public MailListResponse getRecvMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getRecvMail(aRequest);
    }

    @Override
    public MailPageResult getZipAttach(ZipAttachRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.getZipAttach(aRequest);
    }

    @Override
    public ZipInfo getZipAttachList(AttachRequest aRequest)
        throws NetAccessException {

        // Its throws clause lists only NetAccessException, unlike the other methods in this class.
        return mService.getZipAttachList(aRequest);
    }

    @Override
    public MoveMailResult moveMail(MoveMailRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.moveMail(aRequest);
    }
    
    @Override
    public MailListResponse searchMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.searchMail(aRequest);
    }
    
    @Override
    public MailListResponse setReadUnreadMail(PagedMailListRequest aRequest)
            throws HttpException, ConnectionException2, ServerException {

        return mService.setReadUnreadMail(aRequest);
    }
    
    @Override
    public AttachView viewAttach(MailRequest request)
            throws HttpException, ConnectionException2, ServerException {

        return mService.viewAttach(request);
    }
}
