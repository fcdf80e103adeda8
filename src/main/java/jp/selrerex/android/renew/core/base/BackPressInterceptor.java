/*
 * Interface with one boolean query, canBackPressed, for implementers to answer.
 */
package jp.selrerex.android.renew.core.base;

public interface BackPressInterceptor {
    boolean canBackPressed();
}
