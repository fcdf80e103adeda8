/*
 * Channel screen with three pager tabs (chat, files, more) driven by a ViewPager and matching
 * buttons. onViewReady reads the channel and group name from the intent, fills the header, wires
 * the chat-mode toggle, then builds the pager. Every page change goes through updateTab, which
 * restyles the buttons and tells each pager fragment whether it is visible. Fragments are looked
 * up by tags of the form "android:switcher:<pager id>:<position>", the naming FragmentPagerAdapter
 * uses. On the files tab, back first lets the files fragment move up a folder.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatModeView;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

public class MSTChatActivity extends MSTBaseChatActivity<ChatViewContract, ChatPresenterContract>
        implements ViewPager.OnPageChangeListener, ChatViewContract {

    /**
     * These positions match the pager order and the click handlers, which pass 0, 1 and 2.
     */
    public static final int POSITION_TAB_CHAT = 0;
    public static final int POSITION_TAB_FILES = 1;
    public static final int POSITION_TAB_MORE = 2;
    @BindView(IdRes.vp_detail_channel)
    DisabledSwipeViewPager vpChannel;
    @BindView(IdRes.tv_chat)
    Button tabChat;
    @BindView(IdRes.tv_files)
    Button tabFiles;
    @BindView(IdRes.tv_more)
    Button tabMore;
    @BindView(IdRes.sw_mode)
    ToggleButton swModeChat;
    @BindView(IdRes.tv_general)
    TextView tvChannel;
    @BindView(IdRes.tv_team)
    TextView tvGroup;
    @BindView(IdRes.img_back)
    ImageView imgBack;
    private ChatPagerAdapter chatPagerAdaper;
    /**
     * Null when the intent has no MST_CHANNEL; the channel title then stays unset.
     */
    private Channel mstChannel;
    /**
     * Empty string when the intent has no MST_GROUP_NAME.
     */
    private String strGroupName;
    @Inject
    MSTChatPresenter presenter;

    @Override
    protected int getResourceLayout() {
        return LayoutIds.activity_mst_chat;
    }

    @Override
    protected void onViewReady(Bundle saveInstanceState) {
        // Intent data must be read before initData and initViewPager, because both use it.
        mstChannel = getDataIntent();
        strGroupName = getGroupIntent();
        initData();
        initViewPager();
        killToolbar();

    }

    @Override
    protected ChatPresenterContract initPresenter() {
        return presenter;
    }

    private Channel getDataIntent() {
        // The cast expects the extra to have been put as a Channel.
        if (getIntent().hasExtra("MST_CHANNEL"))
            return (Channel) getIntent().getSerializableExtra("MST_CHANNEL");
        return null;
    }

    private String getGroupIntent() {
        if (getIntent().hasExtra("MST_GROUP_NAME"))
            return getIntent().getStringExtra("MST_GROUP_NAME");
        return "";
    }

    private void initData() {
        tvGroup.setText(strGroupName);
        if (mstChannel != null)
            tvChannel.setText(mstChannel.getChannelName());
        // The toggle only reaches the page-0 fragment, and only once it exists and implements
        // ChatModeView.
        swModeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean show) {
                Fragment chatMode = getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdRes.vp_detail_channel + ":0");
                if (chatMode != null && chatMode instanceof ChatModeView)
                    ((ChatModeView) chatMode).showChatMode(show);
            }
        });
    }

    private void initViewPager() {
        // Uses the activity's support fragment manager, the same manager the tag lookups below
        // search.
        chatPagerAdaper = new ChatPagerAdapter(getSupportFragmentManager());
        chatPagerAdaper.setMSTChannel(mstChannel);
        vpChannel.setAdapter(chatPagerAdaper);
        vpChannel.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive, so tag lookups in
        // onPagesSelected and onBackPressed can find their fragments.
        vpChannel.setOffscreenPageLimit(3);
        // Applies the styling and fragment visibility for page 0 at start, since no page change
        // has happened yet.
        onPageSelected(0);
    }

    /**
     * Fragments are told first, then the current tab's button is selected and coloured
     * default_blue while the others turn white. The mode switch is shown on the chat tab and
     * hidden on files and more. A position outside 0 to 2 changes no button.
     */
    private void updateTab(int position) {
        this.onPagesSelected(position);
        switch (position) {
            case POSITION_TAB_CHAT:
                tabChat.setSelected(true);
                tabChat.setTextColor(getResources().getColor(ColorRes.default_blue));
                tabFiles.setSelected(false);
                tabFiles.setTextColor(getResources().getColor(ColorRes.white));
                tabMore.setSelected(false);
                tabMore.setTextColor(getResources().getColor(ColorRes.white));
                swModeChat.setVisibility(View.VISIBLE);
                break;
            case POSITION_TAB_FILES:
                tabChat.setSelected(false);
                tabChat.setTextColor(getResources().getColor(ColorRes.white));
                tabFiles.setSelected(true);
                tabFiles.setTextColor(getResources().getColor(ColorRes.default_blue));
                tabMore.setSelected(false);
                tabMore.setTextColor(getResources().getColor(ColorRes.white));
                swModeChat.setVisibility(View.GONE);
                break;
            case POSITION_TAB_MORE:
                tabChat.setSelected(false);
                tabChat.setTextColor(getResources().getColor(ColorRes.white));
                tabFiles.setSelected(false);
                tabFiles.setTextColor(getResources().getColor(ColorRes.white));
                tabMore.setSelected(true);
                tabMore.setTextColor(getResources().getColor(ColorRes.default_blue));
                swModeChat.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @OnClick(IdRes.img_back)
    void clickBack() {
        // Goes through onBackPressed, so the on-screen back image gets the same folder handling as
        // the system back key.
        onBackPressed();
    }

    @OnClick(IdRes.tv_chat)
    void clickChat() {
        vpChannel.setCurrentItem(0);
    }

    @OnClick(IdRes.tv_files)
    void clickFiles() {
        vpChannel.setCurrentItem(1);
    }

    @OnClick(IdRes.tv_more)
    void clickMores() {
        vpChannel.setCurrentItem(2);
    }


    @Override
    public void onBackPressed() {
        // Runs before any branch, so the keyboard also closes when the activity finishes.
        hideKeyboard(this);
        // Example: on the files tab inside a subfolder, canGoBackFolder is true, so backToListFile
        // runs and the activity stays open. At the top folder it falls through to super.
        if (vpChannel.getCurrentItem() == POSITION_TAB_FILES) {
            Fragment files = getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdRes.vp_detail_channel + ":1");
            if (files != null && files instanceof MSTFilesFragment && ((MSTFilesFragment) files).canGoBackFolder()) {
                ((MSTFilesFragment) files).backToListFile();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager calls this on each page change, and initViewPager calls it once directly.
        updateTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tells each ChatModeView fragment whether it is the current page. Example: for position 1
     * with three pages, fragments 0 and 2 get false and fragment 1 gets true, where they exist.
     */
    public void onPagesSelected(int position) {
        hideKeyboard(this);
        // Needs the adapter to be set; initViewPager sets it before its first call here.
        int pagerSize = vpChannel.getAdapter().getCount();

        for (int i = 0; i < pagerSize; i++) {
            // Fragments not yet created come back null and are skipped.
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdRes.vp_detail_channel + ":" + i);
            if (currentFragment != null && currentFragment instanceof ChatModeView) {
                ((ChatModeView) currentFragment).setPageVisible(i == position);
            }
        }
    }


}
