/*
 * An invisible spacer view whose minimum height defaults to the ActivityPadding dimension. Because
 * INVISIBLE still takes layout space, the view pads the layout without drawing anything.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.selrerex.android.res.DimenRes;
import jp.selrerex.common.util.StringUtils;

public class PaddingView extends View {

	private static final String sAndroidNS = "http://schemas.android.com/apk/res/android";
	private static final String sMinHeight = "minHeight";

	public PaddingView(Context context) {
		super(context);
		init(context);
		setDefaultMinHeight();
	}

	public PaddingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setMinHeightByAttr(attrs);
	}

	public PaddingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setMinHeightByAttr(attrs);
	}

	private void init(Context context) {
		setVisibility(INVISIBLE);
	}

	private void setDefaultMinHeight() {
		int height = getResources().getDimensionPixelSize(DimenRes.ActivityPadding);
		setMinimumHeight(height);
	}

	private void setMinHeightByAttr(AttributeSet attrs) {
		// The default applies only when the XML sets no android:minHeight; a value that is given
		// is left to View's own attribute handling.
		String subscription = attrs.getAttributeValue(sAndroidNS, sMinHeight);
		if (StringUtils.isEmpty(subscription)) {
			setDefaultMinHeight();
		}
	}
}
