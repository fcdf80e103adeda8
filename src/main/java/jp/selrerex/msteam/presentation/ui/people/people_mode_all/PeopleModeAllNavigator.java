/*
 * Marker interface for people-mode-all navigation; it declares no methods.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

public interface PeopleModeAllNavigator {
}
