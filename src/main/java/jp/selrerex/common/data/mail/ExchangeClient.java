/*
 * Serves the Exchange mail, contact, global-address and schedule operations under the
 * "Exchange.do" action file by handing each one to a helper client created for that call. Mail
 * operations go to MailApiClient, contact and global-address searches to ContactClient, and
 * schedule operations to ScheduleServiceClient. Each helper gets the parser and request object
 * inherited from MailServiceProxy. The helper's result and exceptions pass through unchanged, and
 * because every helper works on one request object, cancel reaches whichever call is using it.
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
 * Exchangeとのデータベースのインターフェイス
 */
public class ExchangeClient extends MailServiceProxy implements Cancelable,
		ExchangeApi {

	/**
	 * Exchange client. Each method builds a fresh MailApiClient, ContactClient or ScheduleServiceClient
	 * over the inherited mParser and mAccess with ACTION_FILE. No helper state outlives a call,
	 * but every helper uses the same request object.
	 */
	@Inject
	public ExchangeClient(XmlPullParser parser, ApiHttpRequest httpRequest) {
		// ACTION_FILE comes from ExchangeApi, so the proxy base is bound to the Exchange action
		// file as well.
		super(parser, httpRequest, ACTION_FILE);
	}

	@Override
	public void cancel() {
		// Cancellation goes to the shared request object, not to a helper, because helpers exist
		// only inside a call; if the request does not implement Cancelable, nothing happens.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public TrashResult clearTrash(ClearTrashRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// A new helper per call keeps no state between operations; only the shared request and
		// parser carry over.
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.clearTrash(request);
	}

	@Override
	public ConvAttachResult convAttach(AttachRequest request) throws HttpException, ConnectionException2,
			ServerException {
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.convAttach(request);
	}

	@Override
	public MailListResponse deleteMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		// Exchange deletion goes through the generic mail helper, not through DraftMailService,
		// which always uses "Draft.do".
		return client.deleteMail(request);
	}
	
	@Override
	public ScheduleResponse deleteSchedule(ScheduleDeleteRequest request)
			throws HttpException, ServerException {
		// Schedule calls go through ScheduleServiceClient with the same action file; its exceptions
		// match the interface, which has no ConnectionException2.
		ScheduleServiceClient client = new ScheduleServiceClient(mParser, mAccess, ACTION_FILE);
		return client.deleteSchedule(request);
	}
	
	@Override
	public MailPageResult getAttach(AttachRequest request) throws HttpException,
			ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		// Attachment retrieval goes through the mail helper and returns a MailPageResult, as
		// getAttachList does.
		return client.getAttach(request);
	}

	@Override
	public MailPageResult getAttachList(MailPageRequest request)
			throws HttpException, ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getAttachList(request);
	}

	@Override
	public ContactCardPage getContact(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {
		
		// Contact reads use ContactClient with the same action file, so contact and mail calls
		// share one action file.
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		return client.getContact(query);
	}

	@Override
	public ContactCardPage getContactList(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		return client.getContactList(query);
		
	}
	
	@Override
	public MenuResponse getContactMenu(FolderSearchRequest request) throws HttpException,
			ConnectionException2, ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		// The contact folder menu comes from ContactClient, whereas getMenuTree below uses the
		// mail helper, although both return MenuResponse.
		return client.getContactMenu(request);
		
	}
	
	@Override
	public MailPageResult getMail(MailPageRequest request) throws HttpException, ConnectionException2,
			ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getMail(request);
		
	}
	
	@Override
	public MailListResponse getMails(MailListRequest request) throws HttpException, ConnectionException2,
			ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.getMails(request);
		
	}

	@Override
	public MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException,
			ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		// The mail folder tree comes from the mail helper; compare getContactMenu above.
		return client.getMenuTree(request);
		
	}
	
	@Override
	public MailListResponse getRecvMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		// Received-mail listing is answered by the generic mail helper with the Exchange action
		// file, unlike DraftMailService.getRecvMail.
		return client.getRecvMail(request);
		
	}
	@Override
	public ScheduleResponse getSchedule(ScheduleRequest request)
	throws HttpException, ServerException {
		
		ScheduleServiceClient client = new ScheduleServiceClient(mParser, mAccess, ACTION_FILE);
		// Schedule reads, like deleteSchedule, declare no ConnectionException2.
		return client.getSchedule(request);
		
	}
	
	@Override
	public ScheduleGroupList getScheduleGroupList(MenuFolderRequest request)
	throws HttpException, ServerException {
		
		ScheduleServiceClient client = new ScheduleServiceClient(mParser, mAccess, ACTION_FILE);
		// The group list takes a MenuFolderRequest rather than the FolderSearchRequest used for
		// the mail and contact menus.
		return client.getScheduleGroupList(request);
	}
	
	@Override
	public MoveMailResult moveMail(MoveMailRequest request) throws HttpException, ConnectionException2,
			ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.moveMail(request);
		
	}

	@Override
	public ScheduleResponse saveSchedule(ScheduleRegistration request)
			throws HttpException, ServerException {
		
		ScheduleServiceClient client = new ScheduleServiceClient(mParser, mAccess, ACTION_FILE);
		// Saving a schedule uses the same helper and action file as reading and deleting one.
		return client.saveSchedule(request);
		
	}
	
	@Override
	public ContactCardPage searchContact(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		// searchContact, searchFieldContact and searchGALContact all take a ContactQuery and
		// return a ContactCardPage from ContactClient.
		return client.searchContact(query);
		
	}

	@Override
	public ContactCardPage searchFieldContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		return client.searchFieldContact(query);
		
	}

	@Override
	public AddressSearchResult searchFieldGlobalAddress(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		// The global field search maps to ContactClient.searchFieldGlobalContact, so the method
		// names differ between this interface and the helper.
		return client.searchFieldGlobalContact(request);
		
	}

	@Override
	public ContactCardPage searchGALContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		return client.searchGALContact(query);
		
	}

	@Override
	public AddressSearchResult searchGlobalAddress(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException {
		
		ContactClient client = new ContactClient(mParser, mAccess, ACTION_FILE);
		// Global address search takes an AddressSearchRequest instead of a ContactQuery and
		// returns an AddressSearchResult rather than a ContactCardPage.
		return client.searchGlobalAddress(request);
		
	}

	@Override
	public MailListResponse searchMail(PagedMailListRequest request)
			throws HttpException, ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		// Mail search and read-state changes take a PagedMailListRequest, as deleteMail and
		// getRecvMail do.
		return client.searchMail(request);
		
	}

	@Override
	public MailListResponse setReadUnreadMail(PagedMailListRequest request) throws HttpException,
			ConnectionException2, ServerException {
		
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.setReadUnreadMail(request);
		
	}

	@Override
	public AttachView viewAttach(MailRequest request) throws HttpException,
			ConnectionException2, ServerException {
		// Attachment viewing takes a plain MailRequest, while getAttach and convAttach take an
		// AttachRequest.
		MailApiClient client = new MailApiClient(mParser, mAccess, ACTION_FILE);
		return client.viewAttach(request);
		
	}

}
