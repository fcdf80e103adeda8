package jp.selrerex.businesschat.extendables;

import android.support.v4.app.Fragment;
import android.view.View;

import jp.selrerex.businesschat.network.RequestExecutor;

/**
 * Base of the chat fragments: runs its own chat server requests and uses the screen helpers of the
 * chat activity it is shown in.
 */
public class CustomFragment extends Fragment {

    public RequestExecutor spiceManager = new RequestExecutor();

    /**
     * Whether the device is a Galaho (a terminal worked with keys), per the groupware settings.
     */
    public boolean isGallaho() {
        return getActivity() instanceof jp.selrerex.android.ui.BaseActivity
                && ((jp.selrerex.android.ui.BaseActivity) getActivity()).isGalaho();
    }

    public boolean setDefaultTextColorToViewIfSet(View view) {
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).setDefaultTextColorToViewIfSet(view);
    }

    /**
     * Shows or hides the progress dialog of the activity while the fragment loads.
     */
    public void handleProgress(boolean show) {
        if (!(getActivity() instanceof jp.selrerex.android.ui.BaseActivity)) {
            return;
        }
        if (show) {
            ((jp.selrerex.android.ui.BaseActivity) getActivity()).showNetDialog();
        } else {
            ((jp.selrerex.android.ui.BaseActivity) getActivity()).dismissNetDialog();
        }
    }

    /**
     * An item of the fragment's list was chosen, by touch or with the keys of a Galaho.
     */
    public void onItemClickedByGallaho(int position, View view) {
        if (view != null && isGallaho()) {
            view.requestFocus();
        }
        moveToActivityWhenItemClicked(position);
    }

    /**
     * Opens what the chosen item of the list shows; the fragments with lists override it.
     */
    public void moveToActivityWhenItemClicked(int position) {
    }
}
