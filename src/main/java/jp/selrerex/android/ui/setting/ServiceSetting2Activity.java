/*
 * Extends the service settings screen with a folder-selection property backed by a folder tree
 * fetched from the server. bindViewFromProperties builds a row with a button for the
 * FOLDER_TREE_SELECT property. The button calls getMenuTree(), which starts a STATUS_GET_MENU_TREE
 * request; doNetAccess routes it to an API chosen by the service URI, and postNetAccess turns the
 * result into a TreeMenuBuilder through createFolderTree. Expanding a folder sends a
 * STATUS_GET_FOLDER_LIST request whose result is inserted under mTargetFolderItem. Closing the
 * tree rebuilds the selected-folder list, writes it as JSON into mUpdateRequest and redraws the
 * rows. menuTree is non-null only while a tree is open, and outside Galaho mode the toolbar stays
 * disabled during that time.
 */
package jp.selrerex.android.ui.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.core.res.LayoutIds;
import jp.selrerex.core.res.ViewIds;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ServiceSettingActivity;
import jp.selrerex.android.ui.top.EmptyLeftMenuTreeListener;
import jp.selrerex.android.ui.top.SelectMode;
import jp.selrerex.android.ui.top.TreeMenuBuilder;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.SelectedFolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.badge.BadgeCountService;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSetting2Activity extends ServiceSettingActivity {

    /**
     * リクエストタイプに対するIDです。
     * メニューツリーを取得します。
     */
    public static final int STATUS_GET_MENU_TREE = 1;
    /**
     * リクエストタイプに対するIDです。
     * 指定したフォルダのリストを取得します。
     */
    public static final int STATUS_GET_FOLDER_LIST = 2;

    /**
     * MenuItemのID用キー
     */
    public static final String KEY_ID = "id";
    /**
     * MenuItemのnameのキー
     */
    public static final String KEY_NAME = "name";

    /**
     * Account setting key read by isGetFolderTypeALL; when its radio value equals
     * VAL_MENU_FOLDER_GETTING_STEP, folders are fetched one level at a time instead of
     * recursively.
     */
    static final String KEY_MENU_FOLDER_GETTING_TYPE = "menuFolderGettingType";

    /**
     * Folder select key set on every FolderSearchRequest this screen sends.
     */
    static final String KEY_FOR_FOLDEREDIT = "specificFolder";

    static final String VAL_MENU_FOLDER_GETTING_STEP = "step";

    RelativeLayout rootView;
    LinearLayout serviceSettingContainer;
    LinearLayout folderItemSettingContainer;

    /**
     * Set by bindViewFromProperties for the FOLDER_TREE_SELECT property; the selection methods
     * dereference it, so that property must be bound first.
     */
    PropertyItem selectedFolderPropertyItem;

    /**
     * Folder whose children were last requested; set in onGetFolderList, then read and cleared in
     * postNetAccess.
     */
    FolderItem mTargetFolderItem;

    /**
     * Non-null only while a folder tree is open; onClosed sets it back to null, and enableToolbar,
     * onKeyDown and onResume test it.
     */
    TreeMenuBuilder menuTree;

    /**
     * Filled by folder id with each selected folder when the tree closes.
     */
    HashMap<String, FolderItem> folderItemMap = new HashMap<String, FolderItem>();

    /**
     * Writes the current selection to mUpdateRequest and appends one row per selected folder to
     * folderItemSettingContainer. It does not clear the container, so a caller that redraws must
     * first remove the old rows, as onClosed does.
     */
    final void addItemForSelectedFolder() {
        List<PropertyItem.SelectedFolderItem> listSelectedFolder = selectedFolderPropertyItem.getSelectedFolderItemList();
        // The property value is set before the null check, so a null list still stores an empty
        // string.
        mUpdateRequest.setPropertyData(selectedFolderPropertyItem.getId(), convertListSelectedFolderToStr(listSelectedFolder));

        if (listSelectedFolder == null) {
            return;
        }

        for (PropertyItem.SelectedFolderItem selectedFolderItem : listSelectedFolder) {
            View itemView = getLayoutInflater().inflate(LayoutIds.service_setting_folder_item, folderItemSettingContainer, false);
            TextView textview = (TextView)itemView.findViewById(ViewIds.InputTextView_Content);
            textview.setText(selectedFolderItem.getName());
            folderItemSettingContainer.addView(itemView);
        }

        setScalableViewSize();
    }

    /**
     * Marks tree nodes from the saved selection. If the first saved id is null, nodes are matched
     * by folder name, otherwise by folder id; an empty id list leaves every node's flag unchanged.
     */
    private void checkFolderItemSelected(@NonNull List<FolderItem> menuItemList) {
        List<String> idSelectedList = selectedFolderPropertyItem.getListIdFolderSelected();
        if (idSelectedList.isEmpty() == false) {
            if(idSelectedList.get(0) == null) {
                List<String> namesFolderSelectedList =  selectedFolderPropertyItem.getNamesFolderSelected();
                for (FolderItem item : menuItemList) {
                    recursiveSetSelectedFolderItemByName(item, namesFolderSelectedList);
                }
            } else {
                for (FolderItem item : menuItemList) {
                    recursiveSetSelectedFolderItemById(item, idSelectedList);
                }
            }

        }
    }

    /**
     * Serializes the selection as a JSON array with one object per folder holding name and id
     * keys, so two folders become a two-element array. Null or empty input, or a JSONException,
     * gives an empty string.
     */
    private String convertListSelectedFolderToStr(@Nullable List<PropertyItem.SelectedFolderItem> listSelectedFolder) {
        if (listSelectedFolder == null || listSelectedFolder.isEmpty() == true) {
            return "";
        }

        String result = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (PropertyItem.SelectedFolderItem item : listSelectedFolder) {
                JSONObject json = new JSONObject();
                json.put(KEY_NAME, item.getName());
                json.put(KEY_ID, item.getId());
                jsonArray.put(json);
            }
            result = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the saved selections that no item from menuTree.getFolderItems() matches by id, so
     * they survive closing the tree. Example: with saved ids A and B and tree items holding only
     * A, the result is the entry for B. Requires menuTree to be non-null.
     */
    final List<PropertyItem.SelectedFolderItem> getUnloadedFolders() {
        List<PropertyItem.SelectedFolderItem> listSelectedFolder = selectedFolderPropertyItem.getSelectedFolderItemList();
        List<PropertyItem.SelectedFolderItem> listUnloadedItem = new ArrayList<PropertyItem.SelectedFolderItem>();

        // With no saved ids there is nothing to report.
        if (listSelectedFolder == null || selectedFolderPropertyItem.getListIdFolderSelected().isEmpty() == true) {
            return listUnloadedItem;
        }

        List<FolderItem> list = menuTree.getFolderItems();

        for (PropertyItem.SelectedFolderItem selectedFolderItem : listSelectedFolder ) {
            String selectedId = selectedFolderItem.getId();
            boolean isUnloaded = true;
            for (FolderItem rootItem : list) {
                // An empty selected id matches any item, so it is reported as unloaded only when
                // the item list is empty.
                if (StringUtils.isEmpty(selectedId) || (StringUtils.isEmpty(selectedId) == false
                        && rootItem != null && rootItem.getFolderId() != null && rootItem.getFolderId().equals(selectedId))) {
                    isUnloaded = false;
                }
            }

            if (isUnloaded == true) {
                listUnloadedItem.add(selectedFolderItem);
            }
        }

        return listUnloadedItem;
    }

    /**
     * サービスに対応するAPIクラスを取得します。
     *
     * @param uri サービスのURI
     * @return サービス用のapiクラス
     */
    private Class<?> getcls(String uri) {
        Class<?> cls = null;
        if (uri.equals("Pop.do")) {
            cls = PopMailActions.class;
        }
        if (uri.equals("Exchange.do")) {
            cls = ExchangeApi.class;
        }
        if (uri.equals("Imap.do")) {
            cls = ImapApi.class;
        }
        if (uri.equals("Notes.do")) {
            cls = NotesApi.class;
        }
        if (uri.equals("Svgt.do")) {
            cls = MailActionConfig.class;
        }
        return cls;
    }

    /**
     * Depth-first walk that sets each node's selected flag to whether its folder id is in the
     * list, so unlisted nodes are deselected.
     */
    private void recursiveSetSelectedFolderItemById(FolderItem folderItem, @NonNull List<String> listFolderIdSelected) {
        boolean isSelected = listFolderIdSelected.contains(folderItem.getFolderId());
        folderItem.setSelected(isSelected);

        List<FolderItem> listChild = folderItem.getChildList();

        if (listChild == null || listChild.isEmpty()) {
            return;
        }

        for (FolderItem child : listChild) {
            recursiveSetSelectedFolderItemById(child, listFolderIdSelected);
        }
    }

    /**
     * Same walk as recursiveSetSelectedFolderItemById, but it compares folder names, so the list
     * passed here holds names.
     */
    private void recursiveSetSelectedFolderItemByName(FolderItem folderItem, @NonNull List<String> listFolderIdSelected) {
        boolean isSelected = listFolderIdSelected.contains(folderItem.getName());
        folderItem.setSelected(isSelected);

        List<FolderItem> listChild = folderItem.getChildList();

        if (listChild == null || listChild.isEmpty()) {
            return;
        }

        for (FolderItem child : listChild) {
            recursiveSetSelectedFolderItemByName(child, listFolderIdSelected);
        }
    }

    /**
     * Replaces the toolbar with a six-slot array whose only entry, in the last slot, is a Done
     * item that closes the open tree; the other slots stay null.
     */
    private void setUpToolbarWhenOpenMenuTreeForGalaho() {
        ToolbarItem[] items = new ToolbarItem[6];

        // アイテムの作成
        ToolbarItem done = new ToolbarItem("Done", getResources().getDrawable(DrawableRes2.toolbar_exec_done));
        done.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                if (menuTree != null) {
                    menuTree.handleCloseTree(rootView);
                }
            }
        });

        // リストへ登録
        items[5] = done;

        replaceToolbarItems(items);
    }

    @Override
    protected ViewGroup bindViewFromProperties(PropertyItem property) {
        // Only the folder-tree property gets this custom row; every other type is bound by the
        // superclass.
        if (property.getType() == PropertyItem.PropertyType.FOLDER_TREE_SELECT) {
            // Builds a new PropertyItem from the given one and keeps it as the state the rest of
            // this screen reads and updates.
            selectedFolderPropertyItem = new PropertyItem(property);

            ViewGroup folderListSettingGroup = (ViewGroup)getLayoutInflater().inflate(LayoutIds.service_setting_folder_layout, rootView, false);
            View button = folderListSettingGroup.findViewById(ViewIds.imgBtnShowMenuTree);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getMenuTree();

                }
            });

            folderItemSettingContainer = (LinearLayout)folderListSettingGroup.findViewById(ViewIds.folderContainer);

            TextView title = (TextView)folderListSettingGroup.findViewById(ViewIds.tv_title_folder_setting);
            title.setText(property.getName());
            ScalableViewUtil.addScaleTag(title);
            ScalableViewUtil.setViewStyle(title, getScaleLevel());

            // The container was just inflated, so appending rows needs no clearing here.
            addItemForSelectedFolder();

            return folderListSettingGroup;
        }

        return super.bindViewFromProperties(property);
    }

    protected void createFolderTree(ServiceItem service, List<FolderItem> folders) {
        // Removes the view of a previously built tree so two trees are not stacked in rootView.
        if (menuTree != null && menuTree.getTreeViewParent() != null) {
            rootView.removeView(menuTree.getTreeViewParent());
        }

        menuTree = new TreeMenuBuilder(service, this, SelectMode.SELECT, new EmptyLeftMenuTreeListener(){
            @Override
            public void onClosed() {

                if (isGalaho()) {
                    ServiceSetting2Activity.this.disableToolbar();
                    ServiceSetting2Activity.this.resetToolbarItems();
                    serviceSettingContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    ServiceSetting2Activity.this.setToolbarItem(); // to support galaho
                }

                // Old rows are cleared here because addItemForSelectedFolder only appends.
                folderItemSettingContainer.removeAllViews();
                List<FolderItem> listFolderItem = menuTree.getFolderItems();
                List<SelectedFolderItem> listSelectedFolder = new ArrayList<PropertyItem.SelectedFolderItem>();

                for (FolderItem folder : listFolderItem) {
                    if (folder.isSelected()) {
                        SelectedFolderItem item = selectedFolderPropertyItem.createSelectedFolder(folder.getFolderId(), folder.getName());
                        listSelectedFolder.add(item);

                        folderItemMap.put(folder.getFolderId(), folder);

                    }
                }

                // Keeps saved selections whose folders never appeared in the tree, so a folder
                // that was not expanded is not dropped from the setting.
                listSelectedFolder.addAll(getUnloadedFolders());

                selectedFolderPropertyItem.setSelectedFolderItemList(listSelectedFolder);

                addItemForSelectedFolder();

                // Must come before enableToolbar, whose non-Galaho branch does nothing while
                // menuTree is non-null.
                menuTree=null;

                enableToolbar();
            }

            @Override
            public void onServiceAction(ServiceItem service, View serviceView) {
                getMenuTree();
                return;
            }

            @Override
            public void onGetFolderList(ServiceItem service, FolderItem item) {
                // Requests the children of the tapped folder; postNetAccess inserts them under
                // mTargetFolderItem.
                String sessionId = getSessionId();
                FolderSearchRequest folderSearch =
                        new FolderSearchRequest(sessionId, ServiceSetting2Activity.this.service.getProviderNo());
                folderSearch.setSearchRoot(item.getFolderId());
                // Example: a folder with one parent gets nest level 1 + 2 = 3.
                folderSearch.setNestLevel(item.takeParentCount() + 2);//親の数+2レベル取得する
                folderSearch.setFolderSelectKey(KEY_FOR_FOLDEREDIT);

                mTargetFolderItem = item;
                String message = getString(StringRes2.NetDialog_GetMenuTree);
                showNetDialog(message);
                startNetAccess(STATUS_GET_FOLDER_LIST, folderSearch);
            }
        });
        // The saved selection is applied to the nodes before the tree is drawn, so matching
        // folders start marked.
        if (folders != null) {
            checkFolderItemSelected(folders);
        }

        menuTree.createMenuTree(rootView, folders);


        //Galaho用
        if(isGalaho()){
            // In Galaho mode the container's focus rule changes and the Done toolbar is swapped in
            // while the tree is open; onClosed restores FOCUS_BEFORE_DESCENDANTS and the normal
            // toolbar.
            serviceSettingContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS|ViewGroup.FOCUS_BEFORE_DESCENDANTS);

            setUpToolbarWhenOpenMenuTreeForGalaho();
        }


        setScalableViewSize();
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.ServiceSettingActivity#doNetAccess(int, jp.selrerex.common.data.ApiRequest)
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request)
            throws NetAccessException {
        // Routes this screen's two status codes to the API calls, casting the request to
        // FolderSearchRequest for both, and leaves any other code to the superclass.
        switch (status) {
        case STATUS_GET_MENU_TREE:
            FolderSearchRequest menuRequest = (FolderSearchRequest)request;
            return getMenuTree(menuRequest);
        case STATUS_GET_FOLDER_LIST:
            return getFolderList((FolderSearchRequest) request);
        }
        return super.doNetAccess(status, request);
    }

    @Override
    public void enableToolbar() {
        // In Galaho mode the toolbar is always enabled; otherwise it stays disabled while a tree
        // is open.
        if(isGalaho()){
            super.enableToolbar();
            return;
        }

        if (menuTree != null) {
            return;
        } else {
            super.enableToolbar();
        }
    }

    /**
     * Fetches one folder's children without recursion. The HomeUI.do URI uses BadgeCountService,
     * and any other URI uses the class from getcls, cast to MailApi.
     */
    protected MenuResponse getFolderList(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException {
        long watch = PerfTimer.start();

        request.setIsRecursive(false);
        String uri = service.getUri();
        MenuResponse response = null;
        if (uri.equals("HomeUI.do")) {
            BadgeCountService api = getDataAccessInstance(BadgeCountService.class);
            response = api.getFolderList(request);
        } else {
            Object api = getDataAccessInstance(getcls(uri));
            response = ((MailApi) api).getFolderList(request);
        }

        PerfTimer.end(watch);
        return response;
    }

    /**
     * Uses the same URI dispatch as getFolderList; recursion was already set on the request by
     * setupFolderRequest.
     */
    protected MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException, ConnectionException2, AuthException, ServerException {
        String uri = service.getUri();
        MenuResponse res = null;
        if (uri.equals("HomeUI.do")) {
            BadgeCountService api = getDataAccessInstance(BadgeCountService.class);
            res = api.getMenuTree(request);
        } else {
            Object api = getDataAccessInstance(getcls(uri));
            res = ((MailApi) api).getMenuTree(request);
        }
        return res;
    }


    /**
     * フォルダ取得時のリクエストを設定します。
     *
     * @param request リクエストオブジェクト
     * @param providerNo プロバイダNo
     */
    protected void setupFolderRequest(FolderSearchRequest request, int providerNo) {
        // The request is recursive unless the account setting asks for step-by-step fetching.
        request.setIsRecursive(isGetFolderTypeALL(providerNo));
    }

    /**
     * Starts the tree fetch behind a progress dialog; the result arrives in postNetAccess under
     * STATUS_GET_MENU_TREE.
     */
    public void getMenuTree() {
        String sessionId = getSessionId();

        FolderSearchRequest folderSearch =
                new FolderSearchRequest(sessionId, service.getProviderNo());
        folderSearch.setFolderSelectKey(KEY_FOR_FOLDEREDIT);

        String message = this.getString(StringRes2.NetDialog_GetMenuTree);
        setupFolderRequest(folderSearch, service.getProviderNo());

        showNetDialog(message);
        startNetAccess(STATUS_GET_MENU_TREE, folderSearch);
    }



    /**
     * Returns true when the account's radio value for KEY_MENU_FOLDER_GETTING_TYPE is anything but
     * "step", including a missing value, because equals is called on the constant.
     */
    protected boolean isGetFolderTypeALL(int providerNo){
        return !VAL_MENU_FOLDER_GETTING_STEP.equals(ServiceAccountUtil.getRadio(getAccountList(), providerNo, KEY_MENU_FOLDER_GETTING_TYPE));
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.ServiceSettingActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView hosts the folder tree, and serviceSettingContainer's focus rule is switched in
        // Galaho mode.
        rootView = (RelativeLayout) findViewById(ViewIds.rootView);
        serviceSettingContainer = (LinearLayout) findViewById(ViewIds.service_setting_container);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While a tree is open, Back is handed to the tree instead of the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode && menuTree != null && rootView != null) {
            menuTree.onBackButtonDown(rootView);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a tree is open outside Galaho mode, the toolbar is disabled again after resume.
        if (menuTree != null && !isGalaho()) {
            disableToolbar();
        }
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.ServiceSettingActivity#postNetAccess(int, jp.selrerex.common.data.ApiResponse)
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        switch (status) {
        case STATUS_GET_MENU_TREE: {
            // A null response skips building the tree, but the dialog is still dismissed and the
            // toolbar disabled.
            if (response != null) {
                MenuResponse resp = (MenuResponse)response;
                List<FunctionInfo> functionList = resp.getAvailableFunctions();
                // The function list returned with the tree is stored for the provider and also on
                // the service.
                if (functionList != null) {
                    setServiceAvailableFunctions(service.getProviderNo(), functionList);
                    service.setAvailableFunctions(functionList);
                }

                List<FolderItem> listFolder = resp.getMenus();

                createFolderTree(service, listFolder);
            }
            dismissNetDialog();

            disableToolbar();
            return false;
        }
        case STATUS_GET_FOLDER_LIST: {
            dismissNetDialog();
            MenuResponse resp = (MenuResponse)response;

            // A null response or a null menu list passes null into insertSubMenuFolder.
            List<FolderItem> menuFolders = resp != null ? resp.getMenus() : null;
            if (menuFolders != null) {
                checkFolderItemSelected(menuFolders);
            }

            // Relies on the tree that issued the request; mTargetFolderItem is cleared right
            // after.
            menuTree.insertSubMenuFolder(menuFolders, mTargetFolderItem);

            mTargetFolderItem = null;

            setScalableViewSize();
            return false;
        }
        default:
            return super.postNetAccess(status, response);
        }
    }


}
