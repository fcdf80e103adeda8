package jp.selrerex.msteam.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

/**
 * Files and folders of a chat, one page at a time; a null folderId lists the top level. The request is sent when the returned Observable is subscribed.
 */
public class FilesUseCase {

    @Inject
    MSTRepository businessChatRepository;

    @Inject
    public FilesUseCase(MSTRepository businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    public Observable<FileSearchResponse> getFilesData(int page, int chatId, String folderId) {
        return businessChatRepository.getFilesData(page, chatId, folderId);
    }
}
