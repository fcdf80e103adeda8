/*
 * Static helpers that each run one support FragmentManager transaction on an activity's container.
 * Every method returns quietly when the activity is null. Every commit uses
 * commitAllowingStateLoss, so a call made after the activity saved its state still commits, but
 * the change can be lost if the activity is recreated. The open helpers add rather than replace,
 * so earlier fragments stay in the container under the new one. closeFragmentNoAnim undoes such an
 * add by its tag.
 */
package jp.selrerex.android.renew.core.navigation;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Adds, replaces and removes fragments in a container of an activity.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    /**
     * Adds the fragment over the container, tagged and on the back stack.
     */
    public static void openFragmentNoAnim(FragmentActivity activity, @IdRes int containerId, Fragment fragment, String tag) {
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static void openFragmentNoAnim(FragmentActivity activity, @IdRes int containerId, Fragment fragment, boolean addToBackStack) {
        open(activity, containerId, fragment, addToBackStack, false);
    }

    public static void openFragmentWithAnim(FragmentActivity activity, @IdRes int containerId, Fragment fragment, boolean addToBackStack) {
        open(activity, containerId, fragment, addToBackStack, true);
    }

    private static void open(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack, boolean animated) {
        if (activity == null) {
            return;
        }
        // The simple class name serves as both the tag and the back stack name, so a fragment of
        // class MyFragment opened here is found by closeFragmentNoAnim(activity, "MyFragment").
        final String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animated) {
            // The same slide pair is set for enter/exit and for popEnter/popExit, so going back
            // plays the same slide in and out.
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the content of the container, tagged and on the back stack (popping it shows the replaced content again).
     */
    public static void replaceFragmentNoAnim(FragmentActivity activity, @IdRes int containerId, Fragment fragment, String tag) {
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Removes the fragment with this tag and its back stack entry, if it is shown.
     */
    public static void closeFragmentNoAnim(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        // Pops back to and including the newest entry with this name, which removes the fragment
        // when it was added with addToBackStack(tag).
        manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // If the fragment is still there, it was not on the back stack under that name (for
        // example, it was opened with addToBackStack false), so a direct remove takes it out.
        if (manager.findFragmentByTag(tag) != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
