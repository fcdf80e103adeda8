/*
 * Supplies the two chat pages, general at position 0 and timeline at 1, each built for the stored
 * channel.
 */
package jp.selrerex.msteam.presentation.ui.chatpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {

    private Channel mstChannel;
    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChatPagerAdapter(FragmentManager fm, Channel mstChannel) {
        super(fm);
        this.mstChannel = mstChannel;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return MSTChatGeneralFragment.newInstance(mstChannel);
            case 1:
                return MSTChatTimeLineFragment.newInstance(mstChannel);
        }
        // Other positions yield null; getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Only pages created after this call see the new channel, because the adapter reuses fragments
     * it has already made.
     */
    public void setMSTChannel(Channel mstChannel) {
        this.mstChannel = mstChannel;
    }
}
