/*
 * Declares an empty interface with no methods, annotations or supertypes.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

public interface TaskComponent {
}
