/*
 * Fetches the current user's "/user/push" record off the main thread, parses it into a ChatMember,
 * and hands a Result to the callback from onPostExecute. A reply with code 2000 counts as SUCCESS.
 * Any other reply, or no readable reply at all, counts as FAILURE.
 */
package jp.selrerex.businesschat.network;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.http.HttpHelper;
import jp.selrerex.businesschat.models.ChatMember;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.models.ResultState;

public class PushManager {

    public void getPush(final ApiCallback<ChatMember> chatMemberApiCallback) {
        new AsyncTask<Void, Void, ChatMember>() {
            @Override
            protected ChatMember doInBackground(Void... params) {
                try {
                    // The request has no parameters and uses the token held in shared preferences.
                    String result = HttpHelper.httpGetRequest("/user/push", new HashMap<String, String>(), SpikaEnterpriseApp.getSharedPreferences().getToken());
                    ObjectMapper objectMapper = new ObjectMapper();
                    return objectMapper.readValue(result, ChatMember.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Network and parse errors both end up as a null member, which onPostExecute turns
                // into a FAILURE.
                return null;
            }

            @Override
            protected void onPostExecute(ChatMember member) {
                super.onPostExecute(member);
                if (chatMemberApiCallback != null) {
                    Result<ChatMember> callbackResult = null;
                    if (member != null) {
                        int errorCode = member.getCode();
                        if (errorCode == 2000) {
                            callbackResult = new Result<ChatMember>(ResultState.SUCCESS);
                        } else {
                            callbackResult = new Result<ChatMember>(ResultState.FAILURE);
                        }
                    } else {
                        callbackResult = new Result<ChatMember>(ResultState.FAILURE);
                        ChatMember defaultErrorResponse = new ChatMember();
                        // When nothing could be read, a ChatMember with code 1111 is made so that
                        // the callback always gets non-null result data.
                        defaultErrorResponse.setCode(1111);
                        member = defaultErrorResponse;
                    }
                    callbackResult.setResultData(member);
                    chatMemberApiCallback.onApiResponse(callbackResult);
                }
            }
        }.execute();
    }
}
