/*
 * Contract for team-level queries: teams, their members and profiles, channels, add-ons, files and
 * users, each returned as an Observable. RepositoryModule binds it to TeamDataRepository over the
 * shared RequestExecutor.
 */
package jp.selrerex.msteam.api;

import io.reactivex.Observable;

import jp.selrerex.msteam.repository.addon.AddOnListResponse;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

public interface MSTRepository {
    Observable<ChatSearchResponse> getTeams();

    Observable<UserSearchResponse> getUserOfTeam(int teamId);

    Observable<UserSearchResponse> getProfileUser(int type, int teamId, String userId);

    Observable<AddOnListResponse> getMoreApplicationData(int teamId);

    Observable<ChannelSearchResponse> getChannelOfTeam(int teamId);

    Observable<UserSearchResponse> getAllUser();

    /**
     * Files are requested one page at a time for the given chat id and folder id.
     */
    Observable<FileSearchResponse> getFilesData(int page, int chatId, String folderId);
}
