package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.memo.MemoIdRes;

/**
 * Binds the holder's view fields by id. Every view is required, so a layout missing one fails when
 * the holder is built.
 */
public class MemoListAdapter$MemoItemListHolder_ViewBinding<T extends MemoListAdapter.MemoItemListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MemoListAdapter$MemoItemListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view type. The quoted field name goes into the error message.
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
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.tvCreatedDate = null;
    target.tv_content = null;
    target.ivcheckBulkMode = null;
    target.rootView = null;
    target.swipeContainer = null;

    // A null target marks the bindings as released.
    this.target = null;
  }
}
