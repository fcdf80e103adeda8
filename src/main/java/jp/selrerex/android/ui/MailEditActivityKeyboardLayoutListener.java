/*
 * Detects the soft keyboard opening or closing by comparing the root view height with the visible
 * window frame on each layout pass, and tells the listener only when that state flips.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class MailEditActivityKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final Rect r;
	private boolean wasOpened;

	/**
	 * Returns 0 when the platform defines no navigation bar height resource.
	 */
	private int getNavigationBarHeight() {
		int resourceId;
		resourceId = activity.getResources().getIdentifier(
				"navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(
					resourceId);
		}
		return 0;
	}

	@Override
	public void onGlobalLayout() {
		activityRootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = activityRootView.getRootView()
				.getHeight()
				- (r.bottom - r.top);
		// For example, root 1920, frame 75..1000 and nav bar 144 give a diff of 995, which is
		// greater than 219, so the keyboard counts as open.
		boolean isOpen = heightDiff > (getNavigationBarHeight() + r.top);
		if (isOpen == wasOpened) {
			return;
		} else {
			wasOpened = isOpen;
			listener.onVisibilityChanged(isOpen);
			return;
		}
	}

	MailEditActivityKeyboardLayoutListener(MailEditActivity activity, View view, VisibilityListener listener) {
		this.activity = activity;
		activityRootView = view;
		this.listener = listener;
		r = new Rect();
	}

	final MailEditActivity activity;
	final VisibilityListener listener;
	final View activityRootView;
}
