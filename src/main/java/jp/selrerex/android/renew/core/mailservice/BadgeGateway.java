/*
 * Fetches the badge count for a session and provider as an Observable. It wraps a blocking call on
 * the common-library badge service, which it looks up through the app core's data access
 * controller.
 */
package jp.selrerex.android.renew.core.mailservice;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.data.remote.mail.BadgeCountService;
import jp.selrerex.common.data.badge.BadgeCount;
import jp.selrerex.common.data.badge.BadgeCountRequest;
import jp.selrerex.common.exception.NetAccessException;

public class BadgeGateway implements BadgeCountService {

    @Override
    public Observable<BadgeCount> getBadgeCount(String sessionId, int providerNo) {
        // defer postpones building the request, the service lookup and the network call until
        // subscription, so they run on the subscriber's scheduler and repeat on each subscribe.
        return Observable.defer(new Callable<ObservableSource<? extends BadgeCount>>() {
            @Override
            public ObservableSource<? extends BadgeCount> call() {
                BadgeCountRequest badgeRequest = new BadgeCountRequest(sessionId, providerNo);
                jp.selrerex.common.data.badge.BadgeCountService
                        badgeWebService = SelrerexRenewApplicationCore.getInstance()
                        .getDataAccessController().getInstance
                                (jp.selrerex.common.data.badge.BadgeCountService.class);
                try {
                    BadgeCount ret = badgeWebService.getBadgeCount(badgeRequest);
                    return Observable.just(ret);
                } catch (NetAccessException e) {
                    // A network failure reaches the subscriber as onError instead of being thrown.
                    return Observable.error(e);
                }
            }
        });

    }
}
