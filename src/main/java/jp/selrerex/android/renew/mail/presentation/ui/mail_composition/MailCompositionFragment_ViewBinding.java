/*
 * Connects a MailCompositionFragment to the views of its inflated layout in the Butter Knife
 * pattern. The constructor looks up every required view by id and casts it to the type of its
 * field. For four of those views it also installs a debounced click listener that calls a method
 * on the fragment. unbind undoes all of this: it nulls the fragment's view fields, detaches the
 * listeners and drops the target. An instance can be unbound only once.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.presentation.custom.listview.MailAttachRecyclerView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

/**
 * T is bounded by the fragment type, so the same binding code works for MailCompositionFragment
 * and for any subclass of it.
 */
public class MailCompositionFragment_ViewBinding<T extends MailCompositionFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here means the bindings are
     * already gone.
     */
    protected T target;
    /**
     * Views that have click listeners are held here so that unbind can detach them. The fields of
     * the fragment are nulled first, so these are the only remaining references.
     */
    private View tvExpandView;
    private View ivQuoteEditView;
    private View ivQuoteOptionView;
    private View ivDeleteQuoteView;

    /**
     * Must run on the UI thread after the layout is inflated. If any id below is missing from
     * source, or its view has the wrong class, the constructor throws. The field-and-method text
     * passed to each lookup is used only in that error message.
     */
    @UiThread
    public MailCompositionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and used for both the field and the click handler, so the two
        // always refer to the same widget.
        view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'tvExpandClick'");
        target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        this.tvExpandView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so one quick double tap calls tvExpandClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked View to the parameter type of tvExpandClick. The two
                // zeros are parameter positions that appear only in its error message.
                target.tvExpandClick(Utils.castParam(v, "doClick", 0, "tvExpandClick", 0));
            }
        });
        // The three recipient containers are bound as plain ViewGroup, so the fragment sees only
        // the container type here.
        target.ustMailTo = Utils.findRequiredViewAsType(source, R.id.ust_mail_to, "field 'ustMailTo'", ViewGroup.class);
        target.ustMailCc = Utils.findRequiredViewAsType(source, R.id.ust_mail_cc, "field 'ustMailCc'", ViewGroup.class);
        target.ustMailBcc = Utils.findRequiredViewAsType(source, R.id.ust_mail_bcc, "field 'ustMailBcc'", ViewGroup.class);
        target.edtMailBody = Utils.findRequiredViewAsType(source, R.id.edt_mail_body, "field 'edtMailBody'", SecureEditText.class);
        target.rvAttachList = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachList'", MailAttachRecyclerView.class);
        target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'edtSubject'", EditText.class);
        target.lnMailLayout = Utils.findRequiredViewAsType(source, R.id.lnMailLayout, "field 'lnMailLayout'", LinearLayout.class);
        target.lnTop = Utils.findRequiredViewAsType(source, R.id.lnTop, "field 'lnTop'", LinearLayout.class);
        // The lookup result goes into view again; the previous view is already saved in
        // tvExpandView, so reusing the local is safe for unbind.
        view = Utils.findRequiredView(source, R.id.ivQuoteEdit, "field 'ivQuoteEdit' and method 'quoteOptionClick'");
        target.ivQuoteEdit = Utils.castView(view, R.id.ivQuoteEdit, "field 'ivQuoteEdit'", ImageView.class);
        this.ivQuoteEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quoteOptionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivQuoteOption, "field 'ivQuoteOption' and method 'showQuoteOption'");
        target.ivQuoteOption = Utils.castView(view, R.id.ivQuoteOption, "field 'ivQuoteOption'", ImageView.class);
        this.ivQuoteOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showQuoteOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeleteQuote, "field 'ivDeleteQuote' and method 'quoteDeleteClick'");
        target.ivDeleteQuote = Utils.castView(view, R.id.ivDeleteQuote, "field 'ivDeleteQuote'", ImageView.class);
        this.ivDeleteQuoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quoteDeleteClick();
            }
        });
        target.wvQuote = Utils.findRequiredViewAsType(source, R.id.wvQuote, "field 'wvQuote'", WebMenuCtrlView.class);
        target.rvQuoteSection = Utils.findRequiredViewAsType(source, R.id.rvQuoteSection, "field 'rvQuoteSection'", RelativeLayout.class);
        target.cbRequestReadReceipt = Utils.findRequiredViewAsType(source, R.id.cbRequestReadReceipt, "field 'cbRequestReadReceipt'", CheckBox.class);
        target.cbUseStoredRecipient = Utils.findRequiredViewAsType(source, R.id.cbUseStoredRecipient, "field 'cbUseStoredRecipient'", CheckBox.class);
        target.cbReplyToAll = Utils.findRequiredViewAsType(source, R.id.cbReplyToAll, "field 'cbReplyToAll'", CheckBox.class);
        target.cbBbcToMe = Utils.findRequiredViewAsType(source, R.id.cbBbcToMe, "field 'cbBbcToMe'", CheckBox.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of failing with a null pointer on the
        // listener fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvExpand = null;
        target.ustMailTo = null;
        target.ustMailCc = null;
        target.ustMailBcc = null;
        target.edtMailBody = null;
        target.rvAttachList = null;
        target.edtSubject = null;
        target.lnMailLayout = null;
        target.lnTop = null;
        target.ivQuoteEdit = null;
        target.ivQuoteOption = null;
        target.ivDeleteQuote = null;
        target.wvQuote = null;
        target.rvQuoteSection = null;
        target.cbRequestReadReceipt = null;
        target.cbUseStoredRecipient = null;
        target.cbReplyToAll = null;
        target.cbBbcToMe = null;
        target.scrollView = null;

        // Each anonymous listener holds the fragment. Clearing it stops a view that outlives the
        // fragment from keeping the fragment in memory and from sending clicks to it.
        this.tvExpandView.setOnClickListener(null);
        this.tvExpandView = null;
        this.ivQuoteEditView.setOnClickListener(null);
        this.ivQuoteEditView = null;
        this.ivQuoteOptionView.setOnClickListener(null);
        this.ivQuoteOptionView = null;
        this.ivDeleteQuoteView.setOnClickListener(null);
        this.ivDeleteQuoteView = null;

        this.target = null;
    }
}
