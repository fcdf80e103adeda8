/*
 * Applies an attachment size chosen from an action sheet. The chosen variant's send data is copied
 * onto the original attachment, which then either replaces the entry being edited or is added as a
 * new entry.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import java.util.List;

import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.common.data.mail.UploadAttach;

class MailCompositionFragmentAttachSizeOptionListener implements OptionClickListener {

    final MailCompositionFragment fragment;
    final List items;
    final UploadAttach originItem;

    MailCompositionFragmentAttachSizeOptionListener(MailCompositionFragment fragment, List items, UploadAttach originItem) {
        this.fragment = fragment;
        this.items = items;
        this.originItem = originItem;
    }

    @Override
    public void onClickOption(int position) {
        // The sheet lists sizes in the reverse order of items, so position 0 maps to the last
        // element; with three items, position 0 picks index 2.
        UploadAttach selectedUploadAttach = (UploadAttach) items.get(items.size() - 1 - position);
        originItem.setSendData(selectedUploadAttach.getSendData());
        // A negative currentAttachPosition means no existing entry is being edited.
        if (fragment.currentAttachPosition >= 0) {
            fragment.compositionPresenter.editAttachEditItem(fragment.currentAttachPosition, originItem);
            fragment.mAdapter.notifyItemChanged(fragment.currentAttachPosition);
        } else {
            fragment.performAddAttachItemToList(originItem);
        }
    }
}
