/*
 * Builds a screen of nested, collapsible address-book folder rows from the holders returned by
 * getAddressMenuList, and loads folder lists or places calls from them. onCreate inflates one tree
 * row per visible holder, recursing through child lists, and wires each row's button by holder
 * type: organization rows open OUAddressListActivity, manual-call rows prompt for a number, group
 * rows do nothing, and other rows request their folder's list. Requests go through startNetAccess
 * into doNetAccess by sub code and come back in postNetAccess. postNetAccess stores the list under
 * the global key "AddressListResponse" and either fills the embedded ExpandableListView or opens
 * PersonalAddressListActivity when the layout has no list. onResume reads that global object back,
 * and several handlers clear it before leaving the screen.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.AddressListHelper;
import jp.selrerex.android.ui.util.ExpandableItemViews;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.mss.AddressListResponse;
import jp.selrerex.common.data.address.AddressMenuType;
import jp.selrerex.common.data.address.AddressSearchMode;
import jp.selrerex.common.data.mss.MakePhoneCallRequest;
import jp.selrerex.common.data.mss.MakePhoneCallResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.mss.MssListRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class MssTopActivity extends TimerBaseActivity {

    /**
     * Sub code passed to startNetAccess and matched in doNetAccess and postNetAccess for the
     * folder list request; the manual call uses the literal 52 on the same three paths.
     */
    public static final int STATUS_GET_ADDRESS_LIST = 100;
    /**
     * Adapter of the embedded ExpandableListView; created in onCreate only when the layout
     * contains that list, otherwise null, and each later use sits behind a check of mListView.
     */
    CardListAdapter mAdapter;
    /**
     * Holder whose row was tapped last; set just before its list request starts, then read when
     * the response arrives, on resume, and by the list's click listeners, which pass it on in
     * Intents.
     */
    AddressHolder mTargetHolder;
    private LayoutInflater mInflater;
    /**
     * Receives the top spacer, one row per top-level holder and the closing spacer; setViewWidth
     * sets its minimum width.
     */
    private ViewGroup mTopContainer;
    private ExpandableListView mListView;
    /**
     * Last folder list received, either from postNetAccess or read back from the global
     * "AddressListResponse" object in onResume.
     */
    private AddressListResponse mAddressListData;
    /**
     * Child container of a group holder row, relabelled by updateGroupName; stays null when no
     * group holder with children is built.
     */
    private ViewGroup mGroupHolderView;

    /**
     * Inflates one row for the holder under parentView, then recurses into its children, so the
     * whole subtree is built depth first. An invisible holder adds nothing, and its children are
     * skipped with it.
     */
    private void addHolder(ViewGroup parentView, final AddressHolder holder) {
        final long t1 = PerfTimer.start();

        if (!holder.isVisible()) {
            return;
        }

        // inflateTreeItem does not attach the row, so it is added here; its tag carries the view
        // handles read on the next lines.
        ViewGroup inflatedView = inflateTreeItem(parentView);
        parentView.addView(inflatedView);

        ExpandableItemViews views = (ExpandableItemViews) inflatedView.getTag();

        ImageButton expanderButton = views.getExpanderButton();
        //ViewGroup隠蔽のための暫定コード
        if (!holder.hasChild()) {
            expanderButton.setVisibility(View.GONE);
        } else {
            expanderButton.setVisibility(View.VISIBLE);
        }

        views.getItemImage().setVisibility(View.VISIBLE);
        int imageId;

        // アイコン設定
        switch (holder.getType()) {
            case ORGANIZATION:
            case SHARED:
            case PERSONAL:
                imageId = DrawableRes2.tree_businesscard;
                break;
            case MAKE_PHONECALL:
                imageId = DrawableRes2.direct;
                break;
            default:
                imageId = DrawableRes2.tree_contactcard;
        }
        views.getItemImage().setImageResource(imageId);

        Button itemButton = views.getItemButton();
        itemButton.setText(holder.getName());

        //ボタンへのイベント実装
        final OnClickListener listener;
        // The listener depends on the type: organization opens the hierarchical list, group
        // holders get no action, manual call opens a number prompt, and any other type loads its
        // folder list.
        if (holder.getType() == AddressMenuType.ORGANIZATION) {
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the cached list so a list from another folder is not shown again when
                    // this screen resumes.
                    setGlobalObject("AddressListResponse", null);

                    // 階層表示のためのIntentクラスの呼び出し
                    final Intent intent = new Intent(MssTopActivity.this, OUAddressListActivity.class);
                    intent.putExtra("AddressHolder", holder);
                    startActivity(intent);
                }
            };
            itemButton.setOnClickListener(listener);
        } else if (holder.getType() == AddressMenuType.GROUPHOLDER) {
            itemButton.setClickable(false);
        } else {
            //通常のホルダー
            if (holder.getType() == AddressMenuType.MAKE_PHONECALL) {
                listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MssTopActivity.this);
                        builder.setTitle(getString(StringRes.Address_ManualMakePhoneCallTitle));
                        builder.setMessage(StringRes.Address_ManualMakePhoneCallMessage);

                        // The typed text is read only when the positive button is pressed and is
                        // passed unchanged, even if empty, to doAdapterPhoneCall.
                        final EditText editView = new SecureEditText(MssTopActivity.this);
                        editView.setInputType(InputType.TYPE_CLASS_PHONE);

                        builder.setView(editView);

                        builder.setPositiveButton(
                                getString(StringRes.MakePhoneCall),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dlg, int which) {
                                        String tel = editView.getText().toString();
                                        doAdapterPhoneCall(tel);
                                    }
                                });

                        builder.setNegativeButton(
                                getString(StringRes.Cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                        builder.show();
                    }
                };
            } else {
                listener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the service list has no "Mss.do" entry, nothing happens: no dialog
                        // and no request.
                        ServiceItem item = ServiceItemUtil.getServiceItem(getServiceList(),
                                "Mss.do");
                        if (item == null) {
                            return;
                        }
                        // Stored before the request starts because postNetAccess reads it to
                        // decide whether an empty result may still be opened.
                        mTargetHolder = holder;
                        String sid = getSessionId();
                        int providerNo = item.getProviderNo();
                        String parentFolderId = holder.getFolderId();
                        MssListRequest data = new MssListRequest(sid, providerNo, parentFolderId);
                        AddressListHelper.setupAsyncOption(data, MssTopActivity.this, providerNo);
                        showNetDialog(getString(StringRes.NetDialog_GetAddressList));
                        startNetAccess(STATUS_GET_ADDRESS_LIST, data);
                    }
                };
            }
            itemButton.setOnClickListener(listener);
        }

        if (holder.hasChild()) {
            // Overwritten for every group holder with children, before its own children are added.
            // After the whole tree is built, it holds the child container of the last such holder
            // visited. updateGroupName relabels that container.
            if (holder.getType() == AddressMenuType.GROUPHOLDER) {
                mGroupHolderView = views.getChild();
            }
            // Children go into this row's own child container, so the nesting of views follows the
            // nesting of holders.
            for (final AddressHolder h : holder.getChildList()) {
                addHolder(views.getChild(), h);
            }
        }
        PerfTimer.end(t1);
    }

    /**
     * 全アドレス帳検索の項目を追加する
     */
    private void addSearchAddressHolder(List<AddressHolder> holderList) {

        // Groups only the direct organization, shared and personal entries of holderList, not
        // their descendants, under one new holder, and appends a search row for it to the top
        // container. Clicking that row clears the cached list and opens the cross address search
        // with the grouped holder.
        final long t1 = PerfTimer.start();

        final AddressHolder searchHolder = new AddressHolder();

        for (AddressHolder h : holderList) {
            switch (h.getType()) {
                case ORGANIZATION:
                case SHARED:
                case PERSONAL:
                    searchHolder.addChild(h);
                    break;
            }
        }
        // When none of those types is present, no row is added.
        if (searchHolder.getChildList().size() <= 0) {
            // 何もなければビューを追加する意味はない
            PerfTimer.end(t1);
            return;
        }
        ViewGroup inflatedView = inflateTreeItem(mTopContainer);
        mTopContainer.addView(inflatedView);
        ExpandableItemViews views = (ExpandableItemViews) inflatedView.getTag();
        ImageButton expanderButton = views.getExpanderButton();
        // The search row never expands, because its grouped holders are handed to the next screen
        // rather than shown here.
        expanderButton.setVisibility(View.GONE);

        views.getItemImage().setVisibility(View.VISIBLE);

        views.getItemImage().setImageResource(DrawableRes2.query);

        Button itemButton = views.getItemButton();
        itemButton.setText(getString(StringRes.AddressTopActivity_Search_AllAddressBook));

        itemButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setGlobalObject("AddressListResponse", null);

                final Intent intent = MssListActivity.createIntent(getApplicationContext(),
                        CrossAddressListActivity.class,
                        ParentChildRole.Child,
                        AddressSearchMode.ANY,
                        searchHolder);
                startActivity(intent);
            }
        });
        PerfTimer.end(t1);
    }

    /**
     * Hides rootView's child container and, recursively, every nested container, resetting each
     * expander icon to the expand image, so that reopening a row shows its children folded. Rows
     * without a tag or without children are left as they are.
     */
    final void collapseChildTree(ViewGroup rootView) {

        final long t1 = PerfTimer.start();

        if (rootView == null) {
            return;
        }
        ExpandableItemViews tag = (ExpandableItemViews) rootView.getTag();
        if (tag == null) {
            return;
        }
        ViewGroup container = tag.getChild();
        int childCount = container.getChildCount();
        if (childCount > 0) {
            tag.getExpanderButton().setImageResource(DrawableRes2.tree_expand);
            container.setVisibility(View.GONE);
            for (int i = 0; i < childCount; ++i) {
                collapseChildTree((ViewGroup) container.getChildAt(i));
            }
        }
        PerfTimer.end(t1);
    }

    /**
     * Sends a call request with the given text as its last argument under sub code 52;
     * postNetAccess handles the reply. Returns without action when no "Mss.do" service exists.
     */
    final void doAdapterPhoneCall(String message) {
        ServiceItem item = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
        if (item == null) {
            return;
        }
        String sid = getSessionId();
        int pnum = item.getProviderNo();
        MakePhoneCallRequest data = new MakePhoneCallRequest(sid, pnum, null, message);
        showNetDialog(getString(StringRes.Address_MakePhoneCall));
        startNetAccess(52, data);
    }

    /**
     * Fetches the folder list through MssDataAccess; doNetAccess calls it for
     * STATUS_GET_ADDRESS_LIST, and its exceptions propagate to that caller.
     */
    private AddressListResponse getAddressList(MssListRequest request)
            throws HttpException, ConnectionException2, ServerException {

        final long t1 = PerfTimer.start();

        MssDataAccess da = getDataAccessInstance(MssDataAccess.class);
        final AddressListResponse response = da.getMssList(request);

        PerfTimer.end(t1);
        return response;

    }

    /**
     * Inflates one tree row without attaching it to parentView and hides the mail count and the
     * child container. The row's view handles are stored as an ExpandableItemViews tag, which
     * addHolder, collapseChildTree and updateGroupName read back.
     */
    private ViewGroup inflateTreeItem(final ViewGroup parentView) {
        final long t1 = PerfTimer.start();
        final ViewGroup itemView = (ViewGroup) mInflater.inflate(LayoutIds.treeview_item,
                parentView, false);

        final ImageButton expanderButton = (ImageButton) itemView
                .findViewById(IdRes.TreeViewItem_ExpandBtn);
        expanderButton.setImageResource(DrawableRes2.tree_expand);
        final ImageView itemImage = (ImageView) itemView
                .findViewById(IdRes.TreeViewItem_ItemImage);
        final Button itemButton = (Button) itemView.findViewById(IdRes.TreeViewItem_ItemText);
        final TextView mailNum = (TextView) itemView.findViewById(IdRes.TreeViewItem_MailNum);
        mailNum.setVisibility(View.GONE);
        final ViewGroup childContainer = (ViewGroup) itemView.findViewById(
                IdRes.TreeViewItem_ChildContainer);
        childContainer.setVisibility(View.GONE);

        // Toggles the child container; closing also runs collapseChildTree to fold every nested
        // level, while opening shows only the next level.
        expanderButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (childContainer.getVisibility() == View.VISIBLE) {

                    expanderButton.setImageResource(DrawableRes2.tree_expand);
                    childContainer.setVisibility(View.GONE);
                    collapseChildTree(itemView);
                } else {
                    expanderButton.setImageResource(DrawableRes2.tree_collapse);
                    childContainer.setVisibility(View.VISIBLE);
                }

            }
        });

        ExpandableItemViews views = new ExpandableItemViews(
                expanderButton, itemImage, itemButton, mailNum, childContainer);
        itemView.setTag(views);

        PerfTimer.end(t1);

        return itemView;
    }

    private MakePhoneCallResponse makePhoneCall(MakePhoneCallRequest request)
            throws HttpException, ConnectionException2, ServerException {
        MssDataAccess da = getDataAccessInstance(MssDataAccess.class);
        return da.makePhoneCall(request);
    }

    /**
     * Sets the top container's minimum width to its share of the display width. When the root
     * layout holds at least two children and the list view exists, the share is the first child's
     * weight over the sum of all weights. With weights 1 and 2 on a 720 pixel display, wr is 1/3
     * and the width is 240; otherwise the full 720 is used.
     */
    private void setViewWidth() {

        final long t1 = PerfTimer.start();

        final LinearLayout layout = (LinearLayout) findViewById(IdRes.AddressTreeRoot);

        //子ViewGroupを取得
        PerfTimer.debug("child view count of RootView [%d]", layout
                .getChildCount());
        Display disp = getWindowManager().getDefaultDisplay();
        int displayWidth = disp.getWidth();

        if (layout.getChildCount() >= 2 && mListView != null) {
            // グローバルな対応
            float weightTotal = 0;
            for (int i = 0; i < layout.getChildCount(); i++) {
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams)
                        layout.getChildAt(i).getLayoutParams();
                weightTotal += childParams.weight;
            }
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)
                    layout.getChildAt(0).getLayoutParams();
            float weight1 = layoutParams1.weight;

            float wr = weight1 / weightTotal;
            // The cast truncates, so fractional pixels are dropped: 1000 times 1/3 gives 333.
            int allocatedWidth = (int) (displayWidth * wr);
            mTopContainer.setMinimumWidth(allocatedWidth);

        } else {
            mTopContainer.setMinimumWidth(displayWidth);

        }

        PerfTimer.end(t1);
    }

    /**
     * Copies names from getAddressGroupList onto the rows in mGroupHolderView by position and
     * stops at the shorter of the two: with five rows and three names, only the first three rows
     * are relabelled. Returns early when there is no group row container or no list.
     */
    private void updateGroupName() {

        final long t1 = PerfTimer.start();

        if (mGroupHolderView == null) {
            return;
        }
        List<AddressHolder> list = getAddressGroupList();
        if (list == null) {
            return;
        }
        int max = list.size();
        int childCount = mGroupHolderView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (i >= max) {
                break;
            }
            AddressHolder h = list.get(i);
            ViewGroup v = (ViewGroup) mGroupHolderView.getChildAt(i);
            ExpandableItemViews vs = (ExpandableItemViews) v.getTag();
            vs.getItemButton().setText(h.getName());
        }

        PerfTimer.end(t1);
    }

    /**
     * Runs the request for the sub code: STATUS_GET_ADDRESS_LIST fetches a folder list, 52 places
     * a call, and any other code goes to the superclass.
     */
    @Override
    protected ApiResponse doNetAccess(int sub, ApiRequest request)
            throws NetAccessException {

        final long t1 = PerfTimer.start();

        ApiResponse response;
        switch (sub) {
            case STATUS_GET_ADDRESS_LIST:
                response = getAddressList((MssListRequest) request);
                break;
            case 52:
                response = makePhoneCall((MakePhoneCallRequest) request);
                break;
            default:
                response = super.doNetAccess(sub, request);
        }

        PerfTimer.end(t1);

        return response;
    }

    @Override
    protected boolean onBackActionFired() {

        final long t1 = PerfTimer.start();

        // Clears the cached list before leaving, so it is not reused.
        setGlobalObject("AddressListResponse", null);
        boolean result = super.onBackActionFired();

        PerfTimer.end(t1);

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final long t1 = PerfTimer.start();

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which return null otherwise.
        setContentView(LayoutIds.msstree);

        setInstanceDataName();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = findViewById(IdRes.Address_Tree);
        mTopContainer = (ViewGroup) rootView.findViewById(IdRes.Tree_TopContainer);
        mListView = (ExpandableListView) findViewById(IdRes.AddressTree_ExpandableList);

        // The expandable list exists only in some layouts; without it mAdapter stays null and list
        // results open PersonalAddressListActivity instead.
        if (mListView != null) {
            mAdapter = new CardListAdapter(this, getScaleLevel());
            mListView.setAdapter(mAdapter);

            mListView.setOnChildClickListener(new OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    Intent intent = new Intent(MssTopActivity.this,
                            PersonalAddressListActivity.class);

                    intent.putExtra("AddressHolder", mTargetHolder);
                    intent.putExtra("SelectGroupPos", groupPosition);
                    intent.putExtra("SelectAddressPos", childPosition);

                    startActivity(intent);
                    // Returning false does not report the click to the list as consumed.
                    return false;
                }
            });
            mListView.setOnGroupClickListener(new OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
                    // Opens the list screen directly when the holder allows new entries and the
                    // adapter has fewer than two groups, returning true so the group does not
                    // expand; otherwise the list handles the click.
                    if (mTargetHolder.canNew() && mAdapter.getGroupCount() < 2) {
                        Intent intent = new Intent(MssTopActivity.this,
                                PersonalAddressListActivity.class);
                        intent.putExtra("AddressHolder", mTargetHolder);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            mAdapter = null;
        }

        // Called before the rows are added, so the minimum width is in place before the tree is
        // filled.
        setViewWidth();

        //パディング設定
        PaddingView paddingView = new PaddingView(this);
        int height = getResources().getDimensionPixelSize(DimenRes.ActivityHeaderPadding);
        paddingView.setMinimumHeight(height);
        // Spacer of header padding height above the rows; a second spacer with no height set
        // follows them.
        mTopContainer.addView(paddingView);

        List<AddressHolder> holderList = getAddressMenuList();

        for (AddressHolder holder : holderList) {
            addHolder(mTopContainer, holder);
        }

        //パディング設定
        mTopContainer.addView(new PaddingView(this));

        //グループ名を変更できるときは、メニューにグループ名の変更を置く (the menu holds one item, set once)
        for (AddressHolder holder : holderList) {
            // Only the first group holder that allows editing adds the rename item; break ends the
            // search there.
            if (holder.getType() == AddressMenuType.GROUPHOLDER && holder.canEditGroup()) {
                List<ActionItem> items = new ArrayList<ActionItem>(1);
                ActionItem item = new ActionItem(getString(StringRes2.AddressList_ModifyGroupName));
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        Intent intent = new Intent(MssTopActivity.this, MssHolderListActivity.class);
                        intent.putExtra(MssHolderListActivity.ACTION_MODE_KEY, MssHolderListActivity.MODIFY_GROUP_NAME_MODE);
                        startActivity(intent);
                    }
                });
                items.add(item);
                setMenuActionSheetItem(items);
                break;
            }
        }

        PerfTimer.debug("holderList.length:%d", holderList.size());

        PerfTimer.end(t1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        final long t1 = PerfTimer.start();

        // Clears the cached list on the back key, as onBackActionFired does, before the superclass
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setGlobalObject("AddressListResponse", null);
        }

        boolean result = super.onKeyDown(keyCode, event);

        PerfTimer.end(t1);

        return result;
    }

    @Override
    protected void onResume() {

        final long startTime = PerfTimer.start();

        super.onResume();
        // The list is restored only after a folder was chosen in this instance. It is shown unless
        // the cached response is absent or its menu id is COMPANY_CONTACTS, in which case the list
        // is hidden.
        if ((mListView != null) && (mTargetHolder != null)) {
            mAddressListData = (AddressListResponse) getGlobalObject("AddressListResponse");
            if ((mAddressListData != null) && (mAddressListData.getMenuId() != FolderType.COMPANY_CONTACTS)) {
                AddressListHelper.setAddressList50(mAdapter, mAddressListData.getMssList());
                mListView.setVisibility(View.VISIBLE);
                AddressListHelper.start(this, mListView, mAdapter, mAddressListData);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
        // Runs on every resume, so group names are taken again from getAddressGroupList each time
        // the screen returns to the foreground.
        updateGroupName();

        PerfTimer.end(startTime);
    }

    @Override
    protected boolean postNetAccess(int sub, ApiResponse response) {

        final long t1 = PerfTimer.start();

        // If the superclass rejects the response, false is returned at once and nothing below
        // runs.
        if (!super.postNetAccess(sub, response)) {
            return false;
        }

        String message = null;
        String title = null;

        switch (sub) {
            case 52:
                MakePhoneCallResponse phoneCallresponse = (MakePhoneCallResponse) response;
                message = phoneCallresponse.getMessage();
                // A call reply without a message shows no alert.
                if (message != null) {
                    showAlert(getString(StringRes.YesNo_PhoneCallTitle), message);
                }
                break;
            case STATUS_GET_ADDRESS_LIST:
                final AddressListResponse data = (AddressListResponse) response;
                List<AddressItem> addressList = data.getMssList();
                // When the holder allows new entries, an empty or missing list follows the same
                // path as a non-empty one; otherwise a no-result alert is prepared for after the
                // dialog closes.
                if ((addressList == null) || (addressList.size() == 0)) {
                    // 空の場合
                    if (mTargetHolder.canNew()) {
                        mAddressListData = data;
                        setGlobalObject("AddressListResponse", mAddressListData);
                        if (mListView == null) {
                            Intent intent = new Intent(this, PersonalAddressListActivity.class);
                            intent.putExtra("AddressHolder", mTargetHolder);
                            startActivity(intent);
                        } else {
                            // Resets the adapter status before the new list is loaded and the
                            // helper is started.
                            mAdapter.setStatus(0);
                            AddressListHelper.setAddressList50(mAdapter, mAddressListData.getMssList());
                            mListView.setVisibility(View.VISIBLE);
                            AddressListHelper.start(this, mListView, mAdapter, data);
                        }
                    } else {
                        title = getString(StringRes.AddressList_AlertTitle);
                        message = getString(StringRes.AddressList_NoResult);
                    }
                } else {
                    mAddressListData = data;
                    setGlobalObject("AddressListResponse", mAddressListData);
                    if (mListView == null) {
                        Intent intent = new Intent(this, PersonalAddressListActivity.class);
                        intent.putExtra("AddressHolder", mTargetHolder);
                        startActivity(intent);
                    } else {
                        mAdapter.setStatus(0);
                        AddressListHelper.setAddressList50(mAdapter, mAddressListData.getMssList());
                        mListView.setVisibility(View.VISIBLE);
                        AddressListHelper.start(this, mListView, mAdapter, data);
                    }
                }
                break;
            default:
                break;
        }

        dismissNetDialog();
        // Only the no-result case sets both title and message, so this alert appears only there.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            showAlert(title, message);
        }

        PerfTimer.end(t1);
        return true;
    }

}
