/*
 * Runs two HTTP calls and reports each outcome to an ApiCallback as a Result. getSessionId fetches
 * the raw body of the web-socket session URL in the background step of an async task and passes it
 * to the callback in the post-execute step. It marks SUCCESS whenever a body came back.
 * fakeApiForSSL posts fixed placeholder credentials to the prelogin path, reads the reply into an
 * OrganizationsResponse with Jackson, and marks SUCCESS only for code 2000. Both methods accept a
 * null callback and then drop the outcome.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import jp.selrerex.businesschat.extendables.ContextAsyncTask;
import jp.selrerex.businesschat.http.HttpHelper;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.models.ResultState;
import jp.selrerex.businesschat.network.ApiCallback;
import jp.selrerex.businesschat.utils.WebSocketUrls;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseListener;

public class SessionApi{
    /**
     * A failed request reaches the callback as ResultState.FAILURE with null result data.
     */
    public void getSessionId(boolean progressBarVisible, final ApiCallback<String> apiCallback){

        (new ContextAsyncTask<Void, Void, String>(null, false) {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    // The raw response text is returned unparsed and becomes the session id
                    // carried in the callback's Result.
                    return HttpHelper.httpGetRequestWithRawResponse(WebSocketUrls.getWSGetSessionUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached when the request throws; onPostExecute reports the null as FAILURE.
                return null;
            }

            @Override
            protected void onPostExecute(String o) {
                super.onPostExecute(o);
                if(apiCallback!=null) {
                    // Only null counts as failure, so an empty body string would still be reported
                    // as SUCCESS with empty data.
                    Result<String> sessionId = new Result<>(o != null ? ResultState.SUCCESS : ResultState.FAILURE);
                    sessionId.setResultData(o);
                    apiCallback.onApiResponse(sessionId);
                }
            }
        }).execute();
    }


    /**
     * for ssl workaround
     */
    public void fakeApiForSSL(Context context, final ApiCallback<OrganizationsResponse> callback){

        try {
            final HashMap<String, String> paramsMap = new HashMap<String, String>();

            paramsMap.put("username", "FAKE");
            paramsMap.put("password", "FAKE");

            // Outcomes arrive through the listener below; onRequestFailure and
            // receivedResponseData each make one callback call, or none when the callback is null.
            HttpHelper.httpPostRequest(
                    "/user/prelogin",
                    paramsMap,
                    null,
                    new ResponseListener() {
                        // A failed request is reported to the callback as FAILURE with no data.
                        @Override
                        public void onRequestFailure(ApiRequest apiRequest) {
                            if(callback!=null) {
                                callback.onApiResponse(new Result<OrganizationsResponse>(ResultState.FAILURE));
                            }
                        }

                        @Override
                        public void receivedResponseData(ApiResponse response) {
                            OrganizationsResponse organizationsResponse = null;

                            final ObjectMapper xomer;
                            try {
                                xomer = new ObjectMapper();
                                // The response is turned back into text and read as JSON; a parse
                                // error is logged and leaves organizationsResponse null, which is
                                // reported below as FAILURE without data.
                                organizationsResponse = xomer.readValue(response.toString(), OrganizationsResponse.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if(callback!=null) {
                                Result<OrganizationsResponse> orgResponse;
                                if (organizationsResponse != null) {
                                    // Only code 2000 counts as success; for example, a parsed
                                    // reply with code 4000 gives FAILURE but still carries the
                                    // parsed object as data, so the caller can read its code.
                                    if (organizationsResponse.getCode() == 2000) {
                                        orgResponse = new Result<>(ResultState.SUCCESS);
                                    }
                                    else{
                                        orgResponse = new Result<>(ResultState.FAILURE);
                                    }
                                    orgResponse.setResultData(organizationsResponse);
                                } else
                                    orgResponse = new Result<>(ResultState.FAILURE);

                                callback.onApiResponse(orgResponse);
                            }
                        }
                    }
            );
        } catch (IOException e) {
            // An IOException from starting the post is logged and reported to the callback as
            // FAILURE.
            e.printStackTrace();
            if(callback!=null) {
                callback.onApiResponse(new Result<OrganizationsResponse>(ResultState.FAILURE));
            }
        }
    }
}
