/*
 * Declares no members, so implementing it only tags a type.
 */
package jp.selrerex.android.mvp;

public interface MvpMarker {
}
