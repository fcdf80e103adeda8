/*
 * Handles a pick in the sender popup list. The chosen adapter item is stored on the fragment, a
 * confirmation about changing the default mail is shown, and the popup is closed.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.renew.mail.presentation.ui.main.adapter.MailSelectionAdapter;

class MailCompositionFragmentSenderItemClickListener implements AdapterView.OnItemClickListener {

    final MailCompositionFragment fragment;
    final MailSelectionAdapter adapter;

    MailCompositionFragmentSenderItemClickListener(MailCompositionFragment fragment, MailSelectionAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is stored first so that it is already set when showChangeMailDefaultConfirm
        // runs.
        fragment.mailSelectionItem = adapter.getItem(position);
        fragment.showChangeMailDefaultConfirm();
        fragment.popupMailFrom.dismiss();
    }
}
