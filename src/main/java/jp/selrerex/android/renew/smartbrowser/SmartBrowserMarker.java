/*
 * Declares an interface with no members, so it adds no methods to any type that implements it.
 */
package jp.selrerex.android.renew.smartbrowser;

public interface SmartBrowserMarker {
}
