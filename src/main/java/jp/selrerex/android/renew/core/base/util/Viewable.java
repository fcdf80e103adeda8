package jp.selrerex.android.renew.core.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Names the layout and the presenter class of an annotated activity or fragment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Viewable {
    int layout() default -1;

    Class<? extends Presenter> presenter();
}
