/*
 * Declares an empty final class with no fields or methods.
 */
package jp.selrerex.android.renew.mail;

public final class EmptyResourceIds {
}
