/*
 * Holds state for the external-domain check screen and adds no behaviour of its own: a move-Bcc
 * flag that starts true, the latest MailListResult, and three check flags that start false.
 * Callers set and read these values through plain getters and setters. It extends
 * BaseApiPresenter, and its factory injects a RequestManager into it after construction.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.common.data.mail.MailListResult;

public class ExternalDomainCheckPresenter extends BaseApiPresenter<ExternalDomainCheckView> implements ExternalDomainCheckPresenterContract{
    /**
     * The only flag that starts true; the other three booleans start false until a caller sets
     * them.
     */
    private boolean isMoveBcc = true;
    /**
     * Stays null until setNewMailResponse is called, so readers must handle null.
     */
    private MailListResult newMailResponse;
    private boolean bccCheck;
    private boolean preventMistransmissionCheck;
    private boolean attachFileCheck;

    /**
     * Empty on purpose so Dagger can build it; the fetcher is injected after this constructor
     * returns, so nothing here may use it.
     */
    @Inject
    public ExternalDomainCheckPresenter() {
    }

    public void setMoveBcc(boolean moveBcc) {
        isMoveBcc = moveBcc;
    }

    public boolean isMoveBcc() {
        return isMoveBcc;
    }

    public MailListResult getNewMailResponse() {
        return newMailResponse;
    }

    public void setNewMailResponse(MailListResult newMailResponse) {
        this.newMailResponse = newMailResponse;
    }

    public boolean isPreventMistransmissionCheck() {
        return preventMistransmissionCheck;
    }

    public void setPreventMistransmissionCheck(boolean preventMistransmissionCheck) {
        this.preventMistransmissionCheck = preventMistransmissionCheck;
    }

    public boolean isBccCheck() {
        return bccCheck;
    }

    public boolean isAttachFileCheck() {
        return attachFileCheck;
    }

    public void setBccCheck(boolean bccCheck) {
        this.bccCheck = bccCheck;
    }

    public void setAttachFileCheck(boolean attachFileCheck) {
        this.attachFileCheck = attachFileCheck;
    }
}
