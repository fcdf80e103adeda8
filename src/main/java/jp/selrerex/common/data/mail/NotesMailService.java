/*
 * Serves Notes mail, contact and schedule operations behind the Cancelable and NotesApi interfaces
 * by delegating each call, unchanged, to a client of the matching kind. Every client is given the
 * inherited parser and transport fields and the action name "Notes.do". Each method returns
 * whatever that client returns, so results and exceptions pass straight through to the caller.
 * Cancellation is sent to the transport, not to any client.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleDeleteRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleRegistration;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleServiceClient;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Routes every Notes call to a fresh client built for that call: mail calls use MailApiClient,
 * contact calls ContactClient and schedule calls ScheduleServiceClient. No client state carries over
 * between requests, but all clients share the parser and transport given to the constructor.
 */
public class NotesMailService
    extends MailServiceProxy
    implements Cancelable, NotesApi {
    /**
     * Guice injects the parser and transport. The superclass receives them with the "Notes.do"
     * action name, the same literal each delegating method repeats when it builds a client, so
     * changing the action name means changing all of them.
     */
    @Inject
    public NotesMailService(XmlPullParser parser, ApiHttpRequest access) {
        super(parser, access, "Notes.do");
    }

    @Override
    public void cancel() {
        // Only a transport that implements Cancelable can be cancelled; any other transport makes
        // this a no-op. The same transport reference is handed to every client this class builds,
        // so there is no per-client cancel here.
        if (mAccess instanceof Cancelable) {
            ((Cancelable)mAccess).cancel();
        }
    }

    @Override
    public TrashResult clearTrash(ClearTrashRequest tdr) throws HttpException, ConnectionException2,
        ServerException {
        // The request is forwarded as is; no validation or null check happens here, so a null
        // request reaches the client unchanged.
        return new MailApiClient(mParser, mAccess, "Notes.do").clearTrash(tdr);
    }

    @Override
    public ConvAttachResult convAttach(AttachRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").convAttach(request);
    }

    @Override
    public MailListResponse deleteMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").deleteMail(request);
    }

    @Override
    public ScheduleResponse deleteSchedule(ScheduleDeleteRequest request) throws HttpException,
        ServerException {
        // Schedule operations declare only HttpException and ServerException, unlike the mail and
        // contact ones, which also declare ConnectionException2.
        return new ScheduleServiceClient(mParser, mAccess, "Notes.do").deleteSchedule(request);
    }

    @Override
    public MailPageResult getAttach(AttachRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getAttach(request);
    }

    @Override
    public MailPageResult getAttachList(MailPageRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getAttachList(request);
    }

    @Override
    public ContactCardPage getContact(ContactQuery cQuery) throws HttpException,
        ConnectionException2,
        ServerException {
        // getContact, getContactList, searchContact, searchFieldContact and searchGALContact all
        // take a ContactQuery and return a ContactCardPage, differing only in which ContactClient
        // method is called.
        return new ContactClient(mParser, mAccess, "Notes.do").getContact(cQuery);
    }

    @Override
    public ContactCardPage getContactList(ContactQuery cQuery) throws HttpException,
        ConnectionException2, ServerException {
        return new ContactClient(mParser, mAccess, "Notes.do").getContactList(cQuery);
    }

    @Override
    public MenuResponse getContactMenu(FolderSearchRequest request) throws HttpException,
        ConnectionException2, ServerException {
        // The contact menu comes from ContactClient even though it shares FolderSearchRequest and
        // MenuResponse with getMenuTree, which goes to MailApiClient.
        return new ContactClient(mParser, mAccess, "Notes.do").getContactMenu(request);
    }

    @Override
    public MailPageResult getMail(MailPageRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getMail(request);
    }

    @Override
    public MailListResponse getMails(MailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getMails(request);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getMenuTree(request);
    }

    @Override
    public MailListResponse getRecvMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").getRecvMail(request);
    }

    @Override
    public ScheduleResponse getSchedule(ScheduleRequest request) throws HttpException,
        ServerException {
        // getSchedule, saveSchedule and deleteSchedule all return ScheduleResponse, so callers
        // tell the operations apart by the method they called, not by the result type.
        return new ScheduleServiceClient(mParser, mAccess, "Notes.do").getSchedule(request);
    }

    @Override
    public ScheduleGroupList getScheduleGroupList(MenuFolderRequest request) throws HttpException,
        ServerException {
        // Group lists take a MenuFolderRequest rather than a ScheduleRequest and return their own
        // ScheduleGroupList type.
        return new ScheduleServiceClient(mParser, mAccess, "Notes.do").getScheduleGroupList(request);
    }

    @Override
    public MoveMailResult moveMail(MoveMailRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").moveMail(request);
    }

    @Override
    public ScheduleResponse saveSchedule(ScheduleRegistration request) throws HttpException,
        ServerException {
        return new ScheduleServiceClient(mParser, mAccess, "Notes.do").saveSchedule(request);
    }

    @Override
    public ContactCardPage searchContact(ContactQuery cQuery) throws HttpException,
        ConnectionException2,
        ServerException {
        return new ContactClient(mParser, mAccess, "Notes.do").searchContact(cQuery);
    }

    @Override
    public ContactCardPage searchFieldContact(ContactQuery cQuery) throws HttpException,
        ConnectionException2,
        ServerException {
        return new ContactClient(mParser, mAccess, "Notes.do").searchFieldContact(cQuery);
    }

    @Override
    public AddressSearchResult searchFieldGlobalAddress(AddressSearchRequest sa)
        throws HttpException, ConnectionException2,
        ServerException {
        // The interface method name says Address, but the client method called is
        // searchFieldGlobalContact. Both global searches take an AddressSearchRequest and return
        // an AddressSearchResult.
        return new ContactClient(mParser, mAccess, "Notes.do").searchFieldGlobalContact(sa);
    }

    @Override
    public ContactCardPage searchGALContact(ContactQuery cQuery) throws HttpException,
        ConnectionException2,
        ServerException {
        return new ContactClient(mParser, mAccess, "Notes.do").searchGALContact(cQuery);
    }

    @Override
    public AddressSearchResult searchGlobalAddress(AddressSearchRequest sa) throws HttpException,
        ConnectionException2,
        ServerException {
        // Plain global search, delegated to the identically named client method, unlike the field
        // variant above.
        return new ContactClient(mParser, mAccess, "Notes.do").searchGlobalAddress(sa);
    }

    @Override
    public MailListResponse searchMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        // searchMail, deleteMail, getRecvMail and setReadUnreadMail all take a
        // PagedMailListRequest and return MailListResponse; only the invoked client method
        // differs.
        return new MailApiClient(mParser, mAccess, "Notes.do").searchMail(request);
    }

    @Override
    public MailListResponse setReadUnreadMail(PagedMailListRequest request) throws HttpException,
        ConnectionException2, ServerException {
        return new MailApiClient(mParser, mAccess, "Notes.do").setReadUnreadMail(request);
    }

    @Override
    public AttachView viewAttach(MailRequest request) throws HttpException,
        ConnectionException2, ServerException {
        // Attachment viewing takes a plain MailRequest, unlike getAttach and convAttach, which
        // take an AttachRequest.
        return new MailApiClient(mParser, mAccess, "Notes.do").viewAttach(request);
    }
}
