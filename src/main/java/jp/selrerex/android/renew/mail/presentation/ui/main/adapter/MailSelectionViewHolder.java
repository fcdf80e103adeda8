/*
 * Looks up the text and container views of one selection row once, so getView does not search the
 * view tree on each bind, and scales the row's text to the level held in MailMenuState.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.ui.util.ScalableViewUtil;

class MailSelectionViewHolder {

    TextView tvMail;
    LinearLayout lnContainer;

    MailSelectionViewHolder(View convertView) {
        tvMail = (TextView) convertView.findViewById(IdRes.tv_mail);
        lnContainer = (LinearLayout) convertView.findViewById(IdRes.lnContainer);
        // Runs only when a holder is built, so a recycled row keeps the scale level that was
        // current when it was created.
        ScalableViewUtil.setTextSizeForTextView(lnContainer, MailMenuState.getInstance().getScaleLevel());
    }
}
