/*
 * Shows a channel's files in a swipe-to-refresh list and lets the user walk into folders and back
 * out. The root listing is fetched the first time the page becomes visible and kept in listFiles.
 * Tapping a folder asks the presenter for its contents, and each successful folder load is pushed
 * onto listFoldersBack. The presenter answers through the MSTFilesView callbacks, which swap the
 * adapter between listFiles and listFolders. idFolderParent names the folder whose reply is
 * wanted, so late replies for other folders are dropped, and backToListFile pops the stack one
 * level at a time until the root list shows again.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatModeView;
import jp.selrerex.msteam.presentation.ui.files.adapter.MstFileAdapter;
import jp.selrerex.msteam.repository.file.FileInfo;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public class MSTFilesFragment extends MSTNewBaseFragment<MSTFilesView, FilesPresenterContract> implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener<FileInfo>,
        ChatModeView, MSTFilesView {

    public static final String TAG = "MSTFilesFragment";

    @Inject
    MSTFilesPresenter mstTeamsPresenter;
    @BindView(IdRes.rvMSTFile)
    RecyclerView rvMstFile;
    @BindView(IdRes.sw_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(IdRes.tv_no_items)
    TextView tvNoItems;

    private MstFileAdapter mstFileAdapter;
    private Channel mstChannel;
    /**
     * Root listing, kept so backing out of the last folder can redisplay it without a new request.
     */
    private List<FileInfo> listFiles = new ArrayList<>();
    private List<FileInfo> listFolders = new ArrayList<>();
    // Stack of opened folders, the last one is the folder shown
    private List<FileSearchResponse> listFoldersBack = new ArrayList<>();
    /**
     * Set only after a root listing succeeds, so a failed first load is retried the next time the
     * page becomes visible.
     */
    private boolean isDataLoaded;
    /**
     * Id of the folder whose contents are wanted or shown; null at the root, where folder requests
     * are skipped.
     */
    private String idFolderParent;

    /**
     * The channel travels as a Serializable argument under MST_CHANNEL, so it survives fragment
     * recreation; onViewReady reads it back.
     */
    public static MSTFilesFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putSerializable("MST_CHANNEL", channel);
        MSTFilesFragment tabBarFragment = new MSTFilesFragment();
        tabBarFragment.setArguments(args);
        return tabBarFragment;
    }


    @Override
    protected int getResourceLayout() {
        return LayoutIds.fragment_files_chat;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mstChannel = (Channel) getArguments().getSerializable("MST_CHANNEL");
        MSTChatActivity mstChatActivity = (MSTChatActivity) getActivity();
        mstFileAdapter = new MstFileAdapter(new ArrayList<>(), this, getContext(), mstChatActivity.getSelrerexApplication());
        LinearLayoutManager llLayoutManager = new LinearLayoutManager(getContext());
        llLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMstFile.setLayoutManager(llLayoutManager);
        rvMstFile.setAdapter(mstFileAdapter);
        mstFileAdapter.notifyDataSetChanged();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected Presenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        if (isVisible && !isDataLoaded)
            callGetFilesData();
    }

    private void callGetFilesData() {
        mstTeamsPresenter.getFilesData(mstChannel.getChatId());
        refreshLayout.setRefreshing(true);
    }

    private void callGetFoldersData(boolean isAdded) {
        // Without a folder id nothing is requested and the spinner is not started.
        if (!TextUtils.isEmpty(idFolderParent)) {
            mstTeamsPresenter.getFoldersData(mstChannel.getChatId(), idFolderParent, isAdded);
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showChatMode(boolean isOpen) {

    }

    @Override
    public void onItemClick(View view, FileInfo fileInfo) {
        // Click on folder -> call api show folder item
        if (fileInfo.getFileType().equals("folder")) {
            // The id is set before the request so onGetFoldersSuccess can match the reply against
            // it; isAdded true makes that reply a new stack level.
            idFolderParent = fileInfo.getFileId();
            callGetFoldersData(true);
        } else {
            MSTChatActivity mstChatActivity = (MSTChatActivity) getActivity();
            mstChatActivity.openSpecificFile(fileInfo);
        }
    }

    @Override
    public void onRefresh() {
        // Inside a folder, refresh reloads the shown folder with isAdded false, so its stack entry
        // is replaced rather than pushed again.
        if (listFoldersBack.size() > 0) {
            callGetFoldersData(false);
        } else {
            callGetFilesData();
        }
    }

    @Override
    public void onGetFilesSuccess(List<FileInfo> files) {
        // refreshLayout is nulled when the views are unbound, so replies arriving after that are
        // ignored here and in the other callbacks.
        if(refreshLayout == null ) return;
        listFiles.clear();
        listFiles.addAll(files);
        mstFileAdapter.setFileList(listFiles);
        mstFileAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        isDataLoaded = true;
    }

    @Override
    public void onGetFileFailed() {
        if(refreshLayout == null ) return;
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onGetFoldersFailed() {
        if(refreshLayout == null ) return;
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onGetFoldersSuccess(FileSearchResponse searchResponse, String folderId, boolean isAdded) {
        if(refreshLayout == null ) return;
        // Example: tap folder a, then folder b before a returns; idFolderParent is now b, so a's
        // reply is dropped here but still stops the spinner below.
        if (folderId.equals(idFolderParent)) {
            if (isAdded) {
                listFoldersBack.add(searchResponse);
            } else {
                // isAdded false only comes from onRefresh, which checks that the stack is not
                // empty, so there is an entry to replace.
                listFoldersBack.set(listFoldersBack.size() - 1, searchResponse);
            }
            int visibility = searchResponse.getFileList().isEmpty() ? View.VISIBLE : View.GONE;
            tvNoItems.setVisibility(visibility);
            listFolders.clear();
            listFolders.addAll(searchResponse.getFileList());
            mstFileAdapter.setFileList(listFolders);
            mstFileAdapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
    }

    public void backToListFile() {
        // Example: root, open A, open B gives stack [A, B]; one back pops to [A] and shows A's
        // list, and a second back takes the else branch to the root.
        if (listFoldersBack.size() > 1) {
            // A folder load still in flight is cancelled so its reply cannot change the stack
            // after the pop.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                mstTeamsPresenter.cancelRequestFolder();
            }
            listFoldersBack.remove(listFoldersBack.size() - 1);
            FileSearchResponse currentFolder = listFoldersBack.get(listFoldersBack.size() - 1);
            // The next refresh and the match in onGetFoldersSuccess both use this id.
            idFolderParent = currentFolder.getParentId();
            listFolders.clear();
            listFolders.addAll(currentFolder.getFileList());
            int vp = listFolders.isEmpty() ? View.VISIBLE : View.GONE;
            tvNoItems.setVisibility(vp);
            mstFileAdapter.setFileList(listFolders);
            mstFileAdapter.notifyDataSetChanged();
        } else {
            // Back at the root, the saved listFiles is redisplayed without a request; a folder
            // reply still in flight fails the match in onGetFoldersSuccess because idFolderParent
            // is null.
            listFoldersBack.clear();
            idFolderParent = null;
            tvNoItems.setVisibility(View.GONE);
            mstFileAdapter.setFileList(listFiles);
            mstFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True while any folder level is open, including the single level that backToListFile turns
     * back into the root list.
     */
    public boolean canGoBackFolder() {
        if (listFoldersBack.size() > 0) {
            return true;
        }
        return false;
    }
}
