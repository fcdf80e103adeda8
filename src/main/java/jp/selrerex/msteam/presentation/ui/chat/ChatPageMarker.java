/*
 * Empty interface with no methods; types tag themselves by implementing it.
 */
package jp.selrerex.msteam.presentation.ui.chat;

public interface ChatPageMarker {
}
