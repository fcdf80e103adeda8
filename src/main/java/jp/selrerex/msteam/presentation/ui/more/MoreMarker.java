/*
 * Empty marker interface that declares no members and serves only as a type tag.
 */
package jp.selrerex.msteam.presentation.ui.more;

public interface MoreMarker {
}
