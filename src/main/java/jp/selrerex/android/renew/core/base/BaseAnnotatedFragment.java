package jp.selrerex.android.renew.core.base;

import android.support.annotation.LayoutRes;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.util.PresenterFactory;
import jp.selrerex.android.renew.core.base.util.Viewable;

public abstract class BaseAnnotatedFragment<V extends MvpView, P extends Presenter<V>>
                                                                   extends BaseFragment<V, P> {

  @Override
  @LayoutRes
  protected int getResourceLayout() {
    // The concrete class must carry @Viewable. A layout of -1 becomes 0, so onCreateView skips
    // inflation and returns null.
    final Viewable viewableAnnotation = getClass().getAnnotation(Viewable.class);

    if (viewableAnnotation.layout() != -1) {
      return viewableAnnotation.layout();
    }

    return 0;
  }

  /**
   * Method called to represent the logic of initializing the presenter to be used by the current
   * fragment.
   *
   * @return {@link Presenter} to be initialized for use within this fragment.
   */
  @Override
  protected P initPresenter() {
    return (P) PresenterFactory.createPresenter(this.getClass());
  }
}
