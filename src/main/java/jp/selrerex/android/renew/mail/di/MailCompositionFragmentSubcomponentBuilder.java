/*
 * The builder's create call seeds the fragment itself into the graph and then builds the
 * subcomponent that injects it.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;

@Subcomponent.Builder
public abstract class MailCompositionFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MailCompositionFragment>{}
