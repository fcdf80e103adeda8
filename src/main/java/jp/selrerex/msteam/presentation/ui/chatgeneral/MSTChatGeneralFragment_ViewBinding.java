/*
 * Binds an MSTChatGeneralFragment's views from a root view. The constructor looks up the list,
 * swipe layout, add-message image and input view by id, and routes clicks on the image to
 * addMessage. unbind clears all of these; call it once per binding, because a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.resources.R;

public class MSTChatGeneralFragment_ViewBinding<T extends MSTChatGeneralFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the add-message image.
   */
  private View view2131494277;

  @UiThread
  public MSTChatGeneralFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvListChat = Utils.findRequiredViewAsType(source, R.id.rv_list_chat, "field 'rvListChat'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.img_add_message, "field 'imgAddMessage' and method 'addMessage'");
    target.imgAddMessage = Utils.castView(view, R.id.img_add_message, "field 'imgAddMessage'", ImageView.class);
    view2131494277 = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so
    // rapid repeated taps do not each call addMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMessage();
      }
    });
    target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of unbind, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvListChat = null;
    target.swipeLayout = null;
    target.imgAddMessage = null;
    target.mstInputView = null;

    // The anonymous listener captures target, so it is cleared here to stop the view keeping the
    // fragment reachable.
    view2131494277.setOnClickListener(null);
    view2131494277 = null;

    this.target = null;
  }
}
