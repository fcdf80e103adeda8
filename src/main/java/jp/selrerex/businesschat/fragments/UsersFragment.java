/*
 * Base fragment for picking users, groups and chats from a paged, searchable list backed by
 * UserAdapter. Subclasses issue the requests through updateUserInfor and pullToRefreshUser and
 * feed results back through setData. setData replaces or appends rows, toggles the empty label,
 * updates the total and disables paging once isReachedEnd sees the last page. mCurrentIndex is the
 * shared page counter: searches and resets set it to zero, while pull-up and load-more clicks
 * increment it. Checkbox changes arrive through onChange, which keeps the adapter's selection list
 * and the selected-names summary in step and tells the host activity whether anything is selected.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.adapter.UserAdapter;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.listeners.CheckBoxStatusListener;
import jp.selrerex.businesschat.listeners.SelectionChangeListener;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.GroupInfo;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.DisplayMode;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.views.pulltorefresh.OnRefreshListener;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshMode;
import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

/** すべてのユーザ、グループ部門などのユーザ選択を行う画面のベースクラス */
public abstract class UsersFragment extends CustomFragment
		implements AdapterView.OnItemClickListener, SelectionChangeListener<SearchResultItem>{

  public static final String TAG = "UsersFragment";
	/**
	 * Page index passed to the subclasses' loaders; zeroed by searches and resets, incremented
	 * before each next-page load.
	 */
	public int mCurrentIndex = 0;
	/**
	 * Total item count set by setTotalCount; isReachedEnd compares the loaded count against it.
	 */
	public int mTotalCount = 0;
	/**
	 * Holds the host activity when it implements CheckBoxStatusListener, otherwise null; see
	 * onAttach.
	 */
	protected CheckBoxStatusListener onCheckBoxChangeStatusListener;
	/** 現在の表示モード */
  private DisplayMode mCurrentMode = DisplayMode.LIST;
  /** 前回のリクエストがキャンセルされたかどうか */
  private boolean isPreviousRequestCancelled = false;
  /** 自動読み込み中かどうか */
  private boolean isAutoLoading = false;
  /** 検索文字列 */
  protected String mSearchData = null;
  /**
   * Stays "0" unless the host is a ManageUsersActivity, in which case onViewCreated copies its
   * chat id.
   */
  protected String mChatId = "0";
  /** ユーザ一覧のリストビュー */
  protected PullToRefreshListView mainListView;
  /** ユーザ検索の入力欄 */
 protected SecureEditText etSearchUsers;
  /** 選択したメンバーの表示用テキスト */
  protected TextView txtUsers;
  /** ユーザが存在しない場合に表示するテキスト */
  private TextView noItems;
  /**
   * Total-count row and its label; shown only when the server supports departments, see
   * setTotalView.
   */
  private LinearLayout mLlTotal;
  private TextView mTvTotal;
  /** ユーザ一覧のアダプター */
  protected UserAdapter adapter;

 /**
  * Copy of the adapter's rows, refilled at the end of every setData that completes.
  */
 protected List<SearchResultItem> allData = new ArrayList<SearchResultItem>();

  public UserAdapter getAdapter() {
    return adapter;
  }

  /**
   * Department-capable servers get no pull gesture; otherwise pull-up paging through
   * refreshListener2 is enabled. Because this runs before each search, a list disabled by
   * isReachedEnd becomes pageable again.
   */
  private void checkServerSupport(){
    boolean isSupport = BusinessChatManager.INSTANCE.isBusinessChatServerSupportDepartment();
    if (isSupport){
      mainListView.setMode(PullToRefreshMode.DISABLED);
    } else {
      mainListView.setMode(PullToRefreshMode.PULL_FROM_END);
    }
  }

  /**
   * Empties the field and drops the stored query; does not reload the list.
   */
  public void clearSearch() {
    etSearchUsers.setText("");
    mSearchData = null;
  }

  /**
   * setData passes the size of each incoming page, while isReachedEnd passes 0 and uses the result
   * as the loaded count.
   */
  protected abstract int getCurrentCount(int itemCount);

  /** @return 現在の表示モード */
  public DisplayMode getCurrentMode() {
    return mCurrentMode;
  }

  /** 確認ダイアログに表示するメッセージを返す */
  public abstract String getMessageForConfirmDialog();

  public String getSearchData() {
    return mSearchData;
  }

  /** ユーザ更新用のリクエストを返す */
  public abstract BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String data);

  public boolean isAutoLoading() {
    return isAutoLoading;
  }

	/**
	 * Check User selected or not.
	 * @return true : not select user. false : user is selected.
	 */
	public boolean isExistUserSelected(){
		// True only when all five of the adapter's selection lists are empty, so true means
		// nothing is selected.
		if (adapter.getUsersSelected().isEmpty() &&
						adapter.getGroupsSelected().isEmpty() &&
						adapter.getRoomsSelected().isEmpty() &&
						adapter.getRoomsAllSelected().isEmpty() &&
						adapter.getGroupsAllSelected().isEmpty()){
			return true;
		}
		return false;
	}

  public boolean isPreviousRequestCancelled() {
    return isPreviousRequestCancelled;
  }

  /** リストの最後に達しているかどうか */
  public boolean isReachedEnd() {
    int count = getCurrentCount(0);
    Log.d(TAG, "current: " + count + ",total : " + mTotalCount );
    // Example: with mTotalCount 50, a count of 49 or more is the end, so pull-up paging is
    // disabled until checkServerSupport runs again.
    if (count >= mTotalCount-1){
      mainListView.setMode(PullToRefreshMode.DISABLED);
      return true;
    }
    return false;
  }

  /** アタッチ先がリスナーを実装していれば選択リスナーとして登録 */
  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // Without the interface the listener stays null, and onChange skips the status callback.
    if(!(activity instanceof CheckBoxStatusListener)) {
      Log.d(TAG, "Listener is not Implementation.");
      return;
    }
    this.onCheckBoxChangeStatusListener = (CheckBoxStatusListener)activity;
  }

  /** チェックがON-OFF ユーザ選択画面のみ有効 */
  @Override
  public void onChange(SearchResultItem data, boolean isChecked) {
      boolean exists = false;
      int index = 0;

      // Linear search by id through the running selection list; index is left at the match's
      // position when one is found.
      for (SearchResultItem item :adapter.getUsersForString()) {
        if (item.getId() == data.getId()) {
          exists = true;
          break;
        }
        index++;
      }
      // Checking an item already present returns before the summary is rebuilt; unchecking removes
      // it; an item not present is appended.
      if (exists) {
        if (isChecked) {
          return;
        } else { //uncheck
          adapter.removeFromUsersForString(index);
        }
      } else { // add
        adapter.addUsersForString(data);
      }

        // Tells the host whether at least one item remains selected.
        if (onCheckBoxChangeStatusListener != null){
          onCheckBoxChangeStatusListener.changeStatusForCheckBtn(!adapter.getUsersForString().isEmpty());
        }


        // The summary is rebuilt from the whole selection list on every change, joining names with
        // ", ".
        StringBuilder tempStr = new StringBuilder();

        for (int i = 0; i < adapter.getUsersForString().size(); i++) {
          String str ="";
          // type 2 is read as GroupInfo, 3 as Chat and 1 as ActiveUser; other types add no name
          // but still get a separator. Example: a group followed by a user yields "GroupName,
          // First Last".
          if (adapter.getUsersForString().get(i).type == 2) {
            str = ((GroupInfo) adapter.getUsersForString().get(i).getModel()).getGroupName();
            tempStr.append(str);
          } else if(adapter.getUsersForString().get(i).type == 3){
            str = ((Chat) adapter.getUsersForString().get(i).getModel()).chat_name;
            tempStr.append(str);

          } else if(adapter.getUsersForString().get(i).type == 1){
            str = NameUtils.concatDisplayName(((ActiveUser) adapter.getUsersForString().get(i).getModel()).getFirstName(), " ",
                    ((ActiveUser) adapter.getUsersForString().get(i).getModel()).getLastName());
            tempStr.append(str);

          }
          if (i != adapter.getUsersForString().size() - 1) {
            tempStr.append(", ");
          }
        }
        // Only the leading label is coloured gray; the names after it keep the view's own colour.
        String selectedUsers = getActivity().getString(StringRes2.selected_users);
        Spannable wordtoSpan = new SpannableString(selectedUsers
                + tempStr.toString());
        wordtoSpan.setSpan(new ForegroundColorSpan(
                        getResources().getColor(ColorRes.devil_gray)), 0,
                selectedUsers.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtUsers.setText(wordtoSpan);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragment_invite_users, container, false);
    }

  /** 読み込み用の項目なら次のページを取得し、それ以外はクリック処理に渡す */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // List positions run one ahead of adapter indexes, so position 1 maps to row 0.
    List<SearchResultItem> alists = adapter.getData();
      // A row whose isGlobalModel is false acts as a load-more entry: it advances the page, shows
      // the progress dialog and asks the subclass for the next page.
      if (!alists.get(position - 1).isGlobalModel) {
        mCurrentIndex++;
        showNetDialog();
        pullToRefreshUser();
      } else {
        onItemClickedByGallaho(position - 1, view);
      }
  }

  /** 検索を実施 */
  public void onSearchOnline(String data) {
    // A new search always starts at page 0, and an empty query is stored as null.
    mCurrentIndex = 0;
    mSearchData = TextUtils.isEmpty(data) ? null : data;
    checkServerSupport();
    updateUserInfor(mCurrentIndex, mSearchData, true, false);

  }

  /** ビューが生成された直後に呼ばれる。リストビューなどを設定する */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (view == null) return;
      // The fragment is passed as both adapter callbacks; the adapter starts empty until setData
      // fills it.
      adapter = new UserAdapter(spiceManager, getActivity(), new ArrayList<SearchResultItem>(), this, this);
      noItems = (TextView) view.findViewById(IdRes.noItems);
      setDefaultTextColorToViewIfSet(noItems);
      txtUsers = (TextView) view.findViewById(IdRes.invitedPeople);
      setDefaultTextColorToViewIfSet(txtUsers);
      txtUsers.setMovementMethod(new ScrollingMovementMethod());
      mLlTotal = (LinearLayout)view.findViewById(IdRes.llTotal);
      mTvTotal = (TextView)view.findViewById(IdRes.tvTotal);

      etSearchUsers = (SecureEditText) view.findViewById(IdRes.etSearchUsers);

      etSearchUsers.setVisibility(View.VISIBLE);

      etSearchUsers.setOnEditorActionListener(new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // Only the search action runs a query, but returning true consumes every editor action.
          switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
              InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(etSearchUsers.getWindowToken(), 0);
              // Writes the trimmed text back, so the field shows exactly what was searched.
              v.setText(v.getText().toString().trim());
              onSearchOnline(v.getText().toString());
              break;
            default:
              break;
          }
          return true;
        }

      });

      mainListView = (PullToRefreshListView) view.findViewById(IdRes.main_list_view);
      mainListView.setAdapter(adapter);

    mainListView.setOnRefreshListener(refreshListener2);
    mainListView.setOnItemClickListener(this);
    if(getActivity() instanceof ManageUsersActivity) {
      mChatId = ((ManageUsersActivity) getActivity()).getChatId();
    }
    // txtUsers and mainListView must already be looked up here, because these two calls use them.
    setInitialTextToTxtUsers();
    checkServerSupport();
    }

  /**
   * Pull-down does nothing; pull-up advances the page and loads more, like a load-more row but
   * without the dialog.
   */
  OnRefreshListener refreshListener2 = new OnRefreshListener(){

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
      mCurrentIndex++;
      pullToRefreshUser();
    }

  };


  /** 次のページのユーザを読み込む */
  public abstract void pullToRefreshUser();

  public void resetCurrentIndex() {
    mCurrentIndex = 0;
  }

  /**
   * Unlike resetCurrentIndex, this also empties the adapter.
   */
  public void resetMember() {
    mCurrentIndex = 0;
    adapter.clearData();
  }

  public void setAutoLoading(boolean isAutoLoading) {
    this.isAutoLoading = isAutoLoading;
  }

  /** 現在の表示モードを指定 */
  public void setCurrentMode(DisplayMode mCurrentMode) {
    this.mCurrentMode = mCurrentMode;
  }

  /** リストのデータを置き換えて設定する */
  public void setData(List<SearchResultItem> uList) {
    setData(uList, true);
  }

  /**
   * When replce is true, all rows are replaced and the list scrolls to the top; when false, rows
   * are appended. Any exception is logged and swallowed, so later steps such as the empty label
   * and the total are skipped.
   */
  public void setData(List<SearchResultItem> uList, boolean replce) {
    try {
      // Lets the subclass account for the incoming page; the return value is ignored here.
      getCurrentCount(uList.size());
      if (replce) {
        adapter.setData(uList);
      } else {
        // When appending and isGallaho() is true, a trailing load-more row (isGlobalModel false)
        // is dropped first so it does not end up between pages.
        if (isGallaho() && adapter.getCount() > 0) {
          if (!adapter.getData().get(adapter.getCount() - 1).isGlobalModel)
            adapter.getData().remove(adapter.getCount() - 1);
        }
        adapter.addData(uList);
      }

      if (replce) {
        mainListView.getRefreshableView().setSelection(0);
      }
      mainListView.onRefreshComplete();
      if (adapter.getCount() == 0) {
        noItems.setVisibility(View.VISIBLE);
      } else {
        noItems.setVisibility(View.GONE);
      }
      // May disable paging when the loaded count has reached the total.
      isReachedEnd();

      allData.clear();
      allData.addAll(adapter.getData());
      // Shows the adapter row count, which after an append includes earlier pages.
      setTotalView(adapter.getCount());
    } catch (Exception e) {
      Log.e(TAG, "setData failed", e);
    }

  }

  protected void setInitialTextToTxtUsers(){
    String selectedUsers = getActivity().getString(StringRes2.selected_users);
    Spannable wordtoSpan = new SpannableString(selectedUsers);
    wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.devil_gray)), 0, selectedUsers.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtUsers.setText(wordtoSpan);
  }

  public void setPreviousRequestCancelled(boolean isPreviousRequestCancelled) {
    this.isPreviousRequestCancelled = isPreviousRequestCancelled;
  }

  public void setTotalCount(int mTotalCount) {
    this.mTotalCount = mTotalCount;
  }

  /**
   * A count of -1 hides the total row, and any other value shows it. Nothing changes when the
   * server lacks department support or the label view is absent.
   */
  public void setTotalView(int count){
    boolean isSupport = BusinessChatManager.INSTANCE.isBusinessChatServerSupportDepartment();
    if(!isSupport) {
      return;
    }

    if(mTvTotal == null) {
      return;
    }

    if(count == -1){
      mLlTotal.setVisibility(View.GONE);
    } else {
      mLlTotal.setVisibility(View.VISIBLE);
      mTvTotal.setText(getString(StringRes2.total_users, String.valueOf(count)));
    }

  }

  /**
   * Casts the host to BaseActivity, so the fragment must be attached to one.
   */
  public void showNetDialog() {
    ((BaseActivity) getActivity()).showNetDialog(getActivity()
            .getResources().getString(StringRes2.NetDialog_NetTitle));

  }

  protected abstract void updateUserInfor();

  protected abstract void updateUserInfor(int ind, String data, boolean b, boolean c);

  /** 更新成功時に選択状態をリセットして一覧を読み直す */
  public void userUpdateSucess() {
    // Data, summary, selections and the search field are cleared before the reload, so the new
    // list starts with nothing selected.
    mCurrentIndex = 0;
    adapter.clearData();
    setInitialTextToTxtUsers();
    adapter.resetSelected();
    etSearchUsers.setText("");
    updateUserInfor();
  }

}
