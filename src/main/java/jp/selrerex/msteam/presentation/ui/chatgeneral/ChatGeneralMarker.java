/*
 * Declares no methods; any use rests on implementing or naming the type itself.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

public interface ChatGeneralMarker {

}
