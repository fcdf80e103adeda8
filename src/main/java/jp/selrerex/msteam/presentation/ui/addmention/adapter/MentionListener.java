/*
 * Lets the row holder ask its owner to refresh a title after a toggle.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

public interface MentionListener {
    void updateTitle();
}
