/*
 * Callback that receives the address tokens which survived filtering.
 */
package jp.selrerex.android.renew.mail.presentation.base.filter;

import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;

public interface AddressFilteredListener {
    void addressFiltered(List<AddressToken> filteredList);
}
