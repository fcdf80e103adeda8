/*
 * Base fragment for screens hosted by LocalFileActivity. When its view is created, it asks the
 * subclass for a ToolbarHolder and, if one is returned, hands that holder's view to the activity
 * as the toolbar layout. It also gives subclasses typed access to the host activity and its
 * session id, and both are null when the host is not a LocalFileActivity.
 */
package jp.selrerex.android.renew.localfiles.base.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;

public abstract class LocalFileBaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setLayoutToolBar();
        // The toolbar is installed before the superclass handles the new view.
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setLayoutToolBar(){
        final ToolbarHolder toolbarHolder = createToolbarHolder();
        if (toolbarHolder != null){
            getLocalFileActivity().setLayoutToolBar(toolbarHolder.getView());
        }
    }

    /**
     * Returning null skips the call to the activity, so this fragment sets no toolbar.
     */
    protected abstract ToolbarHolder createToolbarHolder();

    public void onReopen() {

    }

    public LocalFileActivity getLocalFileActivity() {
        final FragmentActivity activity = getActivity();
        // instanceof is false for a null activity as well, so a detached fragment also gets null
        // here.
        if (activity instanceof LocalFileActivity) return (LocalFileActivity) activity;
        return null;
    }

    public String getSessionID() {
        LocalFileActivity activity = getLocalFileActivity();
        if (activity != null) return activity.getSessionId();
        return null;
    }


}
