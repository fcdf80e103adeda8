/*
 * Shows a list of MemoItem as swipeable card rows and switches between a normal mode and a bulk
 * selection mode. Selection lives on each MemoItem through setSelectedInBulkMode, not in the
 * adapter, so selecting all and collecting the selected items both walk the shared list. A long
 * press enters bulk mode, and setBulkMode then rebinds every row so swipe and long press turn off
 * and the checkboxes show. Outside bulk mode a tap opens an item and the swipe icon deletes it.
 * Inside it a tap toggles the item, and every case is reported to the listener.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelManager;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.memo.ColorResources;
import jp.selrerex.android.renew.memo.DrawableResources;
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.theme.MemoTheme;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.memo.MemoItem;

public class MemoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Starts false. Binding reads it for the row flags, while the click lambda reads it at the
   * moment of the tap.
   */
  private boolean isBulkMode ;
  /**
   * Stored as passed, not copied, so changes made by its owner appear after the next notify call;
   * getItemCount is its size.
   */
  List<MemoItem> memoItems ;
  MemoItemListener listener ;

  public MemoListAdapter(@Nonnull List<MemoItem> memoItems, MemoItemListener listener) {
    this.memoItems = memoItems;
    this.listener = listener ;
  }

  /**
   * Puts one delete icon on the right and no left colors, and calls createItemLayouts only after
   * both arrays are set; this runs on every bind.
   */
  private void setupSwipeIcon(SwipeLayout swipeLayout) {
    swipeLayout.setRightIcons(new int[]{
        DrawableResources.ic_delete_menu,
    });
    swipeLayout.setLeftColors(new int[]{
    });
    swipeLayout.createItemLayouts();
  }

  /**
   * Marks every item, then tells the listener once with isSelected, even when the list is empty.
   * With needNotify false, rows stay drawn as before until the caller refreshes them.
   */
  public void changeSelectOfAllItem(boolean isSelected,boolean needNotify) {
    for(MemoItem memoItem : memoItems) {
      memoItem.setSelectedInBulkMode(isSelected);
    }
    listener.onItemSelectChange(isSelected);
    if(needNotify) {
      notifyDataSetChanged();
    }

  }

  @Override
  public int getItemCount() {
    return memoItems.size();
  }

  /**
   * Returns a new list in adapter order, which is empty when nothing is selected.
   */
  public List<MemoItem> getListItemSelected () {
    List<MemoItem> items = new ArrayList<>() ;
    for (MemoItem item : memoItems ) {
      if(item.isSelectedInBulkMode()) {
        items.add(item);
      }
    }
    return items ;
  }

  public boolean isBulkMode () {
    return isBulkMode ;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MemoItem memoItem = memoItems.get(position) ;
    // onCreateViewHolder only creates MemoItemListHolder, so this cast holds for every row here.
    MemoItemListHolder memoItemListHolder = (MemoItemListHolder) holder ;
    memoItemListHolder.tvCreatedDate.setText(DateFormatUtil.formatDateToString(memoItemListHolder.tvCreatedDate.getContext(), memoItem.getCreatedDate()));
    memoItemListHolder.tvCreatedDate.setBackgroundResource(MemoTheme.getInstance().getThirdColorRes());
    memoItemListHolder.tv_content.setText(memoItem.getContent());
    setStateItemHolder(memoItemListHolder,memoItem.isSelectedInBulkMode());
    // A long press selects this item and enters bulk mode, and setBulkMode rebinds every row.
    // Returning true consumes the event.
    memoItemListHolder.swipeContainer.setOnLongClickListener(v -> {
      memoItem.setSelectedInBulkMode(true);
      setBulkMode(true);
      listener.onStartBulkMode();
      listener.onItemSelectChange(true);
      return true;
    });
    // Long press and swipe are off in bulk mode; because setBulkMode rebinds every row, these
    // flags follow each change of mode.
    memoItemListHolder.swipeContainer.setLongClickable(!isBulkMode);
    memoItemListHolder.swipeContainer.setRootContainer(memoItemListHolder.cardView);
    memoItemListHolder.swipeContainer.setSwipeEnabled(!isBulkMode);
    memoItemListHolder.swipeContainer.setItemState(2, false);
    setupSwipeIcon(memoItemListHolder.swipeContainer);
    // Only a false currentState calls collapseAll(true) and reports this item for deletion; the
    // adapter never removes the item itself.
    memoItemListHolder.swipeContainer.setOnSwipeItemClickListener((currentState, position1) -> {
      if(!currentState) {
        memoItemListHolder.swipeContainer.collapseAll(true);
        listener.onItemDelete(memoItem);
      }
    });
    // Each bind replaces this row's listeners, so the lambdas act on the item now shown. In bulk
    // mode a tap flips the item's flag and redraws only this row without notifying the adapter,
    // then reports the new state.
    memoItemListHolder.swipeContainer.setOnClickListener(v -> {
      if(!isBulkMode) {
        listener.onItemClick(memoItem);
      }
      else{
        boolean preSelect = memoItem.isSelectedInBulkMode() ;
        preSelect = !preSelect ;
        memoItem.setSelectedInBulkMode(preSelect);
        setStateItemHolder(memoItemListHolder, preSelect);
        listener.onItemSelectChange(preSelect);
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored because there is one row layout; attachToRoot is false because the
    // RecyclerView adds the view itself.
    View memoItemView = LayoutInflater.from(parent.getContext()).inflate(MemoResourceIds.item_swipe_memo_list, parent, false);
    return new MemoItemListHolder(this,memoItemView);
  }

  /**
   * Leaving bulk mode keeps each item's selected flag; only changeSelectOfAllItem or a tap in bulk
   * mode changes those flags.
   */
  public void setBulkMode(boolean isBulkMode) {
    this.isBulkMode = isBulkMode;
    notifyDataSetChanged();
  }

  /**
   * Selected rows get the theme focus color and others white. The checkbox shows only while
   * isBulkMode is true and is tinted with the theme primary color.
   */
  public void setStateItemHolder(MemoItemListHolder memoItemListHolder, boolean isSelected) {
    memoItemListHolder.rootView.setBackgroundResource(isSelected ? MemoTheme.getInstance().getFocusColor() : ColorResources.white);
    memoItemListHolder.ivcheckBulkMode.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
    memoItemListHolder.ivcheckBulkMode.setImageResource(isSelected? DrawableResources.ic_ticked : DrawableResources.ic_unticked);
    memoItemListHolder.ivcheckBulkMode.setColorFilter(memoItemListHolder.ivcheckBulkMode.getContext().getResources().getColor(MemoTheme.getInstance().getPrimaryColorRes()));
  }


  public static class MemoItemListHolder extends RecyclerView.ViewHolder {
    final MemoListAdapter adapter ;

    @BindView(MemoIdRes.card_view)
    public CardView cardView;

    @BindView(MemoIdRes.tv_created_date)
    public TextView tvCreatedDate;

    @BindView(MemoIdRes.tv_content)
    public TextView tv_content;

    @BindView(MemoIdRes.iv_checkbox_bulk_mode)
    public ImageView ivcheckBulkMode;

    @BindView(MemoIdRes.rootView)
    public LinearLayout rootView;

    @BindView(MemoIdRes.swipe_container)
    public SwipeLayout swipeContainer;

    public MemoItemListHolder(MemoListAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter ;
      // Text sizes are scaled to the current scale level before the views are bound; the cast
      // needs the row root to be a ViewGroup.
      ScalableViewUtil.setTextSizeForTextView(((ViewGroup)itemView),ScaleLevelManager.getInstance().getScaleLevel());
      ButterKnife.bind(this, itemView);

    }
  }

  /**
   * Fills each holder field by id from source. Each lookup is required, so a missing or wrongly
   * typed view throws at construction, and a second unbind throws because the first clears target.
   */
  public static class MemoItemListHolder_ViewBinding<T extends MemoListAdapter.MemoItemListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MemoItemListHolder_ViewBinding(T target, View source) {
      this.target = target;

      target.cardView = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.card_view, "field 'cardView'", CardView.class);
      target.tvCreatedDate = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.tv_created_date, "field 'tvCreatedDate'", TextView.class);
      target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.tv_content, "field 'tv_content'", TextView.class);
      target.ivcheckBulkMode = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.iv_checkbox_bulk_mode, "field 'ivcheckBulkMode'", ImageView.class);
      target.rootView = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.rootView, "field 'rootView'", LinearLayout.class);
      target.swipeContainer = butterknife.internal.Utils.findRequiredViewAsType(source, MemoIdRes.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cardView = null;
      target.tvCreatedDate = null;
      target.tv_content = null;
      target.ivcheckBulkMode = null;
      target.rootView = null;
      target.swipeContainer = null;

      this.target = null;
    }
  }
}
