/*
 * Declares an interface that has no members and no supertypes.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

public interface ContactSettingSubcomponent {
}
