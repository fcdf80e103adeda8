/*
 * Forwards mail folder queries to the injected mail service: one fetches the menu for the selected
 * folder and the other the menu tree, with the isCache flag passed through as given. Both return
 * the service's Observable unchanged and keep no state of their own.
 */
package jp.selrerex.android.renew.core.facade.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * メールフォルダ関連のファサードクラス
 *
 */
public class MailFolderFacade {
    MailService mailRepository;

    @Inject
    public MailFolderFacade(MailService mailRepository) {
        this.mailRepository = mailRepository;
    }

    public Observable<MenuResponse> getFolderSelected(String sessionId, ServiceItem serviceItem) {
        return mailRepository.getFolderSelected(sessionId, serviceItem);
    }

    public Observable<MenuResponse> getMenuTree(String sessionId, ServiceItem serviceItem, boolean isCache) {
        return mailRepository.getMenuTree(sessionId, serviceItem, isCache);
    }
}
