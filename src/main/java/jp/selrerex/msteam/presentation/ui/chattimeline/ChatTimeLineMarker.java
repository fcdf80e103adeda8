/*
 * Empty marker interface that declares no methods.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

public interface ChatTimeLineMarker {
}
