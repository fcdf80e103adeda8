/*
 * Holds the MemoListFragment that a memo-list subcomponent is built for, then creates that
 * subcomponent tied to the shared component. seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;

final class MemoListSubcomponentBuilderImpl extends MemoListFragmentSubcomponentBuilder {
    private MemoListFragment seedInstance;
    final DaggerBusinessChatComponent component;

    MemoListSubcomponentBuilderImpl(DaggerBusinessChatComponent daggerBusinessChatComponent) {
        this.component = daggerBusinessChatComponent;
    }

    @Override
    public void seedInstance(MemoListFragment memoListFragment) {
        // Rejects null right away with a NullPointerException, so the null check in build only
        // catches a missing call.
        this.seedInstance = Preconditions.checkNotNull(memoListFragment);
    }

    @Override
    public MemoListFragmentSubcomponent build() {
        // If seedInstance was never called, build throws an IllegalStateException naming the
        // fragment class.
        if (this.seedInstance != null) {
            return new MemoListSubcomponentImpl(this.component, this);
        }
        throw new IllegalStateException(MemoListFragment.class.getCanonicalName() + " must be set");
    }
}
