/*
 * Shows address holders in a list and acts on the one the user taps, in one of two modes read from
 * the launching intent. In mail-select mode the rows are the address menu entries, without
 * group-creation entries, followed by the groups. A tap either opens the organization address list
 * directly, or fetches the folder's address list over the network and then opens the personal
 * address list. The picked mail address is passed back to the caller and this screen finishes. In
 * rename mode the rows are the groups; a tap opens a text-box screen, and the new name is saved
 * through the network path and applied to the matching groups. mTargetHolder carries the tapped
 * holder from the tap to the later network result or returned activity result.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.async.AddressListHelper;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.AddressHolderListAdapter;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.address.AddressMenuType;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.MenuTreeResponse;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

/**
 * パーソナルアドレス帳(Group)
 */
public class MssHolderListActivity extends TimerBaseActivity {
    /**
     * アクション別の定数
     */
    public final static String ACTION_MODE_KEY = "ActionMode";
    /**
     * Mode values for ACTION_MODE_KEY. Mail-select is the default when the extra is absent, and
     * any other value is shown like the rename mode.
     */
    public final static int MAIL_SELECT_MODE = 10;
    public final static int MODIFY_GROUP_NAME_MODE = 20;

    /**
     * アクションの結果を取得するためのＫＥＹ
     */
    public final static String RESULT_SELECT_MAIL = "SelectedMailAdress";
    /**
     * Request codes for startActivityForResult. The two mail-select codes are handled together in
     * onActivityResult, and the rename code triggers a save. They are compared only with request
     * codes, so overlapping the numeric values of the network status codes below causes no clash.
     */
    public final static int RESULT_FOR_SELECT_MAIL_PERSONAL = 100;
    public final static int RESULT_FOR_SELECT_MAIL_OU = 200;
    public final static int RESULT_FOR_MODIFY_GROUP_NAME = 300;

    /**
     * グループ保存要求
     */
    public final static int STATUS_SAVE_GROUP = 100;
    /**
     * アドレスリスト取得要求
     */
    public final static int STATUS_GET_ADDRESS_LIST = 110;

    /**
     * アプリケーションからパラメータを受け取る項目
     */
    int mActionMode;

    /**
     * 編集対象となったグループノードを保持していく
     */
    private AddressHolder mTargetHolder;

    /**
     * ListViewの表示用Adapter
     */
    AddressHolderListAdapter mAdapter;

    /**
     * レイアウト部品
     */
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view with IdRes.CardGroupList is looked up from this layout further down.
        setContentView(LayoutIds.cardgrouplist);

        /*
         * パラメータの取得
         */
        mActionMode = getIntent().getIntExtra(ACTION_MODE_KEY, MAIL_SELECT_MODE);

        // The row list depends on the mode: mail-select merges menu entries and groups, and every
        // other value shows the groups only.
        List<AddressHolder> list;
        switch (mActionMode) {
        case MAIL_SELECT_MODE:
            list = createAddressHolderList();
            break;
        case MODIFY_GROUP_NAME_MODE:
        default:
            list = getAddressGroupList();
            break;
        }

        mAdapter = new AddressHolderListAdapter(this, list, getScaleLevel());

        mListView = (ListView) findViewById(IdRes.CardGroupList);
        // The padding footer is added as not selectable and before setAdapter, which older
        // ListView versions require. Because it cannot be tapped, every click position falls
        // inside the adapter's rows.
        mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {

                // With no header views, the click position is also the adapter index.
                AddressHolder holder = (AddressHolder) mAdapter.getItem(position);

                switch (mActionMode) {
                case MAIL_SELECT_MODE:
                    actionMailSelectMode(holder);
                    break;

                case MODIFY_GROUP_NAME_MODE:
                    actionModifyGroupName(holder);
                    break;
                }
            }
        });

        mListView.setAdapter(mAdapter);
    }

    /**
     * メール選択ボタンが押下されたときの動作
     */
    final void actionMailSelectMode(AddressHolder holder) {
        if (holder != null) {

            /*
             * 対象データが社内アドレスの場合は特殊処理
             */
            AddressMenuType type = holder.getType();

            // Organization holders skip the network fetch and open the organization list at once,
            // so mTargetHolder is left unchanged.
            if (type == AddressMenuType.ORGANIZATION) {
                showOUAddressList(holder);
                return;
            }

            /*
             * MSSリストへアクセスするための転送先ＵＲＬを取得
             */
            ServiceItem si = ServiceItemUtil.getServiceItem(
                    getServiceList(),
                    "Mss.do");
            // Without a "Mss.do" service entry the tap does nothing: no dialog is shown and no
            // request is sent.
            if (si == null)
                return;

            /*
             * 対象のフォルダを保持
             */
            mTargetHolder = holder;

            /*
             * 選択フォルダのアドレスリストを取得する
             */
            String sessionId = getSessionId();
            int providerNo = si.getProviderNo();
            String id = holder.getFolderId();

            MssListRequest req = new MssListRequest(sessionId, providerNo, id);
            // The request is prepared by AddressListHelper using this activity and the provider
            // number before it is sent.
            AddressListHelper.setupAsyncOption(req, this, providerNo);

            // The progress dialog opened here is closed in postNetAccess once the status is
            // handled.
            showNetDialog(getString(StringRes2.NetDialog_GetAddressList));
            startNetAccess(STATUS_GET_ADDRESS_LIST, req);
        }
    }

    /**
     * グループの名前の変更が押下されたときの動作
     */
    final void actionModifyGroupName(AddressHolder holder) {
        if (holder != null) {
            Intent intent = new Intent(this, TextBoxModalActivity.class);

            /*
             * アクティビティ表示内容をセットアップ
             */
            intent.putExtra("TitleLabel", getString(StringRes2.AddressList_ModifyGroupName));

            /*
             * 初期値をテキストボックスにセット
             */
            intent.putExtra("InitialValue", holder.getName());

            /*
             * どの属性を表しているのかを示すパラメータを渡す
             */
            intent.putExtra("PropertyType", ParamKey.address_groupName);

            /*
             * 編集対象のノードを保持させて、アクティビティ起動
             */
            mTargetHolder = holder;
            // The edited name comes back in onActivityResult under "Result-String".
            startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP_NAME);
        }
    }

    /**
     * パーソナルアドレスと社内アドレスの
     * 個々のグループをＬｉｓｔ化する（グループ追加ノードは除外）
     */
    private List<AddressHolder> createAddressHolderList() {

        // Menu entries come first, then the groups; the adapter shows the rows in this order.
        List<AddressHolder> list = new ArrayList<AddressHolder>();

        // アドレス帳メニュー
        List<AddressHolder> menu = getAddressMenuList();
        if (menu != null) {
            for (AddressHolder holder : menu) {
                AddressMenuType type = holder.getType();

                /*
                 * 「＋グループ作成」のようなノードは追加しない
                 */
                if (type != AddressMenuType.GROUPHOLDER) {
                    // GROUPHOLDER entries are skipped, so every row can be acted on.
                    list.add(holder);
                }
            }
        }

        // 各グループ
        List<AddressHolder> groups = getAddressGroupList();
        if (groups != null) {
            for (AddressHolder holder : groups) {
                list.add(holder);
            }
        }

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results other than RESULT_OK leave this screen open, so the user can choose another
        // holder.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FOR_MODIFY_GROUP_NAME) {
                String groupName = intent.getStringExtra("Result-String");
                // doSaveGroup returns silently for a null holder, an empty name or a missing
                // service. When it does send a request, the list is refreshed later in
                // postNetAccess rather than here.
                doSaveGroup(mTargetHolder, groupName);

                /*
                 * (postNetAccess()でＵＩ表示更新のため、処理を継続する)
                 */
            } else {

                // property stays null for any unknown request code. That path returns
                // RESULT_CANCELED, but it still finishes.
                String property = null;
                if (requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL
                        || requestCode == RESULT_FOR_SELECT_MAIL_OU) {
                    property = "MailAddress";
                }

                if (StringUtils.isEmpty(property)) {
                    setResult(RESULT_CANCELED);
                } else {
                    // Both the personal and the organization lists return the address under
                    // "MailAddress".
                    String mailAddress = intent.getStringExtra(property);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(RESULT_SELECT_MAIL, mailAddress);
                    setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
        }

        /*
         * パーソナルアドレスだった場合は結果をクリアするように要求する
         */
        if (requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL) {
            // The global address-list response stored before opening the personal list is cleared
            // on every return from that list, whatever the result code.
            setGlobalObject("AddressListResponse", null);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 処理フェーズ毎に異なるデータアクセスを行う
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest req) throws NetAccessException {
        // Each cast depends on the status passed to startNetAccess: STATUS_SAVE_GROUP is sent with
        // a MenuTreeRequest, and STATUS_GET_ADDRESS_LIST is sent with a MssListRequest.
        switch (status) {
        case STATUS_SAVE_GROUP: {
            return saveGroup((MenuTreeRequest) req);
        }
        case STATUS_GET_ADDRESS_LIST:
            return getAddressList((MssListRequest) req);
        default:
            return super.doNetAccess(status, req);
        }
    }

    @Override
    protected boolean postNetAccess(int status, ApiResponse res) {
        // When the base class rejects the response, this method returns early, so it neither
        // closes the dialog nor shows an alert.
        if (!super.postNetAccess(status, res)) {
            return false;
        }

        String title = null;
        String message = null;

        switch (status) {
        case STATUS_SAVE_GROUP: {
            MenuTreeResponse response = (MenuTreeResponse) res;
            // Names are updated in place on the current group list, and the adapter is then given
            // that list again so the rows redraw.
            updateGroupList(response.getMenuList());
            mAdapter.setAddressHolderList(getAddressGroupList());
            break;
        }
        case STATUS_GET_ADDRESS_LIST: {
            AddressListResponse response = (AddressListResponse) res;
            List<AddressItem> items = response.getMssList();
            // A null or empty list sets both the alert title and the message. This is the only
            // case that sets them, so it is the only case where an alert is shown below.
            if (items == null || items.size() == 0) {
                title = getString(StringRes2.AddressList_AlertTitle);
                message = getString(StringRes2.AddressList_NoResult);

            } else {
                /*
                 * パーソナルアドレスリストを画面表示
                 */
                setGlobalObject("AddressListResponse", response);
                showPersonalAddressList(mTargetHolder);
            }
            break;
        }
        default:

        }

        dismissNetDialog();
        // The alert appears only when both strings are non-empty.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            showAlert(title, message);
        }

        return true;
    }

    /**
     * グループノードをサーバに登録する
     */
    private void doSaveGroup(AddressHolder holder, String groupName) {
        // Either guard ends the rename with no request and no dialog, so the list stays as it was.
        if (holder == null) {
            return;
        }
        if (StringUtils.isEmpty(groupName)) {
            return;
        }
        // アクセス先を取得する
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(getServiceList(), "Mss.do");
        if (serviceItem == null) {
            return;
        }
        String sessionId = getSessionId();
        int providerNo = serviceItem.getProviderNo();
        String folderId = holder.getFolderId();
        // The request carries the tapped group's folder ID and the new name.
        MenuTreeRequest req = new MenuTreeRequest(sessionId, providerNo, folderId, groupName);

        showNetDialog(getString(StringRes2.NetDialog_AddressSaveGroup));
        startNetAccess(STATUS_SAVE_GROUP, req);
    }

    /**
     * グループノードを登録する
     */
    private MenuTreeResponse saveGroup(MenuTreeRequest req)
            throws HttpException, ConnectionException2, ServerException {

        MssDataAccess da = getDataAccessInstance(MssDataAccess.class);
        return da.saveGroup(req);
    }

    /**
     * パーソナルアドレスを表示する
     */
    private void showPersonalAddressList(AddressHolder holder) {
        Intent intent = new Intent(this, PersonalAddressListActivity.class);

        /*
         * 選択モードで起動する
         */
        intent.putExtra("AddressSelect", true);
        // The holder travels as an intent extra, which the platform allows only for Serializable
        // or Parcelable values.
        intent.putExtra("AddressHolder", holder);

        startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_PERSONAL);
    }

    /**
     * 社内アドレスを表示する
     */
    private void showOUAddressList(AddressHolder holder) {
        Intent intent = new Intent(this, OUAddressListActivity.class);

        /*
         * 選択モードで起動する
         */
        intent.putExtra("AddressSelect", true);
        intent.putExtra("AddressHolder", holder);

        startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_OU);
    }

    /**
     * グループを更新する
     */
    private void updateGroupList(List<AddressHolder> list) {
        // Null or empty server lists leave the current names unchanged.
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        /*
         * 現在のグループリスト
         */
        List<AddressHolder> currentList = getAddressGroupList();

        /*
         * パラメータで渡ってきたリストに合わせて、フォルダIDが一致するグループの名前を変更する
         */
        for (AddressHolder newHolder : list) {
            for (AddressHolder current : currentList) {
                // Groups are matched by folder ID. For example, if the current list is [A:"Old"]
                // and the returned list is [A:"New", B:"X"], then A is renamed to "New" and B is
                // ignored, because no current group has its ID.
                if (newHolder.getFolderId().equals(current.getFolderId())) {
                    current.setName(newHolder.getName());

                    // Only the first current group with the same folder ID is renamed.
                    break;
                }
            }
        }
    }

    /**
     * パーソナルアドレスを取得する
     */
    private AddressListResponse getAddressList(MssListRequest req)
            throws HttpException, ConnectionException2, ServerException {

        MssDataAccess da = getDataAccessInstance(MssDataAccess.class);

        return da.getMssList(req);
    }
}
