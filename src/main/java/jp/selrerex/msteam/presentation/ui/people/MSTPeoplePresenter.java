/*
 * Presenter for the people screen that adds nothing to MSTBaseApiPresenter; its injectable
 * constructor lets Dagger create it.
 */
package jp.selrerex.msteam.presentation.ui.people;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTPeoplePresenter extends MSTBaseApiPresenter<PeopleView> implements PeoplePresenter {

    @Inject
    public MSTPeoplePresenter() {
    }
}
