package jp.selrerex.android.renew.core.base;

import android.support.annotation.LayoutRes;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.util.PresenterFactory;
import jp.selrerex.android.renew.core.base.util.Viewable;

/**
 * <p>Base class for activities that use <code>@Viewable</code> to provide branching logic
 * for determining presenters and layouts.</p>
 *
 * <p>When using this base class directly, include the <code>@Viewable</code> annotation on the
 * activity class that is extending <code>BaseAnnotatedActivity</code>.</p>
 */

public abstract class BaseAnnotatedActivity<V extends MvpView, P extends Presenter<V>>
    extends BaseActivity<V, P> {

  @Override @LayoutRes protected int getResourceLayout() {
    final Viewable viewableAnnotation = getClass().getAnnotation(Viewable.class);

    // The concrete class must carry @Viewable. A layout of -1 becomes 0, which makes onCreate skip
    // setContentView and binding.
    if (viewableAnnotation.layout() != -1) {
      return viewableAnnotation.layout();
    } else {
      return 0;
    }
  }

  @Override protected P initPresenter() {
    return (P) PresenterFactory.createPresenter(this.getClass());
  }
}
