/*
 * Forwards mail list requests to the injected mail service and returns its Observable unchanged,
 * passing the cache-menu and home-menu flags through untouched.
 */
package jp.selrerex.android.renew.core.facade.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * メール一覧関連のファサードクラス
 *
 */
public class MailListFacade {
    MailService mailRepository;

    @Inject
    public MailListFacade(MailService mailRepository) {
        this.mailRepository = mailRepository;
    }

    public Observable<MailListResponse> getMailList(String sessionId, ServiceItem serviceItem, FolderItem folderItem, boolean isCacheMenu, boolean isHomeMenu) {
        return mailRepository.getMailList(sessionId, serviceItem, folderItem, isCacheMenu, isHomeMenu);
    }

    /**
     * Differs from getMailList only in taking no FolderItem; the other four arguments go to the
     * service in the same order.
     */
    public Observable<MailListResponse> getMailListForActionPop(String sessionId, ServiceItem serviceItem, boolean isCacheMenu, boolean isHomeMenu) {
        return mailRepository.getMailListForActionPop(sessionId, serviceItem, isCacheMenu, isHomeMenu);
    }


}
