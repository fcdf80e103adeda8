/*
 * Shows a fragment in ViewIds.container by replacing whatever is there in a single transaction.
 * The push variants add the transaction to the back stack; the replace variants don't. Every
 * overload routes through showFragment.
 */
package jp.selrerex.android.renew.core.base.util;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.View;

import jp.selrerex.android.renew.core.ViewIds;

public class FragmentUtil {

    public static void pushFragment(FragmentActivity activity, @NonNull Fragment fragment, @Nullable Bundle bundle) {
        // Uses the fragment's class name as both the tag and the back-stack name, so it can be
        // found later by that name; the shared-element overload passes null instead.
        showFragment(activity, fragment, true, bundle, fragment.getClass().getName(), false, null);
    }

    public static void pushFragment(FragmentActivity activity, @NonNull Fragment fragment, @Nullable Bundle bundle, @Nullable View sharedElement) {
        showFragment(activity, fragment, true, bundle, null, false, sharedElement);
    }

    public static void replaceFragment(FragmentActivity activity, @NonNull Fragment fragment, @Nullable Bundle bundle) {
        showFragment(activity, fragment, false, bundle, null, false, null);
    }

    public static void replaceFragment(FragmentActivity activity, @NonNull Fragment fragment, @Nullable Bundle bundle, @Nullable View sharedElement) {
        showFragment(activity, fragment, false, bundle, null, false, sharedElement);
    }

    /**
     * A null activity makes this a no-op.
     */
    public static void showFragment(FragmentActivity activity, @NonNull Fragment fragment, boolean pushToBackStack, @Nullable Bundle bundle, @Nullable String name, boolean fromGalahoSplash, @Nullable View sharedElement) {
        if (activity == null) return;

        // Arguments are set before the transaction, so the fragment can read them when it is
        // created.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();

        // Shared element transitions are only added on Lollipop and later, using the view's own
        // transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElement != null) {
            fragmentTransaction.addSharedElement(sharedElement, ViewCompat.getTransitionName(sharedElement));
        }
        fragmentTransaction.replace(ViewIds.container, fragment, name);
        if (pushToBackStack) {
            // With the back stack, pressing back pops this transaction and brings back the
            // previous fragment.
            fragmentTransaction.addToBackStack(name);
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Commits even after the activity has saved its state; in that case the change may be lost
        // if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
