/*
 * Empty interface that declares no methods or constants, so implementing it only adds a type.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

public interface UserProfileMarker {}
