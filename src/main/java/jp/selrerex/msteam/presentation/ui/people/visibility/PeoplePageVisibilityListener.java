/*
 * Notified when the people page, or a mode page inside it, is shown or hidden.
 */
package jp.selrerex.msteam.presentation.ui.people.visibility;

public interface PeoplePageVisibilityListener {
    void setPeoplePageVisible(boolean isVisible);

    void setModePageInPeoplePageVisible(boolean isVisible);
}
