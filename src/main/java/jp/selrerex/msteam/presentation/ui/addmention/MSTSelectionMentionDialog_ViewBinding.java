/*
 * Binds a mention dialog to its inflated layout. The constructor looks up seven views by id and
 * stores them on the dialog's fields, then wires three clickable views to the dialog's changeMode,
 * addMention and dismissDialog methods. The click views are kept in fields so unbind can detach
 * their listeners. unbind works once; afterwards the dialog's view fields are null.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.resources.IdRes;

public class MSTSelectionMentionDialog_ViewBinding<T extends MSTSelectionMentionDialog> implements Unbinder {
  protected T target;

  private View view2131494626;

  private View view2131494499;

  private View view2131495225;

  @UiThread
  public MSTSelectionMentionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so a mismatched layout fails as soon as the dialog binds.
    target.rvMention = Utils.findRequiredViewAsType(source, IdRes.rv_mention, "field 'rvMention'", RecyclerView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, IdRes.img_next, "field 'imgNext'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, IdRes.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, IdRes.tv_total_selected, "field 'tvTotal'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, IdRes.edit_search, "field 'edtSearch'", EditText.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, IdRes.ln_change, "method 'changeMode'");
    view2131494626 = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMode();
      }
    });
    view = Utils.findRequiredView(source, IdRes.layout_done, "method 'addMention'");
    view2131494499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMention();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tv_cancel, "method 'dismissDialog'");
    view2131495225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second call throws instead of
    // working on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMention = null;
    target.imgNext = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTotal = null;
    target.edtSearch = null;
    target.pbLoading = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // dialog.
    view2131494626.setOnClickListener(null);
    view2131494626 = null;
    view2131494499.setOnClickListener(null);
    view2131494499 = null;
    view2131495225.setOnClickListener(null);
    view2131495225 = null;

    this.target = null;
  }
}
