/*
 * Empty marker interface with no members.
 */
package jp.selrerex.android.renew.core.base.mvp;

public interface ViewMarker {
}
