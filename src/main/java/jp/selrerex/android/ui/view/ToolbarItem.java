package jp.selrerex.android.ui.view;

import android.graphics.drawable.Drawable;

public class ToolbarItem {
	private ToolbarActionListener mListener = null;
	private Drawable mIcon = null;
	private String mLabel = null;

	public ToolbarItem() {
		super();
	}
	public ToolbarItem(String label, Drawable icon) {
		super();
		mLabel = label;
		mIcon = icon;
	}

	/**
	 * This is called when the toolbar button is tapped. It does nothing while no listener is set or the item is disabled.
	 */
	public void fireAction() {
		if( null != mListener && mEnable) {
			mListener.onActionFired();
		}
	}

	public ToolbarActionListener getActionListener() { return mListener; }
	public Drawable getDrawable() { return mIcon; }
	public String getLabel() { return mLabel; }

	public void setActionListener(ToolbarActionListener l) {
		mListener = l;
	}

	private boolean mEnable = true;

	/** A disabled item ignores taps. */
	public boolean isEnable() { return mEnable; }

	public void setEnable(boolean enable) {
		mEnable = enable;
	}

}
