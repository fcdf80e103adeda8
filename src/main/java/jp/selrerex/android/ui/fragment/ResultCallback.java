/*
 * Generic single-method callback that hands back one result of type M.
 */
package jp.selrerex.android.ui.fragment;

public interface ResultCallback<M> {
    public void callback(M m);
}
