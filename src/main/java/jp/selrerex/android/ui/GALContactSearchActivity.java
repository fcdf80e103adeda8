/*
 * Search form for contacts with two criteria, display name and department. Each edit button opens
 * TextBoxModalActivity, and onActivityResult copies the text it returns into both the field and
 * its view. The toolbar search action sends both values back to the caller with RESULT_OK, or
 * shows an alert when both are empty. Across recreation the values are stored in the application
 * through saveInstance and restoreInstance, keyed by class. The subject slot of InstanceState
 * holds the name and the body slot holds the department.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.file.InstanceState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtils;

public class GALContactSearchActivity extends TimerBaseActivity {
    /**
     * Request codes used when starting TextBoxModalActivity; onActivityResult matches on them to
     * tell which field was edited.
     */
    public static final int RESULT_FOR_DISPLAYNAME = 30;
    public static final int RESULT_FOR_DEPARTMENT = 40;

    /**
     * Extra keys under which the caller receives the two search values.
     */
    public static final String RESULT_DISPLAYNAME_KEY = "ResultDisplayName";
    public static final String RESULT_DEPARTMENT_KEY = "ResultDepartment";

    public static final int UNDEFINED_DATE = -1;

    /**
     * Start empty rather than null, so the validity check and setText work before any input.
     */
    String mDisplayName = "";
    String mDepartment = "";

    final boolean isValidInputValue() {
        // True when at least one criterion is set: name "" and department "Sales" gives true,
        // while both "" gives false.
        return !StringUtils.isEmpty(mDisplayName) || !StringUtils.isEmpty(mDepartment);
    }

    private void setToolbarItem() {
        // Of the three toolbar slots, only the third holds an item.
        ToolbarItem[] items = new ToolbarItem[3];
        items[0] = null;
        items[1] = null;
        items[2] = new ToolbarItem(
                "search",
                this.getResources().getDrawable(
                        DrawableRes2.toolbar_exec_search));
        items[2].setActionListener(new ToolbarActionListener() {
            public void onActionFired() {
                // 入力値のチェック。全ての絞込み条件が未設定の場合はアラート
                if( !isValidInputValue() ){
                    String title = getResources().getString(StringRes2.Alert_InputErrorTitle);
                    String msg = getResources().getString(StringRes2.Alert_NoSearchCondition);
                    // The search is refused and the screen stays open.
                    showAlert(title, msg);
                    return ;
                }
                // 値のセット
                Intent data = new Intent();
                data.putExtra(RESULT_DISPLAYNAME_KEY, mDisplayName);
                data.putExtra(RESULT_DEPARTMENT_KEY, mDepartment);
                // Both values are returned even when one is an empty string.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        addToolbarItems(items);
    }

    private TextView mDisplayNameView;
    private TextView mDepartmentView;

    /**
     * 入力画面で入力された表示名・部署を受け取る
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // どのボタンの処理も、結果はStringでもらえる想定
        if( resultCode == RESULT_OK ){

            if( requestCode == RESULT_FOR_DISPLAYNAME ){
                // Both modals return their text under "Result-String"; a null result leaves the
                // field as it was.
                String inputData = data.getStringExtra("Result-String");
                if (inputData != null){
                    mDisplayName = inputData;
                    mDisplayNameView.setText(inputData);
                }
                // Handled codes return here, so they skip super.
                return ;
            }
            if( requestCode == RESULT_FOR_DEPARTMENT ){
                String inputData = data.getStringExtra("Result-String");
                if (inputData != null) {
                    mDepartment= inputData;
                    mDepartmentView.setText(inputData);
                }
                return ;
            }

        }

        // A canceled modal or any other request code goes to super, and the current values stay.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.galcontactsearch);
        setInstanceDataName();

        View displayNameField = findViewById(IdRes.GALContactSearch_DisplayName);
        TextView displayNameLabel = (TextView) displayNameField.findViewById(IdRes.InputTextView_Title);
        displayNameLabel.setText(getResources().getString(StringRes2.GALContactSearch_DisplayNameLabel));
        mDisplayNameView = (TextView) displayNameField.findViewById(IdRes.InputTextView_Content);
        mDisplayNameView.setText(mDisplayName);
        final ImageButton editDisplayNameView = (ImageButton) displayNameField.findViewById(IdRes.InputTextView_EditBtn);
        // 編集ボタンを押すと、モーダルウィンドウを表示し文字列を入力させる
        editDisplayNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent( GALContactSearchActivity.this, TextBoxModalActivity.class );
                intent.putExtra("TitleLabel", getResources().getString(StringRes2.GALContactSearch_DisplayNameLabel));
                intent.putExtra("PropertyType", ParamKey.subject);
                intent.putExtra("InitialValue", mDisplayName);
                // The request code is what tells onActivityResult which field to update.
                startActivityForResult(intent, RESULT_FOR_DISPLAYNAME);
            }
        });

        View departmentField = findViewById(IdRes.GALContactSearch_Department);
        TextView departmentLabel = (TextView) departmentField.findViewById(IdRes.InputTextView_Title);
        departmentLabel.setText(getResources().getString(StringRes2.GALContactSearch_DepartmentLabel));
        mDepartmentView = (TextView) departmentField.findViewById(IdRes.InputTextView_Content);
        mDepartmentView.setText(mDepartment);
        final ImageButton editDepartmentView = (ImageButton) departmentField.findViewById(IdRes.InputTextView_EditBtn);
        // 編集ボタンを押すと、モーダルウィンドウを表示し文字列を入力させる
        editDepartmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent( GALContactSearchActivity.this, TextBoxModalActivity.class );
                intent.putExtra("TitleLabel", getResources().getString(StringRes2.GALContactSearch_DepartmentLabel));
                intent.putExtra("PropertyType", ParamKey.body);
                intent.putExtra("InitialValue", mDepartment);
                startActivityForResult(intent, RESULT_FOR_DEPARTMENT);
            }
        });

        // ツールバーアイテム
        setToolbarItem();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // State comes from the application, not the Bundle; the views already exist because
        // onCreate ran first, and a null state keeps the defaults.
        InstanceState state = (InstanceState) mApplication.restoreInstance(getClass());
        if (state != null){
            mDisplayName = state.getSubject();
            mDisplayNameView.setText(mDisplayName);
            mDepartment = state.getBody();
            mDepartmentView.setText(mDepartment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values are stored in the application before super runs; the Bundle itself holds none
        // of them.
        InstanceState state = new InstanceState();
        state.setSubject(mDisplayName);
        state.setBody(mDepartment);

        mApplication.saveInstance(getClass(), state);

        super.onSaveInstanceState(outState);
    }
}
