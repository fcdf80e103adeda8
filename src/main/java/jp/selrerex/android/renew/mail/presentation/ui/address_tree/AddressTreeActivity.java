/*
 * Hosts an address tree fragment in a single container and passes its selection on to the rest of
 * the app. The intent supplies a provider number and a select mode, and both go into the
 * fragment's parameters. When a result returns with the matching interface id, the selected
 * address list is posted on the app event bus. The injected presenter is given to the base
 * activity as this screen's presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenterContract;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.event.AddressListSelectedEvent;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeParams;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.renew.core.base.mvp.MvpView;

public class AddressTreeActivity extends BaseActivity<MvpView, AddressTreePresenterContract> {

    public static final String SELECT_MODE_KEY = "SELECT_MODE_KEY";

    @BindView(R2.id.fl_container)
    FrameLayout frameLayoutContainer;

    @Inject
    AddressTreePresenter addressTreePresenter;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_address_tree;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, no fragment is opened and the container stays empty.
        if (intent == null) {
            return;
        }
        // If the intent has no "providerNo" extra, -1 is passed on to the fragment.
        int providerNo = intent.getIntExtra("providerNo", -1);
        String selectMode = intent.getStringExtra(SELECT_MODE_KEY);

        openAddressTreeFragment(providerNo, selectMode);
    }

    private void openAddressTreeFragment(int providerNo, String selectMode) {
        // The 10 passed here is the same value that onActivityResult checks for.
        AddressTreeFragment addressTreeFragment = AddressTreeFragment.getInstance(
                new FolderTreeParams(providerNo, selectMode, 10));
        FragmentNavigator.openFragmentNoAnim(this, R.id.fl_container, addressTreeFragment, false);
    }

    @Override
    protected AddressTreePresenterContract initPresenter() {
        return addressTreePresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The id is taken from the request code through ActionCode, and the result is handled only
        // when it is 10 and the result is RESULT_OK.
        int netInterfaceId = ActionCode.getNetInterfaceId(requestCode);
        if(resultCode == RESULT_OK) {
            if(netInterfaceId == 10) {
                List addressList = (List) data.getSerializableExtra("Result-List");
                AppEventBus.post(new AddressListSelectedEvent(addressList));
            }
        }
        // The base class receives the derived id in place of the raw request code.
        super.onActivityResult(netInterfaceId, resultCode, data);
    }
}
