package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the back icon to onBackPress. Debouncing keeps a quick double tap from triggering
 * two back presses.
 */
class MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$2 extends DebouncingOnClickListener {
    final  MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding;
    final  MemoModifyFragment$MemoToolBarModifyHolder target;
    
    MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding$2(MemoModifyFragment$MemoToolBarModifyHolder_ViewBinding binding, MemoModifyFragment$MemoToolBarModifyHolder target) {
        super();
        this.binding = binding;
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onBackPress();
    }
}
