/*
 * Declares an interface with no members, so it carries only a type.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

public interface TaskModifyMarker {
}
