/*
 * Extends the mail editor with an address folder tree shown over the editor. startAddressTree
 * stores the provider number and request code, then startNetGetMenuTree shows a progress dialog
 * and starts network request 300. doNetAccess sends that request to AddressService.getMenuTree and
 * passes other codes to the superclass. On success, postNetGetMenuTree publishes the MenuResponse,
 * places a new AddressTreeFragment in the container and installs a toolbar whose Back item removes
 * it again. The providerNo and requestCode fields are read both when the request is built and when
 * the fragment parameters are built.
 */
package jp.selrerex.android.ui.mail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;

import jp.selrerex.app.resources.DrawableIds;
import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.app.resources.StringIds;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeParams;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.NetAccessException;

public class MailEditUxActivity extends MailEditActivity {
    private static final String TAG = "MailEditUxActivity";

    AddressTreeFragment addressTreeFragment;

    private Integer providerNo;

    private int requestCode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container layout is added as an extra full-size layer next to the content the
        // superclass already set, so later fragments placed in it appear over the editor.
        this.addContentView(inflater
                .inflate(LayoutIds.address_tree_container, null),
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
    }

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest apiRequest)
            throws NetAccessException {
        AddressService addressService = getDataAccessInstance(AddressService.class);

        ApiResponse response = null;
        // Code 300 ties together startNetGetMenuTree, this switch and postNetAccess; changing it
        // in one place breaks the other two.
        switch (requestCode) {
            // menu tree request
            case 300:
                response = addressService
                        .getMenuTree((FolderSearchRequest) apiRequest);
                break;
            default:
                response = super.doNetAccess(requestCode, apiRequest);
        }
        return response;
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse apiResponse) {
        // When the superclass rejects the response, this returns false before the dialog is
        // dismissed here and before any tree is shown.
        boolean isOK = super.postNetAccess(requestCode, apiResponse);
        if (!isOK) {
            return false;
        }

        switch (requestCode) {
            case 300:
                postNetGetMenuTree((MenuResponse) apiResponse);
                break;
            default:
        }
        // Reached for every accepted code, including ones only the superclass handled, so each
        // successful request closes the dialog.
        dismissNetDialog();
        return true;
    }

    protected void postNetGetMenuTree(MenuResponse response) {
        // Each response builds a fresh fragment, using the provider and request code stored by
        // startAddressTree and the fixed label "Select".
        this.addressTreeFragment = AddressTreeFragment.getInstance(
                new FolderTreeParams(this.providerNo, "Select",
                        this.requestCode));

        // The response goes to the fragment through the global key "AddressResponse", not as an
        // argument, and is stored before the replace transaction is committed.
        this.setGlobalObject("AddressResponse", response);
        this.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.AddressFragment_Container,
                        this.addressTreeFragment).commit();
        setAddressToolbarItem();
    }

    @Override
    protected void startAddressTree(Integer providerNo, int requestCode) {
        this.providerNo = providerNo;
        this.requestCode = requestCode;
        startNetGetMenuTree();
    }

    public void startNetGetMenuTree() {
        String sessionId = getSessionId();
        FolderSearchRequest request = new FolderSearchRequest(sessionId,
                this.providerNo);
        // menu tree request
        int requestCode = 300;
        showNetDialog(getString(StringIds.NetDialog_GetMenuTree));
        startNetAccess(requestCode, request);
    }

    private void setAddressToolbarItem() {
        // Slot 2 stays null unless the interface type is 1, so replaceToolbarItems may receive a
        // null third element.
        ToolbarItem[] toolbarItems = new ToolbarItem[3];
        toolbarItems[0] = new ToolbarItem("Back", getResources().getDrawable(
                DrawableIds.toolbar_ic_back));

        toolbarItems[0].setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                MailEditUxActivity.this
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(MailEditUxActivity.this.addressTreeFragment)
                        .commit();
                // Rebuilds the editor's own toolbar in this order: clear, set, then redraw.
                resetToolbarItems();
                setToolbarItem();
                updateToolbar();
                // If the header container had its children's focus blocked, Back gives focus back
                // to them.
                if (mMailHeaderContainer.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    mMailHeaderContainer
                            .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
        });

        toolbarItems[1] = TimerBaseActivity.createIcMenuToolbarItem(this);

        if (mApplication.getUserInterfaceType() == 1) {
            toolbarItems[2] = TimerBaseActivity.createServiceListToolbarItem(this);
        }

        replaceToolbarItems(toolbarItems);
        updateToolbar();
    }
}
