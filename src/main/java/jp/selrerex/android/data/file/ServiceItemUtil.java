/*
 * Static helpers for picking service items and deciding which features a service offers. Service
 * items and accounts are joined by provider number: getMailServiceList keeps each account whose
 * service URI is one of the four mail URIs. enableNewMail and filterServiceList build on that list
 * to decide whether services that need mail stay available. Feature checks find a service item, by
 * provider number or passed in directly, and look for an available function with an exact name.
 * Lookups by URI, folder and service comparisons, and factories for the package's item filters
 * complete the set.
 */
package jp.selrerex.android.data.file;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.ObjectUtils;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.callbacks.ItemFilter;

public class ServiceItemUtil {
    /**
     * The first four URIs name mail back ends, each tied to an API class in getMailServiceClass
     * and recognised by isMailUrl. The last three name services that need a mail account and are
     * matched by isNeedMailUrl. All comparisons are exact and case-sensitive.
     */
    private static final String   URL_NOTES               = "Notes.do";
    private static final String   URL_EXCHANGE            = "Exchange.do";
    private static final String   URL_IMAP                = "Imap.do";
    private static final String   URL_POP                 = "Pop.do";
    private static final String   URL_SCHEDULE            = "Svgt.do";
    private static final String   URL_MAIL                = "New.do";
    private static final String   URL_MAIL_DRAFT          = "Draft.do";

    /**
     * A null provider number gives a filter that accepts every item.
     */
    public static ItemFilter<ServiceItem> createProviderNoFilter(
            @Nullable Integer providerNo) {
        return new ProviderNoFilter(providerNo);
    }

    /**
     * The URI must not be null, because the filter compares with uri.equals.
     */
    public static ItemFilter<ServiceItem> createUriFilter(
            @NonNull String uri) {
        return new UriFilter(uri);
    }

    public static boolean enableNewMail(List<ServiceAccount> accountList,
                                        List<ServiceItem> serviceList) {
        List<ServiceAccount> mailServiceList = getMailServiceList(accountList, serviceList);
        // A null result (no accounts) and an empty one (no mail account) both mean new mail is
        // unavailable.
        return mailServiceList != null && mailServiceList.size() != 0;
    }

    public static boolean filterServiceList(List<ServiceAccount> accountList,
            List<ServiceItem> serviceList) {
        List<ServiceAccount> mailServiceList = getMailServiceList(accountList, serviceList);
        // With at least one mail account every service stays usable, so the list is left unchanged
        // and false is returned.
        if (mailServiceList != null && mailServiceList.size() != 0) {
            return false;
        }
        List dstServiceList = new ArrayList();
        boolean filterStatus = false;
        ServiceItem item;
        // Items whose URI needs a mail account are dropped and the rest keep their order. For
        // example, [Svgt.do, Imap.do, New.do] becomes [Imap.do] and the method returns true.
        for (Iterator iterator = serviceList.iterator();iterator.hasNext();) {
            item = (ServiceItem)iterator.next();
            if (isNeedMailUrl(item.getUri())) {
                filterStatus = true;
            } else {
                dstServiceList.add(item);
            }
        }

        // The caller's list is rewritten in place, so it must be modifiable. The return value
        // reports whether anything was removed.
        serviceList.clear();
        serviceList.addAll(dstServiceList);
        return filterStatus;
    }

    /**
     * Maps a mail URI to its API class. Any other URI, or an empty one, gives null.
     */
    public static Class getMailServiceClass(String uri) {
        Class retcls = null;

        if (StringUtils.isEmpty(uri)) {
            return null;
        }
        if (uri.equals(URL_EXCHANGE)) {
            return ExchangeApi.class;
        }
        if (uri.equals(URL_NOTES)) {
            return NotesApi.class;
        }
        if (uri.equals(URL_IMAP)) {
            return ImapApi.class;
        }
        if (uri.equals(URL_POP)) {
            return PopMailActions.class;
        }
        return retcls;
    }

    public static List<ServiceAccount> getMailServiceList(List<ServiceAccount> accountList,
                                                          List<ServiceItem> serviceList) {
        // Returns null for a null or empty account list, but an empty list when accounts exist
        // without a mail service.
        if ((accountList == null) || (accountList.size() == 0))
            return null;
        List retList = new ArrayList(accountList.size());

        for (ServiceAccount account : accountList) {
            // Each account is matched to the first service item with its provider number. Accounts
            // with no such item, or with a non-mail URI, are left out.
            ServiceItem item = getServiceItem(serviceList, account.getProviderNo());
            if ((item != null) && (isMailUrl(item.getUri()))) {
                retList.add(account);
            }
        }

        return retList;
    }

    /**
     * Same lookup as ServiceAccountUtil.find: the first account with the given provider number. A
     * null or empty list, or no match, gives null.
     */
    public static ServiceAccount getServiceAccount(List<ServiceAccount> list, int profile) {
        if ((list == null) || (list.size() == 0)) {
            return null;
        }

        List retList = new ArrayList(list.size());

        for (ServiceAccount item : list) {
            if (item.getProviderNo() == profile) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the first item whose provider number equals profile. A null list or no match gives
     * null.
     */
    public static ServiceItem getServiceItem(List<ServiceItem> list, int profile) {
        if (list == null) {
            return null;
        }

        for (ServiceItem item : list) {
            if (item.getProviderNo() == profile) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the first item with exactly this URI. A null list or empty URI gives null without
     * scanning.
     */
    public static ServiceItem getServiceItem(List<ServiceItem> list, String uri) {
        if (list == null) {
            return null;
        }

        if (StringUtils.isEmpty(uri)) {
            return null;
        }

        for (ServiceItem item : list) {
            if (uri.equals(item.getUri())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Collects every item with this URI in list order. A null list or empty URI gives null, while
     * no match gives an empty list.
     */
    public static List<ServiceItem> getServiceItems(List<ServiceItem> list, String uri) {
        if (list == null) {
            return null;
        }

        if (StringUtils.isEmpty(uri)) {
            return null;
        }

        List result = new ArrayList();

        for (ServiceItem item : list) {
            if (uri.equals(item.getUri())) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Each isAvailable method below passes one fixed function name to isAvailableFunction. The
     * name must equal the service's function name exactly, including letter case.
     */
    public static boolean isAvailableAttachLocalFile(ServiceItem item) {
        return isAvailableFunction(item, "AttachLocalFile");
    }

    public static boolean isAvailableAttachmentUpload(List<ServiceItem> serviceList, int providerNo) {
        return isAvailableFunction(serviceList, providerNo, "UploadAttachment");
    }

    public static boolean isAvailableCalendarInterface2(List<ServiceItem> list , int profile) {
        return isAvailableFunction(list, profile, "CalendarInterface2.0");
    }

    public static boolean isAvailableDraftsFolder(ServiceItem item) {
        return isAvailableFunction(item, "DraftsFolder");
    }

    public static boolean isAvailableFileListIncludeFolder(List<ServiceItem> list, int profile) {
        return isAvailableFunction(list, profile, "FileListIncludeFolder");
    }

    public static boolean isAvailableFileListIncludeFolder(ServiceItem item) {
        return isAvailableFunction(item, "FileListIncludeFolder");
    }

    public static boolean isAvailableFileMove(List<ServiceItem> list, int profile) {
        return isAvailableFunction(list, profile, "MoveFile");
    }

    public static boolean isAvailableFileMove(ServiceItem item) {
        return isAvailableFunction(item, "MoveFile");
    }

    public static boolean isAvailableFileUpload(List<ServiceItem> list, int profile) {
        return isAvailableFunction(list, profile, "UplodaFile");
    }

    public static boolean isAvailableFileUpload(ServiceItem item) {
        return isAvailableFunction(item, "UplodaFile");
    }

    /**
     * Only the first item with the provider number is checked, so a function offered by a later
     * item with the same number is never seen. A null list or no match gives false.
     */
    public static boolean isAvailableFunction(List<ServiceItem> list, int profile, String param) {
        if (list == null) {
            return false;
        }
        ServiceItem item = null;

        for (ServiceItem one : list) {
            if (one.getProviderNo() == profile) {
                item = one;
                break;
            }
        }
        return isAvailableFunction(item, param);
    }

    /**
     * True when any available function has exactly this name. Functions with a null name are
     * skipped.
     */
    public static boolean isAvailableFunction(ServiceItem item, String param) {
        if (item == null) {
            return false;
        }
        if (item.getAvailableFunctions() == null) {
            return false;
        }
        for (FunctionInfo fi : item.getAvailableFunctions()) {
            if ((fi.getName() != null) && (fi.getName().equals(param))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAvailableHtmlMailInterFace(List<ServiceItem> serviceList, int providerNo) {
        return isAvailableFunction(serviceList, providerNo, "HtmlMailInterface");
    }

    public static boolean isAvailableHtmlMailInterFace(ServiceItem item) {
        return isAvailableFunction(item, "HtmlMailInterface");
    }

    public static boolean isAvailableHtmlMailSend(List<ServiceItem> serviceList, int providerNo) {
        return isAvailableFunction(serviceList, providerNo, "HtmlMailSend");
    }

    public static boolean isAvailableHtmlMailSend(ServiceItem item) {
        return isAvailableFunction(item, "HtmlMailSend");
    }

    public static boolean isAvailableMailMessageIdAsOffset(List<ServiceItem> serviceList,
                                                           int providerNo) {
        return isAvailableFunction(serviceList, providerNo,
                "MailsAcquisitionSpecifiedMessageIdAsOffset");
    }

    public static boolean isAvailableMailMessageIdAsOffset(ServiceItem item) {
        return isAvailableFunction(item, "MailsAcquisitionSpecifiedMessageIdAsOffset");
    }

    public static boolean isAvailableMailMove(List<ServiceItem> list, int profile) {
        return isAvailableFunction(list, profile, "MoveMail");
    }

    public static boolean isAvailableMailMove(ServiceItem item) {
        return isAvailableFunction(item, "MoveMail");
    }

    public static boolean isAvailableRequestReadReceipt(ServiceItem item) {
        return isAvailableFunction(item, "RequestReadReceipt");
    }

    public static boolean isAvailableTimeZoneInterface(List<ServiceItem> list, int profile) {
        return isAvailableFunction(list, profile, "CalendarTimeZone");
    }

    /**
     * True only for the four mail back-end URIs. Null gives false.
     */
    private static boolean isMailUrl(String uri) {
        return (URL_EXCHANGE.equals(uri)) || (URL_NOTES.equals(uri)) ||
                (URL_IMAP.equals(uri)) || (URL_POP.equals(uri));
    }

    /**
     * True for the schedule, new-mail and draft URIs, which filterServiceList removes when there
     * is no mail account.
     */
    private static boolean isNeedMailUrl(String uri) {
        return (URL_SCHEDULE.equals(uri)) || (URL_MAIL.equals(uri)) ||
                (URL_MAIL_DRAFT.equals(uri));
    }

    /**
     * Two nulls count as the same folder and one null as different. Otherwise folder id and folder
     * type must both match.
     */
    public static boolean isSameFolder(FolderItem lhs, FolderItem rhs) {
        if (lhs == null) {
            return rhs == null;
        }
        if (rhs == null) {
            return false;
        }
        boolean ids = ObjectUtils.equals(lhs.getFolderId(), rhs.getFolderId());
        boolean type = ObjectUtils.equals(lhs.getFolderType(), rhs.getFolderType());
        return ids && type;
    }

    /**
     * Two nulls count as the same service and one null as different. Otherwise provider number,
     * service id and URI must all match.
     */
    public static boolean isSameService(ServiceItem lhs, ServiceItem rhs) {
        if (lhs == null) {
            return rhs == null;
        }
        if (rhs == null) {
            return false;
        }
        boolean no = lhs.getProviderNo() == rhs.getProviderNo();
        boolean id = lhs.getServiceId() == rhs.getServiceId();
        boolean uri = ObjectUtils.equals(lhs.getUri(), rhs.getUri());

        return (no) && (id) && (uri);
    }

    /**
     * Gives the same result as getServiceItem(list, uri) != null: true when any item has exactly
     * this URI.
     */
    public static boolean isServiceActive(List<ServiceItem> list, String uri) {
        if (list == null) {
            return false;
        }
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        for (ServiceItem item : list) {
            if (uri.equals(item.getUri())) {

                return true;
            }
        }
        return false;
    }
}
