/*
 * Hosts a two-page chat pager for the channel that newInstance stores in the fragment arguments.
 * onViewCreated reads the channel back, attaches the adapter and listens for page selection. Each
 * selection hides the keyboard and then tells every created child page whether it is the visible
 * one. Callers of the ChatModeView methods can also push visibility in and switch pages.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTBaseFragment;
import jp.selrerex.msteam.presentation.base.SpiceManagerAware;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatModeView;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.PageVisibilityListener;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatPagerFragment extends MSTBaseFragment implements ChatModeView {

    @BindView(IdRes.chat_pager_viewPager)
    DisabledSwipeViewPager viewPager;

    private ChatPagerAdapter chatModePagerAdapter;
    private Channel mstChannel;

    public static MSTChatPagerFragment newInstance(Channel mstChannel) {
        Bundle args = new Bundle();

        MSTChatPagerFragment fragment = new MSTChatPagerFragment();
        // The key MST_CHANNEL must match the one read back in onViewCreated.
        args.putSerializable("MST_CHANNEL", mstChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SpiceManagerAware getPresenter() {
        return null;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_mst_chat_pager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        mstChannel = (Channel) getArguments().getSerializable("MST_CHANNEL");
        chatModePagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), mstChannel);
        viewPager.setAdapter(chatModePagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast requires the host to be MSTChatActivity; any other host throws
                // ClassCastException.
                MSTChatActivity activity = (MSTChatActivity) getActivity();
                activity.hideKeyboard(activity);
                // Any selection, including one caused by showChatMode, reports visible as true, so
                // the newly current page is marked visible.
                onPageSelectedChat(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the current page can get true, and only when visible is true. For example, with current
     * item 1 and visible true, page 0 gets false and page 1 gets true. Passing false sets every
     * page to false. Returns early before the views are bound.
     */
    final void onPageSelectedChat(boolean visible) {
        if (viewPager == null) {
            return;
        }
        // The adapter reports 2 pages, so indexes 0 and 1 are checked.
        int lastIndex = viewPager.getAdapter().getCount();
        for (int i = 0; i < lastIndex; i++) {
            // Pages are looked up by the tag the pager adapter gives its fragments
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + IdRes.chat_pager_viewPager + ":" + i);
            // Pages not created yet have no fragment and get no call.
            if (fragment != null && fragment instanceof PageVisibilityListener) {
                ((PageVisibilityListener) fragment).setPageVisible(i == viewPager.getCurrentItem() && visible);
            }
        }
    }

    @Override
    public void setPageVisible(boolean visible) {
        onPageSelectedChat(visible);
    }

    @Override
    public void showChatMode(boolean isTimeline) {
        if (viewPager != null) {
            // The timeline is page 1 and general is page 0, matching ChatPagerAdapter.getItem.
            viewPager.setCurrentItem(isTimeline ? 1 : 0);
        }
    }
}
