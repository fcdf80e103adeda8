/*
 * Declares an empty interface that adds no methods to implementers.
 */
package jp.selrerex.msteam.presentation.ui.main;

public interface MSTMainMarker {
}
