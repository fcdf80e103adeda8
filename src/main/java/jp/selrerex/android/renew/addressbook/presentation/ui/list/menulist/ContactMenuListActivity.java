/*
 * Lists the menu folders carried in the launching intent's "FolderResponse" extra and opens a
 * contact card screen for the folder tapped. If VIEW_MODE_KEY is 1, it starts a search screen with
 * the search field and key from the intent. Any other value starts a selection screen under
 * RESULT_FOR_SELECT_MAIL, and that screen's "Result-List" is passed back to this activity's caller
 * before it finishes. The enableClick flag lets one tap through until onResume sets it again. The
 * injected presenter does no work of its own here.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menulist.ContactMenuListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;

public class ContactMenuListActivity extends BaseContactActivity<ContactMenuListView, ContactMenuListPresenterContract> implements ContactMenuListView {
    /**
     * The request code for the selection screen, which onActivityResult checks before forwarding
     * the result.
     */
    private static final int RESULT_FOR_SELECT_MAIL = 100;
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";

    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    @Inject
    ContactMenuListPresenter contactMenuListPresenter;

    /**
     * Set in onViewReady. Taps read the provider number and URL from it.
     */
    MenuResponse mData;

    /**
     * Cleared on the first accepted tap and set to true again in onResume, so only one screen is
     * launched per visit.
     */
    boolean enableClick = true;

    @Override
    protected int getResLayoutIndicator() {
        return 0;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.activity_contact_menu_list;
    }

    @Override
    protected ContactMenuListPresenterContract initPresenter() {
        return contactMenuListPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for the selection request is forwarded. Any other result goes
        // straight to super.
        if (resultCode == RESULT_OK && requestCode == RESULT_FOR_SELECT_MAIL) {
            // The list is copied under the same "Result-List" key, so the caller of this activity
            // reads it exactly as this activity received it.
            ArrayList lstEntranceData = (ArrayList) intent.getSerializableExtra("Result-List");
            Intent mailList = new Intent();
            mailList.putExtra("Result-List", lstEntranceData);
            setResult(RESULT_OK, mailList);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns taps back on when the launched screen returns without finishing this activity.
        enableClick = true;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // mData must be present, because mData.getMenus() is called on it below.
        mData = (MenuResponse) getIntent().getSerializableExtra("FolderResponse");
        final String searchField = (String) getIntent().getSerializableExtra(ADDRESS_SEARCH_FIELD);
        final String searchKey = (String) getIntent().getSerializableExtra(ADDRESS_SEARCH_KEY);
        // A missing extra gives 0, which selects the normal selection path, not search.
        final int isViewMode = getIntent().getIntExtra(VIEW_MODE_KEY, 0);

        final RecyclerView recyclerView = findViewById(AddressBookIds.recycler_view);

        ImageView imgBack = findViewById(AddressBookIds.img_back);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ContactMenuListAdapter adapter = new ContactMenuListAdapter(mData.getMenus());
        adapter.setOnRecyclerViewItemClick(new OnItemClickListener<FolderItem>() {
            @Override
            public void onItemClick(View v, FolderItem item) {
                if (item != null) {

                    // A quick double tap launches once. The second tap finds enableClick false and
                    // returns.
                    if (!enableClick) {
                        return;
                    }
                    enableClick = false;
                    int providerNo = mData.getProviderNo();
                    String folderId = item.getFolderId();
                    FolderType folderType = item.getFolderType();
                    String service = mData.getUrl();

                    // In search mode the tapped item's folderId and name are not used. Only its
                    // folder type and the response's provider number and URL are passed on.
                    if (isViewMode == 1) {
                        startCardModernUISearchMode(providerNo, folderType, service, searchField, searchKey);
                    } else {
                        startCardModernUI(folderType, providerNo, folderId, item.getName(), service, "Select", RESULT_FOR_SELECT_MAIL);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
        if (ContactViewState.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(imgBack);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
