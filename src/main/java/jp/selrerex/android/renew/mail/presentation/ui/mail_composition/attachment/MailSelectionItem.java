package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

/**
 * One sender account of the "From" picker: its label, its provider number and whether it is the
 * one chosen now.
 */
public class MailSelectionItem {
    private String displayName;
    private int providerNo;
    private boolean check;

    public MailSelectionItem(String displayName, int providerNo, boolean check) {
        this.displayName = displayName;
        this.providerNo = providerNo;
        this.check = check;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
