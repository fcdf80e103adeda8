package jp.selrerex.businesschat.extendables;

/**
 * Base of the chat screens that show the messages of one chat. It records which chat is open, so
 * that no notification is posted for it, and whether the emoji drawer is open.
 */
public class BaseChatActivity extends BaseActivity {

    private static String sActiveChatId;

    private static BaseChatActivity sActiveChatOwner;

    private boolean drawerEmojiOpening;

    public static String getActiveChatId() {
        return sActiveChatId;
    }

    public static void setActiveChatId(String chatId) {
        sActiveChatId = chatId;
    }

    public boolean isDrawerEmojiOpening() {
        return drawerEmojiOpening;
    }

    public void setDrawerEmojiOpening(boolean drawerEmojiOpening) {
        this.drawerEmojiOpening = drawerEmojiOpening;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sActiveChatOwner = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the chat is no longer open once its screen is gone
        if (sActiveChatOwner == this) {
            sActiveChatOwner = null;
            if (!isChangingConfigurations()) {
                sActiveChatId = null;
            }
        }
    }
}
