/*
 * Declares no members; implementing it adds no methods or behavior.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

public interface DetailContactMarker {

}
