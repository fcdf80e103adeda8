/*
 * Shows the top screen as one row per enabled service and expands the loaded folder tree under the
 * matching service row. Every change to the tree, such as a new menu result, a renamed service or
 * an expansion, removes all rows and rebuilds them from the service list and the instance data.
 * Tapping a folder sends it to the screen or request that fits its type: calendar, contacts, file
 * list, tasks, notes, trash clearing or the mail list. Before each network request the mTarget
 * fields record the service, folder and views involved. The base class drives the lifecycle hooks
 * and delivers the results.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ActivityInstanceData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderCount;
import jp.selrerex.common.data.mail.ClearTrashRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * クラシックUI(UIタイプ0)のトップ画面.
 * サーバーから取得したサービスを1行ずつツリー表示し、サービスをタップすると
 * そのサービスの処理(フォルダツリーの取得など)を行います。
 * フォルダツリーは一度に1サービス分だけ、そのサービスの行の下に展開されます。
 */
public class TopActivity extends BaseTopActivity {

    /** ログ出力用TAG */
    private static final String TAG = "TopActivity";

    /** サービス行を並べるコンテナ */
    ViewGroup mTopContainer = null;

    @Override
    protected ActivityInstanceData createActivityData() {
        return new ActivityInstanceData();
    }

    @Override
    protected FolderIconProvider createResourceWrapperImpl() {
        return new FolderImageResourceResolver(this);
    }

    /**
     * Runs its steps in a fixed order. The inflater, instance data, service list and top container
     * must all be set before initializeServiceList runs, because that method returns without
     * building rows when mInstanceData, mServiceList or mTopContainer is null.
     */
    @Override
    protected void absonCreate(Bundle savedInstanceState) {
        // PerfTimer.start returns a value that PerfTimer.end takes to close the same measurement;
        // most methods here wrap their body this way.
        long start = PerfTimer.start();

        setContentView(LayoutIds.main);

        prepareToolbarItems();

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reads back the data that onKeyDown saved under this same class key; the cast expects
        // that saved object to be ActivityInstanceData.
        mInstanceData = (ActivityInstanceData) mApplication.restoreInstance(getClass());
        mServiceList = getServiceList();
        mAccountList = getAccountList();
        mTopContainer = (ViewGroup) findViewById(IdRes.Tree_TopContainer);

        // mInstanceData が null の場合は onResume の initTopActivity で作成され、そこで行が作られる
        initializeServiceList();

        PerfTimer.end(start);
    }

    @Override
    protected void absOnResume() {
        // Only records a timing; no rows are rebuilt on resume.
        PerfTimer.end(PerfTimer.start());
    }

    @Override
    protected void absOnSaveInstanceState(Bundle outState) {
        // 画面の状態は mInstanceData として基底クラスで保存される
        PerfTimer.end(PerfTimer.start());
    }

    /**
     * サービスの一覧を行として作り直します. フォルダツリーを取得済みのサービスは、その行の下にツリーを展開します.
     */
    @Override
    protected void initializeServiceList() {
        long start = PerfTimer.start();

        // Each guard returns before removeAllViews, so the rows already on screen stay as they are
        // while any of these is missing.
        if (mInstanceData == null) {
            return;
        }
        if (mServiceList == null) {
            return;
        }
        if (mTopContainer == null) {
            return;
        }

        // All rows are dropped first, so each call rebuilds the whole tree. Folder rows are always
        // created collapsed, so a subfolder the user had opened is shown closed again after any
        // rebuild.
        mTopContainer.removeAllViews();
        for (ServiceItem service : mServiceList) {
            // Services rejected by enableService get no row at all.
            if (!enableService(service)) {
                continue;
            }
            // A null folder marks a service row; its expand button decides whether the stored
            // folder tree is drawn beneath it.
            ViewGroup row = createFolderRow(service, null);
            if (row != null) {
                mTopContainer.addView(row);
            }
        }

        PerfTimer.end(start);
    }

    @Override
    protected void absResultGetMenuTree(int netAccessId, ApiResponse response) {
        long start = PerfTimer.start();

        // ツリーの行はインスタンスデータのフォルダリストから作られるため、先に保存する
        mInstanceData.setFolderList(mTargetService, ((MenuResponse) response).getMenus());
        createFolderTree(mTargetService);
        // The rebuild above reads the target service from the instance data, so mTargetService is
        // no longer needed and is cleared for the next request.
        mTargetService = null;
        // The new menu response is published as FolderList, and the global mail and schedule group
        // lists are reset to null with it.
        setGlobalObject("FolderList", response);
        setGlobalObject("MailList", null);
        setGlobalObject("ScheduleGroupList", null);
        existPollingResponse(response);

        PerfTimer.end(start);
    }

    /**
     * 指定サービスのフォルダツリーを、そのサービスの行の下に展開します. 他のサービスのツリーは閉じられます.
     */
    @Override
    protected void createFolderTree(ServiceItem item) {
        // Ignores its argument. Expanding a tree means rebuilding every row: only the service
        // whose provider number matches the stored target gets its folders, and every other
        // service row is built collapsed, so one tree is open at a time.
        long start = PerfTimer.start();

        initializeServiceList();
        // The view size is recalculated after the rows change.
        setScalableViewSize();

        PerfTimer.end(start);
    }

    /**
     * ツリーの1行を作成します.
     *
     * @param service サービス情報
     * @param item    フォルダ情報(nullならサービスの行)
     */
    @Override
    protected ViewGroup createFolderRow(final ServiceItem service, final FolderItem item) {
        long start = PerfTimer.start();

        final ViewGroup row = (ViewGroup) mInflater.inflate(LayoutIds.treeview_item, null);
        // collapseChildTree はフォルダ行のタグを FolderItem として読む
        row.setTag(item != null ? item : service);

        // The view lookups assume the treeview_item layout contains all five ids; the same layout
        // is used for service rows and folder rows.
        final ImageButton expandBtn = (ImageButton) row.findViewById(IdRes.TreeViewItem_ExpandBtn);
        final ImageView itemImage = (ImageView) row.findViewById(IdRes.TreeViewItem_ItemImage);
        final Button itemText = (Button) row.findViewById(IdRes.TreeViewItem_ItemText);
        final TextView mailNum = (TextView) row.findViewById(IdRes.TreeViewItem_MailNum);
        final ViewGroup childContainer = (ViewGroup) row.findViewById(IdRes.TreeViewItem_ChildContainer);

        // アイコン
        int imageResId = (item != null)
                ? getResourceWrapper().getFolderImageResouceId(item.getFolderType())
                : getResourceWrapper().getServiceImageResouceId(service.getUri());
        // A zero resource id means no icon. INVISIBLE keeps the icon's space in the layout, while
        // GONE would not.
        if (imageResId == 0) {
            itemImage.setVisibility(View.INVISIBLE);
        } else {
            itemImage.setImageResource(imageResId);
            itemImage.setVisibility(View.VISIBLE);
        }

        // 名前と未読件数(サービス行は未読件数を表示しない)
        itemText.setText(item != null ? item.getName() : service.getName());
        updateUnreadCount(item != null ? item.getUnreadCount() : -1, mailNum);

        // Service rows and folder rows differ only in their tap action and in how the expand
        // button and child container are set up.
        if (item == null) {
            setServiceAction(service, itemText);
            // For the target service this recurses: folder rows are built through createFolderRow,
            // which calls setupFolderExpandBtn for their children, so the helpers build the tree
            // down to every level that is already stored.
            setupServiceExpandBtn(service, expandBtn, childContainer);
        } else {
            // The mail count view goes with the tap action, so openFolder can record it for the
            // mail list request.
            setFolderAction(service, item, itemText, mailNum);
            setupFolderExpandBtn(service, item, expandBtn, itemImage, childContainer);
        }

        PerfTimer.end(start);
        return row;
    }

    /**
     * サービス行の展開ボタン. ツリー取得済みのサービスは展開した状態で作成し、ボタンで開閉します.
     */
    private void setupServiceExpandBtn(ServiceItem service, final ImageButton button, final ViewGroup childContainer) {
        ServiceItem target = mInstanceData.getTargetService();
        List<FolderItem> folderList = mInstanceData.getFolderList();
        // A service is expanded only when a target exists, its folder list is loaded and the
        // provider numbers match. For example, with target provider 3 and a stored list, the row
        // for provider 3 is filled and the rows for providers 1 and 2 are hidden.
        boolean isTarget = target != null && folderList != null
                && target.getProviderNo() == service.getProviderNo();
        if (!isTarget) {
            childContainer.setVisibility(View.GONE);
            // This early return sets no click handler; INVISIBLE keeps the button's space so these
            // rows line up with the expanded one.
            button.setVisibility(View.INVISIBLE);
            return;
        }

        // Only the top-level folders are passed here; deeper levels are built inside
        // setupFolderExpandBtn.
        for (FolderItem folder : folderList) {
            ViewGroup child = createFolderRow(service, folder);
            if (child != null) {
                childContainer.addView(child);
            }
        }
        childContainer.setVisibility(View.VISIBLE);
        button.setImageResource(getResourceWrapper().getTreeCollapse());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only toggles visibility. The folder rows stay attached, so opening
                // again needs no new request. On collapse, collapseChildTree gets the container's
                // parent view.
                if (childContainer.getVisibility() == View.VISIBLE) {
                    button.setImageResource(getResourceWrapper().getTreeExpand());
                    childContainer.setVisibility(View.GONE);
                    collapseChildTree((ViewGroup) childContainer.getParent());
                } else {
                    button.setImageResource(getResourceWrapper().getTreeCollapse());
                    childContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * フォルダ行の展開ボタン. 子フォルダが未取得の場合はサーバーから取得し、基底クラスが行を追加します.
     */
    private void setupFolderExpandBtn(final ServiceItem service, final FolderItem item, final ImageButton button,
                                      final ImageView itemImage, final ViewGroup childContainer) {
        final FolderType folderType = item.getFolderType();
        // Every folder row starts collapsed, even when its children are already known.
        childContainer.setVisibility(View.GONE);
        // Folders without children get a hidden button and no click handler.
        if (!item.hasChild()) {
            button.setVisibility(View.INVISIBLE);
            return;
        }

        // Known children are built now but stay hidden until the button is tapped.
        if (item.getChildList() != null) {
            for (FolderItem child : item.getChildList()) {
                ViewGroup childRow = createFolderRow(service, child);
                if (childRow != null) {
                    childContainer.addView(childRow);
                }
            }
        }
        button.setImageResource(getResourceWrapper().getTreeExpand());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long start = PerfTimer.start();
                // Collapsing switches to the closed-folder icon and hides the children; the early
                // return skips the open-icon update at the end.
                if (childContainer.getVisibility() == View.VISIBLE) {
                    itemImage.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(folderType));
                    button.setImageResource(getResourceWrapper().getTreeExpand());
                    childContainer.setVisibility(View.GONE);
                    collapseChildTree((ViewGroup) childContainer.getParent());
                    PerfTimer.end(start);
                    return;
                }

                // File manager folders report fetch state through isSubFolderStatus; other folders
                // count as unfetched only while their child list is null, so an empty list counts
                // as fetched.
                boolean notFetched = (item instanceof FileManagerFolderItem)
                        ? !((FileManagerFolderItem) item).isSubFolderStatus()
                        : item.getChildList() == null;
                if (notFetched) {
                    // 子フォルダ未取得のためサーバーから取得する(結果は insertSubMenuFolder で追加される)
                    mTargetService = service;
                    // These fields record the folder, container, button and icon for this request.
                    // They are set before startNetAccess so they already hold these values when
                    // the result comes back.
                    mTargetFolder = item;
                    mTargetChildContainer = childContainer;
                    mTargetExpandBtn = button;
                    mTargetFolderImage = itemImage;
                    showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFolderTree));
                    if (item instanceof FileManagerFolderItem) {
                        // File manager folders send the folder id with the item's own folder
                        // count.
                        FolderCount request = new FolderCount(getSessionId(), service.getProviderNo(),
                                item.getFolderId(), ((FileManagerFolderItem) item).getFolderCount());
                        startNetAccess(STATUS_GET_FOLDER_TREE, request);
                    } else {
                        FolderSearchRequest request = new FolderSearchRequest(getSessionId(), service.getProviderNo());
                        request.setSearchRoot(item.getFolderId());
                        // The nest level is the parent count plus two; for example, a top-level
                        // folder with parent count 0 asks for level 2.
                        request.setNestLevel(item.takeParentCount() + 2);
                        startNetAccess(STATUS_GET_FOLDER_LIST, request);
                    }
                } else {
                    List<FolderItem> childList = item.getChildList();
                    // Rows are rebuilt only when the container holds fewer rows than the child
                    // list, for example 2 rows against 5 children. If the counts are equal, the
                    // existing rows are simply shown again.
                    if (childList != null && childContainer.getChildCount() < childList.size()) {
                        childContainer.removeAllViews();
                        for (FolderItem child : childList) {
                            ViewGroup childRow = createFolderRow(service, child);
                            if (childRow != null) {
                                childContainer.addView(childRow);
                            }
                        }
                        // The size is recalculated only when rows were added.
                        setScalableViewSize();
                    }
                    button.setImageResource(getResourceWrapper().getTreeCollapse());
                    childContainer.setVisibility(View.VISIBLE);
                }
                // This also runs when a fetch was just started, so the icon shows open while the
                // container stays hidden until the result arrives.
                itemImage.setImageResource(getResourceWrapper().getOpenedFolderImageResouceId(folderType));
                PerfTimer.end(start);
            }
        });
    }

    /**
     * フォルダをタップした時の処理を設定します.
     */
    private void setFolderAction(final ServiceItem service, final FolderItem item, final Button itemText,
                                 final TextView mailNum) {
        if (StringUtils.isEmpty(item.getFolderId())) {
            // フォルダIDが空のフォルダには操作を設定しない
            return;
        }
        final FolderType folderType = item.getFolderType();
        // Favorite group folders get neither a tap nor a long-press handler.
        if (folderType == FolderType.FILEMANAGER_FAVOLITE_GROUP) {
            return;
        }

        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFolder(service, item, v, mailNum);
            }
        });

        // Only trash folders get a long-press handler.
        if (folderType == FolderType.TRASH) {
            // ゴミ箱の長押しでゴミ箱を空にする
            itemText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unhandled. On such services a plain
                    // tap clears the trash instead, through openFolder.
                    if (!ServiceItemUtil.isAvailableFunction(service, "TrashFolderMailOperation")) {
                        return false;
                    }
                    confirmClearTrash(service, item);
                    return true;
                }
            });
        }
    }

    /**
     * フォルダの種類に応じた画面を開きます.
     */
    final void openFolder(ServiceItem service, FolderItem item, View clickView, TextView mailNum) {
        long start = PerfTimer.start();

        final int providerNo = service.getProviderNo();
        final String folderId = item.getFolderId();
        final FolderType folderType = item.getFolderType();

        // The target fields and the tapped view are stored for every folder type before branching,
        // including types that start no request.
        mTargetService = service;
        mTargetFolder = item;
        mViewType = clickView;

        if (folderType == FolderType.CALENDAR) {
            // Available functions are fetched first only when the server supports them and none
            // are cached for this provider; the status marks the schedule as the step that
            // follows.
            if (mApplication.isAvailableFunciontsServer() && getServiceAvailableFunctions(providerNo) == null) {
                // 利用可能機能を取得してからスケジュールを表示する
                ServiceRequest request = new ServiceRequest(getSessionId());
                request.setmProviderNo(providerNo);
                showNetDialog(getString(StringRes2.NetDialog_GetScheduleGroup));
                startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE, request);
            } else if (ServiceItemUtil.isAvailableCalendarInterface2(getServiceList(), providerNo)
                    && getSelrerexApplication().isSettingCalendarModernUI()) {
                // The modern calendar requires both interface-2 support for this provider and the
                // user setting; otherwise the classic calendar is shown.
                showCalendarModern(folderId, providerNo);
            } else {
                showCalendarClassic(service, folderId, folderType, item);
            }
        } else if (folderType == FolderType.CONTACT) {
            if (getSelrerexApplication().isSettingAddressModernUI()) {
                startCardModernUI(folderType, providerNo, folderId, item.getName(), service.getUri(), "Detail", 0);
            } else {
                // The classic contact list is requested from the server; the modern UI is opened
                // directly with the folder details.
                ContactQuery query = new ContactQuery(getSessionId(), providerNo, folderId, folderType);
                showNetDialog(getString(StringRes2.NetDialog_GetContactList));
                startNetAccess(STATUS_GET_CONTACT_LIST, query);
            }
        } else if (folderType == FolderType.GALCONTACT) {
            if (getSelrerexApplication().isSettingAddressModernUI()) {
                startCardModernUI(folderType, providerNo, folderId, item.getName(), service.getUri(), "Detail", 0);
            } else {
                // 空のページでカード一覧を開き、検索はカード一覧画面で行う
                ContactCardPage page = new ContactCardPage();
                page.setCardList(new ArrayList<>());
                page.setProviderNo(providerNo);
                page.setFolderId(folderId);
                page.setMenuId(FolderType.GALCONTACT);
                page.setUrl(service.getUri());
                page.setTotal(0);

                Intent intent = new Intent(this, CardListActivity.class);
                intent.putExtra("Mode", 3);
                intent.putExtra("CardListResponse", page);
                startActivity(intent);
            }
        } else if (folderType == FolderType.FILEMANAGER_FOLDER) {
            boolean includeFolder = ServiceItemUtil.isAvailableFileListIncludeFolder(service);
            // Whether folders are listed with the files depends on the service's functions.
            FileListRequest request = new FileListRequest(getSessionId(), providerNo, folderId, "", "", 0, includeFolder);
            showNetDialog(getString(StringRes2.FileManager_NetDlgMsg_GetFileList));
            startNetAccess(STATUS_GET_FILE_LIST, request);
        } else if (folderType == FolderType.TASK || folderType == FolderType.TASK_DEFAULT) {
            // Default and ordinary task folders open the same screen; notes below follow the same
            // pattern.
            startTaskScreen(providerNo, folderType, folderId, item.getName());
        } else if (folderType == FolderType.NOTE || folderType == FolderType.NOTE_DEFAULT) {
            startMemo(providerNo, folderType, folderId, item.getName());
        } else if (folderType == FolderType.TRASH
                && !ServiceItemUtil.isAvailableFunction(service, "TrashFolderMailOperation")) {
            // ゴミ箱の中を表示できないサービスは、タップでゴミ箱を空にする
            confirmClearTrash(service, item);
        } else {
            // Every remaining type, including trash on services that support trash operations,
            // opens the mail list; only this path records the unread count view.
            mTargetUnreadView = mailNum;
            getMailList(service, item);
        }

        PerfTimer.end(start);
    }

    /**
     * フォルダのメール一覧を開きます.
     */
    private void getMailList(ServiceItem service, FolderItem item) {
        int providerNo = service.getProviderNo();
        FolderType folderType = item.getFolderType();
        // Step-by-step paging is looked up per provider under mailListGettingType.
        boolean modeStepByStep = ListPagingHelper.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType");

        // The modern path starts its screen directly from builder parameters and returns; only the
        // classic path sends a request and waits for the result.
        if (getSelrerexApplication().isSettingMailModernUI()) {
            MailListParamsBuilder builder = new MailListParamsBuilder();
            if (checkMailTimeZone()) {
                builder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }
            if (modeStepByStep && isAvailableMailMessageIdAsOffset(providerNo)) {
                // The page size is at least 20: a configured paging of 10 gives 20, and 50 gives
                // 50. It is set only in step-by-step mode when the provider accepts message ids as
                // offsets.
                builder.setCount(Math.max(20, ListPagingHelper.getPaging(getSelrerexApplication(), providerNo)));
            }
            startMailModernUI(builder.setProviderNo(providerNo)
                    .setFolderId(item.getFolderId())
                    .setPage(1)
                    .setFolderType(folderType)
                    .setServiceName(item.getName())
                    .setRootUri(service.getUri())
                    .setTargetScreen("MAIL_LIST")
                    .setFolderItem(item)
                    .build());
            return;
        }

        // Page 1 is requested, and then the provider's step-by option is applied to the request.
        PagedMailListRequest request = new PagedMailListRequest(getSessionId(), providerNo, folderType, item.getFolderId(), 1);
        ListPagingHelper.setStepByOption(getSelrerexApplication(), request, providerNo);
        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        if (modeStepByStep && isAvailableMailMessageIdAsOffset(providerNo)) {
            request.setCount(Math.max(20, ListPagingHelper.getPaging(getSelrerexApplication(), providerNo)));
        }
        // Public folders get their own progress message.
        String message = (folderType == FolderType.PUBLIC)
                ? getString(StringRes2.NetDialog_GetMailList_PubFolder)
                : getString(StringRes2.NetDialog_GetMailList);
        showNetDialog(message);
        startNetAccess(STATUS_GET_MAIL_LIST, request);
    }

    /**
     * ゴミ箱を空にするか確認します.
     */
    private void confirmClearTrash(final ServiceItem service, final FolderItem item) {
        // The target fields are set before the dialog, so they hold this trash folder when the
        // clear request completes. Choosing No does nothing.
        mTargetService = service;
        mTargetFolder = item;
        String message = String.format(getString(StringRes2.Main_TrashConfirm), item.getName());
        showYesNoDialog(item.getName(), message, new YesNoListener() {
            @Override
            public void performYes() {
                // The request carries only the session and provider number, not the folder id.
                ClearTrashRequest request = new ClearTrashRequest(getSessionId(), service.getProviderNo());
                showNetDialog(getString(StringRes2.NetDialog_ClearTrash));
                startNetAccess(STATUS_CLEAR_TRASH, request);
            }

            @Override
            public void performNo() {
            }
        });
    }

    /**
     * メール一覧取得時のフォルダ情報で、ツリー上のフォルダ名と既読設定を更新します.
     */
    @Override
    protected void updateShortCutInfo(FolderItem folderItem, int providerNo) {
        long start = PerfTimer.start();
        if (folderItem == null || mInstanceData == null) {
            return;
        }
        ServiceItem target = mInstanceData.getTargetService();
        // Only folders of the service whose tree is loaded are updated; results for other
        // providers are ignored.
        if (target == null || target.getProviderNo() != providerNo) {
            return;
        }
        // The whole stored tree is searched, not just the top level.
        FolderItem found = findFolder(mInstanceData.getFolderList(), folderItem.getFolderId());
        if (found == null) {
            return;
        }
        // A null or unchanged name leaves the row alone. findViewWithTag finds the row because
        // each folder row is tagged with its own FolderItem object, the same object found here.
        if (folderItem.getName() != null && !folderItem.getName().equals(found.getName())) {
            found.setName(folderItem.getName());
            if (mTopContainer != null) {
                View row = mTopContainer.findViewWithTag(found);
                if (row != null) {
                    ((Button) row.findViewById(IdRes.TreeViewItem_ItemText)).setText(found.getName());
                }
            }
        }
        // The read/unread flag is copied even when the name did not change.
        found.enableSetReadUnread = folderItem.enableSetReadUnread;
        PerfTimer.end(start);
    }

    /**
     * Searches depth-first and checks each folder before its children. It returns the first match,
     * so with duplicate ids the one met earliest wins; a null list, a null id or no match returns
     * null.
     */
    private static FolderItem findFolder(List<FolderItem> list, String folderId) {
        if (list == null || folderId == null) {
            return null;
        }
        for (FolderItem item : list) {
            if (folderId.equals(item.getFolderId())) {
                return item;
            }
            FolderItem child = findFolder(item.getChildList(), folderId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void updateServiceName(int providerNo, String name) {
        long start = PerfTimer.start();
        if (mServiceList == null) {
            return;
        }
        // Every service with this provider number is renamed, not just the first.
        for (ServiceItem serviceItem : mServiceList) {
            if (serviceItem.getProviderNo() == providerNo) {
                serviceItem.setName(name);
            }
        }
        // The stored target service gets the new name as well, and then all rows are rebuilt so it
        // appears on screen.
        if (mInstanceData != null && mInstanceData.getTargetService() != null
                && mInstanceData.getTargetService().getProviderNo() == providerNo) {
            mInstanceData.getTargetService().setName(name);
        }
        initializeServiceList();
        PerfTimer.end(start);
    }

    // Backキーでログアウトする
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back saves the instance data under this class key, where absonCreate reads it later,
        // then logs out. The key event is still passed to super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mInstanceData != null) {
                mApplication.saveInstance(getClass(), mInstanceData);
            }
            doLogout();
        }
        return super.onKeyDown(keyCode, msg);
    }
}
