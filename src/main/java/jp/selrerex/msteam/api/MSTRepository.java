package jp.selrerex.msteam.api;

import io.reactivex.ab;

import jp.selrerex.msteam.repository.addon.AddOnListResponse;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

/**
 * Team-level lookups. Team ids are ints here, while MSTChatRepository takes its ids as Strings, so
 * convert at the boundary.
 */
public interface MSTRepository {
    ab<ChatSearchResponse> getTeams();

    ab<UserSearchResponse> getUserOfTeam(int teamId);

    ab<UserSearchResponse> getProfileUser(int type, int teamId, String userId);

    ab<AddOnListResponse> getMoreApplicationData(int teamId);

    ab<ChannelSearchResponse> getChannelOfTeam(int teamId);

    ab<UserSearchResponse> getAllUser();

    ab<FileSearchResponse> getFilesData(int page, int start, String direction);
}
