/*
 * Older fragment base. In onCreate it parses its arguments, creates its own request executor, and
 * gives that executor to the presenter if there is one. In onCreateView it inflates the layout and
 * binds views with ButterKnife. Those bindings are released in onDestroy.
 */
package jp.selrerex.msteam.presentation.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import jp.selrerex.businesschat.network.RequestExecutor;

public abstract class MSTBaseFragment extends Fragment {
    protected ViewGroup rootView;
    protected RequestExecutor spiceManager;

    private Unbinder unbinder;

    public MSTBaseActivity getMSTBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MSTBaseActivity) {
            return (MSTBaseActivity) activity;
        } else
            return null;
    }

    @LayoutRes
    protected abstract int getResourceLayout(); //layout resource id

    protected abstract SpiceManagerAware getPresenter();

    /**
     * このメソッドで引数のパースを行って。
     */
    protected void handleArguments(Bundle args) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments are parsed before getPresenter is called, so a subclass can build its
            // presenter from them.
            handleArguments(args);
        }

        SpiceManagerAware presenter = getPresenter();
        // A new executor is created for each fragment instance rather than taken from the host
        // activity.
        spiceManager = new RequestExecutor();
        if (presenter != null)
            presenter.setBusinessChatSpiceManager(spiceManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 skips inflation and binding, and the method then returns whatever
        // rootView already holds.
        if (getResourceLayout() != 0) {
            rootView = (ViewGroup) inflater.inflate(getResourceLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
        // Views are unbound in onDestroy, not onDestroyView, so bound fields stay set between
        // those two callbacks.
        if(unbinder != null) unbinder.unbind();

    }
}
