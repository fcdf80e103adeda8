/*
 * Supplies the three pages of a channel screen (chat, files and more fragments), each built for
 * the channel most recently passed to setMSTChannel.
 */
package jp.selrerex.msteam.presentation.ui.chat.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.ui.chatpager.MSTChatPagerFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read only when getItem builds a page, so set it before the pager first asks for pages;
     * FragmentPagerAdapter reuses fragments it already added and does not call getItem again for
     * them.
     */
    private Channel mstChannel;

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatPagerFragment.newInstance(mstChannel);
            case 1:
                return MSTFilesFragment.newInstance(mstChannel);
            case 2:
                return MSTMoreFragment.newInstance(mstChannel);
        }
        // A position outside 0 to 2 yields null; getCount returning 3 keeps the pager from asking
        // for one.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public void setMSTChannel(Channel mstChannel) {
        this.mstChannel = mstChannel;
    }
}
