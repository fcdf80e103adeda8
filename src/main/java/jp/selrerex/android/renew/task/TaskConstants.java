/*
 * Declares a final class with no fields or methods, only the implicit default constructor.
 */
package jp.selrerex.android.renew.task;

public final class TaskConstants {
}
