/*
 * Extends AddressActionItem with a provider number: the constructor passes the name and resource
 * to the parent and stores the number.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

public class ProviderAttachItem extends AddressActionItem {
    private int providerNo;

    public ProviderAttachItem(String providerName, int providerResource, int providerNo) {
        super(providerName,providerResource);
        this.providerNo=providerNo;
    }


    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

}
