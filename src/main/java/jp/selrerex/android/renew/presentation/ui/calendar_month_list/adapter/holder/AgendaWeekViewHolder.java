/*
 * Shows one week as a title and a nested list of its events, where swiping an event to the right
 * requests its removal. Each fillData stores the week item and rebuilds the nested adapter and
 * swipe helper from it. The click listener is copied into the adapter during that rebuild, so it
 * has to be set before fillData to reach the rows. A swipe only reports the event to
 * ItemHandleListener; the holder does not change the list itself.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder;

import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaEventAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaItemClickListener;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.ui.util.FontScale;

import jp.selrerex.android.renew.core.base.adapter.BaseViewHolder;

public class AgendaWeekViewHolder extends BaseViewHolder<AgendaItemWeek> {

  /*------------------------------------------------------------------------------------------
   *    MEMBERS
   *------------------------------------------------------------------------------------------*/
  @BindView(IdRes.recyclerView)
  RecyclerView recyclerView;
  @BindView(IdRes.tv_week)
  TextView tvWeek;

  /**
   * Receives the events that are swiped away; onSwiped calls it without a null check.
   */
  ItemHandleListener onItemHandleListener;
  private AgendaItemClickListener onItemClick;
  private FontScale mScaleLevel;
  /**
   * Kept so the helper from the previous bind can be detached when the holder is reused.
   */
  private ItemTouchHelper itemTouchHelper;

  /*------------------------------------------------------------------------------------------
   *    CONSTRUCTOR
   *------------------------------------------------------------------------------------------*/
  public AgendaWeekViewHolder(View itemView, FragmentActivity activity, ItemHandleListener onItemHandleListener, FontScale scaleLevel) {
    super(itemView, activity);
    this.onItemHandleListener = onItemHandleListener;
    this.mScaleLevel = scaleLevel;
    if (AppConfig.getInstance().isGalaho()) {
      GalahoViewUtil.setViewEnableForGalaho(tvWeek);
      tvWeek.setNextFocusLeftId(IdRes.toolbar_toggle_frame);
      tvWeek.setNextFocusRightId(IdRes.fab);
    }
  }

  /*------------------------------------------------------------------------------------------
   *    METHOD
   *------------------------------------------------------------------------------------------*/

  private void setUpRecycleView() {
    final AgendaEventAdapter adapter = new AgendaEventAdapter(activity, mScaleLevel);
    // The adapter and onSwiped both read item.listEventOfWeek, so adapter positions map one-to-one
    // to that list.
    adapter.setAgendaItemEvents(item.listEventOfWeek);
    adapter.setOnRecyclerViewItemClick(onItemClick);
    // The nested list takes no focus itself and does not scroll on its own; scrolling is left to
    // the outer list.
    recyclerView.setFocusable(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    // Swiping an event to the right removes it; only the event layout moves with the swipe
    if (itemTouchHelper != null) {
      // Detaches the old helper from this reused RecyclerView so that two callbacks do not handle
      // the same swipe.
      itemTouchHelper.attachToRecyclerView(null);
    }
    // Drag flags of 0 turn dragging off, and RIGHT is the only swipe direction.
    itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
      @Override
      public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Casts on the assumption that every child is an AgendaEventViewHolder; only the event
        // layout is reset, not the date column.
        final View foregroundView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
        getDefaultUIUtil().clearView(foregroundView);
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The layout position indexes the week's event list; for example, swiping the third row
        // gives pos 2, which is the third event.
        int pos = viewHolder.getLayoutPosition();
        onItemHandleListener.onRemoveEvent(item.listEventOfWeek.get(pos));
      }

      @Override
      public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
      }

      @Override
      public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
      }

      @Override
      public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null here when an interaction ends, so the cast is guarded.
        if (viewHolder != null) {
          final View foregroundView = ((AgendaEventViewHolder) viewHolder).layoutEvent;
          getDefaultUIUtil().onSelected(foregroundView);
        }
      }
    });
    itemTouchHelper.attachToRecyclerView(recyclerView);
  }

  @Override
  public void fillData(AgendaItemWeek item) {
    super.fillData(item);
    tvWeek.setText(item.title);
    // Must run after super.fillData, because setUpRecycleView reads the stored item.
    setUpRecycleView();
  }

  /**
   * Takes effect for the nested rows only on the next fillData.
   */
  public void setOnItemClick(AgendaItemClickListener onItemClick) {
    this.onItemClick = onItemClick;
  }

}
