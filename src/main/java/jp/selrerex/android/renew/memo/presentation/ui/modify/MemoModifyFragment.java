package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BackPressInterceptor;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenterContract;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyView;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.memo.MemoItem;

/**
 * Edit screen for one memo, used both to create a memo and to change an existing one. The
 * presenter's isAddNew decides the mode; this class supplies the view callbacks and the guard
 * against discarding unsaved text on back.
 */
public class MemoModifyFragment extends MemoBaseFragment<MemoModifyView, MemoModifyPresenterContract>
        implements BackPressInterceptor, MemoModifyView {
    private static final String KEY_MEMO_PARAMS = "KEY_MEMO_PARAMS";

    @Inject
    MemoModifyPresenter memoModifyPresenter;

    @BindView(2131493923)
    EditText editTextContent;
    @BindView(2131494184)
    TextView tvCreatedDate;

    private MemoModifyFragment$MemoToolBarModifyHolder memoModifyToolbar;


    /**
     * Opens the screen for a new memo. The arguments hold no memo, so handleParams hands null to
     * the presenter.
     */
    public static MemoModifyFragment newInstance() {
        MemoModifyFragment fragment = new MemoModifyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens the screen for an existing memo, passed through the fragment arguments so it is
     * available again in handleParams.
     */
    public static MemoModifyFragment newInstance(MemoItem memo) {
        MemoModifyFragment fragment = new MemoModifyFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEMO_PARAMS, memo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before setupView, which reads isAddNew and getMemoItem. If the arguments are
     * missing, the presenter is never given a memo.
     */
    private void handleParams() {
        if (getArguments() != null) {
            memoModifyPresenter.setMemoItem((MemoItem) getArguments().getSerializable(KEY_MEMO_PARAMS));

        }
    }

    /**
     * Dereferences memoModifyToolbar, so createToolbarHolder must already have run.
     */
    private void setupView() {
        getMemoActivity().clearFloatingButton();
        getMemoActivity().setEnableNavigation(false);
        tvCreatedDate.setBackgroundResource(MemoTheme.getInstance().getThirdColorRes());

        if (memoModifyPresenter.isAddNew()) {
            // The delete icon is hidden for new memos, so the toolbar's onDelete is reached only
            // when the presenter holds an existing item.
            memoModifyToolbar.icDelete.setVisibility(View.GONE);
            memoModifyToolbar.tvScreenName.setText(MemoStringRes.memo_title_create_screen);
        } else {
            tvCreatedDate.setText(
                    DateFormatUtil.formatDateToString(getContext(), memoModifyPresenter.getMemoItem().getCreatedDate())
            );
            editTextContent.setText(memoModifyPresenter.getMemoItem().getContent());
            memoModifyToolbar.tvScreenName.setText(MemoStringRes.memo_title_edit_screen);
        }

        editTextContent.requestFocus();

    }

    private void showUnSaveDialog() {

        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getContext(), MemoStringRes.notice, MemoStringRes.memo_confirm_discard_change
                , MemoStringRes.YesNo_YesBtnLabel, MemoStringRes.YesNo_NoBtnLabel,
                (dialog, which) -> {
                    dialog.dismiss();
                    // Cleared before the back press below so that press is not handed back to this
                    // fragment. Its canBackPressed would still see the edit and reopen this
                    // dialog.
                    getMemoActivity().setOnActivityListener(null);
                    net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMemoActivity());
                    getMemoActivity().onBackPressed();
                }, (dialog, which) -> dialog.dismiss(),
                false, null, MemoTheme.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * A new memo counts as edited as soon as it holds any text. For example, "  " counts, even
     * though save rejects it as empty.
     */
    private boolean isEditedData() {
        if (memoModifyPresenter.isAddNew()) {
            return !editTextContent.getText().toString().isEmpty();
        }

        // Exact comparison with the stored content, so adding or removing only whitespace still
        // counts as an edit.
        return !editTextContent.getText().toString().equals(memoModifyPresenter.getMemoItem().getContent());
    }

    @Override
    protected int getResourceLayout() {
        return MemoResourceIds.fragment_memo_edit;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Order matters: the presenter needs its memo before setupView fills the fields, and the
        // listener is registered only once the view is set up.
        handleParams();
        setupView();
        getMemoActivity().setOnActivityListener(this);
        ScalableViewUtil.setTextSizeForTextView(rootView, ScaleLevelManager.getInstance().getScaleLevel());

    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        memoModifyToolbar = new MemoModifyFragment$MemoToolBarModifyHolder(this,
                getLayoutInflater().inflate(MemoResourceIds.memo_toolbar_edit, null));
        return memoModifyToolbar;
    }

    @Override
    protected MemoModifyPresenterContract initPresenter() {
        return memoModifyPresenter;
    }

    @Override
    public void showLoading() {

        getMemoActivity().showProgressDialog();
    }

    @Override
    public void hideLoading() {
        getMemoActivity().dissmissProgressDialog();
    }

    @Override
    public void showError(String scsCd, String message, boolean showAlert) {
        getMemoActivity().showError(scsCd, message, showAlert);
    }

    @Override
    public void onCreateMemoSucess(MemoItem memoItem) {
        getMemoActivity().backtoListWhenCreateSucess(memoItem);
    }

    @Override
    public void onUpdateMemoSuccess() {
        getMemoActivity().onBackPressed();
    }


    @Override
    public void onDeleteMemoSuccess(MemoItem memoItem) {
        Toast.makeText(getContext(), getString(MemoStringRes.memo_toast_mess_delete), Toast.LENGTH_SHORT).show();
        getMemoActivity().backtoListWhenDeleteSucess(memoItem);
    }

    /**
     * Returns true to let the back press go ahead. When there are unsaved edits it returns false
     * and the discard dialog decides instead.
     */
    @Override
    public boolean canBackPressed() {
        if (isEditedData())
            showUnSaveDialog();
        else
            return true;

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the activity so it keeps no reference to this fragment after its view
        // is gone.
        getMemoActivity().dismissInputMethodKey(editTextContent);
        getMemoActivity().setOnActivityListener(null);
    }

}
