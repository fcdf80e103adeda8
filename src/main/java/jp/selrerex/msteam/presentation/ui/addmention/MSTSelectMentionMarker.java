package jp.selrerex.msteam.presentation.ui.addmention;

/**
 * Marker interface
 */

public interface MSTSelectMentionMarker {
}
