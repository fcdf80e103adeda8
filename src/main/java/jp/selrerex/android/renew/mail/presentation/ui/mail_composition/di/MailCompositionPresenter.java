/*
 * Backs the mail composition screen: it holds the compose state and turns it into send,
 * draft-save, contact, address-tree and folder requests through the injected use cases. That state
 * covers provider numbers, send mode, the mail being answered or forwarded, draft origin and HTML
 * flags. Recipients live in a MailSendingListManager and attachments in an AttachItemManager.
 * Requests go through fetch, or through the RequestFetcher's background fetch for autosave, and
 * their callbacks drive loading indicators and results on MailCompositionView. isHtmlMode is set
 * by getTextBody or setHtmlMode and read by getTextValue and isMailHtmlFormat, so one of those
 * setters must run first. Quoted bodies come out either as plain text wrapped to a
 * device-dependent width or as HTML, with line breaks held as a marker until a final conversion to
 * CRLF.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.mail.MailStringRes;
import jp.selrerex.android.renew.mail.composition.AttachItemManager;
import jp.selrerex.android.renew.mail.composition.MailSendingListManager;
import jp.selrerex.android.renew.mail.composition.MailSendingType;
import jp.selrerex.android.renew.mail.composition.MailTextUtil;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveDraftUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressActionItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.MailSelectionItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.ProviderAttachItem;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.util.StringUtils;

public class MailCompositionPresenter extends BaseApiPresenter<MailCompositionView> implements MailCompositionPresenterActions {

    /**
     * Opening and closing tags that addBodyTag puts around an HTML body when matchBody finds no
     * body section in it.
     */
    private static final String CLOSE_BODY_TAG = "</body>";

    private static final String OPEN_BODY_TAG = "<body>";

    /**
     * Passed to sendNewMail as the mail format when isMailHtmlFormat is true. It is also the
     * keyword given to MailTextUtil.matchesInString to detect HTML content in a quoted body.
     */
    public static final String HTML_FORMAT = "html";

    /**
     * Format passed to sendNewMail whenever isMailHtmlFormat is false.
     */
    public static final String TEXT_FORMAT = "text";

    // Template format sending mail
    private static final String SENDING_MAIL_TEMPLATE = "%1$s<br/>\u00a5n<br/>\u00a5n%2$s";

    /**
     * Characters per output line in lineRangeForLimit when the view reports a tablet device.
     */
    private static final int TABLET_MAX_LINE_LENGTH = 59;

    /**
     * First argument is the escaped reply or forward header, second is the quoted content, which
     * is set inside a blockquote with a left border.
     */
    private static final String QUOTE_TEMPLATE = "%1$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%2$s</blockquote>";

    /**
     * Used only as the line width for lineRangeForLimit on non-tablet devices.
     */
    private static final int MOBILE_MAIL_TEMPLATE = 34;

    /**
     * Because matchBody uses matches(), the whole string must fit. The pattern is case-insensitive
     * and DOTALL, so a body tag with attributes, in any case and across line breaks, is accepted,
     * but only if a closing body tag follows.
     */
    public static final Pattern BODY_PATTERN = Pattern.compile(
            ".*?<body.*?>(.*?)</body>.*?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private AvailableFunctionFacade availableFunctionUseCase;

    private SendMailUseCase mailCompositionUserCase;

    private SaveDraftUseCase saveMailUseCase;

    private MailSettingUseCase configSettingUseCase;

    private FolderListUseCase menuTreeUseCase;

    /**
     * Provider used for sending, drafts, available functions and contact lookup.
     * getMailSelectionList marks the account with this number as selected.
     */
    private int targetProviderNo;

    /**
     * Read only when saving drafts, manually or by autosave.
     */
    private int fromProviderNo;

    private boolean enableAttachFile;

    /**
     * Together with isFromDraftService, makes getInitMailBody return the stored text body instead
     * of building a new one.
     */
    private boolean fromDraftFolder;

    /**
     * Set to true by getTextBody whenever a mail item exists and the send mode is not 1001, and
     * false otherwise. When false, getTextValue returns the typed text unchanged and
     * isMailHtmlFormat returns false.
     */
    private boolean isHtmlMode;

    private boolean isFromDraftService;

    /**
     * Provider used for the address tree and for child folder lookups, kept apart from
     * targetProviderNo.
     */
    private int addressProviderNo;

    /**
     * Must be true, together with a non-empty HTML body and isHtmlMode, for the mail to be treated
     * as HTML.
     */
    private boolean htmlMailSendFlag;

    /**
     * 1001 is the default. 1002 and 1003 make the quoting methods use the reply header strings,
     * and 1004 uses the forward header strings.
     */
    private int sendMode = 1001;

    /**
     * menuId and folderId are passed through unchanged to the draft-save and send requests.
     */
    private FolderType menuId;

    private String folderId;

    /**
     * Mail being replied to, forwarded or edited as a draft. getReplyFormat and getForwardFormat
     * dereference it without a null check, so it must be set before a reply or forward header is
     * built.
     */
    private MailItem mailItem;

    private MailSendingListManager mailSendingListManager;

    /**
     * Package-private, unlike the other fields, so code in the same package can reach the
     * attachment list directly.
     */
    AttachItemManager attachFileManager;

    /**
     * Used only by autoSaveMail. Every other request goes through the base presenter's fetch.
     */
    private RequestFetcher mailFetcher;

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private String actionUrl;

    /**
     * Stays 0 until setMaxAddressSize is called. With 0, isLimitAddress is always true and
     * canAddSendingMailList accepts only an empty list.
     */
    private int maxAddressSize;

    /**
     * Both managers are created here rather than injected, so recipients and attachments last only
     * as long as this presenter instance.
     */
    @Inject
    public MailCompositionPresenter(SendMailUseCase sendMail,
                                    AvailableFunctionFacade availableFunctionUseCase,
                                    SaveDraftUseCase saveMail,
                                    MailSettingUseCase settingUseCase,
                                    FolderListUseCase menuUseCase,
                                    RequestFetcher requestFetcher) {
        this.mailCompositionUserCase = sendMail;
        this.availableFunctionUseCase = availableFunctionUseCase;
        this.saveMailUseCase = saveMail;
        this.configSettingUseCase = settingUseCase;
        this.menuTreeUseCase = menuUseCase;
        this.mailSendingListManager = new MailSendingListManager();
        this.attachFileManager = new AttachItemManager();
        this.mailFetcher = requestFetcher;
    }

    /**
     * Saves silently in the background, with no loading indicator. A response with code 221
     * repeats the same save with replyFlag forced to true. Any other response, and any error, ends
     * in doAutoLogout.
     */
    final void autoSaveMail(final String sessionId, final boolean replyFlag, final String body, final String subject,
                            final boolean isReplyToAll, final boolean useStoredRecipient, final boolean hasDraftInterfaceFunction) {
        mailFetcher.backgroundFetch(
                saveMailUseCase.saveMailToDraft(
                        sessionId, targetProviderNo, fromProviderNo, replyFlag,
                        body, subject, mailSendingListManager, attachFileManager.getAttachEditItems(),
                        enableAttachFile, mailItem, sendMode,
                        isReplyToAll, useStoredRecipient, hasDraftInterfaceFunction, isFromDraftService, isFromDraftFolder(), menuId, folderId),
                new RequestResultListener<MailListResponse>() {
                    @Override
                    public void onRequestStart() {
                        // nothing
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        doAutoLogout();
                    }

                    @Override
                    public void onRequestSuccess(MailListResponse mailListResponse) {
                        // Code 221 is also the case that saveMailToDraft answers with a force-save
                        // confirmation. Here it is retried automatically with replyFlag set to
                        // true.
                        if (mailListResponse.getCode() == 221) {
                            autoSaveMail(sessionId, true, body, subject, isReplyToAll, useStoredRecipient, hasDraftInterfaceFunction);
                        } else doAutoLogout();
                    }
                }
        );
    }

    /**
     * Returns "" when there is no mail item. Otherwise it takes the text body ("" if null),
     * prefixes each line with "> " when sendMail is true, and for reply or forward modes places it
     * after the matching header built from the mail's date, sender or subject.
     */
    private String buildTextQuote(boolean sendMail) {
        if (mailItem == null) {
            return "";
        }

        String replyBody = (mailItem.getTextBody() != null) ? mailItem
                .getTextBody() : "";
        if (sendMail) {
            // A body of "a\nb" becomes "\n> a\n> b" here.
            replyBody = insertIntent(replyBody);
        }
        // Any mode other than 1002, 1003 or 1004 falls through and returns the body without a
        // header.
        switch (sendMode) {
            case 1002:
            case 1003:
                String bodyString = ResourceHelper
                        .getString(StringRes2.MailEdit_ReplyBody);
                final String format = getReplyFormat(
                        ResourceHelper.getString(MailStringRes.MailEdit_ReplyFormat));
                return String.format(bodyString, format, replyBody);
            case 1004:
                bodyString = ResourceHelper.getString(StringRes2.MailEdit_ForwardBody);
                final String forwardFormat = getForwardFormat(ResourceHelper.getString(MailStringRes.MailEdit_ForwardFormat));
                return String.format(bodyString, forwardFormat, replyBody);
            default:
        }
        return replyBody;
    }

    /**
     * Logs out in the background.
     */
    final void doAutoLogout() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        if (application != null) {
            application.doLogoutBackground();
        }
    }

    /**
     * Appends the signature to the body when it is set to go at the end.
     *
     * @param body Body
     * @return body, with the signature when enabled
     */
    private String getMailSignatureEnd(final String body) {
        // The application instance is not null-checked here, unlike in getInitMailBody and
        // isMaxFileCount.
        final SelrerexApplication app = SelrerexRenewApplicationCore
                .getInstance();

        final boolean isSetSignature = app.getEnableFlag();
        final int position = app.getInsertPosition();

        // Insert position 1 puts the signature after the HTML body. getInitMailBody handles
        // position 0 for the typed text instead.
        if (isSetSignature && position == 1) {
            final String signature = getSignature();
            // The break markers are turned into CRLF by the final replaceAll in convertSendHTML.
            return body + "<br/>\u00a5n<br/>\u00a5n" + signature;
        }
        return body;
    }

    /**
     * Builds the reply or forward header without the quoted text.
     *
     * @return String
     */
    private String getSendFormat() {
        switch (sendMode) {
            case 1002:
            case 1003:
                String bodyString = ResourceHelper
                        .getString(StringRes2.MailEdit_ReplyBody);
                final String format = getReplyFormat(
                        ResourceHelper.getString(MailStringRes.MailEdit_ReplyFormat));
                // Same header as buildTextQuote builds, but with an empty third argument so that
                // no quoted text follows it.
                return String.format(bodyString, format, "");
            case 1004:
                bodyString = ResourceHelper.getString(StringRes2.MailEdit_ForwardBody);
                final String forwardFormat = getForwardFormat(
                        ResourceHelper.getString(MailStringRes.MailEdit_ForwardFormat));
                return String.format(bodyString, forwardFormat, "");
            default:
                return "";
        }
    }

    /**
     * Prefixes every line of the text with "\n> ".
     *
     * @param textBody text to quote
     * @return quoted text
     */
    private String insertIntent(final String textBody) {
        // Every line, including the first, gets a leading newline, so the result starts with "\n>
        // " whenever there is any input.
        if (textBody == null) {
            return "";
        }

        // String.split drops trailing empty strings, so trailing blank lines are not quoted. An
        // empty input still yields one empty token, giving "\n> ".
        final String[] token = textBody.split("\n");
        final StringBuilder bodyContent = new StringBuilder();
        for (final String t : token) {
            bodyContent.append("\n> ");
            bodyContent.append(t);
        }
        return bodyContent.toString();
    }

    /**
     * Wraps each line to the device's line width, stopping after 3000 output lines.
     *
     * @param textBody text to wrap
     * @return wrapped text
     */
    private String lineRangeForLimit(final String textBody) {
        // Splits the text at LF and cuts each line into pieces of at most limitLength characters,
        // ending every output line, the last included, with "\n". Output stops once 3000 lines
        // have been written, even in the middle of a long input line. Trailing blank lines are
        // lost because of String.split.
        final StringBuilder appendBuf = new StringBuilder();

        // Requires an attached view, since getView() is used without an isViewAttached check.
        final int limitLength = (getView().isTabletDevice()) ?
                TABLET_MAX_LINE_LENGTH : MOBILE_MAIL_TEMPLATE;

        String[] token = textBody.split("\n");
        int outputLong = 0;
        for (final String t : token) {
            if (outputLong == 3000) {
                break;
            }

            if (t.length() > limitLength) {
                // With width 34 and an 80-character line, split is ceil(80/34) = 3. The pieces are
                // 0–34 and 34–68, and then 68–80, because 80 % 34 = 12 leaves a short last piece.
                double split = Math.ceil(((double) t.length()) / limitLength);
                for (int l = 0; l < split && outputLong != 3000; l++) {
                    int start;
                    int end;

                    // The last piece only takes the remaining characters.
                    if (((double) l) == (split - 1.0) && (t.length() % limitLength != 0)) {
                        start = l * limitLength;
                        end = ((t.length() % limitLength) + start);
                    } else {
                        start = l * limitLength;
                        end = (start + limitLength);
                    }
                    appendBuf.append(t, start, end);
                    appendBuf.append("\n");
                    outputLong++;
                }
            } else {
                appendBuf.append(t);
                appendBuf.append("\n");
                outputLong++;
            }
        }

        return appendBuf.toString();
    }

    @Override
    public void addAttachItem(AttachItem attachItem) {
        attachFileManager.insertAttachItem(attachItem);
    }

    /**
     * Wraps the string in a body tag.
     *
     * @param inputString string to wrap
     * @return wrapped string
     */
    public String addBodyTag(final String inputString) {
        final StringBuilder sb = new StringBuilder();

        sb.append(OPEN_BODY_TAG);
        sb.append(inputString);
        sb.append(CLOSE_BODY_TAG);

        return sb.toString();
    }

    @Override
    public void addSendingMailToList(String address, MailSendingType type) {
        this.mailSendingListManager.addToList(address, type);
    }

    @Override
    public String buildTextQuote() {
        return this.buildTextQuote(false);
    }

    @Override
    public boolean canAddSendingMailList(List<String> addList) {
        // Fails when the new total would pass the limit. With a maximum of 100 and 98 current
        // addresses, adding 2 passes and adding 3 does not.
        return this.mailSendingListManager.getTotalAddressCount() + addList.size() <= this.maxAddressSize;
    }

    @Override
    public void compressFile(Context context, UploadAttach attachment) {
        // Runs the use case's compression on the attachment. Results go to the image action sheet
        // or a size alert rather than straight into the attachment list.
        this.fetch(
                this.mailCompositionUserCase.compressFile(context, attachment),
                new RequestResultListener<List<UploadAttach>>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestSuccess(List<UploadAttach> attachItemList) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        // With zero or one result nothing more happens besides hiding the loading
                        // indicator. The size is read again after filterAttachImages, and fewer
                        // than two remaining entries produce the size alert.
                        if (attachItemList.size() > 1) {
                            attachFileManager.filterAttachImages(attachItemList);
                            if (attachItemList.size() < 2) {
                                getView().showAttachSizeAlert();
                            } else {
                                getView().showAttachImageActionSheet(attachItemList);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Builds the HTML body to send from the typed text and the quoted mail.
     *
     * @param text          typed text
     * @param inputTextBody quoted mail body
     * @return HTML body
     */
    public String convertSendHTML(final String text, final String inputTextBody) {
        // "&" is escaped before "<" and ">" so their entities are not escaped again. Each LF
        // becomes "<br/>" plus the break marker, and CR characters are dropped last.
        String decorateText = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;").replaceAll("\n", "<br/>\u00a5n").replaceAll(
                "\r", "");
        // CRs are removed and LFs are held as the break marker, which the last line of this method
        // turns into CRLF.
        String mailContent = inputTextBody.replaceAll("\r", "")
                .replaceAll("\n", "\u00a5n");

        // When MailTextUtil reports an HTML match, the method then looks for a body section to
        // merge into. Otherwise the whole quoted content is wrapped in a new HTML document.
        Matcher matcher = MailTextUtil.matchesInString(mailContent, HTML_FORMAT);

        String replyFormat = this.getSendFormat();
        replyFormat = replyFormat.replaceAll("<", "&lt;").replaceAll(">",
                "&gt;").replaceAll("\n", "<br/>\u00a5n");

        if (matcher.find()) {
            Matcher mailContentMatcher = MailTextUtil.matchesInString(
                    mailContent, "body");
            // The first captured group is what goes after the typed text. Everything before and
            // after the matched section is kept around the rebuilt body.
            if (mailContentMatcher.find()) {
                final String bodySource = String.format(SENDING_MAIL_TEMPLATE,
                        decorateText, mailContentMatcher.group(1));
                final String signatureEnd = this
                        .getMailSignatureEnd(bodySource);
                // The new body holds the typed text, two break-marker pairs and the quoted
                // content, followed by the signature when it is set to go at the end.
                mailContent = mailContent.substring(0,
                        mailContentMatcher.start()) + "<body>\u00a5n"
                        + signatureEnd + "</body>\u00a5n"
                        + mailContent.substring(mailContentMatcher.end(),
                        mailContent.length());
            } else {
                // HTML content without a body match is quoted whole inside a new HTML and BODY
                // wrapper.
                final String bodySource = String.format(SENDING_MAIL_TEMPLATE,
                        decorateText, mailContent);
                final String signatureEnd = this
                        .getMailSignatureEnd(bodySource);
                mailContent = String.format("<HTML><BODY>%1$s</BODY></HTML>",
                        signatureEnd);
            }
        } else {
            final String bodySource = String.format(SENDING_MAIL_TEMPLATE,
                    decorateText, mailContent);
            final String signatureEnd = this.getMailSignatureEnd(bodySource);
            mailContent = String.format("<HTML><BODY>%1$s</BODY></HTML>",
                    signatureEnd);
        }
        // Every break marker, both the ones added here and those from the quoted content, becomes
        // CRLF.
        return mailContent.replaceAll("\u00a5n", "\r\n");
    }

    @Override
    public void editAttachEditItem(int attachIndex, UploadAttach attachItem) {
        attachFileManager.editAttachItem(attachIndex, attachItem);
    }

    @Override
    public void filterMailAddressFromContact(List<String> addList) {
        this.mailSendingListManager.filterAddressFromContact(addList);
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getAddressProviderNo() {
        return addressProviderNo;
    }

    @Override
    public List<AttachItem> getAttachItemList() {
        return attachFileManager.getAttachItemList();
    }

    @Override
    public void getAvailableFunction(String sessionId) {
        // Queries functions for targetProviderNo. On success the list is handed to the view with
        // the flag true, and an unsuccessful response goes to handleError like a thrown error.
        this.fetch(
                availableFunctionUseCase.getAvailableFunction(sessionId, this.targetProviderNo),
                new RequestResultListener<ServiceListResponse>() {

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(e);
                    }

                    @Override
                    public void onRequestSuccess(ServiceListResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onAvailableFunctionAlready(
                                    response.getAvailableFunctions(), true);
                        } else {
                            handleError(response);
                        }
                    }
                }
        );
    }

    @Override
    public void getContactList(String sessionId, ServiceItem serviceItem) {
        // The contact lookup uses targetProviderNo and the given service item. A successful
        // response goes to the view's contact selection.
        this.fetch(
                this.mailCompositionUserCase.getContactList(sessionId, this.targetProviderNo, serviceItem),
                new RequestResultListener<MenuResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse menuResponse) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(menuResponse)) {
                            getView().selectContact(menuResponse);
                        } else {
                            handleError(menuResponse);
                        }
                    }
                }
        );
    }

    @Override
    public void getFileInformation(final Context context, Uri contentURI, String userId) {
        this.fetch(
                this.mailCompositionUserCase.getFileInformation(context, contentURI, userId),
                new RequestResultListener<UploadAttach>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestSuccess(UploadAttach attachment) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        // A null result hides the loading indicator and adds nothing.
                        if (attachment != null) {
                            final String fileType = attachment.getFileType();
                            // Only the exact lowercase "jpg" and "jpeg" types go through
                            // compressFile. Every other type is attached directly if its size is
                            // allowed, or produces the size alert.
                            if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
                                compressFile(context, attachment);
                            } else {
                                // Other files are attached as they are if the size allows.
                                if (attachFileManager.isValidAttachSize(attachment.getSize())) {
                                    getView().addAttachItem(attachment);
                                } else {
                                    getView().showAttachSizeAlert();
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void getFolderList(FolderItem folderItem, String sessionId) {
        // Requests the children of the given folder for addressProviderNo under "Address.do", with
        // a depth of the folder's parent count plus 2.
        this.fetch(
                this.menuTreeUseCase.getFolderList(this.addressProviderNo, sessionId,
                        folderItem.getFolderId(), folderItem.takeParentCount() + 2,
                        "Address.do"),
                new RequestResultListener<MenuResponse>() {

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(e);
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetChildFolder(response.getMenus());
                        } else {
                            handleError(response);
                        }
                    }
                }
        );
    }

    public String getForwardFormat(final String baseText) {
        // Formats baseText with the subject ("" if null), the sent date and the address string
        // from MailTextUtil, in that order.
        String subject = mailItem.getSubject();
        if (subject == null) {
            subject = "";
        }

        final String sentDate;
        final String date = mailItem.getSentDate();
        // The check compares against a length of 16. A 19-character date is cut to its first 16
        // characters with "-" turned into "/", and a value of 16 characters or fewer is used as
        // is. A null date throws here.
        if ("YYYY/MM/DD hh:mm".length() < date.length()) {
            sentDate = mailItem.getSentDate().substring(0, 16).replace('-', '/');
        } else {
            sentDate = date;
        }
        final String address = MailTextUtil.createAddressString(mailItem);

        return String.format(baseText, subject, sentDate, address);
    }

    public int getFromProviderNo() {
        return fromProviderNo;
    }

    /**
     * Builds the HTML quote of the mail body.
     *
     * @param inputTextBody quoted mail body
     * @return HTML quote
     */
    public String getHtmlQuote(final String inputTextBody) {
        // Builds an HTML reply or forward quote. HTML content has its body section, or the whole
        // content, put in QUOTE_TEMPLATE after the escaped header. Plain text is escaped and set
        // in a pre block first.
        String text = inputTextBody.replaceAll("\r", "")
                .replaceAll("\n", "\u00a5n");

        Matcher matcher = MailTextUtil.matchesInString(text, HTML_FORMAT);

        // The header comes from getSendFormat, escaped and with LFs turned into breaks, so it
        // shows as text above the blockquote.
        String replyFormat = this.getSendFormat();
        replyFormat = replyFormat.replaceAll("<", "&lt;").replaceAll(">",
                "&gt;").replaceAll("\n", "<br/>\u00a5n");

        if (matcher.find()) {
            Matcher mailContentMatcher = MailTextUtil.matchesInString(
                    text, "body");
            if (mailContentMatcher.find()) {
                final String finalBody = String.format(QUOTE_TEMPLATE,
                        replyFormat, mailContentMatcher.group(1));
                // Only the matched body section is replaced, so head content and anything after
                // the body section are kept.
                text = text.substring(0, mailContentMatcher.start())
                        + "<body>\u00a5n" + finalBody
                        + "</body>\u00a5n"
                        + text.substring(mailContentMatcher.end(),
                        text.length());
            } else {
                final String finalBody = String.format(QUOTE_TEMPLATE,
                        replyFormat, text);
                text = String.format("<HTML><BODY>%1$s</BODY></HTML>",
                        finalBody);
            }
        } else {
            // Plain text keeps its line breaks through the pre-wrap style. Its break markers are
            // not escaped, because they contain none of the three replaced characters.
            final String bodyTag = "<pre style='font-family: Helvetica Neue;white-space: pre-wrap;font-size: 17px;'>";
            // "&" must be escaped before "<" and ">". Otherwise the "&" in "&lt;" and "&gt;" would
            // be escaped a second time.
            final String mailContentTag = text.replaceAll("&", "&amp;")
                    .replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            final String bodySource = bodyTag + mailContentTag + "</pre>";
            final String finalBody = String.format(QUOTE_TEMPLATE,
                    replyFormat, bodySource);
            text = String.format("<HTML><BODY>%1$s</BODY></HTML>", finalBody);
        }
        // Break markers from both the header and the content become CRLF.
        return text.replaceAll("\u00a5n", "\r\n");
    }

    /**
     * Returns the initial mail body: the stored text for drafts, otherwise the given text
     * with the signature when it is set to go at the top.
     *
     * @param baseText initial text, may be <code>null</code>
     * @return initial mail body
     */
    @Override
    public String getInitMailBody(String baseText) {
        // A draft, from either the draft service or the draft folder, returns its stored text body
        // as is, or "" when there is no mail item or text body. Signatures are never added in that
        // case.
        if (isFromDraftService || fromDraftFolder) {
            if (mailItem == null || StringUtils.isEmpty(mailItem.getTextBody())) {
                return "";
            }
            return mailItem.getTextBody();
        }
        final SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
        // Without an application instance the given text is dropped and "" is returned.
        if (app == null) {
            return "";
        }
        final boolean isSetSignature = app.getEnableFlag();
        final int position = app.getInsertPosition();

        if (baseText == null) {
            baseText = "";
        }

        // Insert position 0 adds the signature below the text after three newlines. For "Hi" and
        // signature "S" this gives "Hi\n\n\nS".
        if (isSetSignature && position == 0) {
            final String signature = app.getSignature();
            return baseText + "\n\n\n" + signature;
        }

        return baseText;
    }

    public MailItem getMailItem() {
        return mailItem;
    }

    @Override
    public List<MailSelectionItem> getMailSelectionList(List<ServiceAccount> accounts) {
        // Builds one entry per account, in the order given. The label is the account's mail
        // address, a newline and its name, or just the name when the view's service item has no
        // address.
        List<MailSelectionItem> itemList = new ArrayList<>();
        for (ServiceAccount s : accounts) {
            final int providerNo = s.getProviderNo();
            final boolean isSelect = (targetProviderNo == providerNo);
            final String address = getView().getServiceItem(s.getProviderNo()).getMailAddress();
            final String name;
            if (address == null) {
                name = s.getName();
            } else {
                name = address + "\n" + s.getName();
            }
            MailSelectionItem item = new MailSelectionItem(name, providerNo, isSelect);
            itemList.add(item);
        }
        return itemList;
    }

    public String getReplyFormat(final String baseText) {
        // Same date trimming as getForwardFormat. The sender's display name is used unless it is
        // empty, in which case the sender address is used.
        final String date = mailItem.getSentDate();
        final String sentDate;
        if ("YYYY/MM/DD hh:mm".length() < date.length()) {
            sentDate = mailItem.getSentDate().substring(0, 16).replace('-', '/');
        } else {
            sentDate = date;
        }

        final String cutSpaceFromName = mailItem.getFromAddress().getName();
        final String fromName;

        if (StringUtils.isEmpty(cutSpaceFromName)) {
            fromName = mailItem.getFromAddress().getAddress();
        } else {
            fromName = cutSpaceFromName;
        }

        return String.format(baseText, sentDate, fromName);
    }

    public int getSendMode() {
        return sendMode;
    }

    @Override
    public String getSignature() {
        // In HTML format LFs become "<br/>" plus the break marker and CRs are removed. In text
        // format the stored signature is returned unchanged.
        SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
        String signatureText = app.getSignature();
        if (this.isMailHtmlFormat()) {
            signatureText = signatureText.replaceAll("\n", "<br/>\u00a5n")
                    .replaceAll("\r", "");
        }
        return signatureText;
    }

    public int getTargetProviderNo() {
        return targetProviderNo;
    }

    /**
     * Returns the body of the original mail for replies and forwards.
     *
     * @return mail body
     */
    public String getTextBody() {
        String textBodyValue = "";

        // This method sets isHtmlMode as a side effect, so getTextValue and isMailHtmlFormat
        // depend on it having run. New mails (mode 1001) and a missing mail item turn HTML mode
        // off and return "".
        if (mailItem != null && sendMode != 1001) {
            isHtmlMode = true;
            // The text body is used when there is no HTML body or HTML sending is off. It stays ""
            // when the text body is null.
            if (this.mailItem.getHTMLBody() == null || !htmlMailSendFlag) {

                if (this.mailItem.getTextBody() != null) {
                    final SelrerexApplication app = SelrerexRenewApplicationCore
                            .getInstance();
                    final boolean mailGwFlag = app.isMcForGwLanchMode();

                    textBodyValue = this.mailItem.getTextBody();
                    final String inputServerVersion = app.getServerVersion();
                    if (VersionUtil.isUTF8CharsetSupportedServer(
                            inputServerVersion, mailGwFlag)) {
                        try {
                            textBodyValue = new String(
                                    textBodyValue.getBytes("UTF-8"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            PerfTimer.err(e);
                        }
                    }
                }
            } else {
                textBodyValue = this.mailItem.getHTMLBody();
                // An HTML body without a full body section is wrapped in body tags so that later
                // body matching finds it.
                if (!this.matchBody(textBodyValue)) {
                    textBodyValue = this.addBodyTag(textBodyValue);
                }
            }
        } else {
            isHtmlMode = false;
        }
        return textBodyValue;
    }

    @Override
    public String getTextValue(String inputText, boolean isSendMail) {
        // Outside HTML mode the typed text is returned unchanged, without any quote.
        if (!isHtmlMode) return inputText;
        // For sending, the quote is built without "> " prefixes and wrapped by lineRangeForLimit.
        // Otherwise it is built with prefixes and left unwrapped. Either way three newlines
        // separate it from the typed text.
        final String textQuote = this.buildTextQuote(!isSendMail);
        return inputText + "\n\n\n" + (isSendMail ? this.lineRangeForLimit(textQuote) : textQuote);
    }

    @Override
    public boolean isEmptyInputAddress() {
        return this.mailSendingListManager.isEmptyData();
    }

    public boolean isEnableAttachFile() {
        return enableAttachFile;
    }

    public boolean isFromDraftFolder() {
        return fromDraftFolder;
    }

    public boolean isFromDraftService() {
        return isFromDraftService;
    }

    public boolean isHtmlMailSendFlag() {
        return htmlMailSendFlag;
    }

    public boolean isHtmlMode() {
        return isHtmlMode;
    }

    @Override
    public boolean isLimitAddress() {
        // Reports the limit as reached once the total equals the maximum, the same boundary
        // canAddSendingMailList uses for additions.
        return this.mailSendingListManager.getTotalAddressCount() >= this.maxAddressSize;
    }

    /**
     * Whether the mail is sent in HTML format.
     *
     * @return true for HTML format
     */
    public boolean isMailHtmlFormat() {
        // True only when all four hold: a mail item exists, its HTML body is non-empty, HTML
        // sending is enabled and isHtmlMode is true.
        return !(this.mailItem == null || StringUtils.isEmpty(this.mailItem.getHTMLBody()) || !htmlMailSendFlag || !isHtmlMode);
    }

    @Override
    public boolean isMaxFileCount() {
        final SelrerexApplication app = SelrerexRenewApplicationCore
                .getInstance();
        // Without an application instance the count is treated as full, so no more files can be
        // attached.
        if (app == null) {
            return true;
        }
        return attachFileManager.getAttachEditCount() >= app
                .getLocalFileMaxCount();

    }

    public boolean isServiceActive(String uri, List<ServiceItem> serviceItems) {
        return ServiceItemUtil.isServiceActive(serviceItems, uri);
    }

    @Override
    public boolean isToListEmpty() {
        return this.mailSendingListManager.isToListEmpty();
    }

    /**
     * Whether the string contains a body tag.
     *
     * @param inputString string to check
     * @return true when a body tag is found
     */
    public boolean matchBody(final String inputString) {
        // Relies on BODY_PATTERN matching the whole input, so the body section must close for this
        // to return true.
        Matcher matcher = BODY_PATTERN.matcher(inputString);
        return matcher.matches();
    }

    @Override
    public void prepareAddressSelectorActionSheet(int action, List<ServiceItem> serviceItems, ServiceItem serviceItem) {
        // Only Exchange.do and Notes.do services get the global address and contact list actions.
        // Both flags always hold the same value.
        final boolean exchangeContactFlag = "Exchange.do".equals(serviceItem.getUri());
        final boolean lotusContactFlag = "Notes.do".equals(serviceItem.getUri());
        final boolean existContactFlag;
        final boolean existGlobalFlag;
        if (exchangeContactFlag || lotusContactFlag) {
            existContactFlag = true;
        } else {
            existContactFlag = false;
        }
        existGlobalFlag = existContactFlag;

        List<AddressActionItem> items = new ArrayList<>();

        // Every service with the "Address.do" URI becomes a provider entry with code 10, in list
        // order, ahead of the other actions.
        for (ServiceItem s : serviceItems) {
            if (!"Address.do".equals(s.getUri())) continue;
            items.add(new ProviderAttachItem(
                    s.getName(), 10, s.getProviderNo()));
        }

        // Code 12 labels the global address action and code 14 the contact list action, added in
        // that order after the provider entries.
        if (existGlobalFlag) {
            items.add(new AddressActionItem(
                    ResourceHelper.getString(MailStringRes.MailEdit_GlobalAddressAction),
                    12));
        }

        if (existContactFlag) {
            items.add(new AddressActionItem(
                    ResourceHelper.getString(MailStringRes.MailEdit_ContactListAction),
                    14));
        }

        getView().showGetAddressBookContactActionSheet(items);
    }

    @Override
    public void removeAttachEditItem(int index) {
        attachFileManager.removeAttachItem(index);
    }

    @Override
    public void removeMailFromToList(String address) {
        List<String> toList = this.mailSendingListManager.getToList();
        // Empty addresses and a null list are ignored. List.remove takes out only the first equal
        // entry.
        if (!StringUtils.isEmpty(address) && toList != null) {
            toList.remove(address);
        }
    }

    @Override
    public void removeSendingMail(String address, MailSendingType type) {
        this.mailSendingListManager.removeMailFromList(address, type);
    }

    @Override
    public void saveMailToDraft(String sessionId, boolean replyFlag, String mailGroupBody, String inputSubject,
                                boolean closeComposeScreen, boolean fromWidget, boolean saveToServer, boolean isAutoSave) {
        // Autosave skips the loading indicator and the view callbacks. Manual saves report
        // success, a force-save confirmation for code 221, or an error.
        if (isAutoSave) {
            autoSaveMail(sessionId, replyFlag, mailGroupBody, inputSubject, closeComposeScreen, fromWidget, saveToServer);
        } else {
            // The draft request gets the full compose state: both provider numbers, recipients,
            // attachments, the original mail item, the send mode, draft origin and target folder.
            this.fetch(
                    this.saveMailUseCase.saveMailToDraft(sessionId, this.targetProviderNo, this.fromProviderNo, replyFlag, mailGroupBody, inputSubject, this.mailSendingListManager,
                            this.attachFileManager.getAttachEditItems(), this.enableAttachFile, this.mailItem, this.sendMode, closeComposeScreen, fromWidget, saveToServer, isFromDraftService, this.isFromDraftFolder(), this.menuId, this.folderId),
                    new RequestResultListener<MailListResponse>() {
                        @Override
                        public void onRequestStart() {
                            if (!isViewAttached()) return;
                            getView().showLoading();
                        }

                        @Override
                        public void onRequestError(Throwable e) {
                            if (!isViewAttached()) return;
                            getView().hideLoading();
                            handleError(e);
                        }

                        @Override
                        public void onRequestSuccess(MailListResponse mailListResponse) {
                            if (!isViewAttached()) return;
                            getView().hideLoading();
                            if (isSuccess(mailListResponse)) {
                                getView().onSaveMailSuccessfully(mailListResponse);
                            } else if (mailListResponse.getCode() == 221) {
                                getView().showSaveMailForceConfirm();
                            } else {
                                handleError(mailListResponse);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void sendMail(String sessionId, boolean replyFlag, boolean isForward, String mailGroupBody, String inputSubject,
                         boolean sendFlag, boolean existCcBcc, boolean isCc, boolean isHtml) {
        // Returns without any request when no view is attached.
        if (!this.isViewAttached()) return;

        // An empty To list is accepted only if sendFlag or existCcBcc is set. Otherwise the view
        // is asked to prompt for a To address and nothing is sent.
        if (this.isToListEmpty() && !sendFlag && !existCcBcc) {
            getView().showEmptyToInput();
        } else {
            // The format argument comes from isMailHtmlFormat, so it follows the HTML flags and
            // the isHtmlMode that getTextBody set.
            this.fetch(
                    this.mailCompositionUserCase.sendNewMail(
                            sessionId,
                            replyFlag,
                            isForward,
                            this.mailItem,
                            this.targetProviderNo,
                            this.isFromDraftService,
                            mailGroupBody,
                            inputSubject,
                            this.mailSendingListManager,
                            isCc,
                            isHtml,
                            sendFlag,
                            existCcBcc,
                            this.isMailHtmlFormat() ? HTML_FORMAT : TEXT_FORMAT,
                            isEnableAttachFile(),
                            this.attachFileManager.getAttachEditItems(),
                            menuId,
                            folderId,
                            this.sendMode),
                    new RequestResultListener<ApiResponse>() {

                        @Override
                        public void onRequestStart() {
                            if (!isViewAttached()) return;
                            getView().showLoading();
                        }

                        @Override
                        public void onRequestError(Throwable e) {
                            if (!isViewAttached()) return;
                            getView().hideLoading();
                            handleError(e);
                        }

                        @Override
                        public void onRequestSuccess(ApiResponse mailCompositeResponse) {
                            if (!isViewAttached()) return;
                            getView().hideLoading();
                            // Only a successful MailListResult counts as sent. Any other
                            // successful response type is passed to handleError.
                            if (isSuccess(mailCompositeResponse) && mailCompositeResponse instanceof MailListResult) {
                                final MailListResult mailListResult = (MailListResult) mailCompositeResponse;
                                // A non-null mistransmission check map sends the user to the nudge
                                // screen instead of completing the send.
                                if (mailListResult.getPreventMistransmissionCheckResultMap() != null) {
                                    getView().moveToNudgeScreen(mailListResult);
                                } else {
                                    getView().onSendMessageSuccessfully();
                                }
                            } else {
                                handleError(mailCompositeResponse);
                            }
                        }
                    }
            );
        }
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAddressProviderNo(int addressProviderNo) {
        this.addressProviderNo = addressProviderNo;
    }

    public void setEnableAttachFile(boolean enableAttachFile) {
        this.enableAttachFile = enableAttachFile;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFromDraftFolder(boolean fromDraftFolder) {
        this.fromDraftFolder = fromDraftFolder;
    }

    public void setFromDraftService(boolean fromDraftService) {
        isFromDraftService = fromDraftService;
    }

    public void setFromProviderNo(int fromProviderNo) {
        this.fromProviderNo = fromProviderNo;
    }

    public void setHtmlMailSendFlag(boolean htmlMailSendFlag) {
        this.htmlMailSendFlag = htmlMailSendFlag;
    }

    /**
     * getTextBody overwrites this value each time it is called.
     */
    public void setHtmlMode(boolean htmlMode) {
        isHtmlMode = htmlMode;
    }

    public void setMailItem(MailItem mailItem) {
        this.mailItem = mailItem;
    }

    public void setMaxAddressSize(int maxAddressSize) {
        this.maxAddressSize = maxAddressSize;
    }

    public void setMenuId(FolderType menuId) {
        this.menuId = menuId;
    }

    public void setSendMode(int sendMode) {
        this.sendMode = sendMode;
    }

    public void setTargetProviderNo(int targetProviderNo) {
        this.targetProviderNo = targetProviderNo;
    }

    @Override
    public void startAddressTree(String sessionId) {
        // Loads the address tree for addressProviderNo. Both a thrown error and an unsuccessful
        // response notify the view through onGetAddressTreeFailed before handleError.
        this.fetch(
                this.mailCompositionUserCase.getMenuTreeForAddress(sessionId, this.addressProviderNo),
                new RequestResultListener<MenuResponse>() {

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().onGetAddressTreeFailed();
                        handleError(e);
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onGetAddressTreeSuccessfully(response);
                        } else {
                            getView().onGetAddressTreeFailed();
                            handleError(response);
                        }
                    }
                }
        );
    }

    @Override
    public void updateMailSetting(String sessionId, int insertPosition) {
        // Sends the new signature insert position to the server. Success is reported through
        // onChangeConfigMailSuccess, and failures go to handleError.
        this.fetch(
                this.configSettingUseCase.updateMailSetting(sessionId, insertPosition),
                new RequestResultListener<ApiResponse>() {
                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(e);
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            getView().onChangeConfigMailSuccess();
                        } else {
                            handleError(response);
                        }
                    }
                }
        );
    }

}
