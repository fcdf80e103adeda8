/*
 * Lists mail addresses passed in the intent, and a tap registers the address in a way chosen by
 * the AddTarget extra. Mode 1 opens the card editor, mode 2 opens the address editor for a given
 * holder, and mode 3 fetches a menu tree. For mode 3, request 300 fetches the tree, and
 * postNetAccess stores the response as a global object and shows AddressTreeFragment over the list
 * with its own toolbar. The Back button removes the fragment and restores the toolbar. An OK
 * result from either editor closes this screen.
 */
package jp.selrerex.android.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.MailAddressListActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeParams;
import jp.selrerex.android.ui.util.NameSplitter;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

public class MailAddressListUxActivity extends MailAddressListActivity {

    /**
     * Created for each menu tree response and removed again by closeAddressTree.
     */
    private AddressTreeFragment addressTreeFragment;
    /**
     * Must be set by startAddressTreeAddMailAddress before startNetGetMenuTree reads providerNo.
     * It is then handed to the fragment in postNetGetMenuTree.
     */
    private FolderTreeParams params;

    @SuppressWarnings("unchecked")
    private List<MailAddress> getAddrListFromIntent(Intent intent) {
        return (List<MailAddress>) intent.getSerializableExtra("AddressList");
    }

    /**
     * A null name gives a single empty part. Surrounding quotes are dropped only when the name is
     * longer than 2 characters, so "\"\"" stays as it is. The name is then split at the first
     * comma, space or ideographic space into at most two parts, so "\"A B\"" gives ["A", "B"].
     */
    private static String[] getSplittedNames(String name) {
        if (name == null) {
            return new String[] { "" };
        }
        String noQuotedAddress = name;
        if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 2)
            noQuotedAddress = name.substring(1, name.length() - 1);
        return noQuotedAddress.split("[, \u3000]", 2);
    }

    /**
     * set address toolbaritem.
     */
    private void setAddressToolbarItem() {
        // Three slots are made, but the third is filled only when the user interface type is 1 and
        // otherwise stays null.
        ToolbarItem[] newItems = new ToolbarItem[3];
        ToolbarItem item;

        // backbutton
        item = new ToolbarItem("Back",
                getResources().getDrawable(DrawableIds.toolbar_ic_back));
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                closeAddressTree();
            }
        });
        newItems[0] = item;

        // Menu button.
        newItems[1] = TimerBaseActivity.createIcMenuToolbarItem(this);

        if (mApplication.getUserInterfaceType() == 1)
            newItems[2] = TimerBaseActivity.createServiceListToolbarItem(this);

        this.replaceToolbarItems(newItems);
        updateToolbar();
    }

    /**
     * アドレスツリーを閉じる
     */
    protected void closeAddressTree() {
        // Removes the tree fragment and puts the normal toolbar back.
        getSupportFragmentManager().beginTransaction()
                .remove(addressTreeFragment)
                .commit();
        resetToolbarItems();
        updateToolbar();
    }

    @Override
    protected ApiResponse doNetAccess(int netAccessId, ApiRequest request)
            throws NetAccessException {

        AddressService service = getDataAccessInstance(AddressService.class);

        switch (netAccessId) {
        // 300 is the menu tree request started by startNetGetMenuTree. The AddressService is
        // looked up before the switch for every id.
        case 300:
            return service.getMenuTree((FolderSearchRequest) request);
        default:
            return super.doNetAccess(netAccessId, request);
        }

    }

    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.msslist);

        Intent intent = getIntent();

        // TODO Intent生成パラメーターの整理
        List<MailAddress> addressList = getAddrListFromIntent(intent);
        // AddTarget defaults to 1 (card) and ProviderNo defaults to 0. The target holder is read
        // only in mode 2.
        final int addMode = intent.getIntExtra("AddTarget", 1);
        final Integer providerNo = intent.getIntExtra("ProviderNo", 0);
        final AddressHolder targetAddressHolder = (addMode == 2) ? (AddressHolder) intent
                .getSerializableExtra("TargetAddressHolder") : null;

        mAdapter = new ServiceAccountListAdapter(this, addressList);
        mAdapter.setScaleLevel(getScaleLevel());

        mListView = (ListView) findViewById(ViewIds.AddressList_ListView);
        // 最後尾空欄調整

        mListView.addFooterView(new PaddingView(this), null, false);
        // 登録ボタン（but）登録するか否か判断
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                MailAddress item = (MailAddress) mAdapter.getItem(position);
                //if we saw ellipsis line, nothing are done.
                String titleLine = StringUtils.isEmpty(item.getName())
                        ? item.getAddress()
                        : item.getName();
                if ("...".equals(titleLine.trim()))
                    return;

                // ボタンクリック時、登録タイプ、宛先、連絡先、を渡す。
                switch (addMode) {
                case 1:
                    showAddCard(item);
                    break;
                case 2:
                    showAddAddress(item, targetAddressHolder);
                    break;
                case 3:
                    startAddressTreeAddMailAddress(providerNo, item);
                    break;
                }
            }
        });
        mListView.setAdapter(mAdapter);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Lays the tree container over the list at full size. postNetGetMenuTree later puts the
        // fragment into ViewIds.AddressFragment_Container.
        addContentView(inflater.inflate(LayoutIds.address_tree_container,
                null), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from any request, such as card edit (100) or address edit (110), closes
        // this list.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean postNetAccess(int netAccessId, ApiResponse result) {

        // When the base class does not accept the result, this returns false before the dialog is
        // dismissed.
        if (!super.postNetAccess(netAccessId, result)) {
            return false;
        }

        switch (netAccessId) {
        case 300:
            postNetGetMenuTree((MenuResponse)result);
            break;
        default:
            break;
        }
        dismissNetDialog();
        return true;
    }

    protected void postNetGetMenuTree(MenuResponse result) {
        addressTreeFragment = AddressTreeFragment
                .getInstance(params);
        // Stores the response under "AddressResponse" before committing the fragment that is built
        // from params.
        setGlobalObject("AddressResponse", result);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.AddressFragment_Container,
                        addressTreeFragment).commit();
        setAddressToolbarItem();

    }

    @Override
    protected void showAddAddress(MailAddress item, AddressHolder targetAddressHolder) {
        // The first name part becomes the last name and a second part, if any, the first name.
        // Card number -1 and request 110 are used, and the target holder is passed along.
        AddressItem addressItem = new AddressItem();
        addressItem.setEmail1(item.getAddress());
        String[] names = NameSplitter.getSplittedNames(item.getName());
        addressItem.setLastName(names[0]);
        if (names.length > 1)
            addressItem.setFirstName(names[1]);
        addressItem.setCardNo(-1);
        Intent intent = new Intent(MailAddressListUxActivity.this, MssEditActivity.class);
        intent.putExtra("AddressItem", addressItem);
        intent.putExtra("AddressHolder", targetAddressHolder);
        startActivityForResult(intent, 110);
    }

    @Override
    protected void showAddCard(MailAddress item) {
        // Uses the same name split as showAddress with group 0, card number -1 and request 110
        // replaced by request 100.
        ContactCard cardItem = new ContactCard();
        cardItem.setEmail1(item.getAddress());
        String[] names = NameSplitter.getSplittedNames(item.getName());
        cardItem.setLastName(names[0]);
        if (names.length > 1)
            cardItem.setFirstName(names[1]);
        cardItem.setGroupNo(0);
        cardItem.setCardNo(-1);
        Intent intent = new Intent(MailAddressListUxActivity.this, CardEditActivity.class);
        intent.putExtra("CardItem", cardItem);
        startActivityForResult(intent, 100);
    }

    protected void startAddressTreeAddMailAddress(Integer providerNo, MailAddress address) {
        // Sets tree mode "add", source "mail" and the tapped address before fetching the tree for
        // providerNo.
        params = new FolderTreeParams(providerNo, "Detail", 0);
        params.treeMode = "add";
        params.treeAddFrom = "mail";
        params.mailAddress = address;
        startNetGetMenuTree();
    }

    public void startNetGetMenuTree() {
        String sessionId = getSessionId();
        FolderSearchRequest req = new FolderSearchRequest(sessionId,
                params.providerNo);

        showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
        // Id 300 is the one doNetAccess and postNetAccess handle as the menu tree fetch.
        startNetAccess(300, req);
    }
}
