/*
 * Subclass of RecyclerView that adds no behaviour; its three constructors only forward, so it can
 * be created in code or inflated from XML with or without a default style.
 */
package jp.selrerex.android.renew.mail.presentation.custom.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List of the attachments of the mail being composed.
 */
public class MailAttachRecyclerView extends RecyclerView {

    public MailAttachRecyclerView(Context context) {
        super(context);
    }

    public MailAttachRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailAttachRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
