/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

public interface MSTPeopleModeTeamsMarker {
}
