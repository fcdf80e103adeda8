/*
 * Creates a presenter for a view class by reading the presenter class named in its Viewable
 * annotation and calling that class's no-argument constructor.
 */
package jp.selrerex.android.renew.core.base.util;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.mvp.PresenterException;

public class PresenterFactory {

  public static Presenter createPresenter(Class<?> viewClazz) {
    try {
      // viewClazz must carry Viewable; getAnnotation returns null otherwise.
      Viewable viewStateAnnotation = viewClazz.getAnnotation(Viewable.class);
      Class<? extends Presenter> presenterClz = viewStateAnnotation.presenter();

      return presenterClz.newInstance();
    } catch (InstantiationException e) {
      // Reflection failures are wrapped in PresenterException, with the view class named in the
      // message.
      throw new PresenterException("Cannot create an instance of " + viewClazz, e);
    } catch (IllegalAccessException e) {
      throw new PresenterException("Cannot create an instance of " + viewClazz, e);
    }
  }

}
