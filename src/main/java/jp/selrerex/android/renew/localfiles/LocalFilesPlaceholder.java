/*
 * Declares an empty final class with no members or behavior.
 */
package jp.selrerex.android.renew.localfiles;

public final class LocalFilesPlaceholder {
}
