/*
 * Turns an incoming push intent into a started activity on the IntentService worker thread. If the
 * app process is alive, the push is dropped unless a user is logged in and the session
 * organization matches the push's organization_id. A matching push opens ChatActivity with flags
 * chosen by whether the app is active; otherwise the app's launch intent is used. Either way the
 * push extras are copied across before the activity starts.
 */
package jp.selrerex.businesschat.services.custom;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.selrerex.android.ui.util.ActivityIntents;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;

public class ChatNotificationService extends IntentService {
    private static final String TAG = "ChatNotificationService";

    public ChatNotificationService() {
        super(TAG);
    }

    /**
     * Copies six extras from the push onto the target intent. Absent string extras are copied as
     * null and FromNotification falls back to false, so the receiving activity must cope with
     * missing values.
     */
    private void setDefaultChatExtraAndStart(@NonNull Intent intent, @NonNull Intent gcmIntent) {
        String helpchatId = gcmIntent.getStringExtra("chat_id");
        String message_id = gcmIntent.getStringExtra("message_id");
        String pushType = gcmIntent.getStringExtra("PushType");
        boolean isFromNotification = gcmIntent.getBooleanExtra("FromNotification", false);

        intent.putExtra("chat_id", helpchatId);
        intent.putExtra("message_id", message_id);
        intent.putExtra("PushType", pushType);
        intent.putExtra("FromNotification", isFromNotification);
        intent.putExtra("password", gcmIntent.getStringExtra("password"));
        intent.putExtra("organization_id", gcmIntent.getStringExtra("organization_id"));
        this.startActivity(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent gcmIntent) {
        // IntentService can deliver a null intent, and there is then nothing to route.
        if(gcmIntent ==null){
            return;
        }
        String organizationId = gcmIntent.getStringExtra("organization_id");
        Intent intent = null;

        if(NameUtils.isAppAlive(this)){
            boolean isLoggedIn = BusinessChatManager.INSTANCE.isLoggedIn();
            // The session organization id is turned into text before comparing, e.g. session id 12
            // gives "12", which must equal the extra exactly. A push without organization_id
            // yields null, never matches, and is dropped.
            if(!isLoggedIn || !String.valueOf(UserSession.getOrganizationId()).equals(organizationId)){
                return;
            }
            intent = new Intent(this, ChatActivity.class);
            // When the app is active, only NEW_TASK is set. Otherwise SINGLE_TOP with CLEAR_TOP
            // reuses an existing ChatActivity in the task and removes activities stacked above it.
            intent.setFlags(NameUtils.isActiveApp(this) ? Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }else{
            intent = ActivityIntents.getLaunchIntent(this);
        }

        setDefaultChatExtraAndStart(intent, gcmIntent);
    }
}
