/*
 * Scope annotation for Dagger: a binding marked with it is created once per instance of a
 * component that carries the same scope, and it is kept at runtime.
 */
package jp.selrerex.android.renew.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {
}
