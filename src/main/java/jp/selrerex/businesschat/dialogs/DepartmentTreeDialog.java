/*
 * Dialog fragment that hosts a department tree fragment as a child and sizes its window to three
 * quarters of the screen in each direction. onCreate reads the screen size once. onCreateView
 * reuses the child fragment or adds a new one. onResume hands the stored click listener to the
 * child and applies the size. The setter only stores the listener, so a new listener reaches the
 * child at the next onResume.
 */
package jp.selrerex.businesschat.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import jp.selrerex.businesschat.fragments.DepartmentClickListener;
import jp.selrerex.businesschat.fragments.DepartmentTreeFragment;
import jp.selrerex.resources.R;

public class DepartmentTreeDialog extends DialogFragment {

	private static final String TAG = "DepartmentTreeDialog";

	/**
	 * Fraction of the screen used for the window; e.g. a 1080 px wide screen gives (int)(1080 *
	 * 0.75) = 810 px.
	 */
	private static final double DIALOG_WIDTH_RATIO = 0.75;

	private static final double DIALOG_HEIGHT_RATIO = 0.75;

	private DepartmentTreeFragment mFragment;

	private DepartmentClickListener onDepartmentClickedListener;

	int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// Title removal has to be requested before the dialog's content view is set, so it is done
		// here and not in onResume.
		if(getDialog() != null && getDialog().getWindow() != null){
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getDialog().setCanceledOnTouchOutside(true);
		}

		View view = inflater.inflate(R.LayoutIds.dialog_department_tree_layout, container, false);
		FrameLayout frameLayout = (FrameLayout) view.findViewById(R.IdRes.deptContainer);

		// After a configuration change the child manager may already hold a fragment in this
		// container, so a new one is added only when none is found, which avoids stacking
		// duplicates.
		mFragment = (DepartmentTreeFragment) getChildFragmentManager().findFragmentById(frameLayout.getId());
		if (mFragment == null) {
			mFragment = DepartmentTreeFragment.newInstance();
			getChildFragmentManager().beginTransaction().add(frameLayout.getId(), mFragment).commit();
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Depends on onCreateView having set mFragment; a null listener is passed on as is.
		mFragment.setOnDepartmentClickedListener(onDepartmentClickedListener);

		final Window window = getDialog().getWindow();
		if (window == null) {
			return;
		}

		final int srcWidth = screenWidth;
		final int dstWidth = (int) (srcWidth * DIALOG_WIDTH_RATIO);

		final int srcHeight = screenHeight;
		final int dstHeight = (int) (srcHeight * DIALOG_HEIGHT_RATIO);

		window.setLayout(dstWidth, dstHeight);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * @param onDepartmentClickedListener
	 * （選択した組織情報を取得するクリックリスナーを設定）
	 */
	public void setOnDepartmentClickedListener(DepartmentClickListener onDepartmentClickedListener) {
		this.onDepartmentClickedListener = onDepartmentClickedListener;
	}

}
