/*
 * Wraps team, channel, user, file and add-on requests in RxJava Observables for the MSTRepository
 * interface. When one of the Observables is subscribed, its method builds a request object and
 * runs it through a RequestExecutor. The listener first calls the base listener's matching
 * callback, then forwards the outcome as a single item followed by completion, or as the
 * SpiceException error. Five of the seven methods use the injected executor; the file and add-on
 * lookups create a new executor on each subscription. Nothing is cached, so each subscription
 * sends its own request.
 */
package jp.selrerex.msteam.datasource;

import com.octo.android.robospice.persistence.exception.SpiceException;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.msteam.api.MSTRepository;
import jp.selrerex.msteam.repository.ChatRoomSearchRequest;
import jp.selrerex.msteam.repository.FileListRequest;
import jp.selrerex.msteam.repository.RoomSearchRequest;
import jp.selrerex.msteam.repository.TeamRoomSearchRequest;
import jp.selrerex.msteam.repository.UserRequest;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.addon.AddOnListResponse;
import jp.selrerex.msteam.repository.channel.ChannelSearchResponse;
import jp.selrerex.msteam.repository.search.ChatSearchResponse;
import jp.selrerex.msteam.repository.search.UserSearchRequest;
import jp.selrerex.msteam.repository.search.UserSearchResponse;

public class TeamDataRepository implements MSTRepository {

    /**
     * Used by every method except getFilesData and getMoreApplicationData. It is also marked for
     * field injection, although the constructor already sets it.
     */
    @Inject
    RequestExecutor spiceManager;

    @Inject
    public TeamDataRepository(RequestExecutor requestExecutor) {
        this.spiceManager = requestExecutor;
    }


    /**
     * Takes no input from the caller: the UserSearchRequest is built from fixed values, so every
     * call sends the same request.
     */
    @Override
    public Observable<UserSearchResponse> getAllUser() {

        return Observable.create(microsoftTeamsUserSearchResponseAbstractObservableEmitter -> {
            UserSearchRequest request = new UserSearchRequest(0,null,null,1,null);
            spiceManager.execute(request, new SpiceRequestListener<UserSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // The base listener's failure handling runs before the error reaches the
                    // subscriber.
                    super.onRequestFailure(spiceException);

                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                    super.onRequestSuccess(userSearchResponse);
                    // One item and then completion, so each subscription receives a single
                    // response.
                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onNext(userSearchResponse);
                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onComplete();

                }
            });

        });
    }

    /**
     * team_id is the only input from the caller; the request pairs it with a fixed first argument.
     */
    @Override
    public Observable<ChannelSearchResponse> getChannelOfTeam(int team_id) {
        return Observable.create(abstractMicrosoftTeamsChannelSearchResponseObservableEmitter -> {
            TeamRoomSearchRequest request = new TeamRoomSearchRequest(3, team_id);
            spiceManager.execute(request, new SpiceRequestListener<ChannelSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);

                    abstractMicrosoftTeamsChannelSearchResponseObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(ChannelSearchResponse channelSearchResponse) {
                    super.onRequestSuccess(channelSearchResponse);
                    // The channel list is emitted as returned, without filtering or mapping.
                    abstractMicrosoftTeamsChannelSearchResponseObservableEmitter.onNext(channelSearchResponse);
                    abstractMicrosoftTeamsChannelSearchResponseObservableEmitter.onComplete();

                }
            });

        });
    }

    /**
     * Passes page, chatId and folderId to FileListRequest unchanged; how paging and folders are
     * applied is decided by the request.
     */
    @Override
    public Observable<FileSearchResponse> getFilesData(int page, int chatId, String folderId) {
        return Observable.create(microsoftTeamsFileSearchResponseAbstractObservableEmitter -> {

            // A new executor is created on every subscription instead of using the injected
            // spiceManager.
            RequestExecutor requestExecutor = new RequestExecutor();

            FileListRequest fileListRequest = new FileListRequest(page, chatId, folderId);

            requestExecutor.execute(fileListRequest, new SpiceRequestListener<FileSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    // Failures reach the subscriber as the raw SpiceException, with no wrapping or
                    // retry.
                    microsoftTeamsFileSearchResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(FileSearchResponse fileSearchResponse) {
                    super.onRequestSuccess(fileSearchResponse);
                    microsoftTeamsFileSearchResponseAbstractObservableEmitter.onNext(fileSearchResponse);
                    microsoftTeamsFileSearchResponseAbstractObservableEmitter.onComplete();

                }
            });

        });
    }

    /**
     * Builds a ChatRoomSearchRequest from a fixed first argument and the chat id, and expects an
     * AddOnListResponse in return.
     */
    @Override
    public Observable<AddOnListResponse> getMoreApplicationData(int chatId) {

        return Observable.create(microsoftTeamsAddOnListResponseAbstractObservableEmitter -> {

            // As in getFilesData, each subscription gets its own executor rather than the shared
            // one.
            RequestExecutor requestExecutor = new RequestExecutor();
            // The variable is named fileListRequest but holds a ChatRoomSearchRequest.
            ChatRoomSearchRequest fileListRequest = new ChatRoomSearchRequest(4, chatId);

            requestExecutor.execute(fileListRequest, new SpiceRequestListener<AddOnListResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    microsoftTeamsAddOnListResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(AddOnListResponse addOnListResponse) {
                    super.onRequestSuccess(addOnListResponse);
                    microsoftTeamsAddOnListResponseAbstractObservableEmitter.onNext(addOnListResponse);
                    microsoftTeamsAddOnListResponseAbstractObservableEmitter.onComplete();

                }
            });

        });
    }

    /**
     * Emits the result as a UserSearchResponse, the same type that getAllUser and getUserOfTeam
     * emit.
     */
    @Override
    public Observable<UserSearchResponse> getProfileUser(int type, int teamId, String userId) {
        return Observable.create(microsoftTeamsProfileResponseAbstractObservableEmitter -> {

            // The request is built from teamId and userId only; type is not sent.
            UserRequest userRequest = new UserRequest(1, teamId, userId);
            spiceManager.execute(userRequest, new SpiceRequestListener<UserSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    microsoftTeamsProfileResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(UserSearchResponse profileResponse) {
                    super.onRequestSuccess(profileResponse);
                    microsoftTeamsProfileResponseAbstractObservableEmitter.onNext(profileResponse);
                    microsoftTeamsProfileResponseAbstractObservableEmitter.onComplete();
                }
            });

        });
    }

    /**
     * Takes no input from the caller and sends a RoomSearchRequest with a fixed argument. The
     * variable named userRequest holds that room request.
     */
    @Override
    public Observable<ChatSearchResponse> getTeams() {
        return Observable.create(microsoftTeamsChatSearchResponseAbstractObservableEmitter -> {

            RoomSearchRequest userRequest = new RoomSearchRequest(3);
            spiceManager.execute(userRequest, new SpiceRequestListener<ChatSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    microsoftTeamsChatSearchResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(ChatSearchResponse chatSearchResponse) {
                    super.onRequestSuccess(chatSearchResponse);
                    microsoftTeamsChatSearchResponseAbstractObservableEmitter.onNext(chatSearchResponse);
                    // Completion follows the single emitted list, so a retry would need a new
                    // subscription.
                    microsoftTeamsChatSearchResponseAbstractObservableEmitter.onComplete();

                }
            });


        });
    }

    /**
     * team id is the only input from the caller; the result type is UserSearchResponse, as in
     * getAllUser.
     */
    @Override
    public Observable<UserSearchResponse> getUserOfTeam(int teamid) {
        return Observable.create(microsoftTeamsUserSearchResponseAbstractObservableEmitter -> {
            // Uses the two-argument UserRequest constructor, unlike getProfileUser, which also
            // passes a user id.
            UserRequest userRequest = new UserRequest(1, teamid);
            spiceManager.execute(userRequest, new SpiceRequestListener<UserSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                    super.onRequestSuccess(userSearchResponse);
                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onNext(userSearchResponse);
                    microsoftTeamsUserSearchResponseAbstractObservableEmitter.onComplete();

                }
            });

        });
    }
}
