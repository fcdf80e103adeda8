/*
 * Declares the mail list operations: fetching, searching, paging, marking read, deleting and
 * moving, plus a service action lookup. Each returns an RxJava Observable, and most list results
 * are MailListResponse. getListMailAsyncBody and getMailByStep take a Class argument named
 * threadType next to their MailMultiRequest data, and getMailByStep emits PagingInfo. The sid
 * comes first in getMailList but second in the other sid-taking calls, so positional arguments
 * must follow each signature.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.list.b.PagingInfo;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;

public interface MailService {

    Observable<ServiceActionResponse> getServiceActionMail(ServiceActionRequest request);

    Observable<MailListResponse> getMailList(String sid, PagedMailListRequest request);

    Observable<ApiResponse> setMailReadStatus(PagedMailListRequest request, String sid);

    Observable<MailListResponse> deleteMails(PagedMailListRequest request, String sid);

    Observable<MoveMailResult> moveMails(MoveMailRequest request, String sid);

    Observable<MailListResponse> searchMail(PagedMailListRequest request, String sid);

    Observable<MailListResponse> doLoadMore(MailListRequest mailListRequest);

    Observable<MailListResponse> getListMailAsyncBody(List<MailMultiRequest> mailMultiRequest, Class<?> threadType);

    Observable<PagingInfo> getMailByStep(MailMultiRequest mailMultiRequest, Class<?> threadType);
}
