/*
 * Wraps the user id, service and folder in a BadgeCountRequest and passes it to the badge count
 * service that the application's data access controller supplies. cancel forwards to that service
 * and does nothing when none was obtained.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.badge.BadgeCountRequest;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.badge.BadgeCountService;
import jp.selrerex.common.data.badge.BadgeCountServiceImpl;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public class BadgeCountInteractorImpl implements BadgeCountInteractor {

    private BadgeCountServiceImpl module;

    public BadgeCountInteractorImpl(SelrerexApplication application) {
        // The cast requires the controller to return a BadgeCountServiceImpl for
        // BadgeCountService; any other type throws ClassCastException.
        module = (BadgeCountServiceImpl) application.getDataAccessController().getInstance(BadgeCountService.class);
    }

    @Override
    public void cancel() {
        if(module != null) {
            module.cancel();
        }
    }

    @Override
    public BadgeCountResponse getBadgeCount(String userId, ServiceItem service, FolderItem folder) throws HttpException, ServerException {
        BadgeCountRequest request = new BadgeCountRequest(userId, service, folder);
        return module.getBadgeCount(request);
    }

}
