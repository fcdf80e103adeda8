/*
 * Empty marker type that every presenter's view type must extend.
 */
package jp.selrerex.android.renew.core.base.mvp;

public interface MvpView {
}
