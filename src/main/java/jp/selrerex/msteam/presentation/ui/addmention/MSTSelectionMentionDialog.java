package jp.selrerex.msteam.presentation.ui.addmention;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.presentation.base.MSTNewBaseDialogFragment;
import jp.selrerex.msteam.presentation.ui.addmention.adapter.MentionListAdapter;
import jp.selrerex.msteam.presentation.ui.addmention.adapter.MentionListener;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * Picks the users to mention in a post. The team's users are loaded once and handed back to the
 * caller through setListUserMention, so the next dialog starts from them; the picked users go to
 * selectedMention.
 */
public class MSTSelectionMentionDialog extends MSTNewBaseDialogFragment<MSTSelectMentionView, MentionUserPresenter>
        implements MSTSelectMentionView, MentionListener, TextWatcher {

    public static final String TAG = "MSTSelectionMentionDialog";
    private static final String ARGS_CHAT_ID = "ARGS_CHAT_ID";

    @Inject
    MSTSelectMentionPresenter mstSelectMentionPresenter;
    @Inject
    RequestExecutor spiceManager;
    @BindView(IdRes.rv_mention)
    RecyclerView rvMention;
    @BindView(IdRes.img_next)
    ImageView imgNext;
    @BindView(IdRes.img_back)
    ImageView imgBack;
    @BindView(IdRes.tv_title)
    TextView tvTitle;
    @BindView(IdRes.tv_total_selected)
    TextView tvTotal;
    @BindView(IdRes.edit_search)
    EditText edtSearch;
    @BindView(IdRes.pb_loading)
    ProgressBar pbLoading;

    private int chatId;
    private MentionListCallback callback;
    private MentionListAdapter adapter;
    /**
     * Every user of the team; the adapter shows a filtered or selected part of it.
     */
    private List<MSTUser2> listUser = new ArrayList<>();
    private List<MSTUser2> listShow = new ArrayList<>();
    /**
     * True while only the selected users are listed.
     */
    private boolean isShowSelected;

    public static MSTSelectionMentionDialog newInstance(int chatId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_CHAT_ID, chatId);
        MSTSelectionMentionDialog dialog = new MSTSelectionMentionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        chatId = arguments.getInt(ARGS_CHAT_ID);
    }

    @Override
    protected int getResourceLayout() {
        return LayoutIds.dialog_selection_mention;
    }

    @Override
    protected MentionUserPresenter initPresenter() {
        return mstSelectMentionPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Rebuilt by the system (after a rotation, say), the dialog takes its caller back from the
        // fragment or activity that shows it.
        if (callback == null) {
            callback = (MentionListCallback) (getParentFragment() != null ? getParentFragment() : getActivity());
        }
        ImageLoader imageLoader = ImageLoader.getInstance(getActivity());
        imageLoader.setSpiceManager(spiceManager);
        adapter = new MentionListAdapter();
        adapter.setImageLoader(imageLoader);
        adapter.setInterface(this);
        adapter.setData(listShow);
        rvMention.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMention.setAdapter(adapter);
        edtSearch.addTextChangedListener(this);
        showMode();
        if (listUser.isEmpty()) {
            pbLoading.setVisibility(View.VISIBLE);
            ((MentionUserPresenter) presenter).getUser(chatId);
        } else {
            pbLoading.setVisibility(View.GONE);
            refreshList();
        }
    }

    public void setInterface(MentionListCallback callback) {
        this.callback = callback;
    }

    /**
     * Users loaded by an earlier dialog; an empty list makes this dialog load them.
     */
    public void setData(List<MSTUser2> users) {
        listUser = users == null ? new ArrayList<MSTUser2>() : new ArrayList<>(users);
    }

    @Override
    public void getUserSuccess(List<MSTUser2> users) {
        pbLoading.setVisibility(View.GONE);
        listUser = new ArrayList<>(users);
        if (callback != null) {
            callback.setListUserMention(users);
        }
        refreshList();
    }

    @Override
    public void getUserError() {
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void updateTitle() {
        tvTotal.setText(String.valueOf(getSelectedUsers().size()));
        if (isShowSelected) {
            refreshList();
        }
    }

    /**
     * Switches between all users and the selected users only.
     */
    void changeMode() {
        isShowSelected = !isShowSelected;
        showMode();
        refreshList();
    }

    void addMention() {
        if (callback != null) {
            callback.selectedMention(getSelectedUsers());
        }
        dismiss();
    }

    void dismissDialog() {
        dismiss();
    }

    private void showMode() {
        adapter.setMode(isShowSelected);
        imgNext.setVisibility(isShowSelected ? View.GONE : View.VISIBLE);
        imgBack.setVisibility(isShowSelected ? View.VISIBLE : View.GONE);
        tvTotal.setText(String.valueOf(getSelectedUsers().size()));
    }

    /**
     * Lists the users of the current mode whose display name contains the search text.
     */
    private void refreshList() {
        String search = edtSearch.getText().toString().trim().toLowerCase();
        listShow.clear();
        for (MSTUser2 user : isShowSelected ? getSelectedUsers() : listUser) {
            String name = user.getNameDisplay();
            if (search.isEmpty() || (name != null && name.toLowerCase().contains(search))) {
                listShow.add(user);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private List<MSTUser2> getSelectedUsers() {
        List<MSTUser2> selected = new ArrayList<>();
        for (MSTUser2 user : listUser) {
            if (user.isSelected()) {
                selected.add(user);
            }
        }
        return selected;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshList();
    }
}
