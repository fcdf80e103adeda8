/*
 * Lists the organizations passed in by the previous screen and logs in to the one the user taps,
 * reusing the username and password from the same intent. onCreate reads all intent data before
 * wiring the list. A tap maps the list position back into the same organizations list the adapter
 * was given, and that organization's id goes to executeLoginApi together with the original extras.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.adapter.OrganizationListAdapter;
import jp.selrerex.businesschat.extendables.LoginBaseActivity;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

public class ChooseOrganizationActivity extends LoginBaseActivity implements AdapterView.OnItemClickListener {
	private List<Organization> organizations = new ArrayList<Organization>();
	private OrganizationListAdapter adapter;
	private ListView orgListView;
	private String username;
	private String password;
	private Bundle extras;

    /**
     * Exceptions from the login call are printed and not rethrown.
     */
    private void login(String orgId){
        try {
            executeLoginApi(username, password, orgId, extras, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_choose_organization);
		extras = getIntent().getExtras();
		// The list arrives as a Serializable extra and is cast without a type check; both the
		// adapter and onItemClick read this same list.
		this.organizations = (List<Organization>) getIntent().getSerializableExtra("organizations");
		this.username = extras.getString("username");
		this.password = extras.getString("password");


		this.orgListView = (ListView)findViewById(IdRes.listOrganizations);
		adapter = new OrganizationListAdapter(this);
		orgListView.setAdapter(adapter);
		orgListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		adapter.setData(organizations);

		findViewById(IdRes.goBack).setOnClickListener(new GoBackClickListener(this));
		this.orgListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// position indexes the list handed to adapter.setData, so the adapter's rows and this
			// list must stay in the same order.
			this.login(organizations.get(position).id);
	}
}
