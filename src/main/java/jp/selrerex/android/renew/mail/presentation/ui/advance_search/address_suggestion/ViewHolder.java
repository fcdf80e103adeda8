/*
 * Holds the views of one suggestion row, looked up once when the row is inflated so that rebinding
 * can skip findViewById.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.address_suggestion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.ui.util.ScalableViewUtil;

class ViewHolder {
    private LinearLayout lnContainer;
    TextView tvName;
    TextView tvAddress;
    FrameLayout frameLayout;

    ViewHolder(View view) {
        lnContainer = view.findViewById(IdRes.lnSuggestionTextContainer);
        tvName = view.findViewById(IdRes.tvDisplayName);
        tvAddress = view.findViewById(IdRes.tvDisplayAddress);
        frameLayout = view.findViewById(IdRes.frAvatarContainer);
        // Reads the scale level from MailMenuState only when a new row is built. A recycled row
        // keeps the text size it was first given.
        ScalableViewUtil.setTextSizeForTextView(lnContainer, MailMenuState.getInstance().getScaleLevel());
    }
}
