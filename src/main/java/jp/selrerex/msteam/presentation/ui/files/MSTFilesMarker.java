/*
 * Declares an empty interface; implementing it adds no methods.
 */
package jp.selrerex.msteam.presentation.ui.files;

public interface MSTFilesMarker {
}
