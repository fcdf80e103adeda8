/*
 * Drives a top screen that shows service and folder shortcuts as icons in a sortable grid and can
 * open a folder tree pane next to it. On create it loads the saved node list, attaches a click
 * action to each node of an enabled service according to its folder type, and draws the grid. On
 * resume it reopens or restores a task chosen in the task switcher, then has the presenter fetch
 * badge counts and available functions. A click stores the chosen service and folder in
 * mTargetService and mTargetFolder and either opens a screen at once or first sends a numbered
 * ServiceRequest; postNetAccess matches that number and finishes the job. Expanded tree rows are
 * saved into a ViewState and read back from it, so a task switch can rebuild the pane.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.resource.ids.LayoutIds;
import jp.selrerex.resource.ids.StringIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.data.file.ActivityInstanceData;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.file.top.TopInstanceData;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.CardListActivity;
import jp.selrerex.android.ui.FolderIconProvider;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ReLoginPassLogicActivity;
import jp.selrerex.android.ui.ReLoginSecureMatrixActivity;
import jp.selrerex.android.ui.VPNSSOReLoginActivity;
import jp.selrerex.android.ui.ViewAction;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.task.ListPagingHelper;
import jp.selrerex.android.ui.top.icontop.mvp.IconTopPresenter;
import jp.selrerex.android.ui.top.icontop.mvp.IconTopPresenterContract;
import jp.selrerex.android.ui.top.icontop.mvp.IconTopView;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.LocalFileUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.connect.mobile.MobileConnectException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.address.PagedAddressRequest;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.mail.ClearTrashRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.announce.ServiceActionItem;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SslCertificateException;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.StateRegistry;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskSettings;
import jp.selrerex.common.tasks.TaskState;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.TaskSwitchUtil;
import jp.selrerex.common.tasks.ViewState;
import jp.selrerex.common.tasks.ViewStateOwner;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

public class IconTopActivity extends BaseTopActivity implements IconTopView, ViewStateOwner {

    private static String    TAG               = "IconTopActivity";

    /**
     * Container that the tree pane is added to and removed from. It is looked up in absonCreate
     * and must be set before any tree method runs.
     */
    ViewGroup                mRootView;
    /**
     * Icon grid. Its descendants cannot take focus while the tree pane is open, and regain focus
     * when the pane is closed or hidden.
     */
    IconTopSortableGridView  mGridView;
    /**
     * Tree pane currently attached to mRootView, or null when closed. onKeyDown only hides it, so
     * it can be non-null yet invisible. getOpenedNodeList reads expanded rows from it.
     */
    View                     mLeftPainTreeView;
    /**
     * Nodes drawn in the grid, loaded and saved through IconTopNode. After initializeServiceList
     * it holds only nodes whose service passes enableService.
     */
    ArrayList<IconTopNode>   mNodeList;
    /**
     * Created in absonCreate and bound to this activity's lifecycle. Background requests go
     * through it, and their results come back through successBadgeCount and
     * successAvailableFunctions.
     */
    IconTopPresenterContract presenter;
    /**
     * Set only by the calendar click action. isTargetItemAsyncMode falls back to this node's async
     * mode.
     */
    IconTopNode              selectNode        = null;

    /**
     * Turns off the inherited isStockServiceTree flag for this screen.
     */
    public IconTopActivity() {
        isStockServiceTree = false;

    }

    /**
     * Walks a tree row and its descendants depth-first, collecting the TaskId tag of each expanded
     * row. It stops at any view without a TaskId tag, at views that are not groups, and at rows
     * whose child container is not visible. Children of a collapsed row are therefore never
     * recorded, even if their own containers are visible.
     */
    private static void addOpenedNodesRecursive(List<TaskId> out, View v) {
        Object tag = v.getTag();
        if (!(tag instanceof TaskId)) {
            return;
        }

        if (!(v instanceof ViewGroup)) {
            return;
        }

        ViewGroup vGroup = (ViewGroup) v;
        LinearLayout children = vGroup.findViewById(ViewIds.TreeViewItem_ChildContainer);

        // A row counts as expanded only if its child container exists and is VISIBLE; INVISIBLE
        // and GONE both count as collapsed.
        boolean expanded = false;
        if (children != null && children.getVisibility() == View.VISIBLE) {
            expanded = true;
        }

        if (!expanded) {
            return;
        }

        // The parent is added before its children, so the list holds rows in tree order, parents
        // first.
        out.add((TaskId) tag);

        for (int i = 0; i < children.getChildCount(); ++i) {
            View child = children.getChildAt(i);
            addOpenedNodesRecursive(out, child);
        }
    }

    /**
     * Detaches the tree pane, lets grid descendants take focus again, marks the pane closed in
     * TopInstanceData, and clears the current task settings. absOnResume also calls this whenever
     * a task was selected or a launch follow-up is pending.
     */
    final void closeFolderTree() {
        mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRootView.removeView(mLeftPainTreeView);
        TopInstanceData ti = (TopInstanceData) mInstanceData;
        if (ti != null) {
            ti.setLeftPainExpanded(false);
        }
        mLeftPainTreeView = null;
        // Drops the current task settings, which canSaveViewState, saveViewState and loadViewState
        // read.
        TaskSwitchStorage.removeCurrentSettings();
    }

    /**
     * Builds the actions for a folder node from its folder type. setFolderAction uses element 0 as
     * the click action and element 1 as the long-click action, so list order matters. The list is
     * empty when the node has no folder, when the folder id is empty, or for
     * FILEMANAGER_FAVOLITE_GROUP. TRASH is the only type that yields two actions; every other type
     * yields one.
     */
    private List<ViewAction> createFolderActions(final IconTopNode node) {

        List<ViewAction> ret = new ArrayList<>();

        final ServiceItem serviceItem = node.getServiceItem();
        final FolderItem folderItem = node.getFolderItem();
        if (folderItem == null) {
            return Collections.emptyList();
        }
        final String folderId = folderItem.getFolderId();
        final FolderType folderType = folderItem.getFolderType();
        if (StringUtils.isEmpty(folderId)) {
            return Collections.emptyList(); // フォルダIDが空のフォルダには操作を設定しない。
        }
        ViewAction innerAction = null;
        ViewAction action = null;

        ViewAction onClickAction = null;

        // Calendar folders return here with a single action and skip the shared tail of the
        // method.
        if (folderType == FolderType.CALENDAR) {
            onClickAction = new ViewAction() {

                @Override
                public boolean fire(View clickView) {

                    long debugId = PerfTimer.start();
                    // Recorded so that isTargetItemAsyncMode can read this node's async mode for
                    // the request that follows.
                    selectNode = node;
                    if (mApplication.isAvailableFunciontsServer()) {
                        // If the provider's functions are already known, or the tap came from a
                        // Button, the calendar opens now. Otherwise the functions are fetched
                        // first with request 1002.
                        if (shouldNotCallAvailableFunctions(clickView, serviceItem.getProviderNo())) {

                            // The modern calendar opens only when the provider supports the second
                            // calendar interface and the user setting asks for it; otherwise the
                            // classic calendar opens.
                            if (ServiceItemUtil.isAvailableCalendarInterface2(getServiceList(), serviceItem.getProviderNo()) && getSelrerexApplication().isSettingCalendarModernUI()) {
                                showCalendarModern(folderId, serviceItem.getProviderNo());
                            } else {
                                showCalendarClassic(serviceItem, folderId, folderType, folderItem);
                            }
                        } else {
                            // Cancels the presenter's background available-functions request
                            // before sending a per-provider one. The folder and service are kept
                            // in fields for the code that handles the response.
                            presenter.cancelAvailableFunctions();
                            mTargetFolder = folderItem;
                            mTargetService = serviceItem;
                            showNetDialog(getString(StringIds.NetDialog_ShortCutLoading));

                            ServiceRequest request = new ServiceRequest(getSessionId());
                            request.setmProviderNo(serviceItem.getProviderNo());

                            startNetAccess(1002, request);
                        }
                    } else {
                        showCalendarClassic(serviceItem, folderId, folderType, folderItem);
                    }

                    PerfTimer.end(debugId);
                    return true;
                }
            };
            ret.add(onClickAction);
            return ret;
        } else {
            // Contact folders open the modern card screen directly. In classic mode they start
            // request 20 with a ContactQuery that CardListHelper sets up for async loading.
            if (folderType == FolderType.CONTACT) {
                onClickAction = new ViewAction() {

                    @Override
                    public boolean fire(View clickView) {
                        mTargetFolder = folderItem;
                        mTargetService = serviceItem;
                        if (getSelrerexApplication().isSettingAddressModernUI()) {
                            startCardModernUI(folderType, mTargetService.getProviderNo(), mTargetFolder.getFolderId(), mTargetFolder.getName(), mTargetService.getUri(), "Detail", 0);
                        } else {
                            long debugId = PerfTimer.start();

                            String message = getString(StringIds.NetDialog_GetContactList);
                            String sessionId = getSessionId();
                            int providerNo = serviceItem.getProviderNo();

                            ContactQuery query = new ContactQuery(sessionId, providerNo, folderId, folderType);
                            // The async option must be set on the query before startNetAccess
                            // sends it.
                            CardListHelper.setupAsyncOption(query, IconTopActivity.this, providerNo);

                            showNetDialog(message);
                            startNetAccess(20, query);

                            PerfTimer.end(debugId);
                        }
                        return true;
                    }
                };
            } else if (folderType == FolderType.GALCONTACT) {
                // GAL contact folders need the provider's available functions. If those are
                // missing, request 1004 fetches them, and postNetAccess then repeats the same
                // open-screen logic.
                onClickAction = new ViewAction() {

                    @Override
                    public boolean fire(View clickView) {
                        long debugId = PerfTimer.start();
                        if (shouldNotCallAvailableFunctions(clickView, serviceItem.getProviderNo())) {
                            if (getSelrerexApplication().isSettingAddressModernUI()) {
                                startCardModernUI(folderType, serviceItem.getProviderNo(), folderId, folderItem.getName(), serviceItem.getUri(), "Detail", 0);
                            } else {
                                // Classic GAL view: CardListActivity opens in mode 3 with an empty
                                // page (no cards, total 0) for this folder.
                                ContactCardPage cardListResponse = new ContactCardPage();

                                String uri = serviceItem.getUri();
                                cardListResponse.setCardList(new ArrayList<>());
                                cardListResponse.setProviderNo(serviceItem.getProviderNo());
                                cardListResponse.setFolderId(folderId);
                                cardListResponse.setMenuId(FolderType.GALCONTACT);
                                cardListResponse.setUrl(uri);
                                cardListResponse.setTotal(0);

                                Intent intent = new Intent(IconTopActivity.this, CardListActivity.class);
                                intent.putExtra("Mode", 3);
                                intent.putExtra("CardListResponse", cardListResponse);
                                // The root view's tag is cast to Integer, so it must be an Integer
                                // or null, or the cast throws.
                                intent.putExtra("index", (Integer) clickView.getRootView().getTag());
                                startActivity(intent);
                            }
                        } else {
                            presenter.cancelAvailableFunctions();

                            // mViewType keeps the tapped view so that case 1004 in postNetAccess
                            // can read the same root-view tag after the response arrives.
                            mViewType = clickView;
                            mTargetFolder = folderItem;
                            mTargetService = serviceItem;
                            showNetDialog(getString(StringIds.NetDialog_ShortCutLoading));

                            ServiceRequest request = new ServiceRequest(getSessionId());
                            request.setmProviderNo(serviceItem.getProviderNo());

                            startNetAccess(1004, request);
                        }
                        PerfTimer.end(debugId);
                        return true;
                    }
                };
            } else if (folderType == FolderType.TRASH) {

                // Evaluated once, when the actions are built. Both trash closures capture this
                // value and do not look at the service's functions again.
                final boolean availableFunction = ServiceItemUtil.isAvailableFunction(serviceItem, "TrashFolderMailOperation");

                final String folderName = folderItem.getName();
                final String message = String.format(getString(StringIds.Main_TrashConfirm), folderItem.getName());

                // ゴミ箱を長押しした場合の処理
                onClickAction = new ViewAction() {

                    @Override
                    public boolean fire(View clickView) {
                        mTargetFolder = folderItem;
                        mTargetService = serviceItem;

                        // When TrashFolderMailOperation is available, a long press offers to empty
                        // the trash. Otherwise it returns false, so the long press is not
                        // consumed.
                        if (availableFunction) {
                            long debugId = PerfTimer.start();
                            showYesNoDialog(folderName, message, trashDialogHandler);
                            PerfTimer.end(debugId);
                        } else {
                            return false;
                        }
                        return true;
                    }
                };

                // ゴミ箱をクリックした場合の処理
                innerAction = new ViewAction() {

                    @Override
                    public boolean fire(View clickView) {
                        mViewType = clickView;
                        mTargetFolder = folderItem;
                        mTargetService = serviceItem;

                        if (shouldNotCallAvailableFunctions(clickView, serviceItem.getProviderNo())) {
                            // With TrashFolderMailOperation the trash opens as a mail list.
                            // Without it, a tap only offers to empty the trash.
                            if (availableFunction) {
                                getMailList(serviceItem, folderItem, folderId, false);
                            } else {
                                long debugId = PerfTimer.start();
                                showYesNoDialog(folderName, message, trashDialogHandler);
                                PerfTimer.end(debugId);
                            }
                        } else {
                            presenter.cancelAvailableFunctions();

                            showNetDialog(getString(StringIds.NetDialog_ShortCutLoading));
                            ServiceRequest request = new ServiceRequest(getSessionId());
                            request.setmProviderNo(serviceItem.getProviderNo());

                            // Case 1003 in postNetAccess repeats this choice using the fetched
                            // functions, not the captured flag.
                            startNetAccess(1003, request);
                        }
                        return true;
                    }
                };

                // The action named innerAction goes first, so it handles a tap; onClickAction
                // becomes the long-press action.
                ret.add(innerAction);
                ret.add(onClickAction);
                return ret;

            } else if (folderType == FolderType.FILEMANAGER_FOLDER) {
                // File-manager folders get a tap action only. The file list loads through
                // doGetFileList, either now or after request 1008 returns.
                innerAction = new ViewAction() {
                    @Override
                    public boolean fire(View clickView) {
                        long debugId = PerfTimer.start();
                        mTargetFolder = folderItem;
                        if (shouldNotCallAvailableFunctions(clickView, serviceItem.getProviderNo())) {
                            mTargetService = serviceItem;
                            doGetFileList(mTargetService, mTargetFolder);
                        } else {
                            presenter.cancelAvailableFunctions();
                            int providerNo = serviceItem.getProviderNo();
                            // Looks the service up in the service list by provider number. Case
                            // 1008 loads the file list only when this lookup left mTargetService
                            // non-null.
                            mTargetService = ServiceItemUtil.getServiceItem(getServiceList(), providerNo);
                            showNetDialog(getString(StringIds.NetDialog_ShortCutLoading));
                            ServiceRequest request = new ServiceRequest(getSessionId());
                            request.setmProviderNo(serviceItem.getProviderNo());

                            startNetAccess(1008, request);
                        }
                        PerfTimer.end(debugId);
                        return true;
                    }
                };
                ret.add(innerAction);
                return ret;

            } else if (folderType == FolderType.FILEMANAGER_FAVOLITE_GROUP) {
                // NOP
                return ret;
            } else if (folderType == FolderType.TASK || folderType == FolderType.TASK_DEFAULT) {
                // Task and note folders put their action in action, which the tail of the method
                // prefers over onClickAction.
                action = new ViewAction() {

                    @Override
                    public boolean fire(View clickView) {
                        startTaskScreen(serviceItem.getProviderNo(), folderType, folderId, folderItem.getName());
                        return true;
                    }
                };
            } else if (folderType == FolderType.NOTE || folderType == FolderType.NOTE_DEFAULT) {
                action = clickView -> {
                    startMemo(serviceItem.getProviderNo(), folderType, folderId, folderItem.getName());
                    return true;
                };
            } else {

                // Address-book services are recognized by the URI "Address.do"; getFolderList and
                // getMenuTree make the same check. getUri() must not be null here.
                if (serviceItem.getUri().equals("Address.do")) {
                    onClickAction = new ViewAction() {

                        @Override
                        public boolean fire(View clickView) {
                            mTargetFolder = folderItem;
                            mTargetService = serviceItem;
                            if (getSelrerexApplication().isSettingAddressModernUI()) {
                                startAddressModernUI(mTargetFolder.getFolderId(), mTargetFolder.getName(), mTargetService.getProviderNo(), "Detail", mTargetFolder.isCanEditGroupFlag(), 120);
                            } else {
                                long debugId = PerfTimer.start();

                                String message = getString(StringIds.NetDialog_GetWithParam, folderItem.getName());
                                String sessionId = getSessionId();
                                int providerNo = serviceItem.getProviderNo();

                                // Request 1007 is served by the doNetAccess override through
                                // AddressService, and its result goes to startAddressListActivity.
                                PagedAddressRequest request = new PagedAddressRequest(sessionId, providerNo, folderId);

                                showNetDialog(message);
                                startNetAccess(1007, request);

                                PerfTimer.end(debugId);
                            }
                            return true;
                        }
                    };

                } else {

                    // Any other folder is treated as a mail folder. Request 1005 fetches the
                    // provider's functions first when they are not yet known.
                    onClickAction = new ViewAction() {

                        @Override
                        public boolean fire(View clickView) {
                            mViewType = clickView;
                            mTargetFolder = folderItem;
                            mTargetService = serviceItem;
                            if (shouldNotCallAvailableFunctions(clickView, serviceItem.getProviderNo())) {
                                getMailList(serviceItem, folderItem, folderId, false);

                            } else {
                                presenter.cancelAvailableFunctions();
                                showNetDialog(getString(StringIds.NetDialog_ShortCutLoading));
                                ServiceRequest request = new ServiceRequest(getSessionId());
                                request.setmProviderNo(serviceItem.getProviderNo());

                                startNetAccess(1005, request);
                            }
                            return true;
                        }
                    };
                }
            }

        }
        // Task and note folders supply action. Every other type that reaches this point supplies
        // onClickAction.
        if (action != null) {
            ret.add(action);
        } else {
            ret.add(onClickAction);
        }
        return ret;
    }

    /**
     * Inflates a new tree pane with one root row for the service and re-expands the rows whose
     * TaskId tags appear in openedNodeList. It replaces any pane already shown and marks the pane
     * open in TopInstanceData. While the pane is open, grid descendants cannot take focus. If the
     * instance data has no folder list, the pane is still attached but has no rows.
     */
    private void createFolderTree(ServiceItem item, List<TaskId> openedNodeList) {
        final long debugId = PerfTimer.start();

        mGridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout allLayout = (LinearLayout) mInflater.inflate(LayoutIds.desktop_tree, null);
        View treeViewParent = allLayout.findViewById(ViewIds.TreeLayoutParent);

        ScrollView scrollLayout = treeViewParent.findViewById(ViewIds.SelectLayoutScroll);
        LinearLayout selectLayout = treeViewParent.findViewById(ViewIds.SelectLayout);

        selectLayout.removeAllViews();

        // Removes the previous pane before mLeftPainTreeView is overwritten, so two panes are
        // never attached at once.
        if (mLeftPainTreeView != null) {
            mRootView.removeView(mLeftPainTreeView);
        }
        mLeftPainTreeView = treeViewParent;
        View itemTree;
        Button firstItem = null;
        if (mInstanceData.getFolderList() != null) {
            // Only one row is added here: createFolderRow called with a null folder.
            itemTree = createFolderRow(item, null);
            selectLayout.addView(itemTree);

            firstItem = itemTree.findViewById(ViewIds.TreeViewItem_ItemText);

            if (openedNodeList != null) {
                // 開いていたノードを開く
                for (TaskId taskId : openedNodeList) {
                    // findViewWithTag also checks the row itself and compares tags with equals. A
                    // saved TaskId with no matching row, for example after the folder list
                    // changed, is skipped.
                    ViewGroup group = (ViewGroup) itemTree.findViewWithTag(taskId);
                    if (group == null) {
                        continue;
                    }

                    ViewGroup childrenGroup = (ViewGroup) group.findViewById(ViewIds.TreeViewItem_ChildContainer);
                    if (childrenGroup == null) {
                        continue;
                    }

                    // Re-expanding only makes the child container visible. The same check is what
                    // addOpenedNodesRecursive uses to decide a row is open.
                    childrenGroup.setVisibility(View.VISIBLE);
                }
            }
        } else {
            PerfTimer.warm("folderItem is empty.");
        }

        // A ScrollView holds a single child, so the scroll view is emptied before selectLayout is
        // added.
        scrollLayout.removeAllViews();
        scrollLayout.addView(selectLayout);

        TopInstanceData ti = (TopInstanceData) mInstanceData;

        View closeTree = allLayout.findViewById(ViewIds.TreeLayoutRight);
        closeTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFolderTree();
            }
        });

        // Only the treeViewParent part of the inflated layout is attached to the root.
        mRootView.addView(mLeftPainTreeView);

        ti.setLeftPainExpanded(true);
        // The view size is recalculated after the pane is attached, so it reflects the pane.
        setScalableViewSize();

        if (firstItem != null) {
            // The first row gets focus only when isGalaho() is true.
            if (mApplication.isGalaho()) {
                firstItem.requestFocus();
            }
        }

        PerfTimer.end(debugId);
    }

    /**
     * Passes the current node list to the presenter, then starts the badge-count and
     * available-functions requests. onPause cancels both requests; their results arrive in
     * successBadgeCount and successAvailableFunctions.
     */
    final void doBackGroundTask() {

        presenter.setNodeList(mNodeList);
        presenter.requestBadgeCount(getSessionId());
        presenter.requestAvailableFunctions(getSessionId());
    }

    /**
     * Starts request 1001 for the folder's file list. Whether folders are included depends on
     * ServiceItemUtil.isAvailableFileListIncludeFolder for the service.
     */
    final void doGetFileList(ServiceItem mTargetService, FolderItem mTargetFolder) {
        String message = getString(StringIds.FileManager_NetDlgMsg_GetFileList);
        int providerNo = mTargetService.getProviderNo();
        boolean fileFilterFlag = ServiceItemUtil.isAvailableFileListIncludeFolder(mTargetService);

        FileListRequest request = new FileListRequest(getSessionId(), providerNo, mTargetFolder.getFolderId(), "", "", 0, fileFilterFlag);
        showNetDialog(message);
        startNetAccess(1001, request);
    }

    /**
     * Linear search: each node's TaskId is rebuilt from its service and folder and compared with
     * taskId. Returns null when nothing matches; taskId itself must not be null.
     */
    private IconTopNode findIconTopNode(TaskId taskId) {
        for (IconTopNode node : mNodeList) {
            if (taskId.equals(TaskSwitchUtil.toTaskId(node.getServiceItem(), node.getFolderItem()))) {
                return node;
            }
        }
        return null;
    }

    /**
     * Opens page 1 of a folder's mail list and records the service and folder as targets. In
     * classic UI it sends a PagedMailListRequest; in modern UI it starts the modern mail screen. A
     * true showNetDialogFlag means a dialog from an earlier request is still showing, so only its
     * message is replaced.
     */
    final void getMailList(ServiceItem mTargetService, FolderItem mTargetFolder, String mTargetFolderId, boolean showNetDialogFlag) {

        this.mTargetService = mTargetService;
        int providerNo = mTargetService.getProviderNo();
        FolderType folderType = mTargetFolder.getFolderType();

        this.mTargetFolder = mTargetFolder;
        // メール一覧を１ページ取得
        boolean modeStepByStep = ListPagingHelper.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType");

        if (!getSelrerexApplication().isSettingMailModernUI()) {
            PagedMailListRequest request = new PagedMailListRequest(getSessionId(), providerNo, folderType, mTargetFolderId, 1);
            String message = null;
            if (folderType == FolderType.PUBLIC) {
                message = getString(StringIds.NetDialog_GetMailList_PubFolder);
            } else {
                message = getString(StringIds.NetDialog_GetMailList);
            }

            // Step-by-step paging options go on the request before the count below is adjusted.
            ListPagingHelper.setStepByOption(getSelrerexApplication(), request, providerNo);

            // 表示のタイムゾーンを利用の場合
            if (checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }

            // In step-by-step mode with message-id offsets the count is at least 20. A paging
            // setting of 50 gives 50; a setting of 10 gives 20.
            if (modeStepByStep && isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
                int paging = ListPagingHelper.getPaging(getSelrerexApplication(), providerNo);
                request.setCount(Math.max(20, paging));
            }

            if (showNetDialogFlag) {
                updateNetDialogMessage(message);
            } else {
                showNetDialog(message);
            }

            // A tap from a non-Button view also asks for folder info and uses request 1009 instead
            // of 2. A null mViewType is not a Button either, so it also leads to 1009.
            int requestId = 2;
            if (!(mViewType instanceof Button)) {
                request.setGetFolderInfo(true);
                requestId = 1009;
            }
            startNetAccess(requestId, request);

        } else {

            MailListParamsBuilder mailListParamsBuilder = new MailListParamsBuilder();

            if (checkMailTimeZone()) {
                mailListParamsBuilder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }
            // Same minimum of 20 as the classic branch.
            if (modeStepByStep && isAvailableMailMessageIdAsOffset(providerNo)) {
                int paging = ListPagingHelper.getPaging(getSelrerexApplication(), providerNo);

                mailListParamsBuilder.setCount(Math.max(20, paging));
            }

            startMailModernUI(mailListParamsBuilder.setProviderNo(providerNo)
                    .setFolderId(mTargetFolderId)
                    .setPage(1)
                    .setFolderType(folderType)
                    .setServiceName(mTargetFolder.getName())
                    .setRootUri(mTargetService.getUri())
                    .setTargetScreen("MAIL_LIST") // マジックナンバー
                    .setFolderItem(mTargetFolder)
                    .build());
        }
    }

    /**
     * Returns the TaskIds of the expanded rows in the given pane. The list is empty when the pane
     * is null, has no SelectLayout, or has no expanded top-level rows.
     */
    private static List<TaskId> getOpenedNodeList(View treeSkeletonParent) {
        ArrayList<TaskId> ret = new ArrayList<>();
        if (treeSkeletonParent == null) {
            return ret;
        }

        LinearLayout selectLayout = treeSkeletonParent.findViewById(ViewIds.SelectLayout);
        if (selectLayout == null) {
            return ret;
        }

        for (int i = 0, childCount = selectLayout.getChildCount(); i < childCount; ++i) {
            View child = selectLayout.getChildAt(i);
            addOpenedNodesRecursive(ret, child);
        }

        return ret;
    }

    /**
     * Attaches a node's actions to its view: the first as the click listener, the second as the
     * long-click listener. When currentServiceChanged is true, a click first makes the node's
     * TaskSettings current and clears that task's saved state stack, and only then runs the
     * action. A node with no actions gets no listeners.
     */
    final void setFolderAction(final IconTopNode node, View convertView, final boolean currentServiceChanged) {

        long debugId = PerfTimer.start();

        ViewAction commonAction = null;
        ViewAction optionAction = null;

        List<ViewAction> actions = createFolderActions(node);

        if (actions.size() > 0) {
            commonAction = actions.get(0);
        }
        if (actions.size() > 1) {
            optionAction = actions.get(1);
        }

        final ViewAction innerAction = optionAction;
        final ViewAction outerAction = commonAction;

        if (outerAction != null) {
            // Captured only when currentServiceChanged is true; otherwise both are null and never
            // used.
            final ServiceItem serviceItem = currentServiceChanged ? node.getServiceItem() : null;
            final FolderItem folderItem = currentServiceChanged ? node.getFolderItem() : null;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentServiceChanged) {
                        TaskSettings settings = TaskSwitchUtil.toTaskSettings(serviceItem, folderItem);
                        TaskSwitchStorage.putCurrentSettings(settings);

                        if (settings != null) {
                            // タスクIDのスタックをクリアする。
                            mApplication.getTaskStateManager().clearStateForTaskId(settings.taskId);
                        }
                    }
                    // The task settings are stored before the action fires, so any screen the
                    // action opens sees this folder's task as current.
                    outerAction.fire(v);
                }
            });
        }
        if (innerAction != null) {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return innerAction.fire(v);
                }
            });
        }
        PerfTimer.end(debugId);
    }

    /**
     * Loads the tree icon by name, using the saved auth key.
     */
    final void setImageFromResource(ImageView v, String imageName) {
        new IconResourceSetter(this, imageName, getSavedAuthKey()).setTreeResource(v);
    }

    /**
     * Returns true when the action can go ahead without a per-provider functions request: the
     * server has no available-functions support, the click came from a Button, or functions for
     * the provider are already stored. Example: a grid tap on provider 3 with nothing stored
     * returns false, so the caller sends a ServiceRequest first.
     */
    final boolean shouldNotCallAvailableFunctions(View clickView, int providerNo) {
        if (!mApplication.isAvailableFunciontsServer()) {
            return true;
        }
        return (clickView instanceof Button) || (getServiceAvailableFunctions(providerNo) != null);
    }

    /**
     * Opens the address list for mTargetFolder with request code 110. The response is handed over
     * through the global object "AddressResponse", not through the intent.
     */
    private void startAddressListActivity(ApiResponse response) {
        Intent intent = AddressListActivity.createIntent(this, mTargetService.getProviderNo(), mTargetFolder.getFolderId(), mTargetFolder.getName(), "Detail", mTargetFolder.isCanEditGroupFlag());

        setGlobalObject("AddressResponse", response);
        startActivityForResult(intent, 110);
    }

    /**
     * Restores a saved state for a task. If no state exists for stateId, the task's whole stack is
     * cleared instead. Otherwise the settings are made current and the state's objects are put
     * into global objects before the restore starts, so the restored screen can read them.
     */
    private void startTaskRestoring(TaskSettings settings, StateId stateId) {
        StateRegistry registry = getSelrerexApplication().getTaskStateManager();
        TaskState state = registry.popStateForStateId(stateId);
        if (state == null) {
            // 状態が無い場合はスタックをクリア
            registry.clearStateForTaskId(settings.taskId);
            return;
        }
        TaskSwitchStorage.putCurrentSettings(settings);
        putTaskDataToGlobalObject(state.objectStore);
        TaskSwitchStorage.putRestoringState(state);
        TaskSwitchUtil.restoreTaskStateIfNeeded(this, false);
    }

    /**
     * On resume: rebuilds the tree pane if TopInstanceData says it was open, or switches to a task
     * the user chose, closes the pane for a pending launch follow-up, and finally restarts the
     * background requests.
     */
    @Override
    protected void absOnResume() {
        final long debugId = PerfTimer.start();

        // The selected task is removed from storage as it is read, so each selection is acted on
        // only once.
        final TaskId selectedTaskId = TaskSwitchStorage.removeSelectedTask();

        if (selectedTaskId == null) {
            // 左ペインが開いている状態のはずで、ツリーが無いときは開く
            TopInstanceData ti = (TopInstanceData) mInstanceData;
            // A pane that exists but is hidden leaves the grid's focus state unchanged here.
            if (mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE) {
                mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }

            // The pane is rebuilt only when none exists; a pane that onKeyDown hid is not rebuilt.
            if (ti != null && ti.getLeftPainExpanded() && ti.getTargetService() != null && mLeftPainTreeView == null) {
                createFolderTree(ti.getTargetService());
            }
        }

        if (selectedTaskId != null) {
            // The pane is closed first, which also clears the current settings, before a task is
            // opened or restored.
            closeFolderTree();
            final IconTopNode node = findIconTopNode(selectedTaskId);
            if (node == null) {
                Log.e(TAG, "target missing");
            } else {
                // タブ再開
                final StateId targetState = TaskSwitchStorage.removeSelectedState();
                if (targetState == null) {
                    // タスクへ
                    node.getRootView().performClick();
                } else {
                    // 最新状態への再開
                    TaskSettings settings = TaskSwitchUtil.toTaskSettings(node.getServiceItem(), node.getFolderItem());
                    startTaskRestoring(settings, targetState);
                }
            }
        }

        // 起動のフォローアップ
        String schemeUrl = TaskSwitchStorage.getSchemeUrl();
        ServiceActionResponse serviceAction = TaskSwitchStorage.getServiceActionResponse();
        ServiceActionItem serviceActionItem = TaskSwitchStorage.getServiceActionItem();

        if (schemeUrl != null || serviceAction != null || serviceActionItem != null) {
            closeFolderTree();
            removeGlobalObject("autoopenservice_didloginflag");
        }

        // Runs on every resume, after all the task handling above.
        doBackGroundTask();

        PerfTimer.end(debugId);
    }

    @Override
    protected void absOnSaveInstanceState(Bundle outState) {
        final long debugId = PerfTimer.start();

        // Only the node list is saved; the Bundle is not written.
        IconTopNode.saveNodeListObject(this, mNodeList);

        PerfTimer.end(debugId);
    }

    /**
     * Stores the folder list for mTargetService and builds the tree from it, then clears
     * mTargetService. The menu response is kept as the global "FolderList", which loadViewState
     * needs later; the cached mail and schedule lists are dropped.
     */
    @Override
    protected void absResultGetMenuTree(int requestId, ApiResponse response) {
        long debugId = PerfTimer.start();
        mInstanceData.setFolderList(mTargetService, ((MenuResponse) response).getMenus());
        createFolderTree(mTargetService);
        // getMenuTree and getFolderList read mTargetService during the request, so it must be set
        // before the request and can only be cleared here, after the tree is built.
        mTargetService = null;
        setGlobalObject("FolderList", response);
        setGlobalObject("MailList", null);
        setGlobalObject("ScheduleGroupList", null);
        existPollingResponse(response);

        PerfTimer.end(debugId);
    }

    /**
     * Order matters: the inflater, instance data and service list must be set before
     * initializeServiceList, which returns early without them. The presenter is created
     * afterwards.
     */
    @Override
    public void absonCreate(final Bundle savedInstanceState) {
        long debugId = PerfTimer.start();

        setContentView(LayoutIds.icontop_background);

        prepareToolbarItems();

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInstanceData = (TopInstanceData) mApplication.restoreInstance(getClass());
        mServiceList = getServiceList();
        mAccountList = getAccountList();
        mRootView = (ViewGroup) findViewById(ViewIds.IconTopBackground);
        mGridView = (IconTopSortableGridView) findViewById(ViewIds.IconTopSortableGridView);

        initializeServiceList();

        presenter = new IconTopPresenter();
        // Binding to the lifecycle comes before attaching the view.
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView(this);

        // 一時ファイル掃除
        LocalFileUtil.checkAutoDelete(mApplication.getLoginId(), mApplication.getAuthKey());

        PerfTimer.end(debugId);
    }

    // 現在のタスク設定がこの画面に対応している場合のみ保存できる
    @Override
    public boolean canSaveViewState() {
        // Saving is allowed only when the current task settings map to this activity;
        // saveViewState returns null otherwise.
        TaskSettings settings = TaskSwitchStorage.getCurrentSettings();
        return TaskSwitchUtil.isSupportedActivity(settings, this);
    }

    @Override
    protected ActivityInstanceData createActivityData() {

        return new TopInstanceData();
    }

    @Override
    protected ViewGroup createFolderRow(ServiceItem service, FolderItem folder) {
        long debugId = PerfTimer.start();

        // Each row is inflated from treeview_item_ux and filled in by TreeRowBuilder for the given
        // service and folder.
        TreeRowBuilder rowBuilder = new TreeRowBuilder(this, (ViewGroup) mInflater.inflate(LayoutIds.treeview_item_ux, null), service, folder);

        final ViewGroup ret = rowBuilder.makeViewGroup();

        PerfTimer.end(debugId);
        return ret;
    }

    @Override
    protected void createFolderTree(ServiceItem item) {
        // Builds the pane without re-expanding any saved rows.
        createFolderTree(item, null);
    }

    @Override
    protected FolderIconProvider createResourceWrapperImpl() {
        return new IconTopResourceProvider(this);
    }

    @Override
    protected void doLogout() {
        long debugId = PerfTimer.start();
        // The node list is saved before the inherited logout runs.
        IconTopNode.saveNodeListObject(this, mNodeList);
        super.doLogout();
        PerfTimer.end(debugId);
    }

    /**
     * Only request 1007, the paged address list, is handled here, through AddressService. Every
     * other request id goes to the inherited implementation.
     */
    @Override
    protected ApiResponse doNetAccess(int requestId, ApiRequest request) throws NetAccessException {
        if (requestId != 1007) {
            return super.doNetAccess(requestId, request);
        }
        AddressService service = getDataAccessInstance(AddressService.class);
        return service.getAddressList((PagedAddressRequest) request);
    }

    /**
     * SSL certificate errors show the certificate dialog, and mobile-connect errors go to their
     * own handler. A session error leads either to the app-connect timeout handling or to the
     * re-login dialog. Any other error is not handled here.
     */
    @Override
    public void errorNetwork(NetAccessException e) {
        if (e instanceof SslCertificateException) {
            SslCertificateException sslex = (SslCertificateException) e;
            showCertificateDialog(sslex.getDestDomain(), sslex.getSSLException(), selrerexCertificateId, null);
        } else if (e instanceof MobileConnectException) {
            handleMobileConnectError(e.getMessage());
        } else {
            if (e instanceof SessionException) {
                if(isAppliConnect()) {
                    processSelrerexSessionTimeoutForAppliConnect();
                } else {
                    showReLogin(getString(StringRes2.Alert_SessionAlertTitle), getString(StringRes2.Alert_SessionTimeout));
                }
            }
        }
    }

    /**
     * Address-book services get their folder list from AddressService; others use the inherited
     * lookup. mTargetService must be non-null while this runs.
     */
    @Override
    protected MenuResponse getFolderList(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {
        if (mTargetService.getUri().equals("Address.do")) {
            AddressService service = getDataAccessInstance(AddressService.class);

            return service.getMenuTree(request);
        } else {

            return (super.getFolderList(request));
        }
    }

    @Override
    protected MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException,
            ConnectionException2,
            AuthException,
            ServerException {
        // Same URI check as getFolderList, applied to the menu tree.
        if (mTargetService.getUri().equals("Address.do")) {
            AddressService service = getDataAccessInstance(AddressService.class);

            return service.getMenuTree(request);
        } else {
            return super.getMenuTree(request);
        }
    }

    /**
     * Loads the saved nodes for the current service list, drops nodes whose service fails
     * enableService, and attaches click actions. It then draws the grid and saves the filtered
     * list. Example: of 3 loaded nodes, if one node's service is disabled, 2 are drawn and saved.
     * Nothing happens when the instance data or service list is null, or when no node list is
     * loaded.
     */
    @Override
    protected void initializeServiceList() {
        long debugId = PerfTimer.start();

        if (mInstanceData == null) {
            return;
        }
        if (mServiceList == null) {
            return;
        }

        mNodeList = IconTopNode.loadNodeListObject(this, mServiceList);
        ArrayList<IconTopNode> newList = new ArrayList<IconTopNode>();
        if (mNodeList != null) {

            for (IconTopNode node : mNodeList) {
                if (!enableService(node.getServiceItem())) {
                    continue;
                }

                switch (node.getNodeType()) {
                    case NODE_FOLDER: {
                        // Folder nodes get currentServiceChanged set to true, so a tap makes the
                        // folder's task current; all other nodes get a service action.
                        setFolderAction(node, node.getRootView(), true);

                        break;
                    }

                    default: {
                        setServiceAction(node.getServiceItem(), node.getRootView());
                    }
                }
                newList.add(node);
            }
            mNodeList = newList;
            mGridView.Draw(mNodeList);

            if (mApplication.isGalaho())
                mGridView.setOnClickListener();

            saveNodeList();
        }

        PerfTimer.end(debugId);
    }

    /**
     * If the inherited check does not select async mode, the node from the last calendar tap
     * decides.
     */
    @Override
    protected boolean isTargetItemAsyncMode(int requestId) {
        boolean defaultFlg = super.isTargetItemAsyncMode(requestId);
        if (!defaultFlg) {
            defaultFlg = selectNode.getAsyncMode();
        }
        return defaultFlg;
    }

    /**
     * Rebuilds the tree pane from a saved ViewState. Returns false when there are no current task
     * settings, no node matches the task, or the "FolderList" global object is missing. On success
     * it reinstalls the folder list and the read-flag setting (false when absent) and re-expands
     * the saved rows.
     */
    @Override
    public boolean loadViewState(ViewState viewState) {
        TaskSettings targetTaskSettings = TaskSwitchStorage.getCurrentSettings();
        if (targetTaskSettings == null) {
            return false;
        }
        IconTopNode node = findIconTopNode(targetTaskSettings.taskId);

        ServiceItem service = null;
        if (node != null) {
            service = node.getServiceItem();
        }

        MenuResponse menuResp = (MenuResponse) getGlobalObject("FolderList");

        if (service != null) {
            if (menuResp == null) {
                return false;
            }

            mInstanceData.setFolderList(service, menuResp.getMenus());

            Boolean setFlg = (Boolean) viewState.params.get("enableSetReadFlg");
            mInstanceData.setEnableSetReadFlg(setFlg != null ? setFlg : false);

            @SuppressWarnings("unchecked")
            List<TaskId> openedNodes = (List<TaskId>) viewState.params.get("openedNodes");
            createFolderTree(service, openedNodes);

        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PerfTimer.debug("resultCode:[%d]", resultCode);
        if (mGridView != null) {
            // The wallpaper is redrawn after returning from any started activity.
            mGridView.redrawWallpaper();
        }
    }

    // Backキーで左ペインを閉じる。閉じている場合はログアウトする。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        final long debugId = PerfTimer.start();
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            // The instance data, including whether the pane is open, is saved before the back key
            // is handled.
            if (mInstanceData != null)
                mApplication.saveInstance(getClass(), mInstanceData);

            if (mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE) {
                mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                // The pane is hidden, not removed, so mLeftPainTreeView stays set. Returning false
                // here skips both logout and the inherited key handling.
                mLeftPainTreeView.setVisibility(View.INVISIBLE);
                return false;
            }
            // With no visible pane, back logs out and then still passes the event to the inherited
            // handler.
            doLogout();
        }
        PerfTimer.end(debugId);
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onNetDialogCancelClicked() {
        long debugId = PerfTimer.start();

        super.onNetDialogCancelClicked();

        PerfTimer.end(debugId);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the two requests that doBackGroundTask starts on each resume.
        presenter.cancelBadgeCount();
        presenter.cancelAvailableFunctions();
    }

    /**
     * Finishes the request ids that this class started, using the stored target service and
     * folder. Returns false only when the inherited handling fails; otherwise returns true,
     * including for ids not handled here.
     */
    @Override
    protected boolean postNetAccess(int requestId, ApiResponse response) {
        boolean isSuccess = super.postNetAccess(requestId, response);
        if (!isSuccess) {
            return false;
        }

        switch (requestId) {
            // Trash: stores the fetched functions, then makes the same choice as a trash tap. It
            // either opens the mail list, reusing the open dialog, or closes the dialog and asks
            // to empty the trash.
            case 1003: {
                // ゴミ箱
                ServiceListResponse serviceListResponse = (ServiceListResponse) response;
                List<FunctionInfo> availableFunctions = serviceListResponse.getAvailableFunctions();
                if (response != null && availableFunctions != null) {
                    // 利用可能機能が取得できた場合はセットする
                    setServiceAvailableFunctions(this.mTargetService.getProviderNo(), serviceListResponse.getAvailableFunctions());
                }
                // Assigned even when null, so the target service then holds no functions.
                mTargetService.setAvailableFunctions(availableFunctions);

                boolean availableFunciton = ServiceItemUtil.isAvailableFunction(mTargetService, "TrashFolderMailOperation");

                String folderName = mTargetFolder.getName();
                String message = String.format(getString(StringIds.Main_TrashConfirm), folderName);
                String folderId = mTargetFolder.getFolderId();

                if (availableFunciton) {
                    getMailList(mTargetService, mTargetFolder, folderId, true);
                } else {
                    dismissNetDialog();
                    long debugId = PerfTimer.start();

                    showYesNoDialog(folderName, message, trashDialogHandler);
                    PerfTimer.end(debugId);
                }
                break;
            }
            // GAL contacts: stores any fetched functions, then opens the same screen as a direct
            // tap.
            case 1004: {
                // GAL連絡先フォルダ
                if (response != null) {
                    ServiceListResponse serviceListResponse = (ServiceListResponse) response;
                    if (serviceListResponse.getAvailableFunctions() != null) {
                        setServiceAvailableFunctions(this.mTargetService.getProviderNo(), serviceListResponse.getAvailableFunctions());
                    }
                }

                int providerNo = this.mTargetService.getProviderNo();
                String uri = this.mTargetService.getUri();
                String folderId = this.mTargetFolder.getFolderId();

                if (getSelrerexApplication().isSettingAddressModernUI()) {
                    startCardModernUI(FolderType.GALCONTACT, providerNo, folderId, this.mTargetFolder.getName(), uri, "Detail", 0);

                } else {
                    ContactCardPage csr = new ContactCardPage();

                    csr.setCardList(new ArrayList<>());
                    csr.setProviderNo(providerNo);
                    csr.setFolderId(folderId);
                    csr.setMenuId(FolderType.GALCONTACT);
                    csr.setUrl(uri);
                    csr.setTotal(0);

                    Intent intent = new Intent(this, CardListActivity.class);
                    intent.putExtra("Mode", 3);
                    intent.putExtra("CardListResponse", csr);
                    intent.putExtra("index", (Integer) mViewType.getRootView().getTag());
                    // Cleared once read, so later requests do not use this tap's view.
                    mViewType = null;
                    startActivity(intent);
                }
                break;
            }
            // Mail folders: showDialog is true only when functions came back. getMailList then
            // just updates the open dialog's message; otherwise it shows the dialog again.
            case 1005: {
                ServiceListResponse serviceListResponse = (ServiceListResponse) response;
                List<FunctionInfo> availableFunctions = serviceListResponse.getAvailableFunctions();
                boolean showDialog = false;
                if (response != null && availableFunctions != null) {
                    // 利用可能機能が取得できた場合はセットする
                    setServiceAvailableFunctions(this.mTargetService.getProviderNo(), serviceListResponse.getAvailableFunctions());
                    showDialog = true;
                }
                mTargetService.setAvailableFunctions(availableFunctions);
                getMailList(mTargetService, mTargetFolder, mTargetFolder.getFolderId(), showDialog);

                break;
            }
            case 1007: {
                startAddressListActivity(response);
                break;
            }
            // File manager: the file list loads only when the lookup in the tap action found the
            // service.
            case 1008: {
                if (mTargetService != null) {
                    ServiceListResponse serviceListResponse = (ServiceListResponse) response;
                    List<FunctionInfo> availableFunctions = serviceListResponse.getAvailableFunctions();
                    if (response != null && availableFunctions != null) {
                        setServiceAvailableFunctions(this.mTargetService.getProviderNo(), serviceListResponse.getAvailableFunctions());
                    }
                    mTargetService.setAvailableFunctions(availableFunctions);
                    doGetFileList(mTargetService, mTargetFolder);
                }
                break;
            }

            default: {
                break;
            }
        }
        return true;
    }

    /**
     * Does not restore anything. In debug mode it only shows a toast when a restoring state is
     * still left in storage.
     */
    @Override
    protected void restoreTaskStateIfNeeded(Bundle savedInstanceState) {
        if (isDebugMode() && TaskSwitchStorage.getRestoringState() != null) {
            Toast.makeText(this, "タスク復帰処理のデータ削除漏れがあります", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the node list; initializeServiceList and updateShortCutInfo call it after redrawing
     * the grid.
     */
    public void saveNodeList() {
        IconTopNode.saveNodeListObject(this, mNodeList);
    }

    /**
     * Captures the read-flag setting and the expanded tree rows under the keys that loadViewState
     * reads. Returns null when canSaveViewState refuses. With no pane open, openedNodes is an
     * empty list.
     */
    @Override
    public ViewState saveViewState() {
        if (!canSaveViewState()) {
            return null;
        }

        // マルチタスク切り替え対象に切り替え用バンドルを作成
        Integer requestCode = TaskSwitchUtil.requestCode(getIntent());
        ViewState viewState = new ViewState(vcType(), requestCode);

        viewState.params.put("enableSetReadFlg", mInstanceData.getEnableSetReadFlg());
        List<TaskId> openedNodes = getOpenedNodeList(mLeftPainTreeView);
        viewState.params.put("openedNodes", openedNodes);

        return viewState;
    }

    /**
     * Picks the re-login activity from the stored auth method (and the auth type for STANDARD and
     * unknown methods), tells the chat service about the session timeout, then asks the user. Yes
     * opens that activity; WEB first clears the session and adds the oauthrelogin extra. No clears
     * the session, sets the timeout flag for VPNSSO, and runs checkLogin.
     */
    @Override
    protected void showReLogin(String title, String msg) {
        final long debugId = PerfTimer.start();

        AuthMethod authMethod = AuthMethod.fromValue(mAppPrefs.getString(getString(StringIds.AppSharedPref_AuthMethod), ""));
        ActivityScreen dispatch;
        Class<?> activityClass;

        // Every branch assigns activityClass exactly once, so it is effectively final and the
        // dialog listener below can capture it.
        switch (authMethod) {
            case WEB:
                // oauthlogin
                dispatch = ActivityScreen.FIRST_LOGIN_ACTIVITY;
                activityClass = mApplication.dispatchActivity(dispatch);
                break;
            case STANDARD:
                if (mApplication.getAuthType() == 2
                 || mApplication.getAuthType() == 4) {
                    activityClass = ReLoginPassLogicActivity.class;
                } else {
                    // 標準認証
                    activityClass = ReLoginUxActivity.class;
                }
                break;
            case NSAS:
                // nsas認証
                activityClass = NsasReLoginUxActivity.class;
                break;
            case SECUREMATRIX:
                // SecureMatrix認証
                activityClass = ReLoginSecureMatrixActivity.class;
                break;
            case VPNSSO:
                // VPN / シングルサインオン
                activityClass = VPNSSOReLoginActivity.class;
                break;
            default:
                if (mApplication.getAuthType() == 2
                 || mApplication.getAuthType() == 4) {
                    activityClass = ReLoginPassLogicActivity.class;
                } else {
                    if (mApplication.isAuthTypeSecureMatrix()) {
                        // SecureMatrix認証
                        activityClass = ReLoginSecureMatrixActivity.class;
                    } else {
                        // 標準認証用ログイン画面
                        dispatch = ActivityScreen.RELOGIN_ACTIVITY;
                        activityClass = mApplication.dispatchActivity(dispatch);
                    }
                }
                break;
        }

        // The chat service is notified of the timeout before the dialog appears, whatever the user
        // then chooses.
        final BusinessChatService bcs = ((SelrerexApplication) this.getApplication()).getSpikaManager();
        if (bcs != null) {
            bcs.sessionTimeout(this);
        }

        showYesNoDialog(title, msg, new YesNoListener() {

            @Override
            public void performYes() {
                // ログイン画面へ
                long debugId = PerfTimer.start();
                Intent intent = new Intent(IconTopActivity.this, activityClass);
                if (authMethod == AuthMethod.WEB) {
                    mApplication.clearSession();
                    intent.putExtra("oauthrelogin", true);
                }
                startActivity(intent);
                PerfTimer.end(debugId);
            }

            @Override
            public void performNo() {
                // 未ログイン状態に戻す
                long debugId = PerfTimer.start();
                mApplication.clearSession();

                // VPNSSOの場合はセッションタイムアウト発生のフラグを立てる
                if (authMethod == AuthMethod.VPNSSO) {
                    mApplication.setSessionTimeoutOccured(true);
                }

                checkLogin();
                PerfTimer.end(debugId);
            }
        });
        PerfTimer.end(debugId);
    }

    @Override
    public void successAvailableFunctions(ServiceListResponse response) {
        setServiceAvailableFunctions(response.getProviderNo(), response.getAvailableFunctions());
    }

    @Override
    public void successBadgeCount(BadgeCountResponse response) {
        mGridView.notifyDataChanged();
    }

    /**
     * Renames every node and service entry with the given provider number, then rebuilds all nodes
     * with initializeServiceList. Returns early when mServiceList is null.
     */
    @Override
    protected void updateServiceName(int providerNo, String serviceName) {
        long debugId = PerfTimer.start();
        if (mServiceList == null) {
            return;
        }

        /* Update List */
        for (IconTopNode item : mNodeList) {
            ServiceItem serviceItem = item.getServiceItem();
            if (serviceItem.getProviderNo() == providerNo) {
                serviceItem.setName(serviceName);
            }
        }

        for (ServiceItem serviceItem : mServiceList) {
            if (serviceItem.getProviderNo() == providerNo) {
                serviceItem.setName(serviceName);
            }
        }
        // 基本情報からIconTopNodeを再作成
        initializeServiceList();
        PerfTimer.end(debugId);
    }

    /**
     * Updates folder nodes whose folder id and provider number both match. The name changes only
     * when the new name is non-null and different, but the read/unread flag is always copied. The
     * grid is redrawn and saved only if a name changed. Example: two nodes share a folder id but
     * have different providers; only the one with the matching provider is touched.
     */
    @Override
    protected void updateShortCutInfo(FolderItem folderItem, int providerNo) {
        long debugId = PerfTimer.start();
        if (folderItem == null) {
            return;
        }

        if (mNodeList == null) {
            return;
        }

        boolean updated = false;
        for (IconTopNode node : mNodeList) {
            FolderItem nodeFolder = node.getFolderItem();
            if (nodeFolder == null) {
                // serviceNodeなのでスキップ
                continue;
            }
            if (!nodeFolder.getFolderId().equals(folderItem.getFolderId())) {
                // folderIDが違うのでスキップ
                continue;
            }

            if (node.getServiceItem().getProviderNo() != providerNo) {
                // providerNoが違うのでスキップ
                continue;
            }
            /* Update List */
            if (folderItem.getName() != null && !nodeFolder.getName().equals(folderItem.getName())) {
                // フォルダ名変更。反映。
                nodeFolder.setName(folderItem.getName());
                updated = true;
            }
            // The flag is copied even when the name is unchanged, and that alone does not trigger
            // a redraw.
            nodeFolder.enableSetReadUnread = folderItem.enableSetReadUnread;
        }
        if (updated) {
            mGridView.Draw(mNodeList);

            if (mApplication.isGalaho())
                mGridView.setOnClickListener();

            saveNodeList();
        }
        PerfTimer.end(debugId);
    }

    @Override
    public Class<?> vcType() {
        // Used as the view type of the ViewState in saveViewState.
        return getClass();
    }

    /**
     * Confirmation handler for emptying the trash, shared by both trash actions and by case 1003.
     * Yes sends request 10 with a ClearTrashRequest for mTargetService's provider, which must
     * already be set; No only records timing.
     */
    YesNoListener trashDialogHandler     = new YesNoListener() {

                                             @Override
                                             public void performNo() {
                                                 long debugId = PerfTimer.start();
                                                 PerfTimer.end(debugId);
                                             }

                                             @Override
                                             public void performYes() {
                                                 long debugId = PerfTimer.start();
                                                 String message = getString(StringIds.NetDialog_ClearTrash);

                                                 int providerNo = mTargetService.getProviderNo();
                                                 ClearTrashRequest request = new ClearTrashRequest(getSessionId(), providerNo);
                                                 showNetDialog(message);
                                                 startNetAccess(10, request);
                                                 PerfTimer.end(debugId);
                                             }
                                         };

}
