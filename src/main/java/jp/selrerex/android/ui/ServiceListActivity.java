/*
 * Lists the service accounts and lets the user pick one to open in the service setting screen.
 * Each tap starts that screen for a result, with the tapped list position as the request code.
 * When it comes back with RESULT_OK, onActivityResult passes that position to the caller under
 * RESULT_POSITION_KEY and finishes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountNameListAdapter;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
* <p>サービス選択画面アクティビティ</p>
*/
public class ServiceListActivity extends TimerBaseActivity {


public static final String RESULT_POSITION_KEY  = "ResultUpdatePos";

private ListView mListView;
private ServiceAccountNameListAdapter mAdapter;
private List<ServiceAccount> mAccountList;

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code doubles as the list position, so it is range-checked against mAccountList;
    // other codes and non-OK results go to the superclass.
    if (resultCode == Activity.RESULT_OK && requestCode >= 0
            && requestCode < mAccountList.size()) {
        // requestCodeには選択されたリストの位置が入っている
        Intent result = new Intent();
        result.putExtra(RESULT_POSITION_KEY, requestCode);
        setResult(Activity.RESULT_OK, result);
        finish();
        return;
    }
    super.onActivityResult(requestCode, resultCode, data);
}

/**
 * サービス選択画面の生成.
 * 
 * @see android.app.Activity#onCreate(android.os.Bundle)
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 画面の設定
    setContentView(LayoutIds.servicelist);


    mAccountList = getAccountList();
    mAdapter = new ServiceAccountNameListAdapter(this, mAccountList);
    mAdapter.setScaleLevel(getScaleLevel());

    mListView = (ListView) findViewById(IdRes.ServiceList_ListView);
    // The padding footer is added as not selectable, so taps on it do not start the setting
    // screen.
    mListView.addFooterView(new PaddingView(this), null, false);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Class<?> nextActivity = getSelrerexApplication()
                    .dispatchActivity(ActivityScreen.SERVICE_SETTING);
            Intent intent = new Intent(ServiceListActivity.this,
                    nextActivity);
            intent.putExtra("ListPosition", position);
            // The position goes both into the Intent and into the request code, which
            // onActivityResult reads back.
            startActivityForResult(intent, position);
        }
    });

}

}
