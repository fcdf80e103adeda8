/*
 * Empties the trash folder named by the folder id through the injected mail service, passing the
 * session id and provider number along, and returns the service's Observable of the result
 * unchanged.
 */
package jp.selrerex.android.renew.core.facade.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.common.data.mail.TrashResult;

/**
 * メールのゴミ箱関連のファサードクラス
 *
 */
public class MailTrashFacade {
    MailService mailRepository;

    @Inject
    public MailTrashFacade(MailService mailRepository) {
        this.mailRepository = mailRepository;
    }

    public Observable<TrashResult> clearTrask(String sessionId, String folderId, int providerNo) {
        return mailRepository.clearTrash(sessionId, folderId, providerNo);
    }
}
