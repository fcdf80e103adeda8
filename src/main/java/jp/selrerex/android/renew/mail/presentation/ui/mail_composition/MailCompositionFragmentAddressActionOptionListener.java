/*
 * Handles a tap on an address action sheet entry. It looks up the tapped AddressActionItem by its
 * sheet position, reads the item's key and hands the work to the fragment, its MailActivity or the
 * composition presenter. The provider number is read from the presenter once per tap and reused by
 * the branches that need it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import java.util.List;

import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressActionItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderSearchRequest;

class MailCompositionFragmentAddressActionOptionListener implements OptionClickListener {

    final MailCompositionFragment fragment;
    final List items;

    MailCompositionFragmentAddressActionOptionListener(MailCompositionFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClickOption(int position) {
        int providerNo = fragment.compositionPresenter.getTargetProviderNo();
        // The position indexes straight into items, so the sheet must list its options in the same
        // order as this list. Keys other than 10, 12 and 14 do nothing.
        switch (((AddressActionItem) items.get(position)).getKey()) {
            case 10:
                fragment.startAddressTree((AddressActionItem) items.get(position));
                return;
            case 12:
                fragment.getMailActivity().startCardModernUIFromFragment(fragment, FolderType.GALCONTACT, providerNo, "", ((AddressActionItem) items.get(position)).getDisplayName(), fragment.getMailActivity().getServiceItem(providerNo).getUri(), "Select", 15);
                return;
            case 14:
                new FolderSearchRequest(fragment.getSessionId(), providerNo);
                fragment.compositionPresenter.getContactList(fragment.getSessionId(), fragment.getServiceItem(providerNo));
                return;
            default:
                return;
        }
    }
}
