/*
 * Builder Dagger uses to create a MemoActivitySubcomponent seeded with the MemoActivity being
 * injected.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

@Subcomponent.Builder
public abstract class MemoActivitySubcomponentBuilder extends AndroidInjector.Builder<MemoActivity> {
}
