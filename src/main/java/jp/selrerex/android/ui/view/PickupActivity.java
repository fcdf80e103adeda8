/*
 * Lists widget entries from WidgetDataStore and, when one is tapped, turns its URL and number into
 * an intent through LauncherUriUtil and starts it. start() can mark the launch as coming from the
 * login screen by adding a random token. handleIntent sets fromLoginActivity only when that token
 * matches, and checkLogin then skips the base class's login check.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;
import java.util.UUID;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.actions.LauncherUriUtil;
import jp.selrerex.android.ui.helper.actions.UrlInfo;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;
import jp.selrerex.common.util.StringUtils;

public class PickupActivity extends TimerBaseActivity {

	private ListView lv;
	private PhoneListAdapter adapterCall;
	private static final String FROM_LOGIN_ACTIVITY = "FROM_LOGIN_ACTIVITY";
	/**
	 * The token is generated once when the class loads, so only intents built by start() in the
	 * same process carry a matching value.
	 */
	private static final String FROM_LOGIN_TOKEN = UUID.randomUUID().toString();
	private boolean fromLoginActivity;
	List<WidgetModel> widgetModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.new_app_widget);
		handleIntent();
		bindView();
	}

	private void bindView() {
		lv = (ListView) findViewById(IdRes.listview);
		widgetModelList = (new WidgetDataStore(this)).getDataForWidget();
		adapterCall = new PhoneListAdapter(this, LayoutIds.phone_panel,
				widgetModelList);
		lv.setAdapter(adapterCall);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes widgetModelList directly; this works because the adapter was
				// built from the same list.
				WidgetModel obj = widgetModelList.get(position);
				// Entries with an empty number do nothing when tapped.
				if (!StringUtils.isEmpty(obj.getNumber())) {
					UrlInfo urlInfo = LauncherUriUtil.createUrlInfo(
							obj.getUrl(), null, obj.getNumber(),
							LauncherUriUtil.getPrefixKey(obj.getUrl()),
							obj.getNumber());

					if (urlInfo != null) {
						Uri uri = urlInfo.getUri();

						String action = LauncherUriUtil.getPhoneIntentAction(urlInfo);

						if (urlInfo.getBaseUri().toString()
								.contains("tel://")) {
							uri = LauncherUriUtil.telSchemeFilter(urlInfo
									.getUri());

						}

						Intent intent = new Intent(action, uri);

						// Adding CATEGORY_BROWSABLE limits the VIEW intent to activities whose
						// filters accept the browsable category.
						if (Intent.ACTION_VIEW.equals(intent.getAction())) {
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
						}
						startActivity(intent);

					}
				}
			}

		});
	}

	private void handleIntent() {
		if (getIntent() != null) {
			if (getIntent().hasExtra(FROM_LOGIN_ACTIVITY)) {
				fromLoginActivity = FROM_LOGIN_TOKEN.equals(getIntent()
						.getStringExtra(FROM_LOGIN_ACTIVITY));
			}

		}
	}

	public static void start(Context context, boolean isFromLoginActivity) {
		Intent myIntent = new Intent(context, PickupActivity.class);
		if (isFromLoginActivity) {
			myIntent.putExtra(FROM_LOGIN_ACTIVITY, FROM_LOGIN_TOKEN);
		}
		context.startActivity(myIntent);
	}

	@Override
	public void checkLogin() {
		if (!fromLoginActivity) {
			super.checkLogin();
		} else {
			return;
		}
	}

}
