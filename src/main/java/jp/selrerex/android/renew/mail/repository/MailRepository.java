/*
 * Front door for mail list, delete, move, search, read-status and service-action calls. Each
 * public method wraps a small Callable in Observable.defer, so nothing touches the network until
 * subscription, and each new subscription repeats the call. Exceptions thrown from call() arrive
 * as onError. Several callables call back into the package-private methods in this class, which
 * switch on the action string to pick a protocol service from ServiceLocator. Other callables
 * resolve the service themselves through ServiceRegistry, or receive a MailApi resolved here from
 * a Class.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.PagingInfo;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.announce.ServiceActionRequest;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class MailRepository
        implements MailService
{

    public static final String KEY_CACHE_MAIL_ADDRESS = "key_cache_mail_address";
    private static final String KEY_CACHE_LIST_MAIL_DEFAULT = "key_mail_list_default";
    private static final String KEY_CACHE_LIST_MAIL = "key_mail_list";

    private String buildCacheKey(String folder)
    {
        return StringUtils.isEmpty(folder) ? KEY_CACHE_LIST_MAIL_DEFAULT : KEY_CACHE_LIST_MAIL + folder.hashCode();
    }

    @Override
    public Observable<MailListResponse> getListMailAsyncBody(final List<MailMultiRequest> requests, final Class<?> clazz)
    {
        // One deferred step is built per request. With three requests, an error in step 1 ends the
        // stream before steps 2 and 3 ever subscribe. An empty list gives an empty array, and the
        // stream then completes without emitting.
        int len = requests.size();

        Observable<MailListResponse>[] obse = new Observable[len];

        // The service is resolved once, when this method is called, and shared by every step. All
        // requests therefore go to the same protocol service.
        final MailApi mailApi = (MailApi) ServiceLocator.getServiceByAction(clazz);

        for (int i = 0; i < len; i++)
        {

            final MailMultiRequest currentRequest = requests.get(i);
            obse[i] = Observable.defer(new MailBodyMultiCallable(this, mailApi, currentRequest));
        }

        // requests are run one after another, in list order
        return Observable.concatArray(obse);
    }

    @Override
    public Observable<MoveMailResult> moveMails(final MoveMailRequest req, final String action)
    {

        // Only Exchange.do, Imap.do and Notes.do yield a result in MoveMailCallable.
        return Observable.defer(new MoveMailCallable(this, action, req));
    }

    @Override
    public Observable<MailListResponse> deleteMails(final PagedMailListRequest req, final String action)
    {
        // The argument order differs from MailListCallable: DeleteMailCallable takes the request
        // before the action.
        return Observable.defer(new DeleteMailCallable(this, req, action));
    }

    @Override
    public Observable<MailListResponse> getMailList(final String action, final PagedMailListRequest request)
    {

        // MailListCallable calls back into getListMailByAction, so the routing table there decides
        // which actions work.
        return Observable.defer(new MailListCallable(this, action, request));
    }

    @Override
    public Observable<ApiResponse> setMailReadStatus(final PagedMailListRequest request, final String action)
    {
        // On subscription this is routed through updateMailsReadStatus.
        return Observable.defer(new SetReadStatusCallable(this, request, action));
    }

    /**
     * Picks the protocol service from the action string. Returns null for an unknown action. A
     * NetAccessException from the service is passed on to the caller. A null action throws
     * NullPointerException from the switch.
     */
    final MailListResponse getListMailByAction(final String action, final PagedMailListRequest request) throws NetAccessException
    {

        try
        {
            // Each case pairs an action string with a service class. deleteMail and
            // updateMailsReadStatus keep their own separate tables, so adding a protocol means
            // adding a case in each of them.
            switch (action)
            {
                case "Pop.do":
                    return ServiceLocator.getServiceByAction(PopMailActions.class).getRecvMail(request);
                case "Exchange.do":
                    return ServiceLocator.getServiceByAction(ExchangeApi.class).getRecvMail(request);
                case "Imap.do":
                    return ServiceLocator.getServiceByAction(ImapApi.class).getRecvMail(request);
                case "Notes.do":
                    return ServiceLocator.getServiceByAction(NotesApi.class).getRecvMail(request);
                case "Draft.do":
                    return ServiceLocator.getServiceByAction(DraftDataAccess.class).getRecvMail(request);
                case "Svgt.do":
                    return ServiceLocator.getServiceByAction(MailActionConfig.class).getRecvMail(request);
                case "Announce.do":
                    return ServiceLocator.getServiceByAction(AnnounceService.class).getRecvMail(request);
                default:
                    return null;
            }
        }
        catch (final NetAccessException e)
        {
            throw e;
        }
    }

    /**
     * Routes the same way as getListMailByAction, but has no Announce.do case, so that action
     * falls to default and returns null. No exceptions are caught, and a null action throws
     * NullPointerException at the switch.
     */
    final MailListResponse deleteMail(final PagedMailListRequest request, final String action) throws HttpException, ConnectionException2, ServerException
    {
        switch (action)
        {
            case "Pop.do":
                return ServiceLocator.getServiceByAction(PopMailActions.class).deleteMail(request);

            case "Exchange.do":
                return ServiceLocator.getServiceByAction(ExchangeApi.class).deleteMail(request);

            case "Imap.do":
                return ServiceLocator.getServiceByAction(ImapApi.class).deleteMail(request);

            case "Notes.do":
                return ServiceLocator.getServiceByAction(NotesApi.class).deleteMail(request);

            case "Draft.do":
                return ServiceLocator.getServiceByAction(DraftDataAccess.class).deleteMail(request);

            case "Svgt.do":
                return ServiceLocator.getServiceByAction(MailActionConfig.class).deleteMail(request);

            default:
                return null;
        }
    }

    @Override
    public Observable<MailListResponse> searchMail(final PagedMailListRequest mailListRequest, final String action)
    {
        // SearchMailCallable resolves the service itself from the action through ServiceRegistry,
        // not through a switch here.
        return Observable.defer(new SearchMailCallable(this, action, mailListRequest));
    }

    @Override
    public Observable<ServiceActionResponse> getServiceActionMail(final ServiceActionRequest request)
    {

        // ServiceActionCallable calls getServiceAction, which always uses AnnounceService.
        return Observable.defer(new ServiceActionCallable(this, request));
    }

    @Override
    public Observable<MailListResponse> doLoadMore(final MailListRequest request)
    {

        // DoLoadMoreCallable reads the action from the request, so none is passed here.
        return Observable.defer(new DoLoadMoreCallable(this, request));
    }

    @Override
    public Observable<PagingInfo> getMailByStep(final MailMultiRequest request, final Class<?> clazz)
    {
        // Unlike the other methods, the service lookup happens when getMailByStep is called, not
        // at subscription. A class whose service is not a MailApi fails with ClassCastException
        // before any Observable exists.
        final MailApi mailApi = (MailApi) ServiceLocator.getServiceByAction(clazz);
        return Observable.defer(new MailMultiPageCallable(this, mailApi, request));
    }


    /**
     * There is no action routing here: every service-action request goes to AnnounceService.
     */
    final ServiceActionResponse getServiceAction(final ServiceActionRequest request) throws HttpException, ConnectionException2, ServerException
    {
        return ServiceLocator.getServiceByAction(AnnounceService.class).getServiceAction(request);
    }


    /**
     * Mirrors the other routing switches, except that Draft.do has no case and gets null, while
     * Announce.do is handled. The result goes back to SetReadStatusCallable unchanged, null
     * included.
     */
    final ApiResponse updateMailsReadStatus(final PagedMailListRequest request, final String action) throws HttpException, ConnectionException2, ServerException
    {

        ApiResponse apiResponse;

        switch (action)
        {
            case "Pop.do":
                apiResponse = ServiceLocator.getServiceByAction(PopMailActions.class).setReadUnreadMail(request);
                break;
            case "Exchange.do":
                apiResponse = ServiceLocator.getServiceByAction(ExchangeApi.class).setReadUnreadMail(request);
                break;
            case "Imap.do":
                apiResponse = ServiceLocator.getServiceByAction(ImapApi.class).setReadUnreadMail(request);
                break;
            case "Notes.do":
                apiResponse = ServiceLocator.getServiceByAction(NotesApi.class).setReadUnreadMail(request);
                break;
            case "Svgt.do":
                apiResponse = ServiceLocator.getServiceByAction(MailActionConfig.class)
                        .setReadUnreadMail(request);
                break;
            case "Announce.do":
                apiResponse = ServiceLocator.getServiceByAction(AnnounceService.class).setReadUnreadMail(
                        request);

                break;

            default:
                apiResponse = null;
                break;
        }
        return apiResponse;
    }

}
