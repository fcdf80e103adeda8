/*
 * Shows template records from a SearchResult in an expandable list with every group opened.
 * Tapping a record builds a TemplateRequest from the session ID, the result's provider number, the
 * party's type and object ID, and the record's object ID, then starts a network access of kind
 * STATUS_GET_TEMPLATE_VALUE. doNetAccess routes that kind to CrmService.getTemplateValue, and
 * postNetAccess returns the TemplateValue to the caller under TEMPLATE_VALUE with RESULT_OK and
 * closes the screen. The back button closes with RESULT_CANCELED.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.TemplateTypeAdapter;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.PartyIdItem;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.TemplateRequest;
import jp.selrerex.common.data.form.TemplateValue;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * <p>
 * テンプレ項目選択画面アクティビティ
 * </p>
 */
public class TemplateListActivity extends TimerBaseActivity {
    // CHECKSTYLE:OFF
    public static final int STATUS_GET_TEMPLATE_VALUE = 501;
    // CHECKSTYLE:ON

    // リストデータの受け取りキー
    public static final String TEMPLATE_LIST_DATA_KEY = "EntityObjectsResponse";
    public static final String TEMPLATE_LIST_OBJECT_ID_KEY = "objectId";
    public static final String TEMPLATE_LIST_PARTYID_KEY = "PartyIdItem";

    // 返却用キー
    public static final String TEMPLATE_VALUE = "TemplateValue";

    // 親画面から引き継ぎ必要な項目
    SearchResult mData;
    String mObjectId;
    /**
     * Must be present in the Intent: onCreate uses its name in the title, and child taps use its
     * type and value.
     */
    PartyIdItem mPartyIdItem;

    TemplateTypeAdapter mAdapter;

    private ExpandableListView mListView;

    private void expandAllGroups() {
        // Reads the group count from the adapter, so it must run after mAdapter is created and set
        // on the list.
        int size = mAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    protected ApiResponse doNetAccess(int kind, ApiRequest requestData)
            throws NetAccessException {
        // Only STATUS_GET_TEMPLATE_VALUE is handled here; every other kind falls through to the
        // superclass.
        switch (kind) {
            case STATUS_GET_TEMPLATE_VALUE:
                return getTemplateValue((TemplateRequest) requestData);
            default:
                break;
        }
        return super.doNetAccess(kind, requestData);
    }

    private TemplateValue getTemplateValue(TemplateRequest data)
            throws HttpException, ConnectionException2, ServerException {
        // The CrmService instance comes from getDataAccessInstance; its HTTP, connection and
        // server exceptions propagate out of doNetAccess.
        CrmService service = getDataAccessInstance(CrmService.class);
        return service.getTemplateValue(data);
    }

    @Override
    protected boolean postNetAccess(int kind, ApiResponse response) {
        // When the superclass rejects the response, this returns false at once, without finishing
        // or dismissing the network dialog here.
        if (!super.postNetAccess(kind, response)) {
            return false;
        }
        switch (kind) {
            case STATUS_GET_TEMPLATE_VALUE:
                // The result Intent carries the TemplateValue under TEMPLATE_VALUE; finish() then
                // returns it to the calling screen.
                TemplateValue values = (TemplateValue) response;
                Intent intent = new Intent();
                intent.putExtra(TEMPLATE_VALUE, values);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
        // Reached for every kind that passes the superclass check, so the network dialog is
        // dismissed even after finish().
        dismissNetDialog();
        return true;
    }

    /**
     * テンプレ項目選択画面アクティビティ.
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面の設定
        setContentView(LayoutIds.templatelist);

        // パラメータを取得する
        Intent intent = getIntent();
        mData = (SearchResult) intent
                .getSerializableExtra(TEMPLATE_LIST_DATA_KEY);
        mObjectId = intent.getStringExtra(TEMPLATE_LIST_OBJECT_ID_KEY);
        mPartyIdItem = (PartyIdItem) intent
                .getSerializableExtra(TEMPLATE_LIST_PARTYID_KEY);

        // タイトルの設定
        String format = getString(StringRes2.TemplateList_Title);
        ((TextView) findViewById(IdRes.TemplateList_Title)).setText(String
                .format(format, mPartyIdItem.getName()));

        // The adapter is built from the SearchResult and the current scale level; the child
        // handler reads records back from it by group and child position.
        mAdapter = new TemplateTypeAdapter(this, mData, getScaleLevel());
        mListView = (ExpandableListView) findViewById(IdRes.TemplateList_ExpandableList);
        mListView.setAdapter(mAdapter);
        mListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                            View v, int groupPosition, int childPosition,
                            long id) {
                        CrmRecord crmRecord = (CrmRecord) mAdapter.getChild(
                                groupPosition, childPosition);
                        // A null child is ignored, so no request starts and no dialog is shown.
                        if (crmRecord != null) {
                            // 選択した項目のテンプレート値を取得する
                            String sessionId = getSessionId();
                            int providerNo = mData.getProviderNo();
                            String partyType = mPartyIdItem.getType();
                            // The request pairs the chosen party (its type and object ID: the
                            // record the template is filled from) with the ID of the chosen
                            // template record.
                            String objectId = mPartyIdItem.getValue(); // 宛先のobjectID
                            String templateId = crmRecord.getObjectId();
                            TemplateRequest request = new TemplateRequest(
                                    sessionId, providerNo, partyType, objectId,
                                    templateId);
                            // The progress dialog is shown before the access starts, and
                            // postNetAccess dismisses it.
                            showNetDialog(getString(StringRes2.NetDialog_GetTemplateValue));
                            startNetAccess(STATUS_GET_TEMPLATE_VALUE, request);
                        }
                        // Returning false reports the click as not consumed by this listener.
                        return false;
                    };
                });

        // 戻るボタンの設定
        View layout = findViewById(IdRes.TemplateList_Navigation);
        Button btn = (Button) layout.findViewById(IdRes.Navigation_BackBtn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // 右側のボタンを消す
        btn = (Button) layout.findViewById(IdRes.Navigation_DoneBtn);
        // Only the back button is used; the done button is set to GONE so it takes no space.
        btn.setVisibility(View.GONE);

        // ツールバーを消す
        killToolbar();

        // リストは総て開く
        expandAllGroups();
    }
}
