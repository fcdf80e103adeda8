/*
 * Splits a loaded mail list into batched body requests and sizes step-by-step list fetches.
 * getAsyncBodyRequestList uses the provider's batch size and the multi-request protocol that
 * ServiceRegistry finds for the response URL. It groups async-body message ids from stepbyOffset
 * onward into MailMultiRequests. getMailByStep builds one request whose count stops at the next
 * page boundary.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.PagingInfo;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class MailListUseCase {

    /**
     * Each getAsyncBodyRequestList call overwrites this. getMailByStep reads its own protocol
     * parameter instead.
     */
    private Class<?> protocol = null;

    private MailService repository;

    @Inject
    public MailListUseCase(MailService repository) {
        this.repository = repository;
    }

    /**
     * 非同期メール本文リクエストを組み立てる
     *
     * @param mailListResponse the mail list response
     * @param stepbyOffset     the stepby offset
     * @return the async body request list
     */
    public List<MailMultiRequest> getAsyncBodyRequestList (MailListResponse mailListResponse, int stepbyOffset) {

        List<MailMultiRequest> requestList = new ArrayList<>();

        ListPagingHelper helper = ListPagingHelper.getInstance();
        int serviceId = mailListResponse.getProviderNo();
        int totalCount = mailListResponse.getMailItemList().size();

        int unitCount = helper.getPaging(serviceId, "mailListAsyncGetSize");
        String sessionId = mailListResponse.getSessionId();
        FolderType folderType = mailListResponse.getMenuId();
        String folderId = mailListResponse.getFolderId();
        MailType mailType = MailType.UNKNOWN;

        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(mailListResponse.getUrl());
        List<MailItem> mailItems = mailListResponse.getMailItemList();

        // With no supported protocol for the URL, an empty list is returned.
        if ( protocol != null ) {
            // This takes the ceiling of remaining items over batch size. Example: 25 items, offset
            // 5 and unitCount 8 give 20/8 = 2, plus 1 for the remainder 4, so three batches
            // covering indices 5-12, 13-20 and 21-24. A zero unitCount throws ArithmeticException.
            // An offset at or past the end yields no batches.
            int divideCount = (totalCount - stepbyOffset) / unitCount + (((totalCount - stepbyOffset) % unitCount > 0) ? 1 : 0);
    
            for ( int i = 0; i < divideCount; i++ ) {
                List<String> messageIdList = new ArrayList<>();
                for ( int j = stepbyOffset + i*unitCount; j < stepbyOffset + ((i+1)*unitCount); j++ ) {
                    if ( mailItems.size() > j ) {
                        MailItem mailItem = mailItems.get(j);
                        // Null items and mails without async bodies are skipped, so a batch can
                        // hold fewer than unitCount ids, and an empty batch makes no request.
                        if ( mailItem != null && mailItem.isAsyncBody() ) {
                            messageIdList.add(mailItem.getMessageId());
                        }
                    } else {
                        break;
                    }
                }
                
                if ( messageIdList.size() != 0 ) {
                    MailMultiRequest request = new MailMultiRequest(sessionId, serviceId, folderId, folderType, mailType, null);
                    // The count set here is the size of the whole mail list, not of this batch.
                    request.setCount(totalCount);
                    request.setMessageIds(messageIdList);
                    
                    if ( TimeZoneUtils.checkMailTimeZone() ) {
                        request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
                    }
                    
                    requestList.add(request);
                }
            }
        }

        return requestList;
    }

    public io.reactivex.Observable<MailListResponse> getListMaiLAsyncBody(List<MailMultiRequest> mailMultiRequestList, Class<?> responseType) {
        return repository.getListMailAsyncBody(mailMultiRequestList, responseType);
    }


    public io.reactivex.Observable<PagingInfo> getMailByStep(
            String sessionId,
            int providerNo,
            FolderType folderType,
            String folderId,
            MailType mailType,
            int offset, Class<?> protocol, int requestAsyncCount) {

        MailMultiRequest request = new MailMultiRequest(sessionId, providerNo, folderId, folderType, mailType, null);

        request.setOffset(offset);

        int divLimit = 100;
        int otherVarietyLimit = 20;
        // Page boundaries sit at 20 + 100k. Example: offset 50 gives page 1 and nextCount 100 - 50
        // + 20 = 70, reaching 120. Offset 0 truncates (-20)/100 to zero and gives 120.
        int nowPagingNumber = (offset - otherVarietyLimit) / divLimit + 1;
        int nextCount = divLimit * nowPagingNumber - offset + otherVarietyLimit;

        // The count is the smaller of the distance to the boundary and requestAsyncCount.
        if ( nextCount < requestAsyncCount ) {
            request.setCount(nextCount);
        } else {
            request.setCount(requestAsyncCount);
        }

        if (TimeZoneUtils.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }

        return repository.getMailByStep(request, protocol);
    }


}
