/*
 * Specialises TokenCompleteTextView for AddressToken recipients. getViewForObject inflates one
 * view per token, showing the name or else the address in the colour of its status. defaultObject
 * turns typed text into an address token, and tokenToString puts the address behind the span. The
 * limit flag, set by the owner, stops typed text from becoming a token and stops a completion from
 * replacing the text. The sending type is only stored for callers to read back.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.composition.MailSendingType;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;

/**
 * Recipient field of the mail composition: each recipient is an AddressToken shown with its name
 * (or address) in the colour of its MailStatus. The field knows which recipient list (To, Cc, Bcc)
 * it feeds. While the recipient limit is reached, typed text is no longer turned into tokens.
 */
public class EmailTokenTextView extends TokenCompleteTextView<AddressToken> {

    /**
     * Nothing in this class reads this; it is kept for the owner.
     */
    private MailSendingType mailSendingType;
    /**
     * Starts false; while true, defaultObject and replaceText both refuse new tokens.
     */
    private boolean limit;

    public EmailTokenTextView(Context context) {
        super(context);
    }

    public EmailTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailTokenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MailSendingType getMailSendingType() {
        return mailSendingType;
    }

    public void setMailSendingType(MailSendingType mailSendingType) {
        this.mailSendingType = mailSendingType;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public boolean isLimit() {
        return limit;
    }

    @Override
    protected View getViewForObject(AddressToken token) {
        // Inflated with a null root, so the layout params of the item layout's root are not
        // applied; the token span draws the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_email_token, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(TextUtils.isEmpty(token.getName()) ? token.getAddress() : token.getName());
        // getMailStatus must not be null; its getColor supplies the colour resource.
        tvName.setTextColor(ContextCompat.getColor(getContext(), token.getMailStatus().getColor()));
        return view;
    }

    @Override
    protected AddressToken defaultObject(String completionText) {
        // Returning null leaves the typed text as plain text, so empty input never becomes a
        // token.
        if (limit || TextUtils.isEmpty(completionText)) {
            return null;
        }
        return AddressToken.createAddressToken(completionText);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // While the limit holds, picking a suggestion leaves the text as it is.
        if (limit) {
            return;
        }
        super.replaceText(text);
    }

    @Override
    protected String tokenToString(AddressToken token) {
        String address = token.getAddress();
        // Commas become spaces because a comma separates entries: "a,b@x" gives "a b@x", and a
        // null or empty address gives a single space.
        return TextUtils.isEmpty(address) ? " " : address.replace(",", " ");
    }
}
