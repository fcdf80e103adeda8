/*
 * Shows a FolderItem tree as a flat list: showTree walks the tree depth first into two parallel
 * lists, and the adapter indents each row by its depth. onViewCreated uses the tree the chat
 * manager already holds; if there is none, it starts DepartmentTreeTask. The task fetches the menu
 * tree as XML with the session id and the chat token, puts the first-level departments under an
 * unnamed root, stores the result in the manager and calls showTree. onDestroyView cancels a
 * running task, so its result never reaches views that are gone.
 */
package jp.selrerex.businesschat.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.ApiHttpClient;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuTreeResponse;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.views.department.Department;
import jp.selrerex.businesschat.views.folder.FolderItem;
import jp.selrerex.businesschat.xml.XmlResponseParser;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.library.resources.R;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * The department tree of the organization (Spika.do getDepartmentTree), one row a department,
 * indented by its depth, with its number of users. Touching a department tells the listener. The
 * tree is loaded once and kept by the chat manager until logout.
 */
public class DepartmentTreeFragment extends CustomFragment {

	/** Indent of one level of the tree. */
	private static final String INDENT = "    ";

	private DepartmentClickListener onDepartmentClickedListener;
	/**
	 * departments and depths are index-aligned: entry i of depths is the nesting level of entry i
	 * of departments. showTree rebuilds both together, and getView and the click listener read
	 * them by the same position.
	 */
	private final List<Department> departments = new ArrayList<Department>();
	private final List<Integer> depths = new ArrayList<Integer>();
	private ArrayAdapter<Department> adapter;
	private TextView noItems;
	private DepartmentTreeTask task;

	public static DepartmentTreeFragment newInstance() {
		return new DepartmentTreeFragment();
	}

	public void setOnDepartmentClickedListener(DepartmentClickListener onDepartmentClickedListener) {
		this.onDepartmentClickedListener = onDepartmentClickedListener;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.department_tree_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		noItems = (TextView) view.findViewById(IdRes.noItems);
		ListView listView = (ListView) view.findViewById(IdRes.mainListView);
		// The adapter is backed by the departments list itself, so showTree only refills that list
		// and calls notifyDataSetChanged.
		adapter = new ArrayAdapter<Department>(getActivity(), android.R.layout.simple_list_item_1, departments) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				Department department = getItem(position);
				StringBuilder text = new StringBuilder();
				// Example: a department named Sales at depth 2 with 5 users shows as eight spaces
				// followed by "Sales (5)".
				for (int i = 0; i < depths.get(position); i++) {
					text.append(INDENT);
				}
				text.append(department.getName()).append(" (").append(department.getNumberUserOfDepart()).append(")");
				((TextView) row.findViewById(android.R.id.text1)).setText(text.toString());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (onDepartmentClickedListener != null) {
					// position indexes departments directly, because no header rows are added to
					// this list view.
					onDepartmentClickedListener.onDepartmentClicked(departments.get(position));
				}
			}
		});

		// A cached tree skips the network. The tree is cached only after a successful load in
		// onPostExecute.
		FolderItem root = jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.getRootDepartmentFolderItem();
		if (root != null) {
			showTree(root);
		} else if (getActivity() instanceof BaseActivity) {
			task = new DepartmentTreeTask((BaseActivity) getActivity());
			task.execute();
		}
	}

	@Override
	public void onDestroyView() {
		// cancel(true) interrupts the background request, and AsyncTask then calls onCancelled
		// instead of onPostExecute, so showTree is not run on views that are gone.
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		super.onDestroyView();
	}

	/**
	 * The departments under the root, depth first.
	 */
	final void showTree(FolderItem root) {
		departments.clear();
		depths.clear();
		// The root itself is not listed; its children start at depth 0, which matches the unnamed
		// root the task builds.
		for (FolderItem child : root.getChildren()) {
			addFolder(child, 0);
		}
		adapter.notifyDataSetChanged();
		noItems.setVisibility(departments.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pre-order: a folder comes before its subtree. Example: root children A and C, where A holds
	 * B, give A at depth 0, B at depth 1, then C at depth 0.
	 */
	private void addFolder(FolderItem folder, int depth) {
		departments.add(folder.getDepartment());
		depths.add(depth);
		for (FolderItem child : folder.getChildren()) {
			addFolder(child, depth + 1);
		}
	}

	/**
	 * Loads the tree from the groupware server; null when it failed.
	 */
	final class DepartmentTreeTask extends AsyncTask<Void, Void, FolderItem> {

		private final BaseActivity activity;
		private final ApiHttpClient httpClient;
		private final String sessionId;

		DepartmentTreeTask(BaseActivity activity) {
			this.activity = activity;
			// The session id is read here on the main thread, so doInBackground uses only values
			// captured in advance.
			this.sessionId = activity.getSessionId();
			SelrerexApplication application = (SelrerexApplication) activity.getApplication();
			httpClient = new ApiHttpClient(application.getResources().getString(R.string.client_language),
					application.getContentCharset(), application.getAppVersion(), application.isMcForGwLanchMode(),
					application.getServerVersion());
			httpClient.setContextUri(application.getContextUri());
			// Each request carries the stored chat token as the businesschatToken parameter.
			httpClient.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
		}

		@Override
		protected void onPreExecute() {
			handleProgress(true);
		}

		@Override
		protected FolderItem doInBackground(Void... voids) {
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				FolderSearchRequest request = new FolderSearchRequest(sessionId, BusinessChatManager.INSTANCE.getProviderNo());
				MenuTreeResponse response = new XmlResponseParser(parser, httpClient).getMenuTree(request);
				// A null response, a code other than 200 or a missing menu list all count as
				// failure and yield null.
				if (response == null || response.getCode() != 200 || response.getMenus() == null) {
					return null;
				}
				// the departments of the first level hang under one root that is not shown
				Department root = new Department("", "", 0);
				for (Department department : response.getMenus()) {
					root.addChild(department);
				}
				return new FolderItem(root);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(FolderItem root) {
			handleProgress(false);
			// Clearing task keeps a later onDestroyView from cancelling a task that has already
			// finished.
			task = null;
			// On failure nothing is cached, so the load runs again the next time the view is
			// created.
			if (root == null) {
				noItems.setVisibility(View.VISIBLE);
				return;
			}
			jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setRootDepartmentFolderItem(root);
			showTree(root);
		}

		@Override
		protected void onCancelled() {
			// Only the progress dialog is hidden; the list keeps whatever it showed before.
			handleProgress(false);
		}
	}
}
