package jp.selrerex.msteam.presentation.ui.people;

/**
 * Fills the presenter field of an MSTPeopleFragment, as the generated component names it.
 */
public final class MSTPeopleFragmentMembersInjector {

    private MSTPeopleFragmentMembersInjector() {
    }

    public static void injectPresenter(MSTPeopleFragment instance, MSTPeoplePresenter presenter) {
        PeopleFragmentMembersInjector.injectPresenter(instance, presenter);
    }
}
