package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the save icon to onSave. Debouncing keeps a quick double tap from sending two
 * create or update requests.
 */
class MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$3 extends DebouncingOnClickListener {
    final  MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding;
    final  MemoModifyFragment$MemoToolBarModifyHolder target;
    
    MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$3(MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding, MemoModifyFragment$MemoToolBarModifyHolder target) {
        super();
        this.binding = binding;
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onSave();
    }
}
