/*
 * Lets the swipe listener ask whether a row may swipe, and receive the row clicks and long clicks
 * it passes on.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.View;
import android.widget.AdapterView;

public interface ListItemCallbacks {

	boolean enableSwipe(View view,int position);
	public void OnClickListView(AdapterView<?> parent, View view, int position, long id);
	public boolean OnLongClickListView(AdapterView<?> parent, View view, int position, long id);
}
