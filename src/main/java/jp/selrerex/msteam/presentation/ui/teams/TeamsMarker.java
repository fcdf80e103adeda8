package jp.selrerex.msteam.presentation.ui.teams;

// Marker interface; declares no members.
public interface TeamsMarker {

}
