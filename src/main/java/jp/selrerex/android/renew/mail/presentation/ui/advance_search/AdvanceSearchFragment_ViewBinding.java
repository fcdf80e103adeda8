/*
 * Fills AdvanceSearchFragment's view fields from an inflated layout, wires click handlers on the
 * two date buttons and the search button, and later undoes all of it. The constructor looks up
 * each view by id and throws if a view is missing or of the wrong type. It keeps the three
 * clickable views in fields so that unbind can detach their listeners. unbind works once; a second
 * call throws.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;

public class AdvanceSearchFragment_ViewBinding<T extends AdvanceSearchFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is also how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131493870;

  private View view2131493868;

  private View view2131493869;

  @UiThread
  public AdvanceSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edtSender = Utils.findRequiredViewAsType(source, IdRes.edtAsSender, "field 'edtSender'", AppCompatAutoCompleteTextView.class);
    target.edtReceiver = Utils.findRequiredViewAsType(source, IdRes.edtAsReceiver, "field 'edtReceiver'", AppCompatAutoCompleteTextView.class);
    target.edtSubject = Utils.findRequiredViewAsType(source, IdRes.edtAsSubject, "field 'edtSubject'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, IdRes.edtAsContent, "field 'edtContent'", EditText.class);
    target.cbSentDate = Utils.findRequiredViewAsType(source, IdRes.cbAsSentDate, "field 'cbSentDate'", CheckBox.class);
    target.cbReceivedDate = Utils.findRequiredViewAsType(source, IdRes.cbAsReceivedDate, "field 'cbReceivedDate'", CheckBox.class);
    view = Utils.findRequiredView(source, IdRes.btnAsSentDate, "field 'btnSentDate' and method 'pickSentDate'");
    target.btnSentDate = Utils.castView(view, IdRes.btnAsSentDate, "field 'btnSentDate'", Button.class);
    view2131493870 = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after one another, so rapid
    // taps reach the fragment's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSentDate();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnAsReceivedDate, "field 'btnReceivedDate' and method 'pickReceivedDate'");
    target.btnReceivedDate = Utils.castView(view, IdRes.btnAsReceivedDate, "field 'btnReceivedDate'", Button.class);
    view2131493868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickReceivedDate();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnAsSearch, "field 'btSearch' and method 'search'");
    target.btSearch = Utils.castView(view, IdRes.btnAsSearch, "field 'btSearch'", Button.class);
    view2131493869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.advanceSearchContainer = Utils.findRequiredViewAsType(source, IdRes.advance_search_container, "field 'advanceSearchContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edtSender = null;
    target.edtReceiver = null;
    target.edtSubject = null;
    target.edtContent = null;
    target.cbSentDate = null;
    target.cbReceivedDate = null;
    target.btnSentDate = null;
    target.btnReceivedDate = null;
    target.btSearch = null;
    target.advanceSearchContainer = null;

    // Listeners are removed from the stored views so that later taps can no longer reach the
    // fragment after its fields are cleared.
    view2131493870.setOnClickListener(null);
    view2131493870 = null;
    view2131493868.setOnClickListener(null);
    view2131493868 = null;
    view2131493869.setOnClickListener(null);
    view2131493869 = null;

    this.target = null;
  }
}
