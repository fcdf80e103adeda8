package jp.selrerex.android.ui.view;

/**
 * Called when an action (a sheet item, a menu entry, a dialog button) is chosen.
 */
public interface ActionListener extends ToolbarActionListener {

	void onActionFired();
}
