/*
 * Declares a final class with an empty body: no fields, no methods.
 */
package jp.selrerex.android.renew;

@SuppressWarnings("all")
public final class ResourceRoot {

}
