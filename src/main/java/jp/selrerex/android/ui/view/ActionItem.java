/*
 * Holds a label and an optional ActionListener; fireAction calls the listener's onActionFired when
 * one is set and otherwise does nothing.
 */
package jp.selrerex.android.ui.view;

public class ActionItem {
	private ActionListener mListener = null;
	private String mLabel = null;

	public ActionItem() {
		super();
	}

	public ActionItem(String label) {
		super();
		mLabel = label;
	}


	public void fireAction() {
		if( null != mListener) {
			mListener.onActionFired();
		}
	}

	public String getLabel() { return mLabel; }

	public void setActinListener(ActionListener l) {
		mListener = l;
	}

}
