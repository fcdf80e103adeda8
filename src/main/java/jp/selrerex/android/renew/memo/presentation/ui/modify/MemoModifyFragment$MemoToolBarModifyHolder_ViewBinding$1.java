package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the delete icon to onDelete. Debouncing keeps a quick double tap from opening two
 * confirm dialogs.
 */
class MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$1 extends DebouncingOnClickListener {
    final  MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding;
    final  MemoModifyFragment$MemoToolBarModifyHolder target;
    
    MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$1(MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding, MemoModifyFragment$MemoToolBarModifyHolder target) {
        super();
        this.binding = binding;
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onDelete();
    }
}
