/*
 * Declares no members, so implementing it adds only a type tag.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

public interface BaseDetailMarker {
}
