/*
 * Lets the user invite users to a chat and remove its members, on two pages of a view pager whose
 * fragments come from ManageUsersPagerAdapter. Loading always starts with the chat's members.
 * getMembers fills the members list and the removal page, and while usersAfterMembers is set, the
 * next members result also calls userUpdateSucess on the invite page. That way the invite page is
 * updated only once the members it leaves out are known. The confirm button follows the fragment
 * of the page shown: confirmUpdate asks for confirmation, and updateUsers sends that fragment's
 * own request and then repeats the same members-first chain.
 */
package jp.selrerex.businesschat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.chatupdate.GlobalMemberDBChangedListener;
import jp.selrerex.businesschat.chatupdate.GlobalMemberNetworkListener;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.fragments.UsersFragment;
import jp.selrerex.businesschat.listeners.CheckBoxStatusListener;
import jp.selrerex.businesschat.listeners.MemberUpdateListener;
import jp.selrerex.businesschat.listeners.UserUpdateListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.pagination.GlobalMembersLoader;
import jp.selrerex.businesschat.pagination.GlobalSearchRequestBuilder;
import jp.selrerex.businesschat.requests.SearchListRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

/**
 * Invites users to a chat (first page) or removes members from it (second page). The chat is given
 * by the extras "chat_id" and "chat_name"; after a change the result is RESULT_OK.
 */
public class ManageUsersActivity extends BaseActivity
        implements UserUpdateListener, MemberUpdateListener, CheckBoxStatusListener {

    /** Search type of users in /search/list. */
    private static final int SEARCH_TYPE_USER = 1;

    /**
     * Read from the intent; chatId is passed to the member loader and to the update request of
     * either page.
     */
    String chatId;
    String chatName;
    /** The members of the chat loaded so far; the invite page leaves them out. */
    private List<SearchResultItem> members = new ArrayList<SearchResultItem>();

    private ViewPager viewPager;
    private ManageUsersPagerAdapter pagerAdapter;
    /**
     * Starts disabled. It is then set by changeStatusForCheckBtn and on each page change, and
     * disabled again after a successful update.
     */
    private View confirmBtn;
    /** Set while the users to invite wait for the members (loaded first). */
    private boolean usersAfterMembers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_invite_people);

        chatId = getIntent().getStringExtra("chat_id");
        chatName = getIntent().getStringExtra("chat_name");
        // A missing name extra becomes an empty string, so the title is never given null.
        if (chatName == null) {
            chatName = "";
        }

        ((TextView) findViewById(IdRes.title)).setText(chatName);
        findViewById(IdRes.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmBtn = findViewById(IdRes.confirmBtn);
        // Nothing can be confirmed until a fragment reports a state through
        // changeStatusForCheckBtn or a page change recomputes it.
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmUpdate();
            }
        });

        viewPager = (ViewPager) findViewById(IdRes.main_view_pager);
        pagerAdapter = new ManageUsersPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Each fragment keeps its own selection, so switching pages recomputes the button from
            // the new page. It is enabled exactly when isExistUserSelected returns false, the same
            // test that lets confirmUpdate go on.
            @Override
            public void onPageSelected(int position) {
                // a selection is kept per page
                confirmBtn.setEnabled(!getCurrentFragment().isExistUserSelected());
            }
        });

        // once the pages are laid out: members first, so that the invite page can leave them out
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // This dialog is closed by the first members result, or by a negative network
                // status in getMembers.
                showNetDialog();
                // Set before the request, so that the first members result also updates the invite
                // page.
                usersAfterMembers = true;
                getMembers(0, null, true, true);
            }
        });
    }

    public String getChatId() {
        return chatId;
    }

    public List<SearchResultItem> getMembers() {
        return members;
    }

    /**
     * Page 0 is the invite page and any other index is the removal page; the page listener and
     * confirmUpdate both rely on this mapping.
     */
    final UsersFragment getCurrentFragment() {
        return viewPager.getCurrentItem() == 0 ? pagerAdapter.getInviteUserFragment()
                : pagerAdapter.getRemoveUserFragment();
    }

    /**
     * The CheckBoxStatusListener hook sets the button directly to the given state, which holds
     * until the next page change recomputes it.
     */
    @Override
    public void changeStatusForCheckBtn(boolean enabled) {
        confirmBtn.setEnabled(enabled);
    }

    /**
     * One page (from 0) of the users to invite; isPullUp replaces the list, otherwise the page is
     * added to it.
     */
    @Override
    public void getUsers(int page, String search, final boolean isPullUp, boolean isPullDown) {
        // Callers count pages from 0 but the request counts from 1, so page 0 becomes setPage(1);
        // toClear carries isPullUp so the result replaces the list.
        SearchListRequest request = new SearchListRequest(new GlobalSearchRequestBuilder()
                .setActivity(this)
                .setSpiceManager(spiceManager)
                .setPage(page + 1)
                .setType(SEARCH_TYPE_USER)
                .setSearchText(search)
                .toClear(isPullUp)
                .build());
        spiceManager.execute(request, new SpiceRequestListener<SearchResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ManageUsersActivity.this, 0, false);
            }

            @Override
            public void onRequestSuccess(SearchResponse searchResponse) {
                super.onRequestSuccess(searchResponse);
                dismissNetDialog();
                // Only code 2000 counts as success. A null response is reported with code 0, any
                // other code is passed on, and the invite list is left as it was.
                if (searchResponse == null || searchResponse.getCode() != 2000) {
                    NameUtils.onFailedUniversal(getString(StringRes2.e_something_went_wrong), ManageUsersActivity.this,
                            searchResponse != null ? searchResponse.getCode() : 0, false);
                    return;
                }
                UsersFragment fragment = pagerAdapter.getInviteUserFragment();
                fragment.setTotalCount(searchResponse.getTotalCount());
                // A missing models list is replaced by an empty one, so a replacing load
                // (isPullUp) still clears the invite page.
                fragment.setData(searchResponse.getModelsList() != null ? searchResponse.getModelsList()
                        : new ArrayList<SearchResultItem>(), isPullUp);
            }
        });
    }

    /**
     * One page (from 0) of the members of the chat; isPullToRefresh replaces the list, otherwise the
     * page is added to it.
     */
    @Override
    public void getMembers(int page, String search, final boolean isPullToRefresh, boolean isLoadMore) {
        // Page 0 becomes page 1 here as well. The loader reports data through the first listener
        // and the network status through the second.
        GlobalMembersLoader.GlobalMembers(this, spiceManager, page + 1, chatId, null, SEARCH_TYPE_USER, search,
                isPullToRefresh, new GlobalMemberDBChangedListener() {
                    @Override
                    public void onGlobalMemberDBChanged(List<SearchResultItem> list, boolean toClear) {
                        dismissNetDialog();
                        // toClear replaces the kept members and otherwise the page is appended, so
                        // members mirrors what the removal page was given.
                        if (toClear) {
                            members.clear();
                        }
                        members.addAll(list);
                        pagerAdapter.getRemoveUserFragment().setData(list, toClear);
                        // The flag is cleared before the call, so only the first members result
                        // after it is set updates the invite page; pages loaded later by scrolling
                        // do not.
                        if (usersAfterMembers) {
                            usersAfterMembers = false;
                            pagerAdapter.getInviteUserFragment().userUpdateSucess();
                        }
                    }
                }, new GlobalMemberNetworkListener() {
                    @Override
                    public void onGlobalMemberNetworkResult(int status) {
                        // A negative status only closes the dialog. Otherwise the dialog stays
                        // open until data arrives, and the status is used as the total count of
                        // members.
                        if (status < 0) {
                            dismissNetDialog();
                            return;
                        }
                        pagerAdapter.getRemoveUserFragment().setTotalCount(status);
                    }
                });
    }

    /**
     * Asks, then sends the invitation or the removal of the page shown.
     */
    final void confirmUpdate() {
        final UsersFragment fragment = getCurrentFragment();
        // Does nothing when the shown fragment's isExistUserSelected returns true, the same case
        // in which the button is disabled.
        if (fragment.isExistUserSelected()) {
            return;
        }
        // The fragment supplies the message, so the same dialog serves both inviting and removing.
        new AlertDialog.Builder(this)
                .setMessage(fragment.getMessageForConfirmDialog())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateUsers(fragment);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Sends the request built by the given fragment for this chat; the progress dialog stays open
     * until the reply or the failure.
     */
    final void updateUsers(final UsersFragment fragment) {
        showNetDialog();
        spiceManager.execute(fragment.getUpdateUserRequest(chatId), new SpiceRequestListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ManageUsersActivity.this, 0, false);
            }

            @Override
            public void onRequestSuccess(Chat chat) {
                super.onRequestSuccess(chat);
                dismissNetDialog();
                // A non-empty chat name in the reply replaces the stored one; otherwise the old
                // name stays.
                if (chat != null && chat.chat_name != null && !TextUtils.isEmpty(chat.chat_name)) {
                    chatName = chat.chat_name;
                }
                // The result is marked at once, so the caller sees the change even if the user
                // then leaves with the back button.
                setResult(RESULT_OK);
                confirmBtn.setEnabled(false);
                // both pages change: the members, then the users that can be invited
                usersAfterMembers = true;
                // With the flag set again, the next members result also calls userUpdateSucess on
                // the invite page, so both pages are refreshed in the members-first order.
                pagerAdapter.getRemoveUserFragment().userUpdateSucess();
            }
        });
    }
}
