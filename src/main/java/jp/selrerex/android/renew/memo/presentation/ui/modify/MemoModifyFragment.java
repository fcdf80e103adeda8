/*
 * Screen for creating a new memo or editing an existing one, chosen by whether a MemoItem arrives
 * in the fragment arguments. onViewReady passes that item to the injected presenter, fills the
 * views from it, and registers the fragment with the activity so back presses are routed through
 * canBackPressed, which asks before discarding changed text. The nested toolbar holder turns back,
 * delete and save taps into activity or presenter calls. The presenter answers through the
 * MemoModifyView callbacks, which hand control back to the activity. The nested binding class
 * attaches the toolbar views and their click listeners and detaches them in unbind.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BackPressInterceptor;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.MemoStringRes;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenterContract;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyView;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.util.StringUtils;

public class MemoModifyFragment extends MemoBaseFragment<MemoModifyView, MemoModifyPresenterContract>
        implements BackPressInterceptor, MemoModifyView {
    /**
     * Bundle key for the memo being edited; when it is absent, handleParams passes null to the
     * presenter.
     */
    private static final String KEY_MEMO_PARAMS = "KEY_MEMO_PARAMS";

    @Inject
    MemoModifyPresenter memoModifyPresenter;

    /**
     * Holds the memo text; isEditedData compares it with the stored content and onSave reads it.
     */
    @BindView(2131493923)
    EditText editTextContent;
    @BindView(2131494184)
    TextView tvCreatedDate;

    /**
     * Assigned in createToolbarHolder; setupView dereferences it, so the toolbar must be created
     * before onViewReady runs.
     */
    private MemoToolBarModifyHolder memoModifyToolbar;


    /**
     * The arguments bundle is set but left empty, so getSerializable in handleParams yields null
     * for the memo.
     */
    public static MemoModifyFragment newInstance() {
        MemoModifyFragment fragment = new MemoModifyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public static MemoModifyFragment newInstance(MemoItem memo) {
        MemoModifyFragment fragment = new MemoModifyFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEMO_PARAMS, memo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before setupView, which reads the presenter's memo item and its add-new state.
     */
    private void handleParams() {
        if (getArguments() != null) {
            memoModifyPresenter.setMemoItem((MemoItem) getArguments().getSerializable(KEY_MEMO_PARAMS));

        }
    }

    /**
     * In add-new mode the delete icon is hidden, so onDelete can only be reached for an existing
     * memo; the created date is filled only in edit mode.
     */
    private void setupView() {
        getMemoActivity().clearFloatingButton();
        getMemoActivity().setEnableNavigation(false);
        tvCreatedDate.setBackgroundResource(MemoTheme.getInstance().getThirdColorRes());

        if (memoModifyPresenter.isAddNew()) {
            memoModifyToolbar.icDelete.setVisibility(View.GONE);
            memoModifyToolbar.tvScreenName.setText(MemoStringRes.memo_title_create_screen);
        } else {
            tvCreatedDate.setText(
                    DateFormatUtil.formatDateToString(getContext(), memoModifyPresenter.getMemoItem().getCreatedDate())
            );
            editTextContent.setText(memoModifyPresenter.getMemoItem().getContent());
            memoModifyToolbar.tvScreenName.setText(MemoStringRes.memo_title_edit_screen);
        }

        // Puts the cursor straight into the content field in both modes.
        editTextContent.requestFocus();

    }

    /**
     * Asks before leaving with unsaved text; No only closes the dialog and keeps the screen open.
     */
    private void showUnSaveDialog() {

        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getContext(), MemoStringRes.notice, MemoStringRes.memo_confirm_discard_change
                , MemoStringRes.YesNo_YesBtnLabel, MemoStringRes.YesNo_NoBtnLabel,
                (dialog, which) -> {
                    dialog.dismiss();
                    // The listener is cleared before onBackPressed so this fragment, which
                    // registered itself in onViewReady, can no longer intercept the press and show
                    // this dialog again for text that is still changed.
                    getMemoActivity().setOnActivityListener(null);
                    net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMemoActivity());
                    getMemoActivity().onBackPressed();
                }, (dialog, which) -> dialog.dismiss(),
                false, null, MemoTheme.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * For a new memo any text counts as an edit, even "  ". For an existing memo the check is an
     * exact string comparison: content "abc" versus field "abc " counts as edited, and a null
     * stored content always counts as edited because equals(null) is false.
     */
    private boolean isEditedData() {
        if (memoModifyPresenter.isAddNew()) {
            return !editTextContent.getText().toString().isEmpty();
        }

        return !editTextContent.getText().toString().equals(memoModifyPresenter.getMemoItem().getContent());
    }

    @Override
    protected int getResourceLayout() {
        return MemoResourceIds.fragment_memo_edit;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Order matters: the presenter must hold the memo before setupView reads it, and the
        // listener is registered only once the views are filled.
        handleParams();
        setupView();
        getMemoActivity().setOnActivityListener(this);
        // Applies the user's scale level to the fragment's whole view tree; the toolbar applies
        // its own capped scale separately.
        ScalableViewUtil.setTextSizeForTextView(rootView, ScaleLevelManager.getInstance().getScaleLevel());

    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        memoModifyToolbar = new MemoToolBarModifyHolder(this,
                getLayoutInflater().inflate(MemoResourceIds.memo_toolbar_edit, null));
        return memoModifyToolbar;
    }

    @Override
    protected MemoModifyPresenterContract initPresenter() {
        return memoModifyPresenter;
    }

    /**
     * Progress and error display are delegated to the host activity.
     */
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
     * Returns true to let the back press proceed; when the text was changed it shows the confirm
     * dialog and returns false, and leaving is then done by the dialog's Yes handler.
     */
    @Override
    public boolean canBackPressed() {
        if (isEditedData())
            showUnSaveDialog();
        else
            return true;

        return false;
    }

    /**
     * Hides the soft keyboard for the content field and unregisters the fragment so the activity
     * no longer calls canBackPressed on a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMemoActivity().dismissInputMethodKey(editTextContent);
        getMemoActivity().setOnActivityListener(null);
    }

    /**
     * Toolbar for this screen; it holds the fragment to reach its presenter, content field and
     * activity.
     */
    public static class MemoToolBarModifyHolder extends ToolbarHolder
    {
        @BindView(2131494092)
        RelativeLayout rlContainer;
        @BindView(2131493951)
        ImageView icDelete;
        @BindView(2131494196)
        TextView tvScreenName;
    
        final MemoModifyFragment fragment;
    
        public MemoToolBarModifyHolder(MemoModifyFragment fragment, View view) {
            super(view);
            this.fragment = fragment;
            // the toolbar text never grows beyond the medium scale
            FontScale fontScale = ScaleLevelManager.getInstance().getScaleLevel();
            if (fontScale == FontScale.LARGE) {
                fontScale = FontScale.MEDIUM;
            }
            ScalableViewUtil.setTextSizeForTextView(this.rlContainer, fontScale);
        }
    
        @OnClick({2131493950})
        void onBackPress() {
            // Goes through the activity, so a registered fragment's canBackPressed still decides
            // whether unsaved text blocks leaving.
            this.fragment.getMemoActivity().onBackPressed();
        }
    
        /**
         * Deletion runs only after the user confirms; the presenter then calls
         * onDeleteMemoSuccess, which shows a toast and returns to the list.
         */
        @OnClick({2131493951})
        void onDelete() {
            DialogUtil.showConfirmDialog(this.fragment.getContext(), ResourceHelper.getString(MemoStringRes.delete), this.fragment.getString(MemoStringRes.memo_confirm_delete_note), ResourceHelper.getString(MemoStringRes.YesNo_YesBtnLabel), ResourceHelper.getString(MemoStringRes.YesNo_NoBtnLabel), (dialog, which) -> {
                dialog.dismiss();
                this.fragment.memoModifyPresenter.deleteItem(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), this.fragment.memoModifyPresenter.getMemoItem());
            }, (dialog, which) -> dialog.dismiss(), false, null, MemoTheme.getInstance().getDialogDatePickerTheme());
        }
    
        @OnClick({2131493954})
        void onSave() {
            // The emptiness check uses the trimmed text, so whitespace-only content such as "   "
            // raises a warning and nothing is sent.
            if (StringUtils.isEmpty(this.fragment.editTextContent.getText().toString().trim())) {
                DialogUtil.showDismissDialog(this.fragment.getContext(), MemoStringRes.Memo_empty_content_warning, MemoTheme.getInstance().getDialogDatePickerTheme());
                return;
            }
            // The untrimmed text is what gets saved: "  note " is sent as "  note ", not "note".
            String content = this.fragment.editTextContent.getText().toString();
            // The same add-new flag that set up the screen picks create or update; both send the
            // session, provider number and folder id along with the content.
            if (this.fragment.memoModifyPresenter.isAddNew()) {
                this.fragment.memoModifyPresenter.createMemo(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), content);
            }
            else {
                this.fragment.memoModifyPresenter.updateMemo(this.fragment.getSessionID(), this.fragment.getMemoActivity().getCurrentProviderNo(), this.fragment.getMemoActivity().getCurrentFolderId(), content);
            }
        }
    }

    /**
     * Looks up the toolbar views by id, stores them in the holder's fields, and attaches click
     * listeners that forward to onDelete, onBackPress and onSave.
     */
    public static class MemoToolBarModifyHolder_ViewBinding<T extends MemoToolBarModifyHolder> implements Unbinder
    {
        protected T target;
        /**
         * The clicked views are kept so that unbind can remove their listeners.
         */
        private View icDeleteView;
        private View icBackView;
        private View icSaveView;
    
        @UiThread
        public MemoToolBarModifyHolder_ViewBinding(final T target, final View source) {
            this.target = target;
            target.tvScreenName = Utils.findRequiredViewAsType(source, MemoIdRes.tv_screen_name, "field 'tvScreenName'", TextView.class);
            // The delete icon is bound once and used both as the icDelete field and as the source
            // of delete clicks.
            View view = Utils.findRequiredView(source, MemoIdRes.ic_delete, "field 'icDelete' and method 'onDelete'");
            target.icDelete = Utils.castView(view, MemoIdRes.ic_delete, "field 'icDelete'", ImageView.class);
            this.icDeleteView = view;
            view.setOnClickListener(new DeleteClickListener(this, target));
            target.rlContainer = Utils.findRequiredViewAsType(source, MemoIdRes.rl_container, "field 'rlContainer'", RelativeLayout.class);
            view = Utils.findRequiredView(source, MemoIdRes.ic_back, "method 'onBackPress'");
            this.icBackView = view;
            view.setOnClickListener(new BackClickListener(this, target));
            view = Utils.findRequiredView(source, MemoIdRes.ic_save, "method 'onSave'");
            this.icSaveView = view;
            view.setOnClickListener(new SaveClickListener(this, target));
        }
    
        @Override
        @CallSuper
        public void unbind() {
            final T target = this.target;
            if (target != null) {
                target.tvScreenName = null;
                target.icDelete = null;
                target.rlContainer = null;
                this.icDeleteView.setOnClickListener(null);
                this.icDeleteView = null;
                this.icBackView.setOnClickListener(null);
                this.icBackView = null;
                this.icSaveView.setOnClickListener(null);
                this.icSaveView = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        /**
         * Extends the library's debouncing listener, which filters rapid repeated taps before
         * doClick forwards to onDelete; the back and save listeners below work the same way.
         */
        static class DeleteClickListener extends DebouncingOnClickListener {
            final  MemoToolBarModifyHolder_ViewBinding binding;
            final  MemoToolBarModifyHolder target;
    
            DeleteClickListener(MemoToolBarModifyHolder_ViewBinding binding, MemoToolBarModifyHolder target) {
                super();
                this.binding = binding;
                this.target = target;
            }
    
            @Override
            public void doClick(View view) {
                this.target.onDelete();
            }
        }

        static class BackClickListener extends DebouncingOnClickListener {
            final  MemoToolBarModifyHolder_ViewBinding binding;
            final  MemoToolBarModifyHolder target;
    
            BackClickListener(MemoToolBarModifyHolder_ViewBinding binding, MemoToolBarModifyHolder target) {
                super();
                this.binding = binding;
                this.target = target;
            }
    
            @Override
            public void doClick(View view) {
                this.target.onBackPress();
            }
        }

        static class SaveClickListener extends DebouncingOnClickListener {
            final  MemoToolBarModifyHolder_ViewBinding binding;
            final  MemoToolBarModifyHolder target;
    
            SaveClickListener(MemoToolBarModifyHolder_ViewBinding binding, MemoToolBarModifyHolder target) {
                super();
                this.binding = binding;
                this.target = target;
            }
    
            @Override
            public void doClick(View view) {
                this.target.onSave();
            }
        }
    }
}
