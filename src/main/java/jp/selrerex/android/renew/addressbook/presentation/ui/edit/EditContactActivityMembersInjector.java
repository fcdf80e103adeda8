/*
 * Fills the injected fields of an EditContactActivity from two providers. injectMembers first sets
 * the support fragment injector through BaseActivityMembersInjector, then assigns
 * mEditContactPresenter through the static helper, calling get on each provider every time it
 * runs. create is a static factory equivalent to the constructor, and the static presenter helper
 * can also be called on its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class EditContactActivityMembersInjector implements MembersInjector<EditContactActivity> {
	public EditContactActivityMembersInjector(
			Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
			Provider<EditContactPresenter> mEditContactPresenterProvider) {
		this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
		this.mEditContactPresenterProvider = mEditContactPresenterProvider;
	}

	public static MembersInjector<EditContactActivity> create(
			Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
			Provider<EditContactPresenter> mEditContactPresenterProvider) {
		return new EditContactActivityMembersInjector(
				supportFragmentInjectorProvider,
				mEditContactPresenterProvider);
	}

	private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
	private final Provider<EditContactPresenter> mEditContactPresenterProvider;

	@Override
	public void injectMembers(EditContactActivity instance) {
		BaseActivityMembersInjector.injectSupportFragmentInjector(
				instance, supportFragmentInjectorProvider.get());
		injectMEditContactPresenter(instance, mEditContactPresenterProvider.get());
	}

	public static void injectMEditContactPresenter(
			EditContactActivity instance, EditContactPresenter mEditContactPresenter) {
		// A direct field write, so mEditContactPresenter must stay non-private and visible from
		// this package.
		instance.mEditContactPresenter = mEditContactPresenter;
	}
}
