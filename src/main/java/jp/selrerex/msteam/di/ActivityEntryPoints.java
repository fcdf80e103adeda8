/*
 * Declares package-private abstract accessors for four activities. AppModule lists this class
 * among its included modules, and nothing here implements the accessors.
 */
package jp.selrerex.msteam.di;

import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

public abstract class ActivityEntryPoints {

    abstract MSTMainActivity mstMainActivity();

    abstract MSTChatActivity mstChatActivity();

    abstract MSTThreadReplyChatActivity mstThreadReplyChatActivity();

    abstract MSTUserProfileActivity mstUserProfileActivity();

}
