package jp.selrerex.msteam.presentation.ui.more;

/**
 * Fills the presenter field of an MSTMoreFragment, as the generated component names it.
 */
public final class MSTMoreFragmentFieldInjector {

    private MSTMoreFragmentFieldInjector() {
    }

    public static void injectMstTeamsPresenter(MSTMoreFragment instance, MSTMorePresenter mstTeamsPresenter) {
        MSTMoreFragmentMembersInjector.injectMstTeamsPresenter(instance, mstTeamsPresenter);
    }
}
