/*
 * Carries out the action chosen from a message's option menu, holding the message and an optional
 * link found in it. Most actions hand off to ChatActivity helpers. Call actions check
 * outbound-call permission first, the thread action opens from the root message, and onView picks
 * a viewer screen by the message's type code.
 */
package jp.selrerex.businesschat;

import android.content.Intent;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.dialogs.MessageOptionListener;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.core.res.StringRes;

class MessageOptionHandler implements MessageOptionListener {
    final ChatActivity chatActivity;
    final Message message;
    final String link;
    
    MessageOptionHandler(ChatActivity activity, Message message, String link) {
        chatActivity = activity;
        this.message = message;
        this.link = link;
    }

    @Override
    public void onCall() {
        // If the permission check fails no popup is shown; false requests a voice call here, while
        // onVideoCall passes true.
        if(!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(chatActivity, false, null)) {
            return;
        }
        chatActivity.showCallOrVideoCallPopup(message, false);
    }

    @Override
    public void onCopy() {
        chatActivity.doCopy(message.getText());
    }

    @Override
    public void onCopyLink() {
        // Nothing is copied when the message had no link; otherwise the link goes through
        // replacePrefix before it reaches doCopy.
        if(StringUtils.isEmpty(link)) {
            return;
        }
        chatActivity.doCopy(chatActivity.replacePrefix(link));
    }

    @Override
    public void onDelete() {
        chatActivity.deleteMessage(message);
    }

    @Override
    public void onOpen() {
        chatActivity.actionClickAbleLink(link);
    }

    @Override
    public void onSeenBy() {
        SeenByActivity.startActivity(chatActivity, message.getIntegerId(), message.getUser_id());
    }

    @Override
    public void onThread() {
        // A root id of 0 means the message starts its own thread, so its own id is used; for
        // example root 0 with id 57 opens thread 57, while root 12 opens thread 12.
        long rootId = message.getRootId() == 0 ? message.getIntegerId() : message.getRootId();
        ThreadsActivity.start(chatActivity, String.valueOf(rootId), message.getChat_id(), message.getId(),
                chatActivity.chatImageThumb, chatActivity.chatImage, chatActivity.chatName, chatActivity.mUserId,null);
    }

    @Override
    public void onVideoCall() {
        if(!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(chatActivity, true, null)) {
            return;
        }
        chatActivity.showCallOrVideoCallPopup(message, true);
    }

    @Override
    public void onView() {
        Intent intent;
        // Type 2 goes to openPhotoFile, 9 and gif files of type 6 go to PhotoActivity, 3 goes to
        // VideoActivity, 4 to LocationActivity, other type 6 files go to the preview, and any
        // other type does nothing.
        if (message.type == 2) {
            chatActivity.openPhotoFile(message);
        } else if (message.type == 9) {
            intent = new Intent(chatActivity, PhotoActivity.class);
            intent.putExtra("image", message.getText());
            intent.putExtra("file", message.gifFile);
            intent.putExtra("type", message.getType());
            chatActivity.startActivity(intent);
            
        } else if (message.type == 3) {
            intent = new Intent(chatActivity, VideoActivity.class);
            intent.putExtra("file_id", message.getFile_id());
            intent.putExtra("isEncrypted", message.isEncrypted());
            chatActivity.startActivity(intent);

        } else if (message.type == 4) {
            
            // A failed message shows the not-decrypted error instead of opening the map.
            if (message.isFailed()) {
                ErrorDialog errorDialog = new ErrorDialog(chatActivity, false);
                errorDialog.setFailed(chatActivity.getResources().getString(StringRes.e_error_not_decrypted));
                
            } else {
                intent = new Intent(chatActivity, LocationActivity.class);
                intent.putExtra("latitude", Double.valueOf(message.getLatitude()));
                intent.putExtra("longitude", Double.valueOf(message.getLongitude()));
                chatActivity.startActivity(intent);
            }
            
        } else if (message.type == 6) {
            
            if (message.isFailed()) {
                ErrorDialog errorDialog = new ErrorDialog(chatActivity, false);
                errorDialog.setFailed(chatActivity.getResources().getString(StringRes.e_error_not_decrypted));
                
            } else {
                // Only the text's ending is checked, so a name ending in gif or GIF opens in
                // PhotoActivity like type 9, while mixed case such as Gif falls through to the
                // preview path.
                if (message.getText().endsWith("gif") || message.getText().endsWith("GIF")) {
                    intent = new Intent(chatActivity, PhotoActivity.class);
                    intent.putExtra("image", message.getText());
                    intent.putExtra("file", message.gifFile);
                    intent.putExtra("type", message.getType());
                    chatActivity.startActivity(intent);
                } else {
                    
                    // Files that isValidFileFormat rejects are not previewed at all.
                    if (!chatActivity.isValidFileFormat(message.getFile_id())) {
                        return;
                    }
                    chatActivity.startSelrerexPreviewActivity(chatActivity, message);
                }
            }
        }
    }
}
