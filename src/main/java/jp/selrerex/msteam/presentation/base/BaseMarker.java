/*
 * Empty marker interface with no methods to implement.
 */
package jp.selrerex.msteam.presentation.base;

public interface BaseMarker {}
