package jp.selrerex.businesschat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.businesschat.chatupdate.GlobalMemberDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalMemberNetworkListener;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.listeners.MemberUpdateListener;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.pagination.GlobalMembersLoader;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * Profile of a group chat: the group (first page) and its members (second page). The chat is given
 * by the extras "chat_id", "chat_name" and "image".
 */
public class ProfileGroupActivity extends BaseActivity implements MemberUpdateListener {

    /** Search type of users in /member/list. */
    private static final int MEMBER_TYPE_USER = 1;

    private String chatId;
    private ProfileGroupPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_profile_group);

        chatId = getIntent().getStringExtra("chat_id");
        ((TextView) findViewById(IdRes.title)).setText(getIntent().getStringExtra("chat_name"));
        findViewById(IdRes.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(IdRes.main_view_pager);
        pagerAdapter = new ProfileGroupPagerAdapter(this, getIntent());
        viewPager.setAdapter(pagerAdapter);
        // once the pages are laid out
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                showNetDialog();
                getMembers(0, null, true, true);
            }
        });
    }

    /**
     * New data of the chat (after it was changed) is shown on the group page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pagerAdapter.setAdminData(intent);
    }

    /**
     * One page (from 0) of the members; isPullToRefresh replaces the list, otherwise the page is
     * added to it.
     */
    @Override
    public void getMembers(int page, String search, boolean isPullToRefresh, boolean isLoadMore) {
        GlobalMembersLoader.GlobalMembers(this, spiceManager, page + 1, chatId, null, MEMBER_TYPE_USER, search,
                isPullToRefresh, new GlobalMemberDBChangedListener() {
                    @Override
                    public void onGlobalMemberDBChanged(List<SearchResultItem> list, boolean toClear) {
                        dismissNetDialog();
                        pagerAdapter.setMembers(list, toClear);
                    }
                }, new GlobalMemberNetworkListener() {
                    @Override
                    public void onGlobalMemberNetworkResult(int status) {
                        if (status < 0) {
                            dismissNetDialog();
                            return;
                        }
                        pagerAdapter.setMemberTotalCount(status);
                    }
                });
    }
}
