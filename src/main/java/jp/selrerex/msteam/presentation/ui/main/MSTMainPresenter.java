/*
 * Supplies the main view's presenter through an injectable no-argument constructor; the factory
 * sets its request fetcher after construction.
 */
package jp.selrerex.msteam.presentation.ui.main;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTMainPresenter extends MSTBaseApiPresenter<MSTMainView> implements MSTMainPresenterContract {
  @Inject
  public MSTMainPresenter() {
  }

  @Override
  public void getData() {

  }
}
