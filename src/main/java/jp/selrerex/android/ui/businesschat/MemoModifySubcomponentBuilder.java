/*
 * Takes the MemoModifyFragment to be injected and builds a MemoModifyFragmentInjector bound to the
 * parent DaggerBusinessChatComponent; seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;

final class MemoModifySubcomponentBuilder extends MemoModifyFragmentSubcomponentBuilder {
    private MemoModifyFragment seedInstance;
    final DaggerBusinessChatComponent component;
    MemoModifySubcomponentBuilder(DaggerBusinessChatComponent component) {
        this.component = component;
        
    }
    
    @Override
    public MemoModifyFragmentSubcomponent build() {
        // Fails fast with an IllegalStateException naming the fragment class when seedInstance was
        // never called.
        if ((seedInstance == null)) {
            throw new java.lang.IllegalStateException(MemoModifyFragment.class.getCanonicalName() + " must be set");
        }
        return new MemoModifyFragmentInjector(component, this);
    }
    
    @Override
    public void seedInstance(MemoModifyFragment fragment) {
        // A null fragment is rejected here with a NullPointerException instead of later at build.
        this.seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        
    }
}
