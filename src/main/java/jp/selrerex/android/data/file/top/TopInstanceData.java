package jp.selrerex.android.data.file.top;

import jp.selrerex.android.data.file.ActivityInstanceData;

/**
 * State of the icon top screen: adds whether the left pane is open.
 */
public class TopInstanceData extends ActivityInstanceData {

	private static final long serialVersionUID = 1L;

	private boolean mLeftPainExpanded;

	public boolean getLeftPainExpanded() {
		return mLeftPainExpanded;
	}

	public void setLeftPainExpanded(boolean value) {
		mLeftPainExpanded = value;
	}
}
