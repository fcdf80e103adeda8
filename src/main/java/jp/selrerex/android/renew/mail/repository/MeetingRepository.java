/*
 * Sends a reply to a meeting request as a deferred Observable. RespondMeetingCallable runs on
 * subscription and reaches NewMailApi through the controller held here.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MeetingMailService;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.SendMailRequest;

public class MeetingRepository implements MeetingMailService
{

    /**
     * The controller is read once, when the repository is constructed, so a different controller
     * returned by the application core later is not seen.
     */
    DataServiceLocator controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();

    @Override
    public Observable<ApiResponse> respondMeetingMail(SendMailRequest request)
    {
        return Observable.defer(new RespondMeetingCallable(this, request));
    }

}
