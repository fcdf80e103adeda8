/*
 * Shows a one-row list for the address-book folder named in the launching Intent and lets the user
 * rename it on the server. A row tap stores the row in mTargetHolder and opens
 * TextBoxModalActivity. onActivityResult passes the entered name to doSaveGroup, which sends a
 * SaveGroupRequest under STATUS_SAVE_GROUP. doNetAccess routes that status to saveGroup, and
 * postNetAccess then returns RESULT_OK and closes the screen. mTargetHolder carries the tapped row
 * from the modal's launch to its result, so the modal must be started through
 * actionModifyGroupName.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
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
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.AddressHolderListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.SaveGroupRequest;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class AddressGroupListActivity extends TimerBaseActivity {
    /**
     * Request code for the rename modal, matched in onActivityResult to pick up the entered name.
     */
    public static final int  RESULT_FOR_MODIFY_GROUP_NAME   = 300;   //グループ名を変更する

	/**
	 * Status given to startNetAccess and matched again in both doNetAccess and postNetAccess.
	 */
	public static final int STATUS_SAVE_GROUP = 100;

    /**
     * Extra keys read in onCreate: the provider number as an int and the folder id and name as
     * strings.
     */
    public static final String ACTION_PROVIDERNO_KEY = "providerNo";
    public static final String ACTION_FOLDERID_KEY = "folderId";
    public static final String ACTION_FOLDERNAME_KEY = "folderName";

    private ListView mListView;

    AddressHolderListAdapter mAdapter;

    private String mFolderId;
    private String mFolderName;
	private int mProviderNo;

	/**
	 * Set just before the modal is launched and read when its result arrives.
	 */
	private AddressHolder mTargetHolder;	//変更対象のフォルダ


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.cardgrouplist);

        Intent intent = getIntent();
        // Falls back to 0 when the caller put no provider number.
        mProviderNo = intent.getIntExtra(ACTION_PROVIDERNO_KEY, 0);

        mFolderId = intent.getStringExtra(ACTION_FOLDERID_KEY);
        mFolderName = intent.getStringExtra(ACTION_FOLDERNAME_KEY);

        // The list always holds exactly one row, built from the Intent's folder id and name.
        List<AddressHolder> list = this.createAddressHolderList();
        mAdapter = new AddressHolderListAdapter(this, list, getScaleLevel());

        mListView = (ListView) findViewById(IdRes.CardGroupList);
        // The footer is only padding; passing false makes it not selectable, so taps resolve only
        // to adapter rows.
        mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final AddressHolder holder = (AddressHolder)mAdapter.getItem(position);

                actionModifyGroupName(holder);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    private List<AddressHolder> createAddressHolderList() {
        List<AddressHolder> list = new ArrayList<AddressHolder>();
        AddressHolder holder = new AddressHolder();
        holder.setFolderId(mFolderId);
        // The menu id is given the same value as the folder id.
        holder.setMenuId(mFolderId);
        holder.setName(mFolderName);
        holder.setCanNew(true);
        holder.setCanSearch(true);
        holder.setCanEditGroup(true);
        holder.setVisible(true);
        list.add(holder);

        return list;
    }


    /**
     *   グループ名を修正する
     * @param holder
     */
    final void actionModifyGroupName(final AddressHolder holder) {
    	// A null row does nothing, so mTargetHolder keeps its previous value.
    	if(holder != null) {
    		Intent i = new Intent(this, TextBoxModalActivity.class);
    		i.putExtra("TitleLabel", getString(StringRes2.AddressList_ModifyGroupName));
    		i.putExtra("InitialValue", holder.getName());
    		i.putExtra("PropertyType", ParamKey.notCheck);
    		// Kept so onActivityResult can hand the same row to doSaveGroup.
    		this.mTargetHolder = holder;
    		startActivityForResult(i, RESULT_FOR_MODIFY_GROUP_NAME);
    	}
    }

    /**
     *   グループ名を保存します
     */
    private void doSaveGroup(AddressHolder holder, String inputName) {
    	// A null row or an empty name returns before any dialog or network call, so nothing is
    	// saved.
    	if(holder == null) {
    		return;
    	}
    	if(StringUtils.isEmpty(inputName)) {
    		return;
    	}

		String sessionId = getSessionId();
		int providerNo = this.mProviderNo;
    	// The group id comes from the folder id given at launch, not from the row passed in.
    	String groupId = this.mFolderId;
		String groupName = inputName;
		SaveGroupRequest req = new SaveGroupRequest(sessionId, providerNo, groupId, groupName);

		// The progress dialog is shown before the request starts and is dismissed in
		// postNetAccess.
		showNetDialog(getString(StringRes2.NetDialog_AddressSaveGroup));
		startNetAccess(STATUS_SAVE_GROUP, req);
    }

    private AddressResponse saveGroup(final SaveGroupRequest request) throws HttpException, ConnectionException2, ServerException {
    	AddressService service = getDataAccessInstance(AddressService.class);
		return service.saveGroup(request);
    }

    @Override
    protected ApiResponse doNetAccess(final int status, final ApiRequest request) throws NetAccessException {
		switch (status) {
    	case STATUS_SAVE_GROUP:
    		// The cast holds because doSaveGroup is the only caller that starts this status.
    		return saveGroup((SaveGroupRequest)request);
    	default:
    		return super.doNetAccess(status, request);
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, but the superclass still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case RESULT_FOR_MODIFY_GROUP_NAME:
            	// Reads the text the modal returned under "Result-String".
            	String mNewGroupName = data.getStringExtra("Result-String");
            	this.doSaveGroup(mTargetHolder, mNewGroupName);
            	break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean postNetAccess(final int status, final ApiResponse response) {
        // If the superclass rejects the response, this returns false before the status handling
        // below.
        if (!super.postNetAccess(status, response)) {
            return false;
        }
		dismissNetDialog();

    	switch (status) {
    	case STATUS_SAVE_GROUP:
    		// RESULT_OK tells the caller that the rename was saved.
    		setResult(Activity.RESULT_OK);
    		finish();
    		break;
    	default:
    		break;
    	}
    	if (!StringUtils.isEmpty(null)) {
    		if (!StringUtils.isEmpty(null)) {
    			showAlert(null, null);
    		}
    	}

    	return true;
    }



}
