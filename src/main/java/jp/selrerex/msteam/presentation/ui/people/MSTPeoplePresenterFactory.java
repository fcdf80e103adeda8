package jp.selrerex.msteam.presentation.ui.people;

/**
 * Builds an MSTPeoplePresenter, as the generated component names the factory.
 */
public final class MSTPeoplePresenterFactory {

    private MSTPeoplePresenterFactory() {
    }

    public static MSTPeoplePresenter newMSTPeoplePresenter() {
        return PeoplePresenterFactory.newMSTPeoplePresenter();
    }
}
