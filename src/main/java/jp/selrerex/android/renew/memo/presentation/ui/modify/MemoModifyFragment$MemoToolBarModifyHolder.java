package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.util.StringUtils;

/**
 * Toolbar for the edit screen. Back, delete and save taps are forwarded to the owning fragment and
 * its presenter.
 */
public class MemoModifyFragment$MemoToolBarModifyHolder extends ToolbarHolder
{
    @BindView(2131494092)
    RelativeLayout rlContainer;
    @BindView(2131493951)
    ImageView icDelete;
    @BindView(2131494196)
    TextView tvScreenName;
    
    final MemoModifyFragment fragment;
    
    public MemoModifyFragment$MemoToolBarModifyHolder(MemoModifyFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        // the toolbar text never grows beyond the medium scale
        FontScale fontScale = ScaleLevelManager.getInstance().getScaleLevel();
        if (fontScale == FontScale.LARGE) {
            fontScale = FontScale.MEDIUM;
        }
        // rlContainer is read right after super(view), so its binding must happen in that
        // constructor. Otherwise this call receives null.
        ScalableViewUtil.setTextSizeForTextView(this.rlContainer, fontScale);
    }
    
    @OnClick({2131493950})
    void onBackPress() {
        this.fragment.getMemoActivity().onBackPressed();
    }
    
    /**
     * Asks for confirmation before deleting. The presenter reports back through
     * onDeleteMemoSuccess.
     */
    @OnClick({2131493951})
    void onDelete() {
        DialogUtil.showConfirmDialog(this.fragment.getContext(), ResourceHelper.getString(MemoStringRes.delete), this.fragment.getString(MemoStringRes.memo_confirm_delete_note), ResourceHelper.getString(MemoStringRes.YesNo_YesBtnLabel), ResourceHelper.getString(MemoStringRes.YesNo_NoBtnLabel), (dialog, which) -> {
            dialog.dismiss();
            // Deletes the memo the presenter holds, not anything read from the screen.
            this.fragment.memoModifyPresenter.deleteItem(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), this.fragment.memoModifyPresenter.getMemoItem());
        }, (dialog, which) -> dialog.dismiss(), false, null, MemoTheme.getInstance().getDialogDatePickerTheme());
    }
    
    @OnClick({2131493954})
    void onSave() {
        // The emptiness test uses trimmed text, so a whitespace-only memo shows a warning and is
        // never sent.
        if (StringUtils.isEmpty(this.fragment.editTextContent.getText().toString().trim())) {
            DialogUtil.showDismissDialog(this.fragment.getContext(), MemoStringRes.Memo_empty_content_warning, MemoTheme.getInstance().getDialogDatePickerTheme());
            return;
        }
        // Saves the untrimmed text, so leading and trailing whitespace is kept as typed.
        String content = this.fragment.editTextContent.getText().toString();
        if (this.fragment.memoModifyPresenter.isAddNew()) {
            this.fragment.memoModifyPresenter.createMemo(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), content);
        }
        else {
            this.fragment.memoModifyPresenter.updateMemo(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), content);
        }
    }
}
