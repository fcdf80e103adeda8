/*
 * Runs a mail search. It takes a paged mail-list request from MailHelper for the given provider,
 * folder and menu, copies the six search fields from SearchCondition onto it, and sends it through
 * MailService.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.remote.MailService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class SearchMailUseCase {
    private MailService repository;

    @Inject
    public SearchMailUseCase(MailService repository) {
        this.repository = repository;
    }

    public Observable<MailListResponse> searchMails(SearchCondition condition, int providerNo, int folderID, FolderType menuId, String userName, String layoutMoreDataFolderID, String sessionId) {
        // userName and layoutMoreDataFolderID fill the same MailHelper slots that
        // SetReadStatusUseCase fills with a context id and a folder id.
        PagedMailListRequest mailListRequest = MailHelper.getMailListRequest(providerNo, folderID, menuId, userName, layoutMoreDataFolderID);
        // Each search field is copied with no filtering here, so empty or null fields in the
        // condition reach the request as they are.
        mailListRequest.setFromAddr(condition.getSearchFromAddr());
        mailListRequest.setToAddr(condition.getSearchToAddr());
        mailListRequest.setSubject(condition.getSearchSubject());
        mailListRequest.setBody(condition.getSearchBody());
        mailListRequest.setFromDate(condition.getSearchFromDate());
        mailListRequest.setToDate(condition.getSearchToDate());
        return repository.searchMail(mailListRequest, sessionId);
    }

}
