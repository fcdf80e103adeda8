/*
 * Declares an empty final class with no fields, so it supplies no identifiers.
 */
package jp.selrerex.android.res;

public final class EmptyResourceIds {
}
