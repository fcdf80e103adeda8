package jp.selrerex.msteam.di;

/**
 * Injector type of MSTUserProfileActivity, as the generated component names it.
 */
public interface MSTUserProfileActivitySubcomponent extends UserProfileActivitySubcomponent {
}
