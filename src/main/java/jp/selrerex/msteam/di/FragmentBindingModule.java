/*
 * Declares one fragment-scoped injector for each screen fragment or dialog through
 * ContributesAndroidInjector, and each one is built with its own presenter module. AppModule
 * includes this module, so every class listed here can be injected through the app graph. Each
 * abstract method is only a declaration: Dagger derives a subcomponent and a builder from its
 * return type and modules and never calls it. Several presenter modules share a simple name across
 * packages, so those are written fully qualified to pick the right one.
 */
package jp.selrerex.msteam.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.module.MentionModule;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.di.ChatGeneralModule;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.di.FilesPresenterModule;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.di.MorePresenterModule;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.PeoplePresenterModule;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.PeopleModeAllPresenterModule;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeopleModeTeamsModule;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

@Module
public abstract class FragmentBindingModule {

    /**
     * The teams fragment takes MorePresenterModule from teams.di. The imported
     * MorePresenterModule, used by mstMoreFragment, comes from more.di.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = jp.selrerex.msteam.presentation.ui.teams.di.MorePresenterModule.class)
    abstract MSTTeamsFragment mstTeamsFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = PeoplePresenterModule.class)
    abstract MSTPeopleFragment mstPeopleFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = FilesPresenterModule.class)
    abstract MSTFilesFragment mstFilesFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = PeopleModeAllPresenterModule.class)
    abstract MSTPeopleModeAllFragment mstPeopleModeAllFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = PeopleModeTeamsModule.class)
    abstract MSTPeopleModeTeamsFragment mstPeopleModeTeamsFragment();

    /**
     * The mention selection dialog is registered the same way as the fragments, with MentionModule
     * bindings.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = MentionModule.class)
    abstract MSTSelectionMentionDialog mstSelectionMentionDialog();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MorePresenterModule.class)
    abstract MSTMoreFragment mstMoreFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = ChatGeneralModule.class)
    abstract MSTChatGeneralFragment mstChatGeneralFragment();

    /**
     * Uses the chattimeline.di FilesPresenterModule, while mstFilesFragment above uses the
     * imported files.di module of that name.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = jp.selrerex.msteam.presentation.ui.chattimeline.di.FilesPresenterModule.class)
    abstract MSTChatTimeLineFragment mstChatTimeLineFragment();
}
