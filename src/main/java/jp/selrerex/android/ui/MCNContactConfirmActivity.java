/*
 * Two-step picker that reuses one ListView. The account list comes first, and a tap on an account
 * swaps in that account's group titles with a new click listener. A tap on a group returns the
 * account and the title, then finishes. mAccount records which step is showing (null for
 * accounts), and onBackPressed uses it to step back instead of closing.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.resources2.LayoutIds;

/**
 * Chooses where the address list is exported: first a contacts account of the device, then a
 * contact group of that account. The result holds "contactExportAccount" (Account) and
 * "contactExportGroup" (group title).
 */
public class MCNContactConfirmActivity extends TimerBaseActivity {

	public static final String RESULT_ACCOUNT_KEY = "contactExportAccount";
	public static final String RESULT_GROUP_KEY = "contactExportGroup";

	private ListView mListView;
	/**
	 * Kept in the order shown, so a list position indexes it directly.
	 */
	private Account[] mAccounts;
	private Account mAccount;

	/**
	 * Permissions needed to read the accounts and groups and to write the contacts.
	 */
	public static List<String> permissions() {
		// Arrays.asList gives a fixed-size list, so callers cannot add to it.
		return Arrays.asList(Manifest.permission.GET_ACCOUNTS,
				Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.contact_export_confirm);

		mListView = (ListView) findViewById(android.R.id.list);
		showAccounts();
	}

	final void showAccounts() {
		// Reset first so onBackPressed knows the account list is showing.
		mAccount = null;
		// Read again on each call, so stepping back from the groups shows the current accounts.
		mAccounts = AccountManager.get(this).getAccounts();
		List<String> names = new ArrayList<String>(mAccounts.length);
		for (Account account : mAccounts) {
			names.add(account.name);
		}
		mListView.setAdapter(new ArrayAdapter<String>(this,
				LayoutIds.contact_export_confirm_account, android.R.id.text1, names));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match mAccounts because the names were built from it in the same
				// order.
				showGroups(mAccounts[position]);
			}
		});
	}

	/**
	 * Lists the titles of the visible groups of the account.
	 */
	final void showGroups(Account account) {
		mAccount = account;
		final List<String> titles = new ArrayList<String>();
		// Reads only titles of groups with this exact account name and type that are not marked
		// deleted; the two selection arguments fill the placeholders in order.
		Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups.TITLE },
				ContactsContract.Groups.ACCOUNT_NAME + "=? AND "
						+ ContactsContract.Groups.ACCOUNT_TYPE + "=? AND "
						+ ContactsContract.Groups.DELETED + "=0",
				new String[] { account.name, account.type }, null);
		// A null cursor leaves the group list empty.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String title = cursor.getString(0);
					// Null titles are skipped and repeats dropped, e.g. two groups titled Friends
					// give one row.
					if (title != null && !titles.contains(title)) {
						titles.add(title);
					}
				}
			} finally {
				// Closed in finally so the cursor is released even if reading fails.
				cursor.close();
			}
		}
		mListView.setAdapter(new ArrayAdapter<String>(this,
				LayoutIds.contact_export_confirm_group, android.R.id.text1, titles));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent result = new Intent();
				// The account is the one showGroups stored in mAccount.
				result.putExtra(RESULT_ACCOUNT_KEY, mAccount);
				result.putExtra(RESULT_GROUP_KEY, titles.get(position));
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back from the group list returns to the account list.
		if (mAccount != null) {
			showAccounts();
			return;
		}
		super.onBackPressed();
	}
}
