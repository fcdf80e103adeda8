/*
 * Connects each of the fragment's 19 view fields to the view with its id inside the given root
 * view, and clears them all again on unbind. The fields can be used only between the constructor
 * and unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is
 * missing from the layout or the view has the wrong type; the field name in the message identifies
 * which one failed. Some ids differ from field names, e.g. tokenAddressToBccCheck comes from
 * tvAddressToBccCheck.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;

public class ExternalDomainCheckFragment_ViewBinding<T extends ExternalDomainCheckFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread
  public ExternalDomainCheckFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lnBccCheckSection = Utils.findRequiredViewAsType(source, IdRes.lnBccCheckSection, "field 'lnBccCheckSection'", LinearLayout.class);
    target.lnAddressCheckSection = Utils.findRequiredViewAsType(source, IdRes.lnAddressCheckSection, "field 'lnAddressCheckSection'", LinearLayout.class);
    target.lnAttachCheckSection = Utils.findRequiredViewAsType(source, IdRes.lnAttachCheckSection, "field 'lnAttachCheckSection'", LinearLayout.class);
    target.cbBccCheck = Utils.findRequiredViewAsType(source, IdRes.cbBccCheck, "field 'cbBccCheck'", CheckBox.class);
    target.tvBccCheckMessage = Utils.findRequiredViewAsType(source, IdRes.tvBccCheckMessage, "field 'tvBccCheckMessage'", TextView.class);
    target.rgBccGroup = Utils.findRequiredViewAsType(source, IdRes.rgBccGroup, "field 'rgBccGroup'", RadioGroup.class);
    target.rbBccCheck = Utils.findRequiredViewAsType(source, IdRes.rbBccCheck, "field 'rbBccCheck'", RadioButton.class);
    target.rbCbbNoCheck = Utils.findRequiredViewAsType(source, IdRes.rbCbbNoCheck, "field 'rbCbbNoCheck'", RadioButton.class);
    // Field and id names differ here, and again for tokenAddressCheckAddresses; both views must be
    // EmailTokenTextView, or the type check fails.
    target.tokenAddressToBccCheck = Utils.findRequiredViewAsType(source, IdRes.tvAddressToBccCheck, "field 'tokenAddressToBccCheck'", EmailTokenTextView.class);
    target.cbAddressCheck = Utils.findRequiredViewAsType(source, IdRes.cbAddressCheck, "field 'cbAddressCheck'", CheckBox.class);
    target.tvAddressCheckMessage = Utils.findRequiredViewAsType(source, IdRes.tvAddressCheckMessage, "field 'tvAddressCheckMessage'", TextView.class);
    target.tokenAddressCheckAddresses = Utils.findRequiredViewAsType(source, IdRes.tvAddressCheckAddresses, "field 'tokenAddressCheckAddresses'", EmailTokenTextView.class);
    target.cbAttachCheck = Utils.findRequiredViewAsType(source, IdRes.cbAttachCheck, "field 'cbAttachCheck'", CheckBox.class);
    target.tvAttachFileMessage = Utils.findRequiredViewAsType(source, IdRes.tvAttachFileMessage, "field 'tvAttachFileMessage'", TextView.class);
    target.tvAttachFileNoPassword = Utils.findRequiredViewAsType(source, IdRes.tvAttachFileNoPassword, "field 'tvAttachFileNoPassword'", TextView.class);
    target.tvAttachFileNoCheckPassword = Utils.findRequiredViewAsType(source, IdRes.tvAttachFileNoCheckPassword, "field 'tvAttachFileNoCheckPassword'", TextView.class);
    target.rvAttachFileNoPasswordList = Utils.findRequiredViewAsType(source, IdRes.rvAttachFileNoPasswordList, "field 'rvAttachFileNoPasswordList'", RecyclerView.class);
    target.rvAttachFileNoCheckPasswordList = Utils.findRequiredViewAsType(source, IdRes.rvAttachFileNoCheckPasswordList, "field 'rvAttachFileNoCheckPasswordList'", RecyclerView.class);
    target.tvScreenMessage = Utils.findRequiredViewAsType(source, IdRes.tvScreenMessage, "field 'tvScreenMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, as the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lnBccCheckSection = null;
    target.lnAddressCheckSection = null;
    target.lnAttachCheckSection = null;
    target.cbBccCheck = null;
    target.tvBccCheckMessage = null;
    target.rgBccGroup = null;
    target.rbBccCheck = null;
    target.rbCbbNoCheck = null;
    target.tokenAddressToBccCheck = null;
    target.cbAddressCheck = null;
    target.tvAddressCheckMessage = null;
    target.tokenAddressCheckAddresses = null;
    target.cbAttachCheck = null;
    target.tvAttachFileMessage = null;
    target.tvAttachFileNoPassword = null;
    target.tvAttachFileNoCheckPassword = null;
    target.rvAttachFileNoPasswordList = null;
    target.rvAttachFileNoCheckPasswordList = null;
    target.tvScreenMessage = null;

    // Cleared last so that a repeat call reaches the IllegalStateException above instead of
    // nulling fields again.
    this.target = null;
  }
}
