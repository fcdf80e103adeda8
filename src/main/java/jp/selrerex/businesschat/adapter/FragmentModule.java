/*
 * Caches one detail item view's label and value text views, public switch and switcher view,
 * looking each up once by id in the constructor, alongside the owning adapter.
 */
package jp.selrerex.businesschat.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import jp.selrerex.resources.IdRes;

public class FragmentModule {

	final DetailAdapter detailAdapter;

	public TextView editLabel;
	public TextView editValue;
	public Switch switchDetailPublic;
	public View switchSwitcher;

	public FragmentModule(DetailAdapter adapter, View itemView) {
		this.detailAdapter = adapter;

		// A view missing from the item layout leaves its field null rather than failing here.
		editLabel = (TextView) itemView.findViewById(IdRes.editDetailLabel);
		editValue = (TextView) itemView.findViewById(IdRes.editDetailValue);
		switchDetailPublic = (Switch) itemView.findViewById(IdRes.switchDetailPublic);
		switchSwitcher = itemView.findViewById(IdRes.switchSwitcher);
	}

}
