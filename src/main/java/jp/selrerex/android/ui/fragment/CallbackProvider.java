/*
 * Lets a fragment ask for a callback object of a given type, with serializable arguments.
 */
package jp.selrerex.android.ui.fragment;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public interface CallbackProvider {
    public <T> T getCallback(Fragment fragment, Class<T> cls, Serializable args);
}
