/*
 * Static helpers shared by the mail list and composition screens. They mark failed placeholder
 * rows, load attachment bytes, pick and cache avatar colours, validate addresses, parse and format
 * yyyy/MM/dd dates, merge paged list responses and map root action strings to mail API classes.
 * None of the methods keeps instance state. The only shared mutable state is the avatar colour map
 * kept in ObjectCache under "mail_avatar_color_cache": setupAvatarForFrame creates it on first use
 * and addAvatar fills it. The service-list checks read the "ServiceList" global object from the
 * application, so that object must be stored before they run.
 */
package jp.selrerex.android.renew.mail.composition;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.media.FileUploadHelper;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.mail.ArrayResourceIds;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.presentation.ui.list.adapter.MailListAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.LoadMoreItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.MailStatus;
import jp.selrerex.android.res.CommonStrings;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.util.InputValidator;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

import org.joda.time.DateTime;

public class MailHelper {

    /**
     * Root action that identifies the announce service; checkAnnounceService compares root URIs
     * with it and getClassByAction maps it to AnnounceService.
     */
    private static final String ROOT_ACTION_ANNOUNCE = "Announce.do";

    /**
     * Rewrites the body of each placeholder row whose status is 512 to the failed-to-send text and
     * refreshes only that row by its position; real mail items and other statuses are left
     * untouched.
     */
    public static void updateMailDummyError(MailListAdapter mailListAdapter) {
        List<MailItem> mailItemList = mailListAdapter.getMailItemList();
        String errorText = ResourceHelper.getString(CommonStrings.FailedToMail);
        for (int i = 0; i < mailItemList.size(); i++) {
            MailItem mailItem = mailItemList.get(i);
            if (mailItem instanceof DummyMailItem
                    && mailItem.getMailStatus() == 512) {
                mailItem.setTextBody(errorText);
                mailListAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * Picks a random entry from the default avatar colour array, stores it under the address/name
     * token and returns it. A second call for the same token replaces the earlier colour, so
     * callers look in the cache first. An empty colour array makes nextInt throw
     * IllegalArgumentException.
     */
    static int addAvatar(Context context, String fromMail, String name, HashMap<AddressToken, Integer> cacheMap) {
        AddressToken tokenObject = AddressToken.createAddressToken(fromMail, name);
        int[] colorList = context.getResources().getIntArray(ArrayResourceIds.default_avatar_color);
        int adapterPosition = new Random().nextInt(colorList.length);
        int uniqueColor = colorList[adapterPosition];
        cacheMap.put(tokenObject, uniqueColor);
        return uniqueColor;
    }

    /**
     * Fills in missing send bytes for attachments that report a positive size by reading them from
     * their URI, and drops an attachment whose bytes cannot be read. Attachments that already hold
     * bytes, or report size zero, are skipped, and a null list does nothing.
     */
    public static void setAttachData(List<UploadAttach> attachList) {
        if (attachList != null) {
            // Walks backwards so that removing the current element does not shift the indices
            // still to be visited.
            for (int innerCounter = attachList.size() - 1; innerCounter >= 0;
            innerCounter--) {
                UploadAttach uploadAttach = attachList.get(innerCounter);
                byte[] sendData = uploadAttach.getSendData();
                if ((sendData == null || sendData.length == 0) && uploadAttach.getSize() > 0) {
                    sendData = FileUploadHelper.getInputStream(SelrerexRenewApplicationCore.getInstance(),
                            uploadAttach.getUri());
                    if (sendData != null) {
                        uploadAttach.setSendData(sendData);
                    } else {
                        attachList.remove(uploadAttach);
                    }
                }
            }
        }
    }

    /**
     * Smoothly scrolls so that the view's top sits 200 pixels below the top of the visible area;
     * either argument being null does nothing.
     */
    public static void scrollToView(ScrollView scrollViewParent, View view) {
        if (view != null && scrollViewParent != null) {
            Point point = new Point();
            // The offset starts at zero and is summed from the view up to the ScrollView, so the
            // view must be a descendant of it; only the y part is used for scrolling.
            getDeepChildOffset(scrollViewParent, view.getParent(), view, point);
            // Example: a view whose top is 900 px into the scroll content is scrolled to 700,
            // leaving 200 px above it; ScrollView clamps values below zero.
            scrollViewParent.smoothScrollTo(0, point.y - 200);
        }
    }

    // Adds up the child's offsets through its parents until the given ancestor is reached.
    private static void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child,
                                           Point accumulatedOffset) {
        // Each parent on the path is cast to ViewGroup, so the child must lie inside mainParent;
        // reaching the view root or a null parent first would throw.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // Stops after adding the offset of the ancestor's direct child, so the ancestor's own
        // position is never counted.
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * When the provider's read-receipt setting is "send", adds this message's receipt to the
     * request and clears the item's requested flag; any other setting leaves both unchanged.
     */
    public static void setReadReceiptRequested(SelrerexApplication selrerexApplication,
                                               PagedMailListRequest request2, MailItem mailItem) {
        String asSendingReadReceipt = selrerexApplication.getSendingReadReceiptValue(
                mailItem.getProviderNo());
        if (asSendingReadReceipt.equals("send")) {
            request2.addReadSendingReadReceiptList(mailItem.getMessageId(),
                    selrerexApplication.getValueReadSendingReadReceiptList(mailItem));
            mailItem.setReadReceiptRequested(false);
        }
    }


    /**
     * Classifies an address. Empty input, or input that fails the length check against the default
     * encoding or the character check, is invalid. Input that passes both checks but has no "@" is
     * reported as missing its domain. Example: "user" gives LOST_DOMAIN_MAIL, and "user@host"
     * gives VALID_MAIL if the validators accept it.
     */
    public static MailStatus isValidMailAddress(String input, Context context) {
        if (StringUtils.isEmpty(input)) {
            return MailStatus.INVALID_MAIL;
        }
        String defaultEncoding = context.getResources().getString(StringRes2.default_encoding);
        // && short-circuits, so the character check runs only when the length check passes.
        boolean isValid = InputValidator.checkLength(context, ParamKey.to, input,
                defaultEncoding) && InputValidator.checkString(context, ParamKey.to, input);
        if (isValid) {
            if (!input.contains("@")) {
                return MailStatus.LOST_DOMAIN_MAIL;
            } else {
                return MailStatus.VALID_MAIL;
            }
        } else {
            return MailStatus.INVALID_MAIL;
        }
    }

    /**
     * Deletion is offered only for the inbox, sent, draft, service draft and trash menus, and
     * never for announce URLs or a null response.
     */
    public static boolean serviceCanDelete(MailListResponse mailListResponse) {
        if (mailListResponse != null) {
            String serviceUrl = mailListResponse.getUrl();
            if (AnnounceActions.isAnnounce(serviceUrl)) {
                return false;
            }
            switch (mailListResponse.getMenuId()) {
                case MAIL:
                case SENT:
                case DRAFT:
                case SERVICEDRAFT:
                case TRASH:
                    return true;
            }
        }
        return false;
    }

    /**
     * Linear search returning the position of the first real mail with this message id, or -1.
     * Null entries and placeholder rows are skipped but still count toward positions, so the index
     * matches the full list.
     */
    public static int getItemIndex(String messageId, List<MailItem> listData) {
        for (int count = 0; count < listData.size(); count++) {
            MailItem item = listData.get(count);
            if (item != null && !(item instanceof DummyMailItem)) {
                if (item.getMessageId().equals(messageId)) {
                    return count;
                }
            }
        }
        return -1;
    }

    public static boolean checkAnnounceService(MailListParams service) {
        return ROOT_ACTION_ANNOUNCE.equals(service.getRootUri());
    }

    /**
     * Looks up the API instance through the data access controller, keyed by the class
     * getClassByAction maps the root action to. This path also resolves the announce action, which
     * the one-argument overload does not.
     */
    public static MailApi getMailService(SelrerexApplication selrerexApplication,
                                         String serviceUrl) {
        return (MailApi) selrerexApplication.getDataAccessController().getInstance(
                getClassByAction(serviceUrl));
    }

    /**
     * A move needs a non-null folder and application, a folder that allows moving out of it, and a
     * provider that the stored service list marks as allowing mail moves.
     */
    public static boolean canMove(SelrerexApplication selrerexApplication,
                                  int providerNo, FolderItem folderItem) {
        if (folderItem != null) {
            if (selrerexApplication == null) {
                return false;
            }
            boolean isMoveFromEnabled = folderItem.isMoveFromEnabled();
            List<ServiceItem> serviceItemList = (List<ServiceItem>) selrerexApplication
                    .getGlobalObject("ServiceList");
            boolean availableMove = ServiceItemUtil.isAvailableMailMove(serviceItemList, providerNo);
            return availableMove && isMoveFromEnabled;
        }
        return false;
    }

    /**
     * Returns false for a null activity instead of throwing.
     */
    public static boolean calCallPhone(BaseActivity baseActivity) {
        if (baseActivity != null) {
            return baseActivity.canCallPhone();
        }
        return false;
    }

    /**
     * Asks the stored service list whether this provider accepts a message id as the paging
     * offset.
     */
    public static boolean isSupportMailMessageIdAsOffset(int providerNo, SelrerexApplication selrerexApplication) {
        List<ServiceItem> serviceItemList = (List<ServiceItem>) selrerexApplication.
                getGlobalObject("ServiceList");
        return ServiceItemUtil.isAvailableMailMessageIdAsOffset(serviceItemList, providerNo);
    }

    /**
     * Marks as uploaded the first entry whose file name and file number both match the uploaded
     * item, then stops; if nothing matches, every entry is left unchanged.
     */
    public static void updateIfUpLoaded(AttachItem uploadedItem, List<AttachItem> data) {
        for (int count = 0; count < data.size(); count++) {
            AttachItem attachItem = data.get(count);
            String localFileName = uploadedItem.getFilename();
            String serverFileName = attachItem.getFilename();
            boolean isEqualName = localFileName.equals(serverFileName);
            boolean isEqualNumber = uploadedItem.getFileNo() == attachItem.getFileNo();
            if (isEqualName && isEqualNumber) {
                attachItem.setUploaded(true);
                break;
            }
        }
    }

    /**
     * Colours the avatar background from the shared cache, choosing and caching a random colour
     * for a new address/name pair, then sets the initial letter. The cache map is created and
     * registered on first use.
     */
    public static void setupAvatarForFrame(FrameLayout mailFrame, String fromMail, String displayName,
                                           Context context) {
        ImageView avatarImageView = (ImageView) mailFrame.findViewById(IdRes.address_avatar);
        TextView avatarTextView = (TextView) mailFrame.findViewById(IdRes.tv_avatar);
        GradientDrawable avatarBG = (GradientDrawable) avatarTextView.getBackground();
        int uniqueColor;

        if (ObjectCache.getInstance().getCacheForKey("mail_avatar_color_cache")
                != null) {
            HashMap<AddressToken, Integer> mailAvatarColorCache =
                    (HashMap<AddressToken, Integer>) ObjectCache
                            .getInstance()
                            .getCacheForKey("mail_avatar_color_cache");
            AddressToken token = AddressToken.createAddressToken(fromMail, displayName);
            // A cache hit also shows the text avatar and hides the image view.
            if (mailAvatarColorCache.containsKey(token)) {
                uniqueColor = mailAvatarColorCache.get(token);
                avatarBG.setColor(uniqueColor);
                avatarTextView.setVisibility(View.VISIBLE);
                avatarImageView.setVisibility(View.GONE);
            } else {
                uniqueColor = addAvatar(context, fromMail, displayName, mailAvatarColorCache);
                avatarBG.setColor(uniqueColor);
            }
        } else {
            HashMap<AddressToken, Integer> cacheColorMap = new HashMap<>();
            ObjectCache.getInstance().put("mail_avatar_color_cache", cacheColorMap);
            uniqueColor = addAvatar(context, fromMail, displayName, cacheColorMap);
            avatarBG.setColor(uniqueColor);
        }
        // The initial comes from the display name, falling back to the address when the name is
        // empty.
        String avatarSource = StringUtils.isEmpty(displayName) ? fromMail : displayName;
        setDefaultTextAvatarForUser(avatarTextView, avatarSource, context);
    }

    /**
     * Shows the upper-cased first character of the name, or the default avatar text resource when
     * the name is empty. Example: "alice" shows "A".
     */
    public static void setDefaultTextAvatarForUser(TextView defaultAvatar, String displayName,
                                                   Context context) {
        String avatarResource = !StringUtils.isEmpty(displayName) ? "" + displayName.substring(0,
                1).toUpperCase() : context.getString(StringRes2.default_avatar_name);
        defaultAvatar.setText(avatarResource);
    }

    /**
     * Parses a yyyy/MM/dd date in the default locale, giving local midnight. With isEndOfDay the
     * time becomes 23:59:59, and milliseconds stay at zero from parsing. On a parse error the
     * calendar keeps the current time.
     */
    public static Calendar getCalendarFromText(String dateInputString, boolean isEndOfDay) {
        SimpleDateFormat originFormat =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calendarResult = Calendar.getInstance();
        try {
            Date uploadDate = originFormat.parse(dateInputString);
            calendarResult.setTime(uploadDate);
            if (isEndOfDay) {
                calendarResult.set(Calendar.HOUR_OF_DAY, 23);
                calendarResult.set(Calendar.MINUTE, 59);
                calendarResult.set(Calendar.SECOND, 59);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendarResult;
    }

    /**
     * If parsing fails, the value from the no-argument constructor is returned.
     */
    public static DateTime getDateTimeFromPicker(String dateInputString) {
        SimpleDateFormat originFormat =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateTime dateTimeResult = new DateTime();
        try {
            // The parsed value is local midnight of the given day, and withMillis keeps the
            // existing DateTime's zone.
            long dateTime = originFormat.parse(dateInputString).getTime();
            dateTimeResult = dateTimeResult.withMillis(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTimeResult;
    }

    /**
     * Uploading is allowed only from file manager folders whose folder info permits copying from
     * them.
     */
    private static boolean checkUpload(FolderItem folderInfo) {
        return folderInfo instanceof FileManagerFolderItem && ((FileManagerFolderItem) folderInfo).getFolderInfo().canCopyFrom();
    }

    /**
     * A null folder counts as not allowing read/unread changes.
     */
    public static boolean enableRead(FolderItem mTargetFolder) {
        return mTargetFolder != null ? mTargetFolder.enableSetReadUnread : false;
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based field, so month 1 becomes
     * JANUARY. The result uses the same yyyy/MM/dd pattern that getCalendarFromText reads. The
     * lenient Calendar rolls an out-of-range day into the following month.
     */
    public static String formatMailPickDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Date fromTargetDate = calendar.getTime();
        SimpleDateFormat originFormat =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return originFormat.format(fromTargetDate);
    }

    /**
     * Joins the four parts with "+"; for example ("a", "b", 3, "c") gives "a+b+3+c".
     */
    public static String createZipPassKey(String zipPassType, String pageType, int counter, String sortAtribute) {
        StringBuilder builder = new StringBuilder();
        builder.append(zipPassType);
        builder.append("+");
        builder.append(pageType);
        builder.append("+");
        builder.append(counter);
        builder.append("+");
        builder.append(sortAtribute);
        return builder.toString();
    }

    /**
     * Converts the date from the original format resource to the target format resource. Any
     * failure, including a parse error, a bad pattern or null input, hides the view while keeping
     * its layout space.
     */
    public static void setDisplayDate(TextView tvDate, String originDate, Context context) {
        try {
            String mOriginDateFormat = context.getString(StringRes2.original_date_format);
            SimpleDateFormat originFormat =
                    new SimpleDateFormat(mOriginDateFormat, Locale.getDefault());
            Date fromTargetDate = originFormat.parse(originDate);
            String mTargetDateFormat = context.getResources().getString(StringRes2.target_date_format);
            SimpleDateFormat formatTo = new SimpleDateFormat(mTargetDateFormat, Locale.getDefault());
            String strTargetDate = formatTo.format(fromTargetDate);
            tvDate.setText(strTargetDate);
        } catch (Exception ex) {
            tvDate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Favourite-group file manager folders are never uploadable, even when copying from them is
     * permitted.
     */
    public static boolean folderUploadable(FolderItem item) {
        return !FolderType.FILEMANAGER_FAVOLITE_GROUP.equals(item.getFolderType())
                && MailHelper.checkUpload(item);
    }

    /**
     * Merges a newly fetched page into the old response. Counts, URL and the new-arrival value
     * always come from the new page, and its items are appended. Paging positions are taken over
     * only while the old response still has a next page (next != -1).
     */
    public static void setNewestDataForLastResponse(MailListResponse listOld,
                                                    MailListResponse listNew) {
        if (listOld.getNext() != -1) {
            listOld.setNext(listNew.getNext());
            listOld.setPrev(listNew.getPrev());
            listOld.setPagingCount(listNew.getPagingCount());
        }
        listOld.setTotalCount(listNew.getTotalCount());
        listOld.setUnreadCount(listNew.getUnreadCount());
        listOld.addMailItemList(listNew.getMailItemList());
        listOld.setUrl(listNew.getUrl());
        listOld.setNewArrival(listNew.getNewArrival());
    }

    /**
     * Collects To, then Cc, then Bcc addresses into a new list; null or empty lists are skipped
     * and duplicates are kept.
     */
    public static List<MailAddress> getAddressList(MailItem item) {
        List<MailAddress> listMail = new ArrayList<>();
        if (item.getToAddressList() != null && item.getToAddressList().size() > 0) {
            listMail.addAll(item.getToAddressList());
        }
        if (item.getCcAddressList() != null && item.getCcAddressList().size() > 0) {
            listMail.addAll(item.getCcAddressList());
        }
        if (item.getBccAddressList() != null && item.getBccAddressList().size() > 0) {
            listMail.addAll(item.getBccAddressList());
        }
        return listMail;
    }

    /**
     * Puts each address on its own line in angle brackets, so tokens for a and b give
     * "<a>\n<b>\n"; an empty list gives an empty string.
     */
    public static String getMessageError(List<AddressToken> errorTokenList) {
        StringBuilder builder = new StringBuilder();
        for (AddressToken addressToken : errorTokenList) {
            builder.append("<");
            builder.append(addressToken.getAddress());
            builder.append(">");
            builder.append("\n");
        }
        return builder.toString();
    }

    public static boolean isDraftFolder(FolderType folderType) {
        return folderType == FolderType.DRAFT || folderType == FolderType.SERVICEDRAFT;
    }

    /**
     * Keeps, in the first list's order, the real mail items whose message id also appears in the
     * second list. Load-more and placeholder rows of the first list are dropped. Each item scans
     * the whole second list until it finds a match.
     */
    public static List<MailItem> getCommonList(List<MailItem> first, List<MailItem> second) {
        List<MailItem> mailItems = new ArrayList<>();
        for (MailItem mailItem1 : first) {
            if (mailItem1 instanceof LoadMoreItem || mailItem1 instanceof DummyMailItem) {
                continue;
            }
            for (MailItem mailItem2 : second) {
                if (mailItem2.getMessageId().equals(mailItem1.getMessageId())) {
                    mailItems.add(mailItem1);
                    break;
                }
            }
        }
        return mailItems;
    }

    /**
     * Falls back to the address only when the name is null; an empty name is still returned.
     */
    public static String getDisplayAddress(MailAddress item) {
        return item.getName() == null ? item.getAddress() : item.getName();
    }

    /**
     * True when the connectivity service reports any active network; a null context or a missing
     * service gives false.
     */
    public static boolean checkInterNetConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityMgr == null || connectivityMgr.getActiveNetworkInfo() == null) {
            return false;
        }
        return true;
    }

    /**
     * Unboxes each element into an array of the same length and order.
     */
    public static int[] convertListIntegerToArray(List<Integer> listValue) {
        int[] result = new int[listValue.size()];
        for (int counter = 0; counter < listValue.size(); counter++) {
            result[counter] = listValue.get(counter);
        }
        return result;
    }

    /**
     * Resolves the sender name. When the provider is in the service list and has a mail account,
     * the service's mail address is preferred over that account's name. Otherwise the first mail
     * account's name is used, or an empty string if there are no accounts.
     */
    public static String getDefaultAddressName(int providerNo, List<ServiceAccount> mailListInfo,
                                               List<ServiceItem> serviceList) {
        ServiceItem item = ServiceItemUtil.getServiceItem(serviceList, providerNo);
        List<ServiceAccount> serviceMailList = ServiceItemUtil.getMailServiceList(mailListInfo,
                serviceList);
        if (item != null) {
            String itemMailAddress = item.getMailAddress();
            for (ServiceAccount serviceAccount : serviceMailList) {
                if (serviceAccount.getProviderNo() == providerNo) {
                    return itemMailAddress != null ? itemMailAddress : serviceAccount.getName();
                }
            }
        }
        return serviceMailList != null && serviceMailList.size() > 0 ? serviceMailList.get(0).getName() : "";
    }

    /**
     * Builds a list request for the folder, and attaches the device's default time zone only when
     * the mail time-zone check passes.
     */
    public static PagedMailListRequest getMailListRequest(int providerNo, int folderId,
                                                      FolderType folderType, String folderParentId, String mAction) {
        PagedMailListRequest mailListRequest2 = new PagedMailListRequest(mAction, folderId, folderType,
                folderParentId, providerNo);
        if (TimeZoneUtils.checkMailTimeZone()) {
            mailListRequest2.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
        }
        return mailListRequest2;
    }

    /**
     * Maps a root action to an API class and resolves it through the service locator; unknown
     * actions, including the announce action, return null.
     */
    public static MailApi getMailService(String rootAction) {
        Class<?> classType;
        switch (rootAction) {
            case "Pop.do":
                classType = PopMailActions.class;
                break;
            case "Exchange.do":
                classType = ExchangeApi.class;
                break;
            case "Imap.do":
                classType = ImapApi.class;
                break;
            case "Notes.do":
                classType = NotesApi.class;
                break;
            case "Svgt.do":
                classType = MailActionConfig.class;
                break;
            default:
                return null;
        }
        return (MailApi) ServiceLocator.getServiceByAction(classType);
    }

    /**
     * Each check replaces the result only on an exact match, so an action that matches nothing
     * stays null.
     */
    private static Class<?> getClassByAction(String rootAction) {
        Class<?> classType = null;
        classType = rootAction.equals("Pop.do") ? PopMailActions.class
                : classType;
        classType = rootAction.equals("Exchange.do") ? ExchangeApi.class
                : classType;
        classType = rootAction.equals("Imap.do") ? ImapApi.class
                : classType;
        classType = rootAction.equals("Notes.do") ? NotesApi.class
                : classType;
        classType = rootAction.equals("Svgt.do") ? MailActionConfig.class
                : classType;
        classType = rootAction.equals(ROOT_ACTION_ANNOUNCE) ? AnnounceService.class
                : classType;
        return classType;
    }
}
