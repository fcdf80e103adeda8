package jp.selrerex.msteam.di;

/**
 * Builder type of the teams-mode people subcomponent, as the generated component names it.
 */
public abstract class PeopleModeTeamsSubcomponentBuilder extends PeopleModeTeamsFragmentSubcomponentBuilder {
}
